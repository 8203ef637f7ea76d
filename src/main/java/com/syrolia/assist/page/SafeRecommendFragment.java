/*
 * Builds the safe recommendation page. In initView it binds the views and shows the stored power
 * saving state, the battery percentage from the sticky battery broadcast, the total size of user
 * apps and the remaining mobile data, and it subscribes to Bus events. News items arrive as a list
 * on one event and are shown one at a time on another. A news show event is reported only once the
 * page is visible, its view exists and an item is present. Clicks on the six listed areas open
 * other screens, toggle power saving or ask for usage access, and each is followed by analytics
 * reports.
 */
package com.syrolia.assist.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.adsdk.prefs.CollectionUtils;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.util.ContextUtils;
import com.syrolia.assist.R;
import com.syrolia.assist.clear.CleanNotifyPermissionNotifyActivity;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.flow.traffic.TrafficRepository;
import com.syrolia.assist.flow.traffic.TrafficUtils;
import com.syrolia.assist.flow.view.FlowMonitoringActivity;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.BrightnessUtil;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.NewsAdPreloader;
import com.syrolia.assist.util.PrefsHelper;
import com.syrolia.assist.util.SizeFormatter;
import com.syrolia.assist.software.view.SoftManagerActivity;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//安全推荐
public class SafeRecommendFragment extends BaseFragment {

    @BindView(R.id.img_power)
    ImageView imgPower;
    @BindView(R.id.text_power)
    TextView textPower;
    @BindView(R.id.power_manager_left)
    TextView powerManagerLeft;

    @BindView(R.id.could_use)
    TextView couldUse;
    @BindView(R.id.flow_could_use)
    TextView flowCouldUse;
    @BindView(R.id.img_flow)
    ImageView imgFlow;
    @BindView(R.id.app_manager_used)
    TextView appManagerUsed;
    @BindView(R.id.news_img)
    ImageView newsImg;
    @BindView(R.id.news_title)
    TextView newsTitle;
    @BindView(R.id.news_content)
    TextView newsContent;
    @BindView(R.id.news_block_layout)
    LinearLayout newsBlockLayout;
    @BindView(R.id.authorization_layout)
    RelativeLayout authorizationLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tip)
    RelativeLayout mTip;
    /**
     * Created and registered in initView and unregistered in onDestroyView. Both calls need the
     * same instance, which is why it is kept as a field.
     */
    BroadcastReceiver batteryReceiver;
    Unbinder unbinder;
    /**
     * The item on screen, which the news_layout click opens. It stays null until an update_news
     * event finds a non-null queued item.
     */
    MobileFinishNewsData.DataBean currentNews;
    /**
     * Queue of items not yet shown. The list event in initView fills it, and update_news takes
     * items from the front.
     */
    List<MobileFinishNewsData.DataBean> newsList = new ArrayList<>();
    /**
     * Created lazily on the first authorization click that needs it. onResume clears whatever it
     * has pending.
     */
    private Handler handler;
    /**
     * These two flags and currentNews are the three conditions that reportNewsShowIfReady checks.
     * Each caller changes one of them and then tries again.
     */
    private boolean userVisible;
    private boolean viewCreated;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_safe_recommend;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView(View view) {
        // Binding must come first, because every subscriber and every setup step below writes to
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        // Requests news for code 10005 up front. update_news repeats the same call when the queue
        // runs low.
        NewsAdPreloader.preloadNews(10005);
        // Shows or hides the tip banner; the string payload is ignored.
        Bus.subscribe("showSafeRecommendTip", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mTip.setVisibility(View.VISIBLE);
            }
        });

        Bus.subscribe("hideSafeRecommendTip", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mTip.setVisibility(View.GONE);
            }
        });

        // Recomputes the data widgets on demand, using the same method that ends initView.
        Bus.subscribe("update_flow", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                updateFlowInfo();
            }
        });
        // Shows the next queued item, or the authorization prompt when nothing usable is queued.
        Bus.subscribe("update_news", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (CollectionUtils.isEmpty(newsList)) {
                    authorizationLayout.setVisibility(View.VISIBLE);
                } else {
                    // addAll can bring in null entries, so they are stripped before the second
                    // emptiness check. A list holding only nulls also ends on the authorization
                    // prompt.
                    newsList.removeAll(Collections.singleton(null));
                    if (CollectionUtils.isEmpty(newsList)) {
                        authorizationLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Captured before currentNews is replaced, so it tells whether this is the
                        // first item ever shown on this page.
                        boolean hadNews = currentNews != null;
                        currentNews = newsList.get(0);
                        newsList.remove(0);
                        // Refills when two or fewer items remain after taking this one. For
                        // example, with 3 queued, one is shown, 2 remain, and another request for
                        // 10005 is made.
                        if (newsList.size() <= 2) {
                            NewsAdPreloader.preloadNews(10005);
                        }
                        ImageLoaderUtils.display(getContext(), newsImg, currentNews.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        newsTitle.setText(currentNews.getTitle());
                        newsContent.setText(currentNews.getSource());
        // Shows the news block and hides the authorization prompt, the reverse of the empty case.
        newsBlockLayout.setVisibility(View.VISIBLE);
                        authorizationLayout.setVisibility(View.GONE);
                        // Later items are reported by setUserVisibleHint when the page is shown.
                        if (!hadNews) {
                            reportNewsShowIfReady();
                        }

                    }

                }
            }
        });
        // Appends every item of the received list to the queue. The parameter shadows the field,
        // hence the qualified SafeRecommendFragment.this.
        Bus.subscribe("Constants.FROM_SAFE_RECOMMEND", new Consumer<List<MobileFinishNewsData.DataBean>>() {
            @Override
            public void accept(List<MobileFinishNewsData.DataBean> newsList) throws Exception {
                SafeRecommendFragment.this.newsList.addAll(newsList);
            }
        });
        //省电模式
        if (PrefsHelper.getBoolean("power_setting_key", false)) {
            // Restores the label and icon from the stored preference, which is the same key that
            // the power_manager_layout click flips.
            textPower.setText("已打开省电模式");
            imgPower.setImageResource(R.drawable.power_on);
        } else {
            textPower.setText("已关闭省电模式");
            imgPower.setImageResource(R.drawable.power_off);
        }

        //注册广播 获取电池信息
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current value arrives as
                // soon as the receiver is registered, and later changes keep updating the label.
                String action = intent.getAction();
                if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                    int level = intent.getIntExtra("level", 0);
                    int scale = intent.getIntExtra("scale", 100);
                    // Scales the raw level to a percentage with integer division, which truncates:
                    // level 2 of scale 3 gives 200 / 3 = 66. Missing extras default to 0 and 100,
                    // which gives 0%.
                    int percent = level * 100 / scale;
                    powerManagerLeft.setText(percent + "%");

                }
            }
        };
        // Registered on the fragment's context. onDestroyView unregisters it through getContext()
        // as well, so the fragment must still be attached at that point.
        getContext().registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        //获取用户应用总大小
        appManagerUsed.setText(SizeFormatter.getSize(AppUtil.getUserAppTotalSize(AppUtil.getContext())).trim());

        //获取流量信息
        updateFlowInfo();
    }

    /**
     * Shows the remaining mobile data when a SIM record with a non-zero monthly quota exists, and
     * a setup prompt otherwise. A null record and a quota of 0 both fall through to the prompt.
     */
    private void updateFlowInfo() {
        if (TrafficRepository.getInstance(ContextUtils.getContext()).querySimCardInfo() != null) {
            // The quota is stored as text and parsed here, so it is compared as a whole number.
            long mobileFlowSet = Long.parseLong(TrafficRepository.getInstance(ContextUtils.getContext()).querySimCardInfo().getMonthlyFlowSet());
            if (mobileFlowSet != 0) {
                // Shifting right by 20 divides by 1048576 and drops the remainder, which puts the
                // month's traffic in the same units as the quota. For example, 314572800 >> 20 is
                // 300.
                long monthTotalTraffic = TrafficUtils.getMonthTotalTraffic(ContextUtils.getContext()) >> 20;
                if (monthTotalTraffic < mobileFlowSet) {
                    // Shifts the difference back up by 20 before formatting. With a quota of 1024
                    // and 300 used, 724 << 20 = 759169024 goes to SizeFormatter. The figure is
                    // shown at 27 sp with the label visible.
                    flowCouldUse.setText(SizeFormatter.getSize((mobileFlowSet - monthTotalTraffic) << 20));
                    flowCouldUse.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                    couldUse.setVisibility(View.VISIBLE);
                } else {
                    // Usage equal to or above the quota shows the used-up message at the smaller
                    // 17 sp and hides the label.
                    flowCouldUse.setText("流量已用完");
                    flowCouldUse.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    couldUse.setVisibility(View.GONE);
                }
                imgFlow.setImageResource(R.drawable.flow_on);
                // Returns early, so the setup prompt below applies only when no usable quota was
                // found.
                return;
            }
        }
        flowCouldUse.setText("设置流量");
        flowCouldUse.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        imgFlow.setImageResource(R.drawable.flow_off);
        couldUse.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind, the receiver registration and the Bus subscriptions in initView.
        unbinder.unbind();
        getContext().unregisterReceiver(batteryReceiver);
        Bus.clear();
    }

    /**
     * One handler serves six views and branches on the clicked view's id. Each branch ends with a
     * pair of analytics calls that share one event name.
     */
    @OnClick({R.id.more, R.id.app_manager_layout, R.id.flow_manager_layout, R.id.power_manager_layout, R.id.authorization_layout, R.id.news_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more:
                // Preloads with code 10004 and passes the same code as the from extra, so the
                // opened screen and the preloaded data share one code.
                NewsAdPreloader.preloadHeadAd(10004);
                NewsAdPreloader.preloadNewsAd(10004);
                NewsAdPreloader.preloadNews();
                Intent intent = new Intent(getActivity(), FinishActivity.class);
                intent.putExtra("from", 10004);
                startActivity(intent);
                AdReportUtil.reportUserPvOrUv(2, "xbagg_aqtj_more_click");
                EventReporter.onEvent("xbagg_aqtj_more_click");
                break;
            case R.id.app_manager_layout:
                Intent i = new Intent(getContext(), SoftManagerActivity.class);
                i.putExtra("fromMoreFunction", true);
                startActivity(i);
                AdReportUtil.reportUserPvOrUv(2, "xbagg_aqtj_yygl_click");
                EventReporter.onEvent("xbagg_aqtj_yygl_click");
                break;
            case R.id.flow_manager_layout:
                Intent flow = new Intent(getContext(), FlowMonitoringActivity.class);
                flow.putExtra("fromMoreFunction", true);
                startActivity(flow);
                AdReportUtil.reportUserPvOrUv(2, "xbagg_aqtj_lljk_click");
                EventReporter.onEvent("xbagg_aqtj_lljk_click");
                break;
            case R.id.power_manager_layout:
                // Toggles power saving. When it is on, brightness goes to 80 and the preference to
                // false; when it is off, brightness goes to 20 and the preference to true. The
                // label, toast and icon are set before the preference is written, and initView
                // reads the same key to restore them.
                if (PrefsHelper.getBoolean("power_setting_key", false)) {
                    BrightnessUtil.saveScreenBrightness(80);
                    textPower.setText("已关闭省电模式");
                    ToastUitl.showShort("已成功关闭省电模式");
                    imgPower.setImageResource(R.drawable.power_off);
                    PrefsHelper.put("power_setting_key", false);
                } else {
                    BrightnessUtil.saveScreenBrightness(20);
                    textPower.setText("已打开省电模式");
                    ToastUitl.showShort("已成功开启省电模式");
                    imgPower.setImageResource(R.drawable.power_on);
                    PrefsHelper.put("power_setting_key", true);
                }
                AdReportUtil.reportUserPvOrUv(2, "xbagg_aqtj_sdms_click");
                EventReporter.onEvent("xbagg_aqtj_sdms_click");
                break;
            case R.id.authorization_layout:
                // Asks only when usage access is not granted. Otherwise a toast is shown and
                // nothing is scheduled.
                if (!AppUtil.isStatAccessPermissionSet(getContext())) {

                    // Opens the system usage access screen with request code 2338.
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS), 2338);
                    AdReportUtil.reportUserPvOrUv(2, "xbagg_lljk_empower_click");
                    EventReporter.onEvent("xbagg_lljk_empower_click");
                    // A single handler is kept for the fragment, so onResume can cancel whatever
                    // it has pending.
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // After 2000 ms, starts a prompt activity from the application context. That
                    // context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {//获取流量统计 弹窗
                            Intent intent = new Intent(BaseApplication.getAppContext(), CleanNotifyPermissionNotifyActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("name", "允许访问使用记录");
                            BaseApplication.getAppContext().startActivity(intent);
                        }
                    }, 2000);
                } else {
                    Toast.makeText(getContext(), "已经授权过了哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.news_layout:
                // Opens the detail URL of the item on screen. Only update_news sets currentNews.
                Intent news = new Intent(getActivity(), MobileNewsWebActivity.class);
                news.putExtra("webUrl", currentNews.getDetailUrl());
                news.putExtra("isFromSafeRecommend", true);
                startActivity(news);
                AdReportUtil.reportUserPvOrUv(2, "xbagg_aqtj_new_click");
                EventReporter.onEvent("xbagg_aqtj_new_click");
                // Sends a second event with type 1 alongside the usual type 2 click event.
                AdReportUtil.reportUserPvOrUv(1, "xbagg_aqtj_newxq_click");
                EventReporter.onEvent("xbagg_aqtj_newxq_click");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels the delayed usage access prompt if the fragment resumes within 2000 ms of
        // posting it, for instance on return from the settings screen. The null check covers the
        // case where no authorization click has happened yet.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as present before trying again, since a visible hint may have arrived
        // earlier while there was no view to report from.
        viewCreated = true;
        reportNewsShowIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // May arrive before the view exists or before any news is shown. The flag is stored so
        // that a later onViewCreated or first item can complete the report. A false hint blocks
        // reports until the page is shown again.
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        reportNewsShowIfReady();
    }

    private void reportNewsShowIfReady() {
        // Reports only when all three conditions hold. With a true hint and a view but no news,
        // nothing is sent until update_news shows the first item. Every call that passes sends one
        // show event, so a repeated true hint reports again.
        if (!userVisible || !viewCreated || currentNews == null) {
            return;
        }
        AdReportUtil.reportUserPvOrUv(1, "xbagg_aqtj_new_show");
        EventReporter.onEvent("xbagg_aqtj_new_show");
    }

}
