/*
 * Runs the home screen, a vertical pager that cycles through three pages (function, safe
 * recommend, personal center), each held twice in a six-fragment list so swipes can wrap around.
 * initView binds the views, builds the fragment list through initFromNotification, then attaches
 * the adapter; the pager fields must not be touched before that. Event-bus subscriptions drive the
 * clean, accelerate and WeChat flows: intent_tag sets pageTag, show_popwindow preloads ads and
 * opens a dimming popup, and jump2nextpage opens FinishActivity with a "from" code taken from
 * pageTag. Launch and onNewIntent extras carry a command, a start page and notification flags that
 * pick the page and post jump events and reports.
 */
package com.syrolia.assist.main.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldero.DebugLog;
import com.seldeno.adsdk.core.AdManager;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ad.FloatWindowManager;
import com.syrolia.assist.ad.TitleAdHelper;
import com.syrolia.assist.ad.AdCodes;
import com.syrolia.assist.ad.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ad.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.MyBean;
import com.syrolia.assist.customview.SpeedUpPopup;
import com.syrolia.assist.finish.model.MobileFinishNewsModel;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.NewsAdPreloader;
import com.syrolia.assist.util.PrefsHelper;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.ProcessMemoryUtil;
import com.syrolia.assist.util.SizeFormatter;
import com.syrolia.assist.util.FunctionJumper;
import com.syrolia.assist.main.contract.MainContract;
import com.syrolia.assist.main.model.MainModle;
import com.syrolia.assist.main.presenter.MainPresenter;
import com.syrolia.assist.page.FunctionFragment;
import com.syrolia.assist.page.PersenalCenterFragment;
import com.syrolia.assist.page.SafeRecommendFragment;
import com.syrolia.assist.widget.ExTransformer;
import com.syrolia.assist.widget.ExVerticalViewPager;
import com.syrolia.assist.widget.FragmentAdapter;
import com.syrolia.assist.wxapi.WxApiManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Description : 主页
 */
public class MainActivity extends BaseActivity<MainPresenter, MainModle> implements MainContract.View {
    @BindView(R.id.vertical_view_pager)
    ExVerticalViewPager mVerticalViewPager;
    @BindView(R.id.logo)
    ImageView mLogo;
    @BindView(R.id.main_text)
    TextView mMainText;
    @BindView(R.id.title_right_ad)
    ImageView mTitleRightAd;
    @BindView(R.id.top_block)
    RelativeLayout mTopBlock;
    private FragmentAdapter fragmentAdapter;
    private Unbinder unbinder;
    /**
     * Time of the first back press that armed the exit; 0 means no press is pending.
     */
    private long lastBackPressTime = 0;
    // 当前页序号
    private int currentPage;
    /**
     * Filled once by initFromNotification with six fragments: indices 0 to 2 and 3 to 5 hold the
     * same three page types in the same order, so index i and i+3 always show the same kind of
     * page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    // 提示窗口
    private SpeedUpPopup popWindow;
    /**
     * Passed to SpeedUpPopup and used for the delayed switch_to_accelerate post; onDestroy clears
     * all its pending messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Both buttons move one step around the three-page cycle function → safe recommend → personal
     * center, picking between i±1 and i±2 so the target stays in the valid range 0 to 5.
     */
    @OnClick({R.id.third_view, R.id.second_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.third_view:
                // One step back in the cycle: from 3 (function) to 2 (personal center), from 2 to
                // 1, and from 1 to 3, because index 0 is the wrap slot for function.
                if (mVerticalViewPager.getCurrentItem() >= 2) {
                    mVerticalViewPager.setCurrentItem(mVerticalViewPager.getCurrentItem() - 1);
                } else {
                    mVerticalViewPager.setCurrentItem(mVerticalViewPager.getCurrentItem() + 2);
                }
                // Runs after setCurrentItem, so the report uses the page just moved to, not the
                // page the click came from.
                reportCurrentPageClick();
                break;

            case R.id.second_view:
                // One step forward in the cycle: from 3 (function) to 1 (safe recommend), from 1
                // to 2, and from 2 to 3, keeping the target at or below 5.
                if (mVerticalViewPager.getCurrentItem() >= 3) {
                    mVerticalViewPager.setCurrentItem(mVerticalViewPager.getCurrentItem() - 2);
                } else {
                    mVerticalViewPager.setCurrentItem(mVerticalViewPager.getCurrentItem() + 1);
                }
                reportCurrentPageClick();
                break;
        }
    }

    public static boolean sFlag = false;
    /**
     * One of CLEAN, ACCELERATE or WECHAT, set only by the intent_tag subscription; the popup and
     * finish-page subscriptions choose their ad and "from" codes from it.
     */
    private String pageTag;
    private long startTime;
    private boolean isFromFloatBottom;
    private String wxTotal;
    private String accelerateTotal;
    private String totalSize;
    /**
     * Size from the last show_popwindow event; jump2nextpage formats it for the finish page, with
     * 0 sent as "0MB".
     */
    private long popSize;
    private boolean toRubbishClearDetail;
    private boolean toSpeedUpDetail;
    private Mobile360InteractAdPresenter interactAdPresenter;
    private TitleAdHelper adLoader;

    /**
     * Stores the current time as the first-open and last-WeChat-garbage stamps only when
     * first_open_app is still at its default of 0 (or is 1), so later launches keep the first
     * value.
     */
    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setSwipeBackEnable(false);
        startTime = System.currentTimeMillis();
        if (PrefsUtil.getInstance().getLong("first_open_app", 0) <= 1L) {
            PrefsUtil.getInstance().putLong("first_open_app", System.currentTimeMillis());
            PrefsUtil.getInstance().putLong("mobile_last_send_too_much_wx_garbage", System.currentTimeMillis());
        }
    }


    /**
     * Unbinds the views, clears bus subscriptions, dismisses the popup and drops pending handler
     * work, including a switch_to_accelerate post that is still waiting. It then resets three
     * static application flags, so the next home-screen instance starts them fresh.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        Bus.clear();
        if (popWindow != null) {
            popWindow.dismiss();
        }
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        MobileManagerApplication.clearTaskFinished = false;
        MobileManagerApplication.permissionRequested = false;
        MobileManagerApplication.logInitialized = false;

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    // 显示窗口
    public void showPopWindow(Long totalSize) {
        // The popup is built and shown only while popWindow is null; it is not cleared on dismiss,
        // so later calls in the same activity instance do nothing.
        if (popWindow == null) {
            popWindow = new SpeedUpPopup(BaseApplication.getAppContext(), mVerticalViewPager, mVerticalViewPager.getWidth(), mVerticalViewPager.getHeight(), handler);
            popWindow.setBackgroundDrawable(BaseApplication.getAppContext().getResources().getDrawable(android.R.color.transparent));
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0f);
                }
            });
            // Dims the activity to 0.6 while the popup shows; the dismiss listener above restores
            // 1.0.
            setWindowAlpha(0.6f);
            popWindow.show(mVerticalViewPager);
            popWindow.numberReduce(totalSize, pageTag);

        }
    }

    /**
     * Changing the alpha takes effect only once the attributes are written back with
     * setAttributes; FLAG_DIM_BEHIND is added on every call, including the 1.0 restore.
     */
    private void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the 360 float while the activity is paused; showTopWidget shows the same tag
        // again.
        FloatWindowManager.getInstance().hideFloat("float_tag_main_360");

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Binds the presenter to this view and model, prefetches the speed-clean ad switch data (main
     * and backup codes), registers with WeChat and requests the home-page 360 interact ad.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // 新闻详情页广告数据
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_speed_clean_code");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_speed_clean_code");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_speed_clean_code_backup");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_speed_clean_code_backup");
        //注册到微信
        WxApiManager.getInstance().regToWx(MainActivity.this);
        // 标题广告
        adLoader = new TitleAdHelper(this);
        // The presenter gets this activity as its context and a view callback that only forwards
        // each ad bean to FloatWindowManager.
        interactAdPresenter = new Mobile360InteractAdPresenter();
        interactAdPresenter.mContext = this;
        // The home page's 360 interact float (FloatWindowManager routes it by the icon's page key).
        interactAdPresenter.setVM(new Mobile360InteractAdContract.View() {
            @Override
            public void show360InteractAd(Mobile360InteractBean bean) {
                FloatWindowManager.getInstance().init360Float(bean);
            }
        }, new Mobile360InteractModel());
        interactAdPresenter.requestFor360InteractAd(AdCodes.mainModulePageKey);

    }

    /**
     * Order matters: views are bound before any field use, the fragment list is filled before the
     * adapter is built, and the adapter is set before the start page is selected.
     */
    @Override
    public void initView() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        DebugLog.iTag("zhxiao", "screen size-->width:" + width + "  height-->" + height);
        // Must come before any @BindView field is read; mVerticalViewPager and mTopBlock are used
        // further down.
        unbinder = ButterKnife.bind(this);
        mPresenter.GetMainPageNavInfo();
        // Clears the three availability flags and zeroes the finish-page WeChat and garbage sizes,
        // so values from an earlier session are not shown.
        PrefsHelper.remove("couldAccelerate");
        PrefsHelper.remove("couldWxClean");
        PrefsHelper.remove("couldRubbishClean");
        PrefsUtil.getInstance().putLong("mobile_finish_page_wechat_clean_data_size", 0);
        PrefsUtil.getInstance().putString("mobile_finish_page_garbage_clean_data_size", "0MB");
        // 判断是否首次运行
        if (PrefsUtil.getInstance().getBoolean("app_first_running", true)) {
            // Runs only on the first launch: it clears the flag and stamps the last memory clean
            // time.
            PrefsUtil.getInstance().putBoolean("app_first_running", false);
            PrefsUtil.getInstance().putLong("mobile_memory_clean_last", System.currentTimeMillis());
            PrefsUtil.getInstance().putLong("mobile_memory_clean_last", System.currentTimeMillis());
        }
        // A launch command is re-posted on the bus under its own name; the same command is matched
        // again after the pager is set up to trigger a function jump.
        String command = getIntent().getStringExtra("command");
        if (command != null) {
            Bus.post(command, "");
            DebugLog.iTag("zhxiao", "command [" + command + "]");
        }
        // Lets other screens select a pager index by bus event; no range check is done here.
        mRxManager.on("vertical_page", new Consumer<Integer>() {
            @Override
            public void accept(Integer page) throws Exception {
                mVerticalViewPager.setCurrentItem(page);
            }
        });
        // Preloads head ads, news ads and news with the code for the current flow (CLEAN 10002,
        // ACCELERATE 10001, WECHAT 10003), then shows the popup and keeps the size for
        // jump2nextpage.
        mRxManager.on("show_popwindow", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                // Reads pageTag, which is set only by an earlier intent_tag event.
                if (pageTag.equals("CLEAN")) {
                    NewsAdPreloader.preloadHeadAd(10002);
                    NewsAdPreloader.preloadNewsAd(10002);
                    NewsAdPreloader.preloadNews();
                } else if (pageTag.equals("ACCELERATE")) {
                    NewsAdPreloader.preloadHeadAd(10001);
                    NewsAdPreloader.preloadNewsAd(10001);
                    NewsAdPreloader.preloadNews();
                } else if (pageTag.equals("WECHAT")) {
                    NewsAdPreloader.preloadHeadAd(10003);
                    NewsAdPreloader.preloadNewsAd(10003);
                    NewsAdPreloader.preloadNews();
                }
                showPopWindow(size);
                popSize = size;
            }
        });
        // Maps the lowercase tag from a flow to the uppercase pageTag; any other tag leaves
        // pageTag as it was.
        mRxManager.on("intent_tag", new Consumer<String>() {
            @Override
            public void accept(String tag) throws Exception {
                if (tag.equals("clean")) {
                    pageTag = "CLEAN";
                } else if (tag.equals("accelerate")) {
                    pageTag = "ACCELERATE";
                } else if (tag.equals("wechat")) {
                    pageTag = "WECHAT";
                }
            }
        });
        // Same as vertical_page but also records the index in currentPage, and skips the move if
        // the pager is not bound.
        Bus.subscribe("rx_home_view_page_current_page_tag", new Consumer<Integer>() {
            @Override
            public void accept(Integer page) throws Exception {

                if (null != mVerticalViewPager) {
                    currentPage = page;
                    mVerticalViewPager.setCurrentItem(currentPage);
                }
            }
        });

        // SpeedUpPopup posts this without a size: the popup's size is the one kept in popSize.
        Bus.subscribe("jump2nextpage", new Consumer<Object>() {
            @Override
            public void accept(Object size) throws Exception {
                Log.i("zwx", "jump2nextpage size:" + size);
                Intent intent = new Intent(BaseApplication.getAppContext(), FinishActivity.class);
                // The "from" code uses the same mapping as the popup preload: CLEAN 10002,
                // ACCELERATE 10001, WECHAT 10003; any other tag sends no "from" extra.
                if (pageTag.equals("CLEAN")) {
                    intent.putExtra("from", 10002);
                } else if (pageTag.equals("ACCELERATE")) {
                    intent.putExtra("from", 10001);
                } else if (pageTag.equals("WECHAT")) {
                    intent.putExtra("from", 10003);
                }
                // The size comes from popSize, not from the event argument; for example a popSize
                // of 0 is sent as "0MB".
                intent.putExtra("totalSize", popSize == 0 ? "0MB" : SizeFormatter.getSize(popSize));
                startActivity(intent);
            }
        });
        // These three only store the latest totals as strings; wx_total and accelerate_total are
        // formatted with SizeFormatter when they arrive.
        Bus.subscribe("total", new Consumer<String>() {
            @Override
            public void accept(String size) throws Exception {
                totalSize = size;
            }
        });
        Bus.subscribe("wx_total", new Consumer<Long>() {
            @Override
            public void accept(Long total) throws Exception {
                wxTotal = SizeFormatter.getSize(total);
            }
        });
        Bus.subscribe("accelerate_total", new Consumer<Long>() {
            @Override
            public void accept(Long total) throws Exception {
                accelerateTotal = SizeFormatter.getSize(total);
            }
        });

        // Runs the accelerate flow, which picks between the finish page and the kill-and-animate
        // path.
        Bus.subscribe("let_to_accelerate", new Consumer<String>() {
            @Override
            public void accept(String string) throws Exception {
                jumpToAccelerate();
            }
        });
        // The default start page is 3, the second FunctionFragment copy, which sits away from both
        // wrap indexes. initFromNotification may override it with 0 or 3.
        currentPage = getIntent().getIntExtra("home_view_page_current_page_tag", 3);
        toRubbishClearDetail = getIntent().getBooleanExtra("notification_to_rubbish_clear_detail", false);

        toSpeedUpDetail = getIntent().getBooleanExtra("notification_to_speed_up_detail", false);
        LogUtils.loge("currentPage_initView:" + currentPage + "toRubbishClearDetail" + toRubbishClearDetail + "toSpeedUpDetail" + toSpeedUpDetail);
        // Can replace currentPage with 0 (rubbish clear) or 3 (speed up), and must run before the
        // adapter is built because it fills the fragment list.
        initFromNotification(toRubbishClearDetail, toSpeedUpDetail);

        // The adapter receives the six-fragment list filled just above.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), this, fragments);
        mVerticalViewPager.setAdapter(fragmentAdapter);
        // With a limit of 5, every page except the current one stays alive offscreen, so no
        // fragment in the six-page cycle is destroyed while swiping.
        mVerticalViewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Selected before the page-change listener is attached, so this first selection does not
        // run the onPageSelected logic below.
        mVerticalViewPager.setCurrentItem(currentPage);
        mVerticalViewPager.setPageTransformer(true, new ExTransformer());
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps currentPage equal to the position reported during scrolling.
                currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.logi("onPageSelected_position" + position);
                // Cases are grouped by page type: 0 and 3 function, 1 and 4 safe recommend, 2 and
                // 5 personal center. Each group posts the tip show/hide events for that page and
                // prefetches its ad switch data.
                switch (position) {
                    case 0:
                    case 3:
                        Bus.post("showSafeRecommendTip", "");
                        Bus.post("showPersonCenterTip", "");
                        Bus.post("hideFunctionTip", "");
                        Bus.post("showWxBottomTip", "");
                        Bus.post("showNoCleanBottomTip", "");
                        Bus.post("showAccelerateBottomTip", "");
                        MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_garbage_clean_code");
                        MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_garbage_clean_code");
                        MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_garbage_more_code");
                        MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_garbage_more_code");
                        LogUtils.logi("onPageSelected_currentPage" + toRubbishClearDetail);
                        toRubbishClearDetail = false;
                        isFromFloatBottom = false;
                        break;
                    case 1:
                        Bus.post("update_news", "");
                        // 不 break，继续执行 case 4
                    case 4:
                        // Also reached from case 1, which posts update_news first; reports a show
                        // event for the safe recommend page.
                        Bus.post("hideSafeRecommendTip", "");
                        Bus.post("showPersonCenterTip", "");
                        Bus.post("showFunctionTip", "");
                        Bus.post("showGestureWxClean", "");
                        Bus.post("showNoWxBottomTip", "");
                        Bus.post("showCleanBottomTip", "");
                        Bus.post("showAccelerateBottomTip", "");
                        MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_wechat_clean_code");
                        MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_wechat_clean_code");
                        if (!isFromFloatBottom) {
                        }
                        isFromFloatBottom = false;
                        AdReportUtil.reportUserPvOrUv(1, "xbagg_sy_anquantuijian_show");
                        EventReporter.onEvent("xbagg_sy_anquantuijian_show");
                        break;
                    // Personal center pages clear the speed-up notification flag after logging it.
                    case 2:
                    case 5:
                        Bus.post("showSafeRecommendTip", "");
                        Bus.post("hidePersonCenterTip", "");
                        Bus.post("showFunctionTip", "");
                        Bus.post("showGestureAccelerate", "");
                        Bus.post("showWxBottomTip", "");
                        Bus.post("showCleanBottomTip", "");
                        Bus.post("showNoAccelerateBottomTip", "");
                        MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_garbage_more_code");
                        MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_garbage_more_code");
                        MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_garbage_more_code_backup");
                        MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_garbage_more_code_backup");
                        LogUtils.logi("onPageSelected_currentPage" + toSpeedUpDetail);
                        toSpeedUpDetail = false;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs on idle and dragging, not while settling, so each jump happens once a swipe
                // has finished or before a new one starts.
                if (ViewPager.SCROLL_STATE_SETTLING != state) {
                    // Wrap from the second safe recommend copy (4 of 6) back to index 1, and from
                    // index 0 to the second function copy (3), without animation. For example,
                    // swiping from 3 down to 4 lands on 1, and swiping from 1 up to 0 lands on 3,
                    // so the cycle never reaches an end.
                    if (mVerticalViewPager.getCurrentItem() == fragments.size() - 2) {
                        mVerticalViewPager.setCurrentItem(1, false);
                    }
                    if (mVerticalViewPager.getCurrentItem() == 0) {
                        mVerticalViewPager.setCurrentItem((fragments.size() - 3), false);
                    }

                }

            }
        });
        // Only the three finish commands trigger a jump here: each opens its function through
        // FunctionJumper and posts the matching switch event; any other command was only re-posted
        // above.
        if (command != null) {
            switch (command) {
                case "clean_to_finish":
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.CLEAN);
                    Bus.post("switch_to_clean", "");
                    Log.i("zwx", "yeah~ this is clean");
                    break;
                case "wechat_to_finish":
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.WX_CLEAN);
                    Bus.post("switch_to_wx_clean", "");
                    break;
                case "accelerate_to_finish":
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.ACCELERATE);
                    Bus.post("switch_to_accelerate", "");
                    break;
            }

        }

        LogUtils.logi("start_Manager_time" + (System.currentTimeMillis() - startTime));

        // Must run after binding, since it edits the pager and top block layout params.
        adjustLayoutForOldSdk();

        // Posts the first three tip events that onPageSelected posts for the function pages,
        // because the start page was selected before the listener was attached.
        Bus.post("showSafeRecommendTip", "");
        Bus.post("showPersonCenterTip", "");
        Bus.post("hideFunctionTip", "");

        // A launch from the notification bar also sends the general notification click report.
        if (getIntent().getBooleanExtra("fromNotification", false)) {
            AdReportUtil.reportUserPvOrUv(2, "xbagg_cztzl_click");
            EventReporter.onEvent("xbagg_cztzl_click");
        }
    }

    // 点击调转加速
    private void jumpToAccelerate() {
        // A memory clean within the last 180000 ms goes straight to the finish page; otherwise
        // apps are killed and the animation screen opens, and the time is stamped so the next call
        // within the window takes the short path.
        if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") <= 180000L) {
            // 3分钟之内直接进入完成页,不查杀进程
            jumpToFinishPage();
        } else {
            // 查杀进程,进入加速动画
            ProcessMemoryUtil.killAllThirdApp(BaseApplication.getAppContext());
            Log.i("zwx", "memory used:" + ProcessMemoryUtil.getRunningThirdAppMemoryUsed());
            Intent intent = new Intent(BaseApplication.getAppContext(), CleanAnimationActivity.class);
            // When the measured use is 0, a random size is sent: nextInt(13) gives 0 to 12, so 65
            // to 77 MB, for example 70 × 1024 × 1024 = 73400320 bytes.
            if (ProcessMemoryUtil.getRunningThirdAppMemoryUsed() == 0) {
                intent.putExtra("size", String.valueOf(((new Random().nextInt(13)) + 65) * 1024 * 1024));
            } else {
                // Otherwise the measured value is multiplied by 1024 × 1024 and truncated to a
                // long before being sent as a string.
                intent.putExtra("size", String.valueOf(new Double(ProcessMemoryUtil.getRunningThirdAppMemoryUsed() * 1024 * 1024).longValue()));
            }
            intent.putExtra("page", "ACCELERATE");
            PrefsUtil.getInstance().putLong("mobile_last_send_too_much_memory", System.currentTimeMillis());
            startActivity(intent);
            // The switch_to_accelerate event is posted 1000 ms after the animation screen starts;
            // onDestroy removes it if the activity goes first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bus.post("switch_to_accelerate", "");
                }
            }, 1000);

        }
    }

    /**
     * If both flags are set, rubbish clear wins and the start page is 0. Each call appends six
     * fragments, so it must run only once, on an empty list.
     */
    private void initFromNotification(boolean toRubbishClearDetail, boolean toSpeedUpDetail) {
        //来自于通知栏  跳转到指定的页面  同时上报对应的pv
        if (toRubbishClearDetail) {
            currentPage = 0;
            AdReportUtil.reportUserPvOrUv(1, "xbagg_cztzl_ljql_click");
            EventReporter.onEvent("xbagg_cztzl_ljql_click");
            Bundle bundle = new Bundle();
        } else if (toSpeedUpDetail) {
            currentPage = 3;
            AdReportUtil.reportUserPvOrUv(1, "xbagg_cztzl_sjjs_click");
            EventReporter.onEvent("xbagg_cztzl_sjjs_click");
        }
        // Order defines the pager indices: function 0 and 3, safe recommend 1 and 4, personal
        // center 2 and 5.
        fragments.add(new FunctionFragment());
        fragments.add(new SafeRecommendFragment());
        fragments.add(new PersenalCenterFragment());
        fragments.add(new FunctionFragment());
        fragments.add(new SafeRecommendFragment());
        fragments.add(new PersenalCenterFragment());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRxManager.post("rx_service_update_float_memory_percent", "");
        if (null != mVerticalViewPager) {
            // Only index 1 sends the safe recommend show report on resume; index 4 is a wrap slot
            // that the pager leaves for index 1.
            switch (mVerticalViewPager.getCurrentItem()) {
                case 2:
                    LogUtils.logi("onResume————————个人中心");
                    break;
                case 1:
                    LogUtils.logi("onResume————————安全推荐");
                    AdReportUtil.reportUserPvOrUv(1, "xbagg_sy_anquantuijian_show");
                    EventReporter.onEvent("xbagg_sy_anquantuijian_show");
                    LogUtils.logi("onPageSelected_onResume");
                    break;
            }
        }
        // Shows the main float on every resume; onPause hides the 360 float.
        FloatWindowManager.getInstance().showMainFloat();

    }

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();

        // 2秒内再次按back键则退出
        if (lastBackPressTime != 0 && currentTimeMillis - lastBackPressTime <= 2000) {
            // A second press within 2000 ms of the first exits: for example, presses at t and
            // t+1500 finish the activity, while a press at t+2500 only re-arms the timer.
            if (currentTimeMillis - lastBackPressTime <= 2000) {
                lastBackPressTime = currentTimeMillis;
                finish();

                AdManager.finish();
                //清除桌面浮窗
                FloatWindowManager.getInstance().clearMainFloatWindow();
                Bus.clearAll();
            }
        } else {
            // A first press, or one more than 2 s after the last, arms the timer, shows the toast
            // and clears the app memory cache.
            lastBackPressTime = currentTimeMillis;

            ToastUitl.showShort("再按一次退出应用");
            ProcessMemoryUtil.appMemoryCache.clear();
        }
    }

    /**
     * The presenter's nav-info result and the loading and error hooks take no action on this
     * screen.
     */
    @Override
    public void onsuccessGetMainPageNavInfo(MyBean bean) {


    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Shows the top block and the 360 float that onPause hides.
     */
    public void showTopWidget() {
        mTopBlock.setVisibility(View.VISIBLE);
        FloatWindowManager.getInstance().showFloat("float_tag_main_360");
    }

    /**
     * 调转到完成页面
     */
    private void jumpToFinishPage() {
        // Uses the accelerate code 10001 both for the preloads and for the "from" extra, matching
        // the ACCELERATE mapping in jump2nextpage.
        NewsAdPreloader.preloadHeadAd(10001);
        NewsAdPreloader.preloadNewsAd(10001);
        NewsAdPreloader.preloadNews();
        Intent intent = new Intent(BaseApplication.getAppContext(), FinishActivity.class);
        intent.putExtra("from", 10001);
        startActivity(intent);
    }


    /**
     * Handles a new launch of the running activity: re-posts the command, runs the same
     * finish-command jumps as initView, then applies the page and notification extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String command = intent.getStringExtra("command");
        // Read on each new intent and cleared again when a safe recommend page is selected.
        isFromFloatBottom = intent.getBooleanExtra("isFromFloatBottom", false);
        if (command != null) {
            Bus.post(command, "");
            DebugLog.iTag("zhxiao", "command [" + command + "]");
        }

        // Same mapping as in initView, except that clean_to_finish also posts clean_now.
        if (command != null) {
            switch (command) {
                case "clean_to_finish":
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.CLEAN);
                    Bus.post("switch_to_clean", "");
                    Bus.post("clean_now", "");
                    break;
                case "wechat_to_finish":
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.WX_CLEAN);
                    Bus.post("switch_to_wx_clean", "");
                    break;
                case "accelerate_to_finish":
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.ACCELERATE);
                    Bus.post("switch_to_accelerate", "");
                    break;
            }

        }
        // Defaults to 0 here, not 3 as in initView; the pager moves only if one of the
        // notification flags below is set.
        currentPage = intent.getIntExtra("home_view_page_current_page_tag", 0);
        toRubbishClearDetail = intent.getBooleanExtra("notification_to_rubbish_clear_detail", false);
        toSpeedUpDetail = intent.getBooleanExtra("notification_to_speed_up_detail", false);
        LogUtils.loge("currentPage_onNewIntent:" + currentPage + "toRubbishClearDetail==" + toRubbishClearDetail + "toSpeedUpDetail==" + toSpeedUpDetail);

        // The notification flags override the page extra: rubbish clear goes to index 0 and
        // speed-up goes to index 3, both the function page.
        if (null != mVerticalViewPager && toRubbishClearDetail) {
            currentPage = 0;
            mVerticalViewPager.setCurrentItem(currentPage);
            AdReportUtil.reportUserPvOrUv(1, "xbagg_cztzl_ljql_click");
        }
        if (null != mVerticalViewPager && toSpeedUpDetail) {
            currentPage = 3;
            mVerticalViewPager.setCurrentItem(currentPage);
            AdReportUtil.reportUserPvOrUv(1, "xbagg_cztzl_sjjs_click");
        }
        // Sends the general notification click report, as initView does for a fresh launch.
        if (intent.getBooleanExtra("fromNotification", false)) {
            AdReportUtil.reportUserPvOrUv(2, "xbagg_cztzl_click");
            EventReporter.onEvent("xbagg_cztzl_click");
        }
    }

    /**
     * On API 17 and lower, shifts the pager up by 50 px and the top block by 5 px using negative
     * top margins.
     */
    private void adjustLayoutForOldSdk() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVerticalViewPager.getLayoutParams();
            layoutParams.topMargin = -50;

            mVerticalViewPager.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) mTopBlock.getLayoutParams();
            topParams.topMargin = -5;
            mTopBlock.setLayoutParams(topParams);
        }
    }

    /**
     * Only resource type 1 is handled, by loading the title-bar ad; other types do nothing.
     */
    private void showInteractAd(final Mobile360InteractBean bean) {
        switch (bean.getResource()) {
            case 1:

                loadTitleRightAd(bean);
                break;

        }
    }

    private void loadTitleRightAd(final Mobile360InteractBean bean) {
        // Uses the first icon of the bean, so the icon list must not be empty; the corner size
        // comes from DensityUtils.px2dp with 12, and loading and empty drawables cover load and
        // failure.
        ImageLoaderUtils.displayRound(mContext.getApplicationContext(), mTitleRightAd,
                bean.getIconList().get(0).getIcon(), (int) DensityUtils.px2dp(mContext, 12), R.drawable.ic_image_loading, R.drawable.ic_empty_picture);

        mTitleRightAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click passes the same first icon to FloatWindowManager with the home title ad
                // code.
                FloatWindowManager.getInstance().handleSelfAdClick(bean.getIconList().get(0), "mobile_home_title_ad_code");
            }
        });
    }

    /**
     * Returns quietly if called before the adapter is set or the views are bound.
     */
    private void reportCurrentPageClick(){
        if (fragmentAdapter == null || mVerticalViewPager == null)
            return;
        // Reports by fragment type, so both copies of a page (for example 1 and 4) send the same
        // click event.
        Fragment fragment = fragmentAdapter.getItem(mVerticalViewPager.getCurrentItem());
        if (fragment instanceof FunctionFragment){
            AdReportUtil.reportUserPvOrUv(2, "xbagg_sy_shoujiyouhua_click");
            EventReporter.onEvent("xbagg_sy_shoujiyouhua_click");
        } else if (fragment instanceof PersenalCenterFragment){
            // 个人中心
            AdReportUtil.reportUserPvOrUv(2, "xbagg_sy_gerenzhongxin_click");
            EventReporter.onEvent("xbagg_sy_gerenzhongxin_click");
        } else if (fragment instanceof SafeRecommendFragment){
            // 安全推荐
            AdReportUtil.reportUserPvOrUv(2, "xbagg_sy_anquantuijian_click");
            EventReporter.onEvent("xbagg_sy_anquantuijian_click");
        }
    }
}
