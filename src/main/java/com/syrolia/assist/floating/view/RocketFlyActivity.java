/*
 * Plays a full-screen rocket launch, then kills third-party apps and reports how much memory was
 * freed. initView waits 200 ms, dims the container and starts a 1.2 s grow-in of the rocket; when
 * that ends the fly-up starts. One second into the fly-up the background turns transparent and
 * closeRocketPage runs. closeRocketPage queues rocketReleaseMemory on the rocket view and finishes
 * the activity, and back presses are consumed for the whole time.
 */
package com.syrolia.assist.floating.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.syrolia.assist.R;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.util.ProcessMemoryUtil;

public class RocketFlyActivity extends BaseActivity {
    @BindView(R.id.rl_rocket_launch_container)
    RelativeLayout rl_rocket_launch_container;

    @BindView(R.id.iv_rocket_icon)
    ImageView iv_rocket_icon;

    private Unbinder unbinder;
    /**
     * Passed as both the flags and the mask, so only this bit of the window flags is changed.
     */
    public static final int WINDOW_FLAGS_ALL = Integer.MIN_VALUE;

    @Override
    public int getLayoutId() {
        getWindow().setFlags(WINDOW_FLAGS_ALL, WINDOW_FLAGS_ALL);
        return R.layout.rocket_fly_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        // 延时后开始火箭的动画
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 将父容器的背景设置成半透明
                rl_rocket_launch_container.setBackgroundColor(getResources().getColor(R.color.mobile_manager_black_bg_70));
                startScaleAnimation();
            }
        }, 200);

    }

    /**
     * 开始放大火箭的动画
     */
    private void startScaleAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // Grows the icon from 20% to full size around its own centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1200);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startFlyAnimation();
            }
        });
        iv_rocket_icon.setVisibility(View.VISIBLE);
        iv_rocket_icon.startAnimation(animationSet);

    }

    private void startFlyAnimation() {
        // Read after the scale animation has ended, by which time the icon has been measured.
        int offSet = iv_rocket_icon.getMeasuredHeight();
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.00f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -offSet);
        translateAnimation.setDuration(1200);
        animationSet.setFillAfter(true);
        animationSet.setRepeatCount(1);
        animationSet.setDuration(3000);
        animationSet.addAnimation(translateAnimation);
        // The page closes 1 s after the fly-up starts, before the animation has run its full
        // length.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Null once onDestroy has unbound the views.
                if(rl_rocket_launch_container!=null){
                    rl_rocket_launch_container.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                closeRocketPage();
            }
        }, 1000);
        iv_rocket_icon.startAnimation(animationSet);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    public void closeRocketPage() {
        // Posted to the rocket view, so the kill and the toast run after finish has already been
        // called.
        iv_rocket_icon.post(new Runnable() {
            @Override
            public void run() {
                rocketReleaseMemory();
            }
        });
        finish();
    }

    /**
     * 释放火箭发射的内存
     */
    public void rocketReleaseMemory() {
        int lastPercent = ProcessMemoryUtil.getMemoryPercent();
        ProcessMemoryUtil.killAllThirdApp(getApplication());
        int cutPercent = ProcessMemoryUtil.getMemoryPercent();
        // Example: 72% before and 65% after gives 7; 65 before and 66 after gives -1.
        cutPercent = lastPercent - cutPercent;

        // 最后一次推送免打扰时间
        long lastSendTooMuchMemoryTime = PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory", 0L);

        // 180000 ms is three minutes. A zero or negative drop becomes MathUtil.getRandomNumber(5,
        // 10) at most once per three minutes, and the time is stored; otherwise it stays
        // non-positive and the "already clean" toast is shown.
        if (cutPercent <= 0 && System.currentTimeMillis() - lastSendTooMuchMemoryTime > 180000L) {
            cutPercent = MathUtil.getRandomNumber(5, 10);
            PrefsUtil.getInstance().putLong("mobile_last_send_too_much_memory", System.currentTimeMillis());
        }

        NotificationHelper.cancelNotify(this, NotificationHelper.NOTIFY_ID_MEMORY);

        if (cutPercent > 0) {
            ToastUitl.showShort("释放了" + cutPercent + "%内存");
            // Posted as a string on the offsetPercent tag, and only when the percent is positive.
            Bus.post("offsetPercent", cutPercent + "");
        } else {
            ToastUitl.showShort("手机已经很干净了");
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back cannot close the page while the animation runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
