/*
 * Runs a home screen built around a four-way remote control view with three pages: junk clean,
 * WeChat clean and speed-up. Up, left and right presses pick the page, down opens MoreActivity,
 * and the center OK button acts on whatever its label (扫描, 清理 or 加速) says. Scans start through
 * GarbageScanner and WxGarbageScanner, and their counts, sizes, paths and result lists come back
 * on Bus topics subscribed in initBusEvents into fields the handlers share. The cleanMode,
 * wechatMode and speedMode flags decide which results reach the header. A three-minute timestamp
 * in PrefsUtil sends repeat cleans or accelerations straight to FinishActivity, and a periodic Rx
 * ticker pulses a ripple until OK is pressed.
 */
package com.syrolia.assist.remotecontroler.view;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.util.ContextUtils;
import com.chad.library.adapter.base.b.c;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.ad.FloatWindowManager;
import com.syrolia.assist.ad.TitleAdHelper;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.HistoryBean;
import com.syrolia.assist.clear.CleanDetailActivity;
import com.syrolia.assist.clear.WxCleanDetailActivity;
import com.syrolia.assist.clear.bean.OneLevelGarbageInfo;
import com.syrolia.assist.clear.bean.SecondLevelGarbageInfo;
import com.syrolia.assist.clear.contract.MobileGarbageCleanContract;
import com.syrolia.assist.clear.model.MobileGarbageCleanModel;
import com.syrolia.assist.clear.presenter.MobileGarbageCleanPresenter;
import com.syrolia.assist.customview.MobileCustomProgressBar;
import com.syrolia.assist.customview.MobileRippleView;
import com.syrolia.assist.customview.RemoteControlView;
import com.syrolia.assist.finish.model.MobileFinishNewsModel;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.GarbageScanner;
import com.syrolia.assist.util.NewsAdPreloader;
import com.syrolia.assist.util.PrefsHelper;
import com.syrolia.assist.util.ProcessMemoryUtil;
import com.syrolia.assist.util.SizeFormatter;
import com.syrolia.assist.util.WxGarbageScanner;
import com.syrolia.assist.more.view.MoreActivity;
import com.syrolia.assist.widget.ADTextView;
import com.syrolia.assist.widget.GarbageScanBallView;
import com.syrolia.assist.widget.TextViewDecorator;
import com.syrolia.assist.wxapi.WxApiManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the presenter's View, receiving returnHistoryRubbish, and as the remote control's
 * DirectionListener; mPresenter, mModel and mRxManager come from BaseActivity.
 */
public class RemoteControlerActivity extends BaseActivity<MobileGarbageCleanPresenter, MobileGarbageCleanModel> implements MobileGarbageCleanContract.View, RemoteControlView.DirectionListener {
    /**
     * Set in initView and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Result lists of the five junk scan topics, one field per topic. They stay null until that
     * topic arrives, and are reposted unchanged when the detail line is tapped in clean mode.
     */
    private List<OneLevelGarbageInfo> apkFiles;
    private List<OneLevelGarbageInfo> systemFiles;
    private List<OneLevelGarbageInfo> cacheAdFiles;
    private List<SecondLevelGarbageInfo> appCacheFiles;
    private List<OneLevelGarbageInfo> runningAppFiles;

    /**
     * One flag per junk list topic. scanFinish runs only once all five are true, in any order of
     * arrival, and startScanGarbage clears them so each new scan must deliver all five again.
     */
    private boolean apkScanDone, systemScanDone, cacheScanDone, appCacheScanDone, runningAppScanDone;

    @BindView(R.id.remote_control_view_remote_controler)
    RemoteControlView mRemoteControlView;
    @BindView(R.id.progress_bar_remote_controler)
    MobileCustomProgressBar mProgressBar;
    @BindView(R.id.tv_rubbish_clear_unit)
    TextView mTvRubbishClearUnit;
    @BindView(R.id.rubbish_clear_garbage_size)
    TextView mRubbishClearGarbageSize;
    /**
     * Number and unit views shared by all three pages; the junk and WeChat pages show a size in
     * it, and the speed page shows a percent with a % unit.
     */
    @BindView(R.id.ll_rubbish_size)
    LinearLayout mGarbageSizeLayout;
    @BindView(R.id.img_clean_scan_finish_head_bottom_bg)
    ImageView mScanFinishHeadBottomBg;
    @BindView(R.id.rlt_remote_controler_head_bg)
    RelativeLayout mHead_BackGround;
    /**
     * Center image shown when a page has no size to show, such as the default or cleaned state; it
     * is hidden whenever the size block is shown.
     */
    @BindView(R.id.img_remote_controler_head_center_view)


    ImageView mHeadCenterView;
    /**
     * The OK label's text is the state that onViewClicked, onUpClicked and onLeftClicked branch
     * on; the header and cleaned-UI methods are what change it.
     */
    @BindView(R.id.img_ok)
    ImageView mOkImageView;
    @BindView(R.id.tv_ok)
    TextView mOkTextView;
    /**
     * Copy line under the header that shows either the detail prompt, the cleaned amount or the
     * speed text; onViewClicked opens a detail page only while it holds the detail prompt.
     */
    @BindView(R.id.tv_garbage_copy_remote_controler)
    TextView mCopyTextView;
    /**
     * Animated ball shown while a scan runs, configured after layout in initBusEvents and toggled
     * by startBallAnim and stopBallAnim.
     */
    @BindView(R.id.gsbv_ball_view)
    GarbageScanBallView mBallView;
    /**
     * Rolling history switchers, one for junk and one for WeChat, filled by returnHistoryRubbish
     * and requestWechatHistory.
     */
    @BindView(R.id.tv_garbage_switch_copy_view)
    ADTextView mGarbageSwitchTextView;

    @BindView(R.id.mobile_ripple_view)
    MobileRippleView mobileRippleView;
    @BindView(R.id.tv_wechat_switch_copy_view)
    ADTextView mWechatSwitchTextView;
    /**
     * Path line showing the file currently being scanned, fed by scanFile in clean mode and
     * wx_path in WeChat mode.
     */
    @BindView(R.id.tv_garbage_path)
    TextView mGarbagePath;
    /**
     * Running byte total of the current junk scan, summed from increaseSize. It is zeroed by
     * startScanGarbage and at the end of cleanGarbage, and its size bands pick the header colors
     * in updateGarbageHeadUI.
     */
    private long garbageTotalSize;
    /**
     * Last formatted junk total, reposted on the total topic when the clean detail page is opened.
     */
    private String totalSizeText;
    /**
     * WeChat scan result lists, each replaced whole by its Temp topic. cleanWechatGarbage merges
     * the first five of them, while the detail tap reposts all eight.
     */
    private List<c> garbageTempItems;
    private List<c> headImageItems;
    private List<c> friendItems;
    private List<c> wxSmallAppItems;
    private List<c> chatFaceItems;
    private List<c> wxSmallVideoItems;
    private List<c> chatTalkItems;
    private List<c> downloadFileItems;
    /**
     * WeChat byte total summed from wx_increaseSize; onStop sets it back to zero.
     */
    private long wechatGarbageTotalSize;
    /**
     * All junk items from the five list topics, handed to GarbageScanner.clean; cleared when a
     * scan starts and after cleaning.
     */
    private ArrayList<c> allGarbageItems = new ArrayList<>();
    /**
     * Page flags. Each direction handler sets exactly one of them true, but initBusEvents raises
     * cleanMode and onNewIntent only raises its own flag, so after a first start two can be true
     * at once.
     */
    private boolean cleanMode = false;
    private boolean wechatMode = false;
    private boolean speedMode = false;
    /**
     * The ScanCount fields count progress events, the TotalCount fields hold the expected totals
     * sent by the scanners, and the Progress fields keep the last computed percent so the bar only
     * moves forward.
     */
    private long garbageScanCount = 0;
    private long garbageTotalCount = 0;
    private long wechatTotalCount = 0;
    private long wechatScanCount = 0;
    private int speedPercent = 0;
    private int garbageProgress = 0;
    private int wechatProgress = 0;

    /**
     * Ripple ticker from setRippleAnimatorPeriodicity; disposed by the tick itself, an OK press,
     * back presses, onStop and onDestroy.
     */
    private Disposable pulseDisposable;
    /**
     * Both ad helpers are built in initPresenter, where the interact presenter is given this
     * activity as its context.
     */
    private TitleAdHelper adHelper;
    private Mobile360InteractAdPresenter adPresenter;

    @Override
    public void initPresenter() {
        // Binds this view and the model into the presenter; the four requests fetch ad switch data
        // for the speed-clean head and news keys and their backups, which initBusEvents asks for
        // again.
        mPresenter.setVM(this, mModel);
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_speed_clean_code");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_speed_clean_code");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_speed_clean_code_backup");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_speed_clean_code_backup");
        WxApiManager.getInstance().regToWx(this);

        adHelper = new TitleAdHelper(this);
        adPresenter = new Mobile360InteractAdPresenter();
        adPresenter.mContext = this;
    }

    @Override
    protected void onResume() {
        // Every return to the screen posts a float memory refresh request and shows the main float
        // window; onPause hides the float by its tag.
        super.onResume();
        mRxManager.post("rx_service_update_float_memory_percent","");
        FloatWindowManager.getInstance().showMainFloat();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatWindowManager.getInstance().hideFloat("float_tag_main_360");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar text with a 0.2 alpha argument on top of BaseActivity's immersion setup.
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_remote_controler_layout;
    }


    @Override
    public void doAfterCreate() {
        // The page show is reported once per creation with type 1; the direction and button clicks
        // report with type 2.
        super.doAfterCreate();
        AdReportUtil.reportUserPvOrUv(1,"xbagg2_sy_laji_show");
        EventReporter.onEvent("xbagg2_sy_laji_show");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An empty or unknown value changes nothing. The speed boolean is checked last, so it wins
        // when both notification booleans are set. The chosen flag is raised without lowering the
        // others.
        String value = intent.getStringExtra("key_more_to_remote");
        // The traffic bar's clean and speed-up buttons ask for the same pages by their booleans.
        if (intent.getBooleanExtra("notification_to_rubbish_clear_detail", false)) value = "clean";
        if (intent.getBooleanExtra("notification_to_speed_up_detail", false)) value = "speed";
        if (!TextUtils.isEmpty(value)) {
            DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = onNewIntent ,"+cleanMode+""+wechatMode+""+speedMode);
            if (value.equals("clean")) {
                cleanMode = true;
                switchToGarbagePage();
            } else if (value.equals("wechat")) {
                // Only redraws the WeChat header from the current total; unlike onLeftClicked, no
                // scan or finish page is started here.
                wechatMode = true;
                updateWechatHeadUI(wechatGarbageTotalSize);
                mGarbageSwitchTextView.setVisibility(View.GONE);
                mWechatSwitchTextView.setVisibility(View.VISIBLE);
                mCopyTextView.setVisibility(View.GONE);
            } else if (value.equals("speed")) {
                speedMode = true;
                switchToSpeedPage();
            }
        }
    }

    @Override
    public void initView() {
        // Views must be bound before setListener and before initBusEvents, whose handlers touch
        // them.
        unbinder = ButterKnife.bind(this);
        mRemoteControlView.setListener(this);
        initBusEvents();
        onNewIntent(getIntent()); // a first start asks for its page by the same extras
    }

    private void initBusEvents() {
        // The presenter answers through returnHistoryRubbish; cleanMode is raised here as the
        // default page before onNewIntent runs from initView.
        mPresenter.getHistoryRubbishRequest("Garbage");
        cleanMode = true;
        // Until a positive total arrives, CurrentGarbageCount events are counted but the bar does
        // not move.
        Bus.subscribe("GarbageTotalCount", new Consumer<Long>() {
            @Override
            public void accept(Long size) {
                garbageTotalCount = size;
                DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = accept , garbageTotalCount = "+garbageTotalCount);
            }
        });
        Bus.subscribe("CurrentGarbageCount", new Consumer<Long>() {
            @Override
            public void accept(Long size) {
                // Each event adds one whatever its payload. The percent uses integer division, so
                // 37 events of 120 give 3700 / 120 = 30.
                garbageScanCount++;
                DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = accept ,"
                        + " currentGarbageCount = "+ garbageScanCount+""+", garbageTotalCount = "+garbageTotalCount);
                if(garbageTotalCount > 0){
                    int percent = (int)(garbageScanCount*100/garbageTotalCount);
                    // The bar moves only when the percent rises while clean mode is showing, yet
                    // garbageProgress is stored either way; after switching back, the bar waits
                    // for a percent above the last one computed.
                    if(percent > garbageProgress && cleanMode){
                        mWechatSwitchTextView.setVisibility(View.GONE);
                        mGarbageSwitchTextView.setVisibility(View.GONE);
                        mCopyTextView.setVisibility(View.GONE);
                        updateCurrentProgress(percent);
                    }
                    garbageProgress = percent;
                }
            }
        });
        Bus.subscribe("scanFile", new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                DebugLog.i("Varden", "扫描路径:" + path);
                // Each path builds its own one-item stream. Empty paths are dropped, and the view
                // is updated on the main thread only while clean mode is showing.
                Observable.just(path)
                        .filter(new Predicate<String>() {
                            @Override
                            public boolean test(String s) throws Exception {
                                return s.length() > 0;
                            }
                        })
                        .debounce(80,TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String path) throws Exception {
                                if (cleanMode){
                                    mGarbagePath.setVisibility(View.VISIBLE);
                                    mGarbagePath.setText("扫描路径:" + path);
                                }else {
                                    mGarbagePath.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }, Schedulers.io());
        Bus.subscribe("CLEAN_PAGE_SELECT_SIZE", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                // Redraws the header in its cleaned state; showGarbageCleanedUI ignores the call
                // outside clean mode.
                DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = accept ,CLEAN_PAGE_SELECT_SIZE size = "+size);
                showGarbageCleanedUI(size);
            }
        });
        Bus.subscribe("click_clean_again", new Consumer<String>() {
            @Override
            public void accept(String from) throws Exception {
                DebugLog.i("tuijian", "click_clean_again-------->");
                // Opens the junk finish page; this subscription is given Schedulers.io().
                startGarbageFinishActivity();
            }
        }, Schedulers.io());
        Bus.subscribe("CLEAN_PAGE_RESET", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = accept ,CLEAN_PAGE_RESET ");
            }
        });

        Bus.subscribe("increaseSize", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                // Accumulates across events until cleanGarbage or startScanGarbage resets it.
                garbageTotalSize += size;
                // The formatted total is broadcast on total and kept for the detail page. The
                // filter drops it outside clean mode, and the subscriber checks cleanMode again
                // because the mode can change before the main thread runs it.
                totalSizeText = SizeFormatter.getSize(garbageTotalSize);
                Bus.post("total", totalSizeText);
                Observable.just(totalSizeText)
                        .filter(new Predicate<String>() {
                            @Override
                            public boolean test(String s) throws Exception {
                                return s.length() > 0 && cleanMode;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .debounce(80,TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String size) throws Exception {
                                if (cleanMode){
                                    mGarbageSizeLayout.setVisibility(View.VISIBLE);
                                    // SizeFormatter splits the formatted text into the number and
                                    // unit shown in the two views.
                                    mRubbishClearGarbageSize.setText(SizeFormatter.getValue(size));
                                    mTvRubbishClearUnit.setText(SizeFormatter.getUnit(size));
                                }else {
                                    mGarbageSizeLayout.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
            }
        }, Schedulers.io());
        Bus.subscribe("apkFilelist", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> oneLevelGarbageInfos) throws Exception {
                // Each of the five list topics keeps its list, appends it to allGarbageItems, sets
                // its flag and calls scanFinish once all five flags are set. A repeat delivery
                // before the next startScanGarbage appends its items again, and a null list makes
                // addAll throw.
                apkFiles = oneLevelGarbageInfos;
                allGarbageItems.addAll(apkFiles);
                apkScanDone = true;
                if (apkScanDone && systemScanDone && cacheScanDone && appCacheScanDone && runningAppScanDone){
                    scanFinish();
                }
            }
        }, Schedulers.io());
        Bus.subscribe("systemlist", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> oneLevelGarbageInfos) throws Exception {
                // System list topic, following the same pattern as apkFilelist.
                systemFiles = oneLevelGarbageInfos;
                allGarbageItems.addAll(systemFiles);
                systemScanDone = true;
                if (apkScanDone && systemScanDone && cacheScanDone && appCacheScanDone && runningAppScanDone){
                    scanFinish();
                }
            }
        }, Schedulers.io());
        Bus.subscribe("cacheandadFilelist", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> oneLevelGarbageInfos) throws Exception {
                // Cache and ad list topic, following the same pattern as apkFilelist.
                cacheAdFiles = oneLevelGarbageInfos;
                allGarbageItems.addAll(cacheAdFiles);
                cacheScanDone = true;
                if (apkScanDone && systemScanDone && cacheScanDone && appCacheScanDone && runningAppScanDone){
                    scanFinish();
                }
            }
        }, Schedulers.io());
        Bus.subscribe("appCachelist", new Consumer<List<SecondLevelGarbageInfo>>() {
            @Override
            public void accept(List<SecondLevelGarbageInfo> secondLevelGarbageInfos) throws Exception {
                // App cache results arrive as SecondLevelGarbageInfo but join the same
                // allGarbageItems list and the same five-flag check.
                appCacheFiles = secondLevelGarbageInfos;
                allGarbageItems.addAll(appCacheFiles);
                appCacheScanDone = true;
                if (apkScanDone && systemScanDone && cacheScanDone && appCacheScanDone && runningAppScanDone){
                    scanFinish();
                }
            }
        }, Schedulers.io());
        Bus.subscribe("RunningThirdAppList", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> oneLevelGarbageInfos) throws Exception {
                // Running app list topic; whichever of the five topics arrives last triggers
                // scanFinish from its own handler.
                runningAppFiles = oneLevelGarbageInfos;
                allGarbageItems.addAll(runningAppFiles);
                runningAppScanDone = true;
                if (apkScanDone && systemScanDone && cacheScanDone && appCacheScanDone && runningAppScanDone){
                    scanFinish();
                }
            }
        }, Schedulers.io());
        Bus.subscribe("remainSize", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                SizeFormatter.getSize(size);
            }
        }, Schedulers.io());
        Bus.subscribe("adlistSize", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                SizeFormatter.getSize(size);
            }
        }, Schedulers.io());
        Bus.subscribe("cacheSizeIncrease", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
            }
        }, Schedulers.io());
        Bus.subscribe("wx_clean_again", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Opens the WeChat finish page.
                startWechatFinishActivity();
            }
        });
        Bus.subscribe("WECHAT_PAGE_RESET", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
            }
        });
        Bus.subscribe("SCAN_OTHERS_FINISH", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = accept ,SCAN_OTHERS_FINISH");
                // Ends a WeChat scan; onViewClicked also posts this topic before opening the
                // WeChat detail page.
                scanWeChatGarbageFinish();
            }
        });
        Bus.subscribe("finishtickanimation", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (s.equals("WECHAT")) {
                }
            }
        });
        Bus.subscribe("WECHAT_PAGE_SELECT_SIZE", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                // Redraws the WeChat header in its cleaned state; showWechatCleanedUI ignores the
                // call outside WeChat mode.
                showWechatCleanedUI(size);
            }
        });
        mRxManager.on("couldAccelerate", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
            }
        });
        Bus.subscribe("wechat_to_finish", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
            }
        });
        Bus.subscribe("WechatGarbageTotalCount", new Consumer<Long>() {
            @Override
            public void accept(Long size) {
                // Expected number of WeChat progress events; until a positive value arrives the
                // WeChat bar does not move.
                wechatTotalCount = size;
            }
        });
        Bus.subscribe("CurrentWechatGarbageCount", new Consumer<Long>() {
            @Override
            public void accept(Long size) {
                // Same forward-only percent as the junk counter, but gated by wechatMode.
                wechatScanCount++;
                if(wechatTotalCount > 0){
                    int percent = (int)(wechatScanCount*100/wechatTotalCount);
                    if(percent > wechatProgress && wechatMode){
                        updateCurrentProgress(percent);
                    }
                    wechatProgress = percent;
                }
            }
        });
        Bus.subscribe("wx_increaseSize", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                // Nothing is posted or drawn while the formatted value reads 0.0. wx_total carries
                // the raw byte count, whereas the junk topic total carries formatted text.
                wechatGarbageTotalSize += size;
                String text = SizeFormatter.getSize(wechatGarbageTotalSize);
                if (!SizeFormatter.getValue(text).equals("0.0")) {
                    Log.i("kbn", "wechatGarbageSize:" + wechatGarbageTotalSize);
                    Bus.post("wx_total", wechatGarbageTotalSize);
                            Observable.just(text)
                                    .filter(new Predicate<String>() {
                                        @Override
                                        public boolean test(String s) throws Exception {
                                            return s.length() > 0;
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .debounce(80,TimeUnit.MILLISECONDS)
                                    .subscribe(new Consumer<String>() {
                                        @Override
                                        public void accept(String size) throws Exception {
                                            DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = accept ,wx_increaseSize");
                                            // Outside WeChat mode the size block is hidden and the
                                            // center image shown again.
                                            if (wechatMode){
                                                mHeadCenterView.setVisibility(View.GONE);
                                                mGarbageSizeLayout.setVisibility(View.VISIBLE);
                                                mRubbishClearGarbageSize.setText(SizeFormatter.getValue(size));
                                                mTvRubbishClearUnit.setText(SizeFormatter.getUnit(size));
                                            }else {
                                                mGarbageSizeLayout.setVisibility(View.INVISIBLE);
                                                mHeadCenterView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                }
            }
        }, Schedulers.io());
        mRxManager.on("wechat_disappear", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
            }
        });
        Bus.subscribe("garbageTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> items) throws Exception {
                // Each of the eight Temp topics replaces one WeChat list whole, so the latest
                // delivery wins; these are the lists cleanWechatGarbage merges and the detail tap
                // reposts.
                garbageTempItems = items;
            }
        });
        Bus.subscribe("headImagesTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> items) throws Exception {
                headImageItems = items;
            }
        });
        Bus.subscribe("friendTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> items) throws Exception {
                friendItems = items;
            }
        });
        Bus.subscribe("wxSmallAppTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> items) throws Exception {
                wxSmallAppItems = items;
            }
        });
        Bus.subscribe("chatFaceTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> items) throws Exception {
                chatFaceItems = items;
            }
        });
        Bus.subscribe("wxSmallVideoTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> items) throws Exception {
                wxSmallVideoItems = items;
            }
        });
        Bus.subscribe("chatTalkTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> items) throws Exception {
                chatTalkItems = items;
            }
        });
        Bus.subscribe("downloadFileTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> items) throws Exception {
                downloadFileItems = items;
            }
        });
        Bus.subscribe("wx_path", new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                // Like scanFile but with a 50 ms debounce, showing the path only while WeChat mode
                // is showing.
                Observable.just(path)
                    .filter(new Predicate<String>() {
                        @Override
                        public boolean test(String s) throws Exception {
                            return s.length() > 0;
                        }
                    })
                    .debounce(50,TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String path) throws Exception {
                            DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = accept ,wechat path = "+path);
                            if(wechatMode){
                                mGarbagePath.setVisibility(View.VISIBLE);
                                mGarbagePath.setText("扫描路径:" + path);
                            }else {
                                mGarbagePath.setVisibility(View.GONE);
                            }
                        }
                    });
            }
        }, Schedulers.io());
        Bus.subscribe("ACCELERATE_PAGE_SELECT_SIZE", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                // Raises speedMode before drawing, so updateSpeedPercentUI does not skip the
                // update.
                speedMode = true;
                String text = SizeFormatter.getSize(size);
                // Drops the last two characters of the formatted text and parses the rest; if the
                // remainder is not a number, valueOf throws.
                Double num = Double.valueOf(text.substring(0, text.length()-2));
                // Bands on the parsed number: 0 gives 7, below 100 gives 11, below 300 gives 20,
                // below 600 gives 34, below 800 gives 56, below 1000 gives 71, and anything else
                // gives 80. A parsed 250, for example, gives 20.
                int percent = 7;
                if(num==0){
                    percent = 7;
                }else if(num < 100){
                    percent = 11;
                }else if(num < 300){
                    percent = 20;
                }else if(num < 600){
                    percent = 34;
                }else if(num < 800){
                    percent = 56;
                }else if(num < 1000){
                    percent = 71;
                }else {
                    percent = 80;
                }
                DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = accept ,ACCELERATE_PAGE_SELECT_SIZE percent = "+percent);
                updateSpeedPercentUI(percent);
                // Stored under the key accelerate reads when called again within three minutes.
                PrefsUtil.getInstance().putInt("remote_control_app_speed_key_in_three_minites", percent);
            }
        });
        Bus.subscribe("ACCELERATE_SIZE_FROM_NOTIFY", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = accept ,ACCELERATE_SIZE_FROM_NOTIFY");
                // Runs accelerate without touching the mode flags or drawing the speed header.
                accelerate();
            }
        });
        Bus.subscribe("ACCELERATE_PAGE_RESET", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
            }
        });

        // Posted to the decor view so the ball setup runs on a later pass of the main loop, after
        // the view hierarchy is attached.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mBallView.setCircleSize(10);
                mBallView.setHideRegionSize(30);
                mBallView.setCircleSpeed(30);
                mBallView.readyViewDraw();
            }
        });
        // setRippleAnimatorPeriodicity assigns pulseDisposable here. onViewClicked disposes it
        // without a null check, so initView must have run before the OK button is pressed.
        requestWechatHistory();
        setRippleAnimatorPeriodicity();
        // Prefetches ad switch data for the junk, WeChat and speed keys and their backups; the
        // four speed keys were already requested in initPresenter.
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_garbage_clean_code");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_garbage_clean_code");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_garbage_clean_code_backup");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_garbage_clean_code_backup");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_wechat_clean_code");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_wechat_clean_code");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_wechat_clean_code_backup");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_wechat_clean_code_backup");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_speed_clean_code");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_speed_clean_code");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_head_ad_speed_clean_code_backup");
        MobileFinishNewsModel.getFinishAdSwitchData("mobile_news_ad_speed_clean_code_backup");
    }

    @Override
    public void onCenterClicked() {
        // Routes the center press through the OK label's click, so it takes the same onViewClicked
        // path as tapping tv_ok, including the ripple stop and the fast-click guard.
        centerClicked = true;
        mOkTextView.performClick();
    }

    @Override
    public void onUpClicked() {
        // Switches to clean mode. The branches below set the copy and switch views from the label
        // and size, but switchToGarbagePage then sets them again by garbageTotalSize through
        // updateGarbageHeadUI.
        cleanMode = true;
        wechatMode = false;
        speedMode = false;
        AdReportUtil.reportUserPvOrUv(2,"xbagg2_sy_laji_click");
        EventReporter.onEvent("xbagg2_sy_laji_click");
        DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = onUpClicked ,00 "+mOkTextView.getText().equals("清理")+","+cleanMode);
        if(mOkTextView.getText().equals("清理") && cleanMode){
            if(garbageTotalSize>0){
                DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = onUpClicked ,11");
                mCopyTextView.setVisibility(View.VISIBLE);
                mWechatSwitchTextView.setVisibility(View.GONE);
                mGarbageSwitchTextView.setVisibility(View.GONE);
            }else {
                DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = onUpClicked ,22");
                mCopyTextView.setVisibility(View.GONE);
                mWechatSwitchTextView.setVisibility(View.GONE);
                mGarbageSwitchTextView.setVisibility(View.VISIBLE);
            }
        }else {
            if(garbageTotalSize>0){
                DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = onUpClicked ,333");
                mCopyTextView.setVisibility(View.VISIBLE);
                mWechatSwitchTextView.setVisibility(View.GONE);
                mGarbageSwitchTextView.setVisibility(View.GONE);
            }
        }
        // A 扫描 label means no junk result is shown, so the history switcher replaces the copy
        // line.
        if(mOkTextView.getText().equals("扫描")){
            mCopyTextView.setVisibility(View.GONE);
            mWechatSwitchTextView.setVisibility(View.GONE);
            mGarbageSwitchTextView.setVisibility(View.VISIBLE);
        }
        switchToGarbagePage();
    }

    private void switchToGarbagePage(){
        // The header and OK label are chosen from the current junk total; a zero total shows the
        // 扫描 state.
        updateGarbageHeadUI(garbageTotalSize);
    }

    @Override
    public void onRightClicked() {
        // Flags are set before accelerate because its short path calls updateSpeedPercentUI, which
        // draws only in speed mode. accelerate opens another activity either way, and the speed
        // header is drawn behind it.
        speedMode = true;
        cleanMode = false;
        wechatMode = false;
        isAccelerating = true;
        accelerate();
        switchToSpeedPage();
        AdReportUtil.reportUserPvOrUv(2,"xbagg2_sy_jiasu_click");
        EventReporter.onEvent("xbagg2_sy_jiasu_click");
    }

    private void switchToSpeedPage() {
        // Hides both history switchers, which the speed page does not use.
        updateSpeedHeadUI();
        mGarbageSwitchTextView.setVisibility(View.GONE);
        mWechatSwitchTextView.setVisibility(View.GONE);
    }

    @Override
    public void onDownClicked() {
        // Opens MoreActivity without changing the page flags.
        AdReportUtil.reportUserPvOrUv(2,"xbagg2_sy_gengduo_click");
        EventReporter.onEvent("xbagg2_sy_gengduo_click");
        startActivity(MoreActivity.class);


    }

    @Override
    public void onLeftClicked() {
        // Switches to WeChat mode. With a positive WeChat total under 清理 or 扫描 it only redraws the
        // header and returns. Otherwise, including a 加速 label left from the speed page, it falls
        // through to handleWechatPage, which may start a scan.
        wechatMode = true;
        cleanMode = false;
        speedMode = false;
        AdReportUtil.reportUserPvOrUv(2,"xbagg2_sy_weixin_click");
        EventReporter.onEvent("xbagg2_sy_weixin_click");
        if(mOkTextView.getText().equals("清理") && wechatMode){
            if(wechatGarbageTotalSize>0){
                mCopyTextView.setVisibility(View.VISIBLE);
                mWechatSwitchTextView.setVisibility(View.GONE);
                mGarbageSwitchTextView.setVisibility(View.GONE);
                updateWechatHeadUI(wechatGarbageTotalSize);
                return;
            }else {
                mCopyTextView.setVisibility(View.GONE);
                mWechatSwitchTextView.setVisibility(View.VISIBLE);
                mGarbageSwitchTextView.setVisibility(View.GONE);
            }
        }else if(mOkTextView.getText().equals("扫描")){
            if(wechatGarbageTotalSize>0){
                mCopyTextView.setVisibility(View.VISIBLE);
                mWechatSwitchTextView.setVisibility(View.GONE);
                mGarbageSwitchTextView.setVisibility(View.GONE);
                updateWechatHeadUI(wechatGarbageTotalSize);
                return;
            }else {
                mCopyTextView.setVisibility(View.GONE);
                mWechatSwitchTextView.setVisibility(View.VISIBLE);
                mGarbageSwitchTextView.setVisibility(View.GONE);
            }
        }
        handleWechatPage();
    }

    private void handleWechatPage(){
        // Within three minutes of the last WeChat clean this opens the finish page; otherwise it
        // draws the WeChat header and starts a scan. The timestamp is written by
        // cleanWechatGarbage, and a clean 100 s ago falls inside the 180000 ms window.
        long wechatFinishCleanTime=PrefsUtil.getInstance().getLong("remote_control_mobile_finish_wechat_clean_data_time");
        // cleaned within the last three minutes: go straight to the finish page
        if (System.currentTimeMillis()<wechatFinishCleanTime+180000L){
           startWechatFinishActivity();
            mCopyTextView.setVisibility(View.GONE);
            mWechatSwitchTextView.setVisibility(View.VISIBLE);
            mGarbageSwitchTextView.setVisibility(View.GONE);
        }else {
                updateWechatHeadUI(wechatGarbageTotalSize);
                mGarbageSwitchTextView.setVisibility(View.GONE);
                mWechatSwitchTextView.setVisibility(View.VISIBLE);
                mCopyTextView.setVisibility(View.GONE);
                startScanWeChatGarbage();
        }
    }

    /**
     * Set by an OK press so the next ticker tick stops the ripple and disposes itself; cleared
     * again by back presses, onStop and onDestroy.
     */
    private boolean rippleStopRequested = false;
    private boolean centerClicked = false;
    /**
     * Within three minutes of the last junk clean this goes to the finish page. Otherwise, unless
     * GarbageScanner.scanning is set, it resets all scan state and starts GarbageScanner.scanAll.
     * The button background changes in every case.
     */
    private void startScanGarbage() {
        mOkImageView.setBackgroundResource(R.drawable.remote_controler_center_blue_alpha_bg);
        DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = startScanGarbage ,11");
        // With the 0L default, a device with no recorded clean is always outside the window.
        long garbageFinishCleanTime=PrefsUtil.getInstance().getLong("remote_control_mobile_finish_garbage_clean_data_time", 0L);
        // cleaned within the last three minutes: go straight to the finish page
        if (System.currentTimeMillis()<garbageFinishCleanTime+180000L) {
            startGarbageFinishActivity();
            mCopyTextView.setVisibility(View.GONE);
            mGarbageSwitchTextView.setVisibility(View.VISIBLE);
            mWechatSwitchTextView.setVisibility(View.GONE);
        } else if (!GarbageScanner.scanning) {
            DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = startScanGarbage ,22");
            // Reset before scanning so that lists and totals from an earlier scan cannot mix into
            // the new result or satisfy the five-flag check early.
            apkScanDone = false;
            systemScanDone = false;
            cacheScanDone = false;
            appCacheScanDone = false;
            runningAppScanDone = false;
            allGarbageItems.clear();
            garbageTotalSize = 0;
            garbageScanCount = 0;
            garbageProgress = 0;
            mHeadCenterView.setVisibility(View.GONE);
            mCopyTextView.setVisibility(View.GONE);
            mWechatSwitchTextView.setVisibility(View.GONE);
            mGarbageSwitchTextView.setVisibility(View.GONE);
            mGarbageSizeLayout.setVisibility(View.VISIBLE);
            // Checked again after the view changes; scanFinish is what clears this static flag.
            if (!GarbageScanner.scanning){
                startBallAnim();
                mGarbagePath.setVisibility(View.VISIBLE);
                GarbageScanner.scanAll(ContextUtils.getContext());
            }
        }
    }

    private void scanFinish() {
        // Runs on the thread of whichever list handler set the fifth flag. The static flag is
        // cleared at once, and the view updates move to the main thread.
        GarbageScanner.scanning = false;
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = scanFinish ,");
                        // The header is redrawn only in clean mode, but the ball animation stops
                        // in every mode.
                        if(cleanMode){
                            mGarbagePath.setText("");
                            mGarbagePath.setVisibility(View.GONE);
                            mGarbageSwitchTextView.setVisibility(View.GONE);
                            mWechatSwitchTextView.setVisibility(View.GONE);
                            mCopyTextView.setText(BaseApplication.getAppContext().getResources().getString(R.string.look_detail_rubbish)+">");
                            updateCurrentProgress(100);
                            updateGarbageHeadUI(garbageTotalSize);
                        }
                        stopBallAnim();
                    }
                });
        // Checked on the calling thread, independently of the main-thread block above; with
        // nothing found, the finish page opens.
        if(garbageTotalSize==0){
            startGarbageFinishActivity();
        }
    }

    private void cleanGarbage() {
        // Every collected item goes to GarbageScanner.clean. The timestamps written below are what
        // startScanGarbage's three-minute window and other readers of
        // mobile_last_clear_rubbish_date compare against.
        GarbageScanner.clean(allGarbageItems);
        PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_rubbish", false);
        NotificationHelper.cancelNotify(this, NotificationHelper.NOTIFY_ID_CLEAN_RUBBISH);
        PrefsUtil.getInstance().putLong("mobile_last_clear_rubbish_date", System.currentTimeMillis());
        PrefsUtil.getInstance().putLong("remote_control_mobile_finish_garbage_clean_data_time", System.currentTimeMillis());

        if(garbageTotalSize==0){
            startGarbageFinishActivity();
        }else {
            // intent_tag is posted before the animation starts. size is sent as a long here,
            // whereas accelerate sends it as a String.
            mRxManager.post("intent_tag", "clean");
            Intent intent = new Intent(this,CleanAnimationActivity.class);
            intent.putExtra("size",garbageTotalSize);
            intent.putExtra("page","CLEAN");
            startActivity(intent);
        }
        // The total and list are zeroed only after the intent has taken the size, so
        // onViewClicked's following showGarbageCleanedUI call receives 0.
        garbageTotalSize = 0;
        allGarbageItems.clear();
    }

    /**
     * Blocks a second WeChat scan. It is set on the io thread as the scan begins and again after a
     * WeChat clean, and reset in onStop.
     */
    private boolean wechatScanStarted = false;

    private void startScanWeChatGarbage() {
        DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = startScanWeChatGarbage ,11");
        // Without WeChat installed, this goes straight to the WeChat finish page.
        if(!WxGarbageScanner.isWxInstall(this)){
            startWechatFinishActivity();
        }else if (!wechatScanStarted){
            DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = startScanWeChatGarbage ,22");
            mCopyTextView.setVisibility(View.GONE);
            mGarbagePath.setVisibility(View.VISIBLE);
            mWechatSwitchTextView.setVisibility(View.GONE);
            mGarbageSwitchTextView.setVisibility(View.GONE);

            // WxGarbageScanner.scanAll runs on an io thread, while the ball animation starts on
            // the calling thread.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            wechatScanStarted = true;
                            WxGarbageScanner.scanAll();
                        }
                    });
            startBallAnim();
        }
    }

    private void scanWeChatGarbageFinish() {
        // Triggered by SCAN_OTHERS_FINISH. The copy line and detail prompt are shown in any mode,
        // but the progress bar, header and ball stop only in WeChat mode.
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = scanWeChatGarbageFinish ,");
                        mCopyTextView.setVisibility(View.VISIBLE);
                        mGarbagePath.setText("");
                        mGarbagePath.setVisibility(View.GONE);
                        mCopyTextView.setText(BaseApplication.getAppContext().getResources().getString(R.string.look_detail_rubbish)+">");
                        if(wechatMode){
                            updateCurrentProgress(100);
                            updateWechatHeadUI(wechatGarbageTotalSize);
                            stopBallAnim();
                        }
                    }
                });
        // Checked on the calling thread; a zero total also opens the WeChat finish page.
        if(wechatGarbageTotalSize==0){
            startWechatFinishActivity();
        }
    }


    private void cleanWechatGarbage() {
        // Merges five of the eight WeChat lists: garbage, head images, friend, small app and chat
        // face. Each must already have arrived on its Temp topic, since addAll on a null list
        // throws.
        ArrayList<c> wxAllItems = new ArrayList<>();
        wxAllItems.clear();
        wxAllItems.addAll(garbageTempItems);
        wxAllItems.addAll(headImageItems);
        wxAllItems.addAll(friendItems);
        wxAllItems.addAll(wxSmallAppItems);
        wxAllItems.addAll(chatFaceItems);
        WxGarbageScanner.clean(wxAllItems);
        dimWechatText();
        // This is the timestamp handleWechatPage compares against its three-minute window.
        PrefsUtil.getInstance().putLong("remote_control_mobile_finish_wechat_clean_data_time", System.currentTimeMillis());
        // The total is zeroed before the animation starts, so showWechatCleanedUI below always
        // receives zero or less and shows its empty state.
        if(wechatGarbageTotalSize>0){
            mRxManager.post("intent_tag", "wechat");
            Intent i = new Intent(this, CleanAnimationActivity.class);
            i.putExtra("size",wechatGarbageTotalSize);
            i.putExtra("page","WECHAT");
            wechatGarbageTotalSize=0;
            startActivity(i);
        }else {
            Log.i("kbn","holy shit~~~~~~~~~aaaaaaaaaaaa");
            startWechatFinishActivity();
        }
        // Keeps startScanWeChatGarbage from scanning again until onStop resets the guard.
        wechatScanStarted = true;
        showWechatCleanedUI(wechatGarbageTotalSize);
    }

    private void accelerate() {
        // Within three minutes of the last full run it shows the saved percent, if positive, and
        // opens the speed finish page. Otherwise it kills third-party apps, reads the memory they
        // still report, sends CleanAnimationActivity a byte size and stamps the time.
        long now = System.currentTimeMillis();
        DebugLog.i("kbn","time?:"+(now-PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory")<= 180000L));
        if (now - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") <= 180000L) {
            int accelerateSize = PrefsUtil.getInstance().getInt("remote_control_app_speed_key_in_three_minites");
            if (accelerateSize>0){
                updateSpeedPercentUI(accelerateSize);
            }
            startSpeedFinishActivity();
        } else {
            // more than three minutes since the last acceleration: kill background apps
            ProcessMemoryUtil.killAllThirdApp(BaseApplication.getAppContext());
            DebugLog.i("kbn","memory used:"+ProcessMemoryUtil.getRunningThirdAppMemoryUsed());
            Intent intent = new Intent(BaseApplication.getAppContext(), CleanAnimationActivity.class);
            // Each full run moves these static flags one step, checked in this order. The first
            // run sets clearTaskFinished, the second sets permissionRequested and the third sets
            // logInitialized. Reversing the checks would set all three in a single run.
            if (MobileManagerApplication.permissionRequested){
                MobileManagerApplication.logInitialized=true;
            }
            if (MobileManagerApplication.clearTaskFinished){
                MobileManagerApplication.permissionRequested=true;
            }
            if (!MobileManagerApplication.clearTaskFinished){
                MobileManagerApplication.clearTaskFinished =true;
            }

            if (ProcessMemoryUtil.getRunningThirdAppMemoryUsed()==0){
                // A made-up 65 to 77 MB when no app reports memory.
                int percent = new Random().nextInt(13) + 65;
                DebugLog.i("kbn","percent:"+percent);
                // nextInt(13) returns 0 to 12, so percent runs from 65 to 77. A value of 70
                // becomes 70 * 1024 * 1024 = 73400320 bytes, sent as a String, and speedPercent
                // holds 70.
                intent.putExtra("size",  String.valueOf(percent * 1024 * 1024));
                speedPercent = percent;
            } else {
                // The reported usage is treated as MB and scaled to bytes through a Double, then
                // truncated to long. For 150 MB that is 157286400.
                intent.putExtra("size", String.valueOf(new Double(ProcessMemoryUtil.getRunningThirdAppMemoryUsed()*1024*1024).longValue()));//MB to Byte
                speedPercent = ProcessMemoryUtil.getMemoryPercent();
            }

            intent.putExtra("page", "ACCELERATE");
            // Written before the activity starts, so a second press right after takes the short
            // branch.
            PrefsUtil.getInstance().putLong("mobile_last_send_too_much_memory", System.currentTimeMillis());
            startActivity(intent);
        }
    }

    private void startGarbageFinishActivity() {
        // Uses 10002 for both the ad preloads and the from extra, and sends the formatted junk
        // total as size; it also clears MobileManagerApplication.pushDebugEnabled.
        NewsAdPreloader.preloadHeadAd(10002);
        NewsAdPreloader.preloadNewsAd(10002);
        NewsAdPreloader.preloadNews();
        Intent intent = new Intent(this, FinishActivity.class);
        LogUtils.logi("garbageSize=="+garbageTotalSize);
        intent.putExtra("from", 10002);
        intent.putExtra("size", SizeFormatter.getSize(garbageTotalSize));
        startActivity(intent);
        MobileManagerApplication.pushDebugEnabled = false;
    }

    private void startWechatFinishActivity() {
        // Uses 10003 and a fixed totalSize of 0MB, under a different extra name than the junk
        // page's size.
        Intent intent = new Intent(BaseApplication.getAppContext(), FinishActivity.class);
        intent.putExtra("from",10003);
        intent.putExtra("totalSize","0MB");
        NewsAdPreloader.preloadHeadAd(10003);
        NewsAdPreloader.preloadNewsAd(10003);
        NewsAdPreloader.preloadNews();
        startActivity(intent);
    }
    private void startSpeedFinishActivity() {
        // Uses 10001 and sends no size extra.
        NewsAdPreloader.preloadHeadAd(10001);
        NewsAdPreloader.preloadNewsAd(10001);
        NewsAdPreloader.preloadNews();
        Intent intent = new Intent(BaseApplication.getAppContext(), FinishActivity.class);
        intent.putExtra("from", 10001);
        startActivity(intent);
    }

    @OnClick({R.id.img_ok, R.id.tv_ok, R.id.tv_garbage_copy_remote_controler})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_garbage_copy_remote_controler:
                // Acts only when the copy line shows the detail prompt and ClickUtil sees no click
                // in the last 1200 ms. Clean mode reposts the five lists and formatted total for
                // CleanDetailActivity. WeChat mode reposts all eight lists, the raw total and
                // SCAN_OTHERS_FINISH for WxCleanDetailActivity.
                if (mCopyTextView.getText().toString().contains("查看垃圾详情") && !ClickUtil.isFastClick(1200)) {
                    if(cleanMode){
                        Bus.post("apkFilelist", apkFiles);
                        Bus.post("systemlist", systemFiles);
                        Bus.post("cacheandadFilelist", cacheAdFiles);
                        Bus.post("appCachelist", appCacheFiles);
                        Bus.post("RunningThirdAppList", runningAppFiles);
                        Bus.post("total", totalSizeText);

                        startActivity(new Intent(this, CleanDetailActivity.class));
                        AdReportUtil.reportUserPvOrUv(2,"xbagg2_sy_laji_xq_click");
                        EventReporter.onEvent("xbagg2_sy_laji_xq_click");
                    }else if (wechatMode){
                        Bus.post("garbageTemp", garbageTempItems);
                        Bus.post("headImagesTemp", headImageItems);
                        Bus.post("friendTemp", friendItems);
                        Bus.post("wxSmallAppTemp", wxSmallAppItems);
                        Bus.post("chatFaceTemp", chatFaceItems);
                        Bus.post("wxSmallVideoTemp", wxSmallVideoItems);
                        Bus.post("chatTalkTemp", chatTalkItems);
                        Bus.post("downloadFileTemp", downloadFileItems);
                        Bus.post("wx_total", wechatGarbageTotalSize);
                        Bus.post("SCAN_OTHERS_FINISH", "");
                        startActivity(new Intent(this, WxCleanDetailActivity.class));
                        AdReportUtil.reportUserPvOrUv(2,"xbagg2_sy_weixin_xq_click");
                        EventReporter.onEvent("xbagg2_sy_weixin_xq_click");
                    }
                }
                break;
            case R.id.tv_ok:
            case R.id.img_ok:
                // Any OK press ends the ripple for good, even when the fast-click guard below then
                // ignores the press.
                if (!pulseDisposable.isDisposed())
                    pulseDisposable.dispose();
                rippleStopRequested = true;
                stopRippleAnimator();
                if (!ClickUtil.isFastClick(1200)) {
                    CharSequence text = mOkTextView.getText();
                    DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = onViewClicked ,img_ok 11 text = "+text);
                    // 扫描 starts a junk scan, or opens the WeChat finish page in WeChat mode with a
                    // zero total. 清理 cleans for the current mode. 加速 opens the speed finish page
                    // only in speed mode. WeChat 扫描 with a positive total, and speed-mode 扫描 or
                    // 清理, do nothing.
                    if ("扫描".equals(text)){
                        if(cleanMode){
                            startScanGarbage();
                            AdReportUtil.reportUserPvOrUv(2,"xbagg2_sy_laji_scan_click");
                            EventReporter.onEvent("xbagg2_sy_laji_scan_click");
                        }else if (wechatMode){
                            if(wechatGarbageTotalSize==0){
                                startWechatFinishActivity();
                                mCopyTextView.setVisibility(View.GONE);
                                mWechatSwitchTextView.setVisibility(View.VISIBLE);
                                mGarbageSwitchTextView.setVisibility(View.GONE);
                            }
                        }else if (speedMode){
                        }
                    }else if ("清理".equals(text)){
                        DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = onViewClicked ,img_ok 22");
                        if(cleanMode){
                            cleanGarbage();
                            // cleanGarbage has already zeroed garbageTotalSize, so this draws the
                            // size-zero cleaned state.
                            showGarbageCleanedUI(garbageTotalSize);
                            AdReportUtil.reportUserPvOrUv(2,"xbagg2_sy_laji_clean_click");
                            EventReporter.onEvent("xbagg2_sy_laji_clean_click");
                        }else if (wechatMode)
                        {
                            cleanWechatGarbage();
                            AdReportUtil.reportUserPvOrUv(2,"xbagg2_sy_weixin_clean_click");
                            EventReporter.onEvent("xbagg2_sy_weixin_clean_click");
                        }else if (speedMode){
                        }
                    }else if ("加速".equals(text) && speedMode){
                        startSpeedFinishActivity();
                    }
                }
                break;

        }
    }

    private void updateGarbageHeadUI(long size) {
        // Draws the junk header by size and sets the OK label. Zero or less shows the default
        // image and 扫描. A positive size shows the number, the detail prompt and 清理, with colors
        // stepping at 200 MB, 500 MB and 1 GB (209715200, 524288000 and 1073741824 bytes). A 300
        // MB total, 314572800 bytes, lands in the orange1 band.
        DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = updateGarbageHeadUI ,size = "+size);
        mHeadCenterView.setVisibility(View.GONE);
        mGarbageSwitchTextView.setVisibility(View.GONE);
        mWechatSwitchTextView.setVisibility(View.GONE);
        if (size <= 0) {
            DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = updateGarbageHeadUI ,11");
            mScanFinishHeadBottomBg.setVisibility(View.GONE);
            mHead_BackGround.setBackgroundResource(R.drawable.remote_controler_head_blue_bg);
            mOkImageView.setBackgroundResource(R.drawable.remote_controler_center_blue_bg);
            mHeadCenterView.setVisibility(View.VISIBLE);
            mHeadCenterView.setBackgroundResource(R.drawable.mobile_remote_controler_head_garbage_default_bg);
            mGarbageSizeLayout.setVisibility(View.INVISIBLE);
            mCopyTextView.setVisibility(View.GONE);
            mGarbageSwitchTextView.setVisibility(View.VISIBLE);
            mGarbagePath.setVisibility(View.GONE);
            mOkTextView.setText("扫描");
        } else if (size <= 200 * 1024 * 1024) {
            DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = updateGarbageHeadUI ,22");
            mHead_BackGround.setBackgroundResource(R.drawable.remote_controler_head_blue_bg);
            mOkImageView.setBackgroundResource(R.drawable.remote_controler_center_blue_bg);
            mScanFinishHeadBottomBg.setVisibility(View.VISIBLE);
            mScanFinishHeadBottomBg.setBackgroundResource(R.drawable.mobile_garbage_clean_finish_head_bg);
            mGarbageSizeLayout.setVisibility(View.VISIBLE);
            mGarbagePath.setVisibility(View.GONE);
            mGarbageSwitchTextView.setVisibility(View.GONE);
            mWechatSwitchTextView.setVisibility(View.GONE);
            mCopyTextView.setVisibility(View.VISIBLE);
            mCopyTextView.setText(BaseApplication.getAppContext().getResources().getString(R.string.look_detail_rubbish)+">");
            mOkTextView.setText("清理");
            updateSizeText(size);
        } else if (size <= 500 * 1024 * 1024) {
            DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = updateGarbageHeadUI ,33");
            mHead_BackGround.setBackgroundResource(R.drawable.remote_controler_head_orange1_bg);
            mOkImageView.setBackgroundResource(R.drawable.remote_controler_center_orange1_bg);
            mScanFinishHeadBottomBg.setVisibility(View.VISIBLE);
            mScanFinishHeadBottomBg.setBackgroundResource(R.drawable.mobile_app_scan_finish_head_orange1_bg);
            mGarbageSizeLayout.setVisibility(View.VISIBLE);
            mGarbagePath.setVisibility(View.GONE);
            mGarbageSwitchTextView.setVisibility(View.GONE);
            mWechatSwitchTextView.setVisibility(View.GONE);
            mCopyTextView.setVisibility(View.VISIBLE);
            mCopyTextView.setText(BaseApplication.getAppContext().getResources().getString(R.string.look_detail_rubbish)+">");
            mOkTextView.setText("清理");
            updateSizeText(size);
        } else if (size <= 1024 * 1024 * 1024) {
            DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = updateGarbageHeadUI ,44");
            mOkImageView.setBackgroundResource(R.drawable.remote_controler_center_orange2_bg);
            mHead_BackGround.setBackgroundResource(R.drawable.remote_controler_head_orange2_bg);
            mScanFinishHeadBottomBg.setVisibility(View.VISIBLE);
            mScanFinishHeadBottomBg.setBackgroundResource(R.drawable.mobile_app_scan_finish_head_orange2_bg);
            mGarbageSizeLayout.setVisibility(View.VISIBLE);
            mGarbagePath.setVisibility(View.GONE);
            mGarbageSwitchTextView.setVisibility(View.GONE);
            mWechatSwitchTextView.setVisibility(View.GONE);
            mCopyTextView.setVisibility(View.VISIBLE);
            mCopyTextView.setText(BaseApplication.getAppContext().getResources().getString(R.string.look_detail_rubbish)+">");
            mOkTextView.setText("清理");
            updateSizeText(size);
        } else {
            DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = updateGarbageHeadUI ,55");
            mOkImageView.setBackgroundResource(R.drawable.remote_controler_center_orange3_bg);
            mHead_BackGround.setBackgroundResource(R.drawable.remote_controler_head_orange3_bg);
            mScanFinishHeadBottomBg.setVisibility(View.VISIBLE);
            mScanFinishHeadBottomBg.setBackgroundResource(R.drawable.mobile_app_scan_finish_head_orange3_bg);
            mGarbageSizeLayout.setVisibility(View.VISIBLE);
            mGarbagePath.setVisibility(View.GONE);
            mGarbageSwitchTextView.setVisibility(View.GONE);
            mWechatSwitchTextView.setVisibility(View.GONE);
            mCopyTextView.setVisibility(View.VISIBLE);
            mCopyTextView.setText(BaseApplication.getAppContext().getResources().getString(R.string.look_detail_rubbish)+">");
            mOkTextView.setText("清理");
            updateSizeText(size);
        }
        // A scanFile or wx_path update that runs shortly after this redraw can show the path
        // again; this delayed call hides it once more after 200 ms.
        mScanFinishHeadBottomBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGarbagePath.setVisibility(View.GONE);
            }
        },200);
    }

    private void updateWechatHeadUI(long wechatGarbageSize) {
        // A positive size shows the number, fades the bottom image in over 3000 ms, highlights the
        // WeChat label and sets 清理. Otherwise it shows the default WeChat image, the history
        // switcher and 扫描. Both cases end with the green header and button.
        DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = updateWechatHeadUI ,wechatGarbageSize = "+wechatGarbageSize);
        if (wechatGarbageSize > 0) {
            mGarbageSwitchTextView.setVisibility(View.GONE);
            mWechatSwitchTextView.setVisibility(View.GONE);
            mGarbageSizeLayout.setVisibility(View.VISIBLE);
            mHeadCenterView.setVisibility(View.GONE);
            mRubbishClearGarbageSize.setText(SizeFormatter.getValue(SizeFormatter.getSize(wechatGarbageSize)));
            mTvRubbishClearUnit.setText(SizeFormatter.getUnit(SizeFormatter.getSize(wechatGarbageSize)));
            mScanFinishHeadBottomBg.setVisibility(View.VISIBLE);
            mScanFinishHeadBottomBg.setBackgroundResource(R.drawable.mobile_wechat_clean_finish_head_bg);
            mScanFinishHeadBottomBg.animate().alpha(1).setDuration(3000);
            mGarbagePath.setVisibility(View.GONE);
            mCopyTextView.setVisibility(View.VISIBLE);
            mCopyTextView.setText(BaseApplication.getAppContext().getResources().getString(R.string.look_detail_rubbish)+">");
            highlightWechatText();
            updateSizeText(wechatGarbageSize);
            mOkTextView.setText("清理");
        } else {
            mGarbageSizeLayout.setVisibility(View.INVISIBLE);
            mScanFinishHeadBottomBg.setVisibility(View.GONE);
            mHeadCenterView.setVisibility(View.VISIBLE);
            mHeadCenterView.setBackgroundResource(R.drawable.mobile_remote_controler_head_wechat_default_bg);
            mCopyTextView.setVisibility(View.GONE);
            mWechatSwitchTextView.setVisibility(View.VISIBLE);
            mGarbagePath.setVisibility(View.GONE);
            mOkTextView.setText("扫描");
        }

        mHead_BackGround.setBackgroundResource(R.drawable.remote_controler_head_green_bg);
        mOkImageView.setBackgroundResource(R.drawable.remote_controler_center_green_bg);
    }

    private void updateSpeedHeadUI() {
        // Sets the deep blue header and the 加速 label. The size block is shown, but its text stays
        // as the last page left it until updateSpeedPercentUI writes a percent.
        DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = updateSpeedHeadUI ,");
        mGarbageSizeLayout.setVisibility(View.VISIBLE);
        mHeadCenterView.setVisibility(View.GONE);
        mHead_BackGround.setBackgroundResource(R.drawable.remote_controler_head_deep_blue_bg);
        mScanFinishHeadBottomBg.setVisibility(View.GONE);
        mOkImageView.setBackgroundResource(R.drawable.remote_controler_center_deep_blue_bg);
        mCopyTextView.setVisibility(View.VISIBLE);
        mCopyTextView.setText("\u4e00\u952e\u52a0\u901f\u54bb\u54bb\u54bb");
        mOkTextView.setText("加速");
    }

    private void updateSizeText(long size) {
        // Formats once and splits the text into number and unit, hiding the path line as a result
        // replaces it.
        String text = SizeFormatter.getSize(size);
        mRubbishClearGarbageSize.setText(SizeFormatter.getValue(text));
        mTvRubbishClearUnit.setText(SizeFormatter.getUnit(text));
        mGarbagePath.setVisibility(View.GONE);
    }


    private void updateCurrentProgress(int progress) {
        // Values above 100 are clamped to 100; at 100 the path line is hidden because the scan is
        // complete.
        mProgressBar.setVisibility(View.VISIBLE);
        DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = updateCurrentProgress ,progress = "+progress);
        if (progress > 100) {
            progress = 100;
        }
        if(progress ==  100){
            mGarbagePath.setVisibility(View.GONE);
        }
        mProgressBar.updateProgress(progress);
    }

    private void resetProgress() {
        // Shows the bar at zero.
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.updateProgress(0);
    }

    private void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    private void restoreGarbageHeadUI() {
        // A positive total redraws the full junk header; otherwise the cleaned-success image is
        // shown on the blue header.
        if (garbageTotalSize > 0) {
            updateGarbageHeadUI(garbageTotalSize);
        } else {
            mCopyTextView.setVisibility(View.VISIBLE);
            mHeadCenterView.setVisibility(View.VISIBLE);
            mHeadCenterView.setBackgroundResource(R.drawable.mobile_garbage_clean_success_head_bg);
            mHead_BackGround.setBackgroundResource(R.drawable.remote_controler_head_blue_bg);
            mScanFinishHeadBottomBg.setVisibility(View.GONE);
        }
    }

    private void showGarbageCleanedUI(long size) {
        // Acts only in clean mode. A positive size writes 本次清理了, the size and 垃圾, with the size
        // enlarged 1.5 times; the span starts at index 5, just after the five-character prefix,
        // and covers cleanSize.length() characters. Both switchers end hidden whichever branch
        // ran, and the label returns to 扫描 so the next OK press scans.
        if (cleanMode){
            if (size > 0) {
                String cleanSize = SizeFormatter.getSize(size);
                SpannableString ss = new SpannableString("本次清理了" + cleanSize + "垃圾");
                ss.setSpan(new RelativeSizeSpan(1.5f), 5, cleanSize.length() + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mCopyTextView.setText(ss);
                mCopyTextView.setVisibility(View.VISIBLE);
                mWechatSwitchTextView.setVisibility(View.GONE);
                mGarbageSwitchTextView.setVisibility(View.GONE);
            } else {
                mWechatSwitchTextView.setVisibility(View.GONE);
                mGarbageSwitchTextView.setVisibility(View.VISIBLE);
            }
            mWechatSwitchTextView.setVisibility(View.GONE);
            mGarbageSwitchTextView.setVisibility(View.GONE);
            mHeadCenterView.setVisibility(View.VISIBLE);
            mGarbageSizeLayout.setVisibility(View.INVISIBLE);
            mHeadCenterView.setBackgroundResource(R.drawable.mobile_garbage_clean_success_head_bg);
            mHead_BackGround.setBackgroundResource(R.drawable.remote_controler_head_blue_bg);
            mScanFinishHeadBottomBg.setVisibility(View.GONE);
            mOkImageView.setBackgroundResource(R.drawable.remote_controler_center_blue_bg);
            mOkTextView.setText("扫描");
        }
    }
    private void refreshWechatHeadUI() {
        // Redraws the WeChat header from the current WeChat total.
        updateWechatHeadUI(wechatGarbageTotalSize);
    }

    private void showWechatCleanedUI(long size) {
        // Same layout as the junk version but in green, acting only in WeChat mode; a zero size
        // shows the WeChat history switcher and hides the copy line.
        if (wechatMode){
            if (size > 0) {
                String cleanSize = SizeFormatter.getSize(size);
                SpannableString ss = new SpannableString("本次清理了" + cleanSize + "垃圾");
                ss.setSpan(new RelativeSizeSpan(1.5f), 5, cleanSize.length() + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mCopyTextView.setText(ss);
                mCopyTextView.setVisibility(View.VISIBLE);
                mWechatSwitchTextView.setVisibility(View.GONE);
                mGarbageSwitchTextView.setVisibility(View.GONE);
            } else {
                mCopyTextView.setVisibility(View.GONE);
                mWechatSwitchTextView.setVisibility(View.VISIBLE);
                mGarbageSwitchTextView.setVisibility(View.GONE);
            }
            mHeadCenterView.setVisibility(View.VISIBLE);
            mGarbageSizeLayout.setVisibility(View.INVISIBLE);
            mHeadCenterView.setBackgroundResource(R.drawable.mobile_wechat_clean_success_head_bg);
            mHead_BackGround.setBackgroundResource(R.drawable.remote_controler_head_green_bg);
            mScanFinishHeadBottomBg.setVisibility(View.GONE);
            mOkImageView.setBackgroundResource(R.drawable.remote_controler_center_green_bg);
            mOkTextView.setText("扫描");
        }
    }

    private void resetSpeedHeadUI() {
    }

    private void updateSpeedPercentUI(int accelerateSize) {
        // Acts only in speed mode and writes the number with a % unit; a parsed size of 450 from
        // ACCELERATE_PAGE_SELECT_SIZE shows 34%.
        if (speedMode){
            mGarbageSizeLayout.setVisibility(View.VISIBLE);
            mHeadCenterView.setVisibility(View.GONE);
            mRubbishClearGarbageSize.setText(""+accelerateSize);
            mTvRubbishClearUnit.setText("%");
            mScanFinishHeadBottomBg.setVisibility(View.VISIBLE);
            mScanFinishHeadBottomBg.setBackgroundResource(R.drawable.mobile_app_speed_finish_head_bg);
        }
    }
    private void startBallAnim() {
        // Null-checked so a call after unbinding does nothing.
        if (mBallView !=null ) {
            mBallView.setVisibility(View.VISIBLE);
            mBallView.startAnim();
        }
    }

    private void stopBallAnim() {
        if (mBallView !=null ) {
            mBallView.setVisibility(View.GONE);
            mBallView.stopAnim();
        }
    }
    private void highlightWechatText() {
        // Called by updateWechatHeadUI when a WeChat total exists; dimWechatText sets the other
        // color after a WeChat clean.
        mRemoteControlView.setWeChatTextColor(0xfffd5353);
    }

    private void dimWechatText(){
        mRemoteControlView.setWeChatTextColor(0x7f787878);
    }

    private void setRippleAnimatorPeriodicity() {
        // The ticker fires first after 1200 ms and then every 1000 ms, on the main thread. Even
        // ticks (0, 2, 4) start the ripple and odd ticks stop it, so it shows for one second and
        // hides for one. Once rippleStopRequested is set, the next tick stops the ripple and
        // disposes the ticker.
        pulseDisposable = Observable.interval(1200, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = setRippleAnimatorPeriodicity ,integer = "+integer);
                        if(rippleStopRequested){
                            stopRippleAnimator();
                            pulseDisposable.dispose();
                            return;
                        }
                        if(integer%2 == 0){
                            startRippleAnimator();
                        }else {
                            stopRippleAnimator();
                        }
                    }
                });
    }

    private void startRippleAnimator() {
        if(mobileRippleView!=null){
            DebugLog.i("Varden:Class name = RemoteControlerActivity ,methodname = startRippleAnimator ,");
            mobileRippleView.setVisibility(View.VISIBLE);
            mobileRippleView.start();
        }
    }

    private void stopRippleAnimator() {
        if(mobileRippleView!=null){
            mobileRippleView.stop();
            mobileRippleView.setVisibility(View.GONE);
        }
    }

    private void startColoredRipple(boolean is){
        // Picks one of two colors by the flag and starts the ripple directly, without the ticker.
        if(mobileRippleView!=null){
            if(is){
                mobileRippleView.setColor(0x33245CD8);
            }else {
                mobileRippleView.setColor(0x331BBF21);
            }
            mobileRippleView.setVisibility(View.VISIBLE);
            mobileRippleView.start();
        }
    }

    /**
     * Time of the previous back press; 0 means none yet.
     */
    private long lastBackPressTime = 0;
    @Override
    public void onBackPressed() {
        // Every press disposes the ripple ticker, and nothing here starts it again. A first press,
        // or one more than 2000 ms after the previous one, shows the toast and clears
        // ProcessMemoryUtil.appMemoryCache. A second press within 2000 ms finishes the screen,
        // ends ads, the float window and every Bus subscription, then stops the process with
        // System.exit(0).
        rippleStopRequested = false;
        if(pulseDisposable!=null && !pulseDisposable.isDisposed()){
            pulseDisposable.dispose();
        }
        long currentTime = System.currentTimeMillis();
        if (lastBackPressTime == 0 || currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
            ToastUitl.showShort("再按一次退出应用");
            ProcessMemoryUtil.appMemoryCache.clear();
        } else if (currentTime - lastBackPressTime <= 2000) {
            lastBackPressTime = currentTime;
            finish();
            AdManager.finish();
            FloatWindowManager.getInstance().clearMainFloatWindow();
            Bus.clearAll();
            System.exit(0);
        }
    }

    /**
     * Public static flag set true by onRightClicked, onStop and onDestroy.
     */
    public static boolean isAccelerating = false;

    /**
     * The WeChat size and scan guard are reset whenever the screen stops, so on return the WeChat
     * total starts at zero and a WeChat scan can run again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(pulseDisposable!=null && !pulseDisposable.isDisposed()){
            pulseDisposable.dispose();
        }
        // setRippleAnimatorPeriodicity runs only from initBusEvents, so once the ticker is
        // disposed here the ripple does not pulse again when the screen returns.
        isAccelerating = true;
        rippleStopRequested = false;
        wechatScanStarted = false;
        wechatGarbageTotalSize = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound and the Bus cleared; all three mode flags drop to false.
        if (unbinder != null) {
            unbinder.unbind();
        }
        Bus.clear();
        cleanMode = wechatMode =speedMode =false;
        isAccelerating = true;
        rippleStopRequested = false;
        if(pulseDisposable!=null && !pulseDisposable.isDisposed()){
            pulseDisposable.dispose();
        }
    }

    /**
     * Both fields are read from PrefsHelper when the activity object is built, before any
     * lifecycle method, and are replaced as the switchers render each entry.
     */
    private Spanned cleanHistoryText = Html.fromHtml(PrefsHelper.getString("cleanHistory"));
    private Spanned wechatHistoryText = Html.fromHtml(PrefsHelper.getString("wechatHistory"));
    @Override
    public void returnHistoryRubbish(final HistoryBean historyBean) {
        // Presenter callback for the Garbage history request made in initBusEvents. A null bean is
        // ignored. Otherwise the first entry is saved as cleanHistory, so the list must hold at
        // least one entry or get(0) throws. The switcher then renders each entry as centered HTML.
        if(historyBean==null){
            return;
        }
        PrefsHelper.put("cleanHistory",historyBean.getList().get(0));
        mCopyTextView.setVisibility(View.GONE);
        mGarbageSwitchTextView.setVisibility(View.VISIBLE);
        mGarbageSwitchTextView.init(historyBean.getList(), new TextViewDecorator(){
            @Override
            public void DiyTextView(TextView textView, int currentNum) {
                cleanHistoryText = Html.fromHtml(historyBean.getList().get(currentNum));
                textView.setGravity(Gravity.CENTER);
                textView.setText(cleanHistoryText);
            }
        });
    }

    private void requestWechatHistory() {
        // Fetches Wechat history on an io thread and fills the WeChat switcher on the main thread.
        // It skips a null bean or an unbound view, and errors are only logged.
        MobileApi.getDefault(4099)
                .getHistory(MobileApi.getCacheControl(),"Wechat")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscriber<HistoryBean>(AppUtil.getContext(),false){
                    @Override
                    protected void _onNext(HistoryBean historyBean) {
                        showHistory(historyBean);
                    }

                    protected void showHistory(final HistoryBean history) {
                        if (history != null&&mWechatSwitchTextView!=null) {
                            mCopyTextView.setVisibility(View.GONE);
                            mWechatSwitchTextView.init(history.getList(), new TextViewDecorator() {

                                @Override
                                public void DiyTextView(TextView textView, int currentNum) {
                                    wechatHistoryText = Html.fromHtml(history.getList().get(currentNum));
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setText(wechatHistoryText);
                                }
                            });
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.logi("Varden:Class name = MarketAdReportUtil ,methodname = _onError ,  message=" + message);
                    }
                });
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}
