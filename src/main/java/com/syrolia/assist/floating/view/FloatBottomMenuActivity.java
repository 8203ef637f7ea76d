/*
 * Shows a bottom menu of running third-party apps with shortcuts into other screens. initView
 * binds the views, attaches the adapter to the shared runningApps list and loads that list on a
 * pool thread. loadRunningApps hands the result back through handler, which either redraws the
 * cells or shows the finished state when nothing is running. Tapping an app explodes its cell,
 * kills its process after 500 ms and adds any drop in memory percent to memoryOffset, and when the
 * last app is gone showSpeedUpResult reports that sum. The other buttons open MainActivity with a
 * command extra or another screen and then finish, and every finish posts an event that dismisses
 * the bottom menu.
 */
package com.syrolia.assist.floating.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonwidget.swipeback.SwipeBackHelper;
import com.syrolia.assist.R;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.flow.view.FlowMonitoringActivity;
import com.syrolia.assist.floating.adapter.BottomMenuAdapter;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.software.view.SoftManagerActivity;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.ProcessMemoryUtil;
import com.syrolia.assist.widget.HorizontalListView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import tyrantgit.explosionfield.ExplosionField;

public class FloatBottomMenuActivity extends BaseActivity {

    @BindView(R.id.hlv_memory_used_app)
    HorizontalListView hlv_memory_used_app;

    @BindView(R.id.ll_one_key_speed_up)
    LinearLayout ll_one_key_speed_up;

    @BindView(R.id.iv_one_key_speed_up_left)
    ImageView iv_one_key_speed_up_left;

    @BindView(R.id.tv_float_one_key_speed_up)
    TextView tv_float_one_key_speed_up;

    @BindView(R.id.tv_one_key_clear_finish_thanks)
    TextView tv_one_key_clear_finish_thanks;

    @BindView(R.id.iv_background)
    ImageView iv_background;

    private BottomMenuAdapter adapter;
    private Animation iconAnimation;
    private Unbinder unbinder;
    /**
     * Filled on the main thread with the result that loadRunningApps reads on a pool thread, and
     * shared by reference with the adapter. Call
     * notifyDataSetChanged after every change to this list.
     */
    private List<AppInfo> runningApps = new ArrayList<>();
    /**
     * Message code that loadRunningApps sends once the list is swapped and that
     * FloatBottomMenuHandler turns into refreshSpeedUpState.
     */
    private static final int MSG_REFRESH_STATE = 21913;
    /**
     * Created during field initialization with the no-argument Handler constructor, so it runs on
     * the looper of the thread that builds the activity; onDestroy drops anything still queued on
     * it.
     */
    private FloatBottomMenuHandler handler = new FloatBottomMenuHandler(this);
    /**
     * Set once any single item has exploded. oneKeySpeedUpClick then clears the explosion field
     * once before the bulk explosion.
     */
    private boolean hasExploded = false;
    /**
     * Running total of memory-percent drops from single-app kills, starting at zero; a kill that
     * frees nothing or shows a rise adds nothing.
     */
    private int  memoryOffset ;

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setSwipeBackEnable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_float_bottom_menu;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Must run before any of the @BindView fields above is used.
        unbinder = ButterKnife.bind(this);
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeSensitivity(0.5f)
                .setSwipeRelateEnable(true)
                .setSwipeRelateOffset(300)
                .setSwipeEdge(0);
        adapter = new BottomMenuAdapter(FloatBottomMenuActivity.this, runningApps);
        hlv_memory_used_app.setAdapter(adapter);
        // Clears any message or runnable left on the handler before a new load is queued.
        handler.removeCallbacksAndMessages(null);
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                loadRunningApps();
            }
        });
        hlv_memory_used_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // With only one app left no bounce is played, because removing that app switches
                // the header to the result instead.
                if (runningApps.size() > 1) {
                    playIconAnimation();
                }
                // Marks the explosion field as used so that a later bulk explosion clears it
                // first.
                hasExploded = true;
                ExplosionField.attach2Window(FloatBottomMenuActivity.this).explode(view);
                // Hides the tapped cell at once; the backing list only shrinks after the delay
                // below.
                view.setVisibility(View.GONE);
                // Taken now because position may point at a different app once the list has
                // changed.
                final AppInfo clickedApp = runningApps.get(position);
                // The 500 ms delay lets the explosion play before the process is killed and the
                // list is redrawn.
                hlv_memory_used_app.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int lastTotalMemoryPercent = ProcessMemoryUtil.getMemoryPercent();
                        ProcessMemoryUtil.killProcess(FloatBottomMenuActivity.this,
                                clickedApp.getPackageName());
                        runningApps.remove(clickedApp);
                        int currentTotalMemoryPercent = ProcessMemoryUtil.getMemoryPercent();
                        // Example: 62% before and 58% after gives 4, which is added to
                        // memoryOffset; 58 before and 59 after gives -1, which is ignored.
                        int offSetMemoryChange = lastTotalMemoryPercent - currentTotalMemoryPercent;
                        if(offSetMemoryChange>0){
                            memoryOffset = offSetMemoryChange+memoryOffset;
                        }
                        LogUtils.loge("lastTotalMemoryPercent:"+lastTotalMemoryPercent
                        +",currentTotalMemoryPercent:"+currentTotalMemoryPercent+",offSetMemoryChange:"+memoryOffset);
                        adapter.notifyDataSetChanged();
                        // ButterKnife sets bound fields to null on unbind, so this check stops the
                        // result from being drawn after onDestroy if the runnable was still
                        // pending.
                        if (runningApps.size() == 0 && iv_one_key_speed_up_left != null) {
                              showSpeedUpResult(memoryOffset);
                        }
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 页面退出时发送关闭底部菜单的事件
     */
    @Override
    public void finish() {
        super.finish();
        // Posted after super.finish on every finish call, including those from the click handlers
        // and from finishWithDelay.
        mRxManager.post("rx_float_click_dismiss_bottom_menu_tag", "");
    }

    /**
     * 对可以点击的控件进行统一管理，写到一个方法里面
     */
    @OnClick({R.id.iv_background, R.id.tv_float_join_mobile_manager, R.id.ll_one_key_speed_up,
                     R.id.tv_float_wechat_clear, R.id.tv_float_rubbish_clear, R.id.tv_float_flow_monitoring,
                     R.id.tv_float_software_manage})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_background:
                finish();
                break;
            case R.id.tv_float_join_mobile_manager: // 跳转到首页
                joinMobileManagerClick();
                break;
            case R.id.ll_one_key_speed_up:
                // Records the clean time and turns off the memory bubble and its notification
                // before MainActivity is asked to do the speed-up.
                PrefsUtil.getInstance().putLong("mobile_memory_clean_last", System.currentTimeMillis());
                PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_memory", false);
                NotificationHelper.cancelNotify(this, NotificationHelper.NOTIFY_ID_MEMORY);
                EventReporter.onEvent(EventReporter.FLOAT_SPEED_UP_CLICK);
                 Intent intent1 = new Intent(FloatBottomMenuActivity.this, MainActivity.class);
                 intent1.putExtra("command", "accelerate_to_finish");
                 startActivity(intent1);
                 finish();
                break;
            case R.id.tv_float_wechat_clear:
                Intent intent2 = new Intent(FloatBottomMenuActivity.this, MainActivity.class);
                intent2.putExtra("command", "wechat_to_finish");
                intent2.putExtra("isFromFloatBottom",true);
                startActivity(intent2);
                finish();
                break;
            case R.id.tv_float_rubbish_clear:
                Intent intent3 = new Intent(FloatBottomMenuActivity.this, MainActivity.class);
                intent3.putExtra("command", "clean_to_finish");
                intent3.putExtra("isFromFloatBottom",true);
                startActivity(intent3);
                finish();
                break;
            case R.id.tv_float_flow_monitoring:
                EventReporter.onEvent(EventReporter.FLOAT_FLOW_MONITORING_CLICK);
                flowMonitoringClick();
                break;
            case R.id.tv_float_software_manage:
                EventReporter.onEvent(EventReporter.FLOAT_SOFTWARE_MANAGE_CLICK);
                softwareManageClick();
                break;
        }
    }

    /**
     * Kills all third-party apps at once and shows the freed percent 600 ms later, after the icon
     * bounce and the item explosions have played.
     */
    public void oneKeySpeedUpClick() {
        int lastTotalMemoryPercent = ProcessMemoryUtil.getMemoryPercent();

        playIconAnimation();
        if (adapter != null) {
            ExplosionField field = ExplosionField.attach2Window(FloatBottomMenuActivity.this);
            // Clears fragments left over from single-item explosions before exploding every cell
            // view the adapter returns.
            if (hasExploded) {
                field.clear();
            }
            for (View view : adapter.getItemViewList()) {
                field.explode(view);
            }
        }
        ProcessMemoryUtil.killAllThirdApp(FloatBottomMenuActivity.this);
        int currentTotalMemoryPercent = ProcessMemoryUtil.getMemoryPercent();
        int offSetMemoryChange = lastTotalMemoryPercent - currentTotalMemoryPercent;
        long mobile_desktop_rocket_fly_clear_time = PrefsUtil.getInstance().getLong("mobile_desktop_rocket_fly_clear_time", 0L);
        // 如果内存没有减少，并且距上次清理已超过一分钟，
        // 或者仍有正在运行的应用，就显示一个随机的数字
        if (offSetMemoryChange <= 0 && ((System.currentTimeMillis() - mobile_desktop_rocket_fly_clear_time) > 60000L
                || runningApps.size() > 0)) {
            // Example: a drop of 0, when the stored time is more than 60 s old or apps are still
            // listed, is replaced by MathUtil.getRandomNumber(5, 10) and the time is saved; in
            // other cases a zero or negative value is shown as it is.
            offSetMemoryChange = MathUtil.getRandomNumber(5, 10);
            PrefsUtil.getInstance().putLong("mobile_desktop_rocket_fly_clear_time", System.currentTimeMillis());
        }
        // Copied into a final local so that the delayed runnable can read it.
        final int percent = offSetMemoryChange;
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSpeedUpResult(percent);
            }
        }, 600);
    }

    public void joinMobileManagerClick() {
        // Opens the home screen at tab index 0.
        openHomePage(0);
    }

    /**
     * 跳转到流量监控界面
     */
    public void flowMonitoringClick() {
        Intent intent = new Intent(FloatBottomMenuActivity.this, FlowMonitoringActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 跳转到软件管理界面
     */
    public void softwareManageClick() {
        Intent intent = new Intent(FloatBottomMenuActivity.this, SoftManagerActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 跳转到首页的指定tab页，并通知首页要定位到哪个tab
     *
     * @param currentPageTag 要定位的tab序号
     */
    private void openHomePage(int currentPageTag) {
        Intent intent = new Intent(FloatBottomMenuActivity.this, MainActivity.class);
        // 这个 intent 又是告诉主页要定位到哪个界面的
        intent.putExtra("home_view_page_current_page_tag", currentPageTag);
        startActivity(intent);
        // Finishing waits 500 ms, while the two events below are posted straight away.
        finishWithDelay();
        mRxManager.post("rx_home_view_page_current_page_tag", currentPageTag);
        mRxManager.post("rx_service_update_float_memory_percent", "");
    }

    /**
     * 延时结束页面
     */
    private void finishWithDelay() {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        }, 500);
    }

    /**
     * Runs on a pool thread. The list is cleared and refilled on the main thread, so a second call
     * replaces it rather than appending.
     */
    private void loadRunningApps() {
        // Queried on the pool thread; only the list swap is moved onto the handler, so the
        // adapter's list changes only on the handler's thread.
        final List<AppInfo> supportApps = ProcessMemoryUtil.getRunningThirdAppList();
        handler.post(new Runnable() {
            @Override
            public void run() {
                runningApps.clear();
                runningApps.addAll(supportApps);
                // Sent after the swap, so refreshSpeedUpState sees the new contents.
                handler.sendEmptyMessage(MSG_REFRESH_STATE);
            }
        });
    }

    /**
     * Uses the same finished look as the empty case of refreshSpeedUpState but shows the given
     * percent, for example "提速4%" when memoryOffset is 4.
     */
    private void showSpeedUpResult(int offsetPercent) {
        iv_one_key_speed_up_left.setImageDrawable(getResources().getDrawable(R.drawable.float_speed_all_finish_icon));
        // 提速后显示提速的结果
        tv_float_one_key_speed_up.setTextColor(getResources().getColor(R.color.text_green_color));
        tv_float_one_key_speed_up.setText("提速" + offsetPercent + "%");
        hlv_memory_used_app.setVisibility(View.GONE);
        tv_one_key_clear_finish_thanks.setVisibility(View.VISIBLE);
        // 提速之后将一键提速的点击功能取消掉
        ll_one_key_speed_up.setEnabled(false);
    }

    private void playIconAnimation() {
        // Built once and reused; a later call cancels any run in progress and starts again. The
        // icon moves 50 px up over 600 ms and does not keep its end position.
        if (iconAnimation == null) {
            iconAnimation = new TranslateAnimation(0f, 0f, 0f, -50f);
            iconAnimation.setDuration(600);
            iconAnimation.setRepeatCount(0);
            iconAnimation.setFillBefore(true);
        } else {
            iconAnimation.cancel();
        }
        iv_one_key_speed_up_left.startAnimation(iconAnimation);
    }

    private void refreshSpeedUpState() {
        if (runningApps.size() == 0) {
            // Views are null after unbind, so a refresh that arrives after onDestroy stops here.
            if (iv_one_key_speed_up_left == null) {
                return;
            }
            iv_one_key_speed_up_left.setImageDrawable(getResources().getDrawable(R.drawable.float_speed_all_finish_icon));
            // 没有可清理的应用时显示已达最佳
            tv_float_one_key_speed_up.setTextColor(getResources().getColor(R.color.text_green_color));
            tv_float_one_key_speed_up.setText("已达最佳");
            hlv_memory_used_app.setVisibility(View.GONE);
            tv_one_key_clear_finish_thanks.setVisibility(View.VISIBLE);
            // 将一键提速的点击功能取消掉
            ll_one_key_speed_up.setEnabled(false);
        } else {
            // List is not empty, so the cells are redrawn with the new contents.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns MSG_REFRESH_STATE into refreshSpeedUpState and returns without doing anything once the
     * soft reference to the activity has been cleared.
     */
    class FloatBottomMenuHandler extends Handler {
        SoftReference<FloatBottomMenuActivity> activityRef;

        public FloatBottomMenuHandler(FloatBottomMenuActivity activity) {
            activityRef = new SoftReference<FloatBottomMenuActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH_STATE:
                    refreshSpeedUpState();
                    break;
            }
        }
    }
}
