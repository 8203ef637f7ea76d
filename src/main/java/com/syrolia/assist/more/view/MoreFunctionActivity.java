/*
 * Runs a screen of extra tools with a news feed and ads. It reads the launch extra "from" into
 * comeFrom, then loads a header ad and a pool of in-feed ads from ad configs stored in PrefsUtil.
 * It also shows figures for traffic, app storage, running-app memory and cleaned sizes. News comes
 * back through returnNewsListData, which splices pooled ads into each batch with
 * insertAdToReturnList before passing it to newsAdapter. Refresh and load-more both go through
 * requestNewsList and are told apart by the adapter's page bean refresh flag. Title-ad rotation
 * posts to the static adHandler, whose pending callbacks onDestroy clears.
 */
package com.syrolia.assist.more.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.irecyclerview.RefreshHeaderLayout;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.seldeno.next.util.ContextUtils;
import com.baidu.a.a.e;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.syrolia.assist.R;
import com.syrolia.assist.ad.AdConfigUtils;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.model.MobileBaiDuAdModelImpl;
import com.syrolia.assist.ad.model.MobileGdtAdModelImpl;
import com.syrolia.assist.ad.presenter.MobileBaiDuAdPresenterImpl;
import com.syrolia.assist.ad.presenter.MobileGdtAdPresenterImpl;
import com.syrolia.assist.ad.view.BaiduAdView;
import com.syrolia.assist.ad.view.GdtAdView;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.callback.AdLoadListener;
import com.syrolia.assist.customview.StickyNavNewLayoutCopy;
import com.syrolia.assist.finish.adapter.MobileFinishNewsAdapter;
import com.syrolia.assist.finish.bean.MobileFinishEntranceData;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.contract.MobileFinishNewsContract;
import com.syrolia.assist.finish.model.MobileFinishNewsModel;
import com.syrolia.assist.finish.presenter.MobileFinishNewsPresenter;
import com.syrolia.assist.flow.traffic.TrafficRepository;
import com.syrolia.assist.flow.traffic.TrafficUtils;
import com.syrolia.assist.flow.view.FlowMonitoringActivity;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.BrightnessUtil;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.util.FunctionJumper;
import com.syrolia.assist.util.PrefsHelper;
import com.syrolia.assist.util.ProcessMemoryUtil;
import com.syrolia.assist.software.view.SoftManagerActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 类描述：  更多界面
 */
public class  MoreFunctionActivity extends BaseActivity<MobileFinishNewsPresenter, MobileFinishNewsModel> implements OnLoadMoreListener, OnRefreshListener, MobileFinishNewsContract.View {
    private static final int MAX_HEADER_ATTACH_COUNT = 2;
    private static final int DEFAULT_AD_STYLE = 2;
    /**
     * Layout styles for showHeadAd; showBaiduData and showGdtData pick one from how many images
     * and which URLs an ad carries.
     */
    public static final int AD_STYLE_SMALL = 0;
    public static final int AD_STYLE_THREE_IMAGE = 1;
    public static final int AD_STYLE_BIG = 2;
    /**
     * Value of a config detail's isAdIcon that turns the small ad label on; any other value turns
     * it off in loadTitleAd and loadHeadAd.
     */
    private static final int FLAG_ENABLED = 1;
    /**
     * Static, so every instance of this screen shares it. A no-argument Handler binds to the
     * looper of the thread that first initializes this class. The title-ad rotation posts its
     * repeating runnables here.
     */
    static Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    return;
            }
        }
    };
    /**
     * ButterKnife fills these fields in initView through ButterKnife.bind, and they stay null
     * before that call; onDestroy releases the binding through the stored Unbinder.
     */
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.more_function_loadedTip)
    LoadingTip moreFunctionLoadingTip;
    private RelativeLayout backLayout;
    private LinearLayout adLayout;
    private ImageView adImageView;
    private TextView adTitleView;
    private TextView adSummaryView;
    private TextView garbageTextView;
    private LinearLayout bottomAdContainer;
    /**
     * 头条信息流数据
     */
    private IRecyclerView recyclerView;
    private MobileFinishNewsAdapter newsAdapter;
    private List<MobileFinishNewsData.DataBean> newsList;
    private Unbinder unbinder;
    private View headTitleView;
    private Point displaySize;
    private Point cachedSize;
    /**
     * Picks the pool that insertAdToReturnList reads: 0 for baiduAdList, 1 for gdtAdList. Each
     * successful in-feed load in requestNewsAdData sets it to its own source, so the last callback
     * to succeed wins; it starts at 0.
     */
    private int adSourceType = 0;
    /**
     * 入口数据
     **/

    private List<MobileFinishEntranceData> entranceDataList;
    private MobileFinishEntranceData entranceFirst;
    private MobileFinishEntranceData entranceSecond;
    private MobileFinishEntranceData entranceThird;
    private MobileFinishEntranceData entranceFourth;
    private MobileFinishEntranceData entranceFifth;
    /**
     * The int extra "from", which is 0 when it is absent. The values 10001, 10002 and 10003 decide
     * whether a header ad loads, which entrance is hidden and which color set the top views use.
     */
    private int comeFrom;
    private MobileAdConfigBean headAdConfig; // 头部广告
    private MobileAdConfigBean.DetailBean headAdDetail;
    private ViewStub smallAdStub;
    private ViewStub threeImageAdStub;
    private ViewStub bigAdStub;
    private List<NativeADDataRef> gdtAdList;
    private List<e> baiduAdList;
    private e baiduHeadAd;
    private NativeADDataRef gdtHeadAd;
    private e baiduInsertAd;
    private NativeADDataRef gdtInsertAd;
    private NativeADDataRef gdtMainAd;
    private e baiduMainAd;
    private LinearLayout entranceStrongSpeedLayout;
    private LinearLayout entranceFlowMonitoringLayout;
    private LinearLayout entranceAppManagerLayout;
    private LinearLayout entranceWechatCleanLayout;
    private LinearLayout entranceGarbageCleanLayout;
    /**
     * Counts how often a RefreshHeaderLayout child has been attached; initView's attach listener
     * increments it and nothing decreases it.
     */
    private int headerAttachCount;
    private MobileAdConfigBean titleAdConfig;     // 标题广告
    private MobileAdConfigBean.DetailBean titleAdDetail;
    /**
     * Labels that showTitleAd picks from at random; initTitleTexts fills it once from initView.
     */
    private List<String> titleTexts = new ArrayList<>();
    private MobileAdConfigBean.DetailBean bottomAdDetail;
    /**
     * Index of the next title ad to show. The rotation runnables in loadTitleAd advance it and
     * stop once it reaches the ad list size. It is never reset, so a later successful load
     * continues from its current value.
     */
    private int titleAdShowCount;
    private View headAdView;
    private View entranceHeadView;
    private ViewStub smallAdViewStub;
    private boolean hasLoaded = false;
    /**
     * Holds the subscription for the running-app memory read started in onResume; each onResume
     * replaces it, and onDestroy disposes the one held at that time.
     */
    private Disposable memoryDisposable;

    @BindView(R.id.img_ad)
    ImageView mImgAd;
    @BindView(R.id.ad_title_tv)
    TextView mAdTitleTv;
    @BindView(R.id.news_summary_ad)
    TextView mNewsSummaryAd;
    @BindView(R.id.rl_ad)
    LinearLayout mRlAd;
    @BindView(R.id.clean_finish_garbage_tv)
    TextView mCleanFinishGarbageTv;
    @BindView(R.id.recycler_view)
    IRecyclerView mRecyclerView;
    @BindView(R.id.ad_container_bottom)
    LinearLayout mAdContainerBottom;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.more)
    ImageView mMore;
    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;
    @BindView(R.id.line_view_top)
    View mLineViewTop;
    @BindView(R.id.float_used)
    TextView mFloatUsed;
    @BindView(R.id.float_used_layout)
    LinearLayout mFloatUsedLayout;
    @BindView(R.id.app_manager_used)
    TextView mAppManagerUsed;
    @BindView(R.id.app_manager_used_layout)
    LinearLayout mAppManagerUsedLayout;
    @BindView(R.id.save_power_img)
    ImageView mSavePowerImg;
    @BindView(R.id.save_power_content)
    TextView mSavePowerContent;
    @BindView(R.id.wx_used)
    TextView mWxUsed;
    @BindView(R.id.wx_used_layout)
    LinearLayout mWxUsedLayout;
    @BindView(R.id.myStickLayout)
    StickyNavNewLayoutCopy mMyStickLayout;
    @BindView(R.id.running_app_used)
    TextView mRunningAppUsed;
    @BindView(R.id.garbage_used)
    TextView mGarbageUsed;
    @BindView(R.id.garbage_used_layout)
    LinearLayout mGarbageUsedLayout;
    @BindView(R.id.accelerate_layout)
    RelativeLayout mAccelerateLayout;
    @BindView(R.id.wx_layout)
    RelativeLayout mWxLayout;
    @BindView(R.id.iv_finish_done_star)
    ImageView mIvFinishDoneStar;
    @BindView(R.id.clean_finish_head_rlyt)
    RelativeLayout mCleanFinishHeadRlyt;
    @BindView(R.id.tv_clean_finish_top_desc)
    TextView mTvCleanFinishTopDesc;
    @BindView(R.id.ll_clean_title)
    LinearLayout mLlCleanTitle;
    @BindView(R.id.net_error_layout)
    LinearLayout mNetErrorLayout;
    /**
     * Empty DataBean appended to each refresh batch; it is kept here so the next refresh can take
     * it out of the adapter before adding a new one.
     */
    private MobileFinishNewsData.DataBean pendingAdBean = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_function;
    }

    @Override
    public void initPresenter() {
        // Hands this activity and mModel to mPresenter; requestNewsList calls mPresenter, so this
        // must run before the first news request.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setSwipeBackEnable(false);
    }

    @Override
    public void initView() {
        // Binds the @BindView fields. Several of the same views are then looked up again by id
        // into separate fields, which the rest of the class mostly uses.
        unbinder = ButterKnife.bind(this);
        headTitleView = findViewById(R.id.id_sticky_navlayout_head_title);
        // 广告view
        backLayout = (RelativeLayout) headTitleView.findViewById(R.id.rl_back);
        adLayout = (LinearLayout) findViewById(R.id.rl_ad);
        adImageView = (ImageView) adLayout.findViewById(R.id.img_ad);
        adTitleView = (TextView) adLayout.findViewById(R.id.ad_title_tv);
        adSummaryView = (TextView) adLayout.findViewById(R.id.news_summary_ad);
        garbageTextView = (TextView) findViewById(R.id.clean_finish_garbage_tv);
        // 清理完成后的新闻列表
        recyclerView = (IRecyclerView) findViewById(R.id.recycler_view);
        bottomAdContainer = (LinearLayout) findViewById(R.id.ad_container_bottom);
        // Must run first. It sets comeFrom, which requestNewsAdData and initEntranceViews both
        // branch on, and through loadHeadAd it sets headAdConfig, without which requestNewsAdData
        // makes no request. initEntranceViews must also come before initNewsList, because
        // addHeaderViews adds the two header views that initEntranceViews inflates.
        readComeFromAndLoadAd();
        // 初始化广告标题文字
        initTitleTexts();
        // 请求新闻列表中的广告
        requestNewsAdData(comeFrom);
        // 初始化入口控件
        initEntranceViews();
        // 初始化新闻列表
        initNewsList();
        LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = initView ,paramete = []");
        // The first news request is posted 200 ms later on bottomAdContainer's message queue. It
        // therefore runs after initView returns, by which time initNewsList has set newsAdapter,
        // which requestNewsList writes to.
        bottomAdContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestNewsList();
            }
        }, 200);
        // Reload repeats the header-ad load, the in-feed ad load and the delayed news request when
        // a network is present. With no network it only shows a toast. Entrance views and headers
        // are not rebuilt.
        moreFunctionLoadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                // readComeFromAndLoadAd is called again here, so comeFrom is re-read from the
                // intent before requestNewsAdData uses it.
                if (NetWorkUtils.hasNetwork(MoreFunctionActivity.this)) {
                    readComeFromAndLoadAd();
                    requestNewsAdData(comeFrom);
                    moreFunctionLoadingTip.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestNewsList();
                        }
                    }, 200);

                } else {
                    ToastUitl.showShort(getResources().getString(R.string.net_remain_not_avaliable));
                }
            }
        });
        // 上报用户操作统计
        AdReportUtil.reportUserOperateStatistics(MoreFunctionActivity.class.getSimpleName(), "Click_More_Bottom", 0);
        // 统计刷新头的附着次数
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (view instanceof RefreshHeaderLayout) {
                    headerAttachCount += 1;
                    if (headerAttachCount <= MAX_HEADER_ATTACH_COUNT) {
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
        //改变开关图样
        if (PrefsHelper.getBoolean("power_setting_key", false)) {
            // The label and icon follow the stored power_setting_key, which defaults to false;
            // onViewClicked updates the same pair when the setting is toggled.
            mSavePowerContent.setText("已打开省电模式");
            mSavePowerImg.setImageResource(R.drawable.icon_save_power_on);
        } else {
            mSavePowerContent.setText("已关闭省电模式");
            mSavePowerImg.setImageResource(R.drawable.icon_save_power_off);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The traffic text shows only when SIM info exists and its monthly plan value parses to a
        // nonzero long; a stored "0" falls through to the prompt to set a plan. querySimCardInfo
        // is called once for the null check and again for the value.
        if (TrafficRepository.getInstance(ContextUtils.getContext()).querySimCardInfo() != null
                && Long.parseLong(TrafficRepository.getInstance(ContextUtils.getContext()).querySimCardInfo().getMonthlyFlowSet()) != 0) {
            mFloatUsed.setText("已用流量" + AppUtil.convertStorage(TrafficUtils.getMonthTotalTraffic(ContextUtils.getContext())).trim());
        } else {
            mFloatUsed.setText("请设置流量套餐");
        }
        // Any exception while summing user app sizes is printed, and the previous text stays on
        // screen.
        try {
            mAppManagerUsed.setText("已占用内存" + AppUtil.convertStorage(AppUtil.getUserAppTotalSize(AppUtil.getContext())).trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored size of 0 bytes leaves the layout's default text in place; otherwise the
        // converted size is shown after "已清理".
        long wxSize = PrefsUtil.getInstance().getLong("mobile_finish_page_wechat_clean_data_size", 0);
        if (wxSize != 0) {
            mWxUsed.setText("已清理" + AppUtil.convertStorage(wxSize).trim());
        }
        // subscribeOn runs the single memory read on a new thread, and observeOn delivers the
        // value to the main thread before the TextView update. The "%.2f" format rounds to two
        // decimals, so 123.456 shows as 123.46.
        memoryDisposable = Observable.create(new ObservableOnSubscribe<Double>() {
            @Override
            public void subscribe(ObservableEmitter<Double> e) throws Exception {
                e.onNext(ProcessMemoryUtil.getRunningThirdAppMemoryUsed());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(Double aDouble) throws Exception {
                        mRunningAppUsed.setText("已使用" + String.format("%.2f", aDouble) + "MB");
                    }
                });
        // The garbage size is stored as preformatted text, so it is only trimmed before display; a
        // null string leaves the view unchanged.
        String garSize = PrefsUtil.getInstance().getString("mobile_finish_page_garbage_clean_data_size");
        if (garSize != null) {
            mGarbageUsed.setText("已清理" + garSize.trim());
        }

    }

    /**
     * 初始化广告标题
     */
    private void initTitleTexts() {
        // nextInt in showTitleAd is uniform, so each of these ten labels has a one-in-ten chance
        // per display.
        titleTexts.add("看看呗");
        titleTexts.add("来撩我");
        titleTexts.add("去看看");
        titleTexts.add("别点我");
        titleTexts.add("我爱你");
        titleTexts.add("有惊喜");
        titleTexts.add("找找看");
        titleTexts.add("一起浪");
        titleTexts.add("老司机");
        titleTexts.add("涨姿势");

    }

    /**
     * 初始化头部广告和入口控件
     */
    private void initEntranceViews() {
        // Both headers are inflated without a parent, so they get their layout params when
        // addHeaderViews adds them to the list. The entrance header starts GONE.
        headAdView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_ad, null);
        entranceHeadView = LayoutInflater.from(this).inflate(R.layout.activity_more_newslist_head_entrance, null);
        entranceHeadView.setVisibility(View.GONE);
        entranceStrongSpeedLayout = (LinearLayout) entranceHeadView.findViewById(R.id.ll_clean_finish_entrance_strong_speed);
        entranceFlowMonitoringLayout = (LinearLayout) entranceHeadView.findViewById(R.id.ll_clean_finish_entrance_flow_monitoring);
        entranceAppManagerLayout = (LinearLayout) entranceHeadView.findViewById(R.id.ll_clean_finish_entrance_app_manager);
        entranceWechatCleanLayout = (LinearLayout) entranceHeadView.findViewById(R.id.ll_clean_finish_entrance_wechat_clean);
        entranceGarbageCleanLayout = (LinearLayout) entranceHeadView.findViewById(R.id.ll_clean_finish_entrance_garbage_clean);
        // comeFrom 0 and 10001 use the blue color set; 10002 and 10003 each use their own colors.
        // Each of 10001, 10002 and 10003 hides one entrance. Any other value leaves the layout's
        // colors and entrances as they are.
        if (comeFrom == 0) {
            findViewById(R.id.top_view).setBackground(getResources().getDrawable(R.drawable.speed_finish_blue_shape));
            findViewById(R.id.left_view).setBackgroundColor(getResources().getColor(R.color.color_1fa3ff));
            findViewById(R.id.right_view).setBackgroundColor(getResources().getColor(R.color.color_1568f0));
        } else {
            switch (comeFrom) {
                case 10001:
                    entranceStrongSpeedLayout.setVisibility(View.GONE);
                    findViewById(R.id.top_view).setBackground(getResources().getDrawable(R.drawable.speed_finish_blue_shape));
                    findViewById(R.id.left_view).setBackgroundColor(getResources().getColor(R.color.color_1fa3ff));
                    findViewById(R.id.right_view).setBackgroundColor(getResources().getColor(R.color.color_1568f0));
                    break;
                case 10002:
                    entranceGarbageCleanLayout.setVisibility(View.GONE);
                    findViewById(R.id.top_view).setBackground(getResources().getDrawable(R.drawable.garbage_finish_cyan_shape));
                    findViewById(R.id.left_view).setBackgroundColor(getResources().getColor(R.color.color_02daaf));
                    findViewById(R.id.right_view).setBackgroundColor(getResources().getColor(R.color.color_00c8de));
                    break;
                case 10003:
                    entranceWechatCleanLayout.setVisibility(View.GONE);
                    findViewById(R.id.top_view).setBackground(getResources().getDrawable(R.drawable.wechat_finish_green_shape));
                    findViewById(R.id.left_view).setBackgroundColor(getResources().getColor(R.color.color_42c263));
                    findViewById(R.id.right_view).setBackgroundColor(getResources().getColor(R.color.color_4ddb5a));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载标题广告
     */
    private void loadTitleAd(String configKey) {
        // A missing config, a missing detail or an empty commonSwitch list ends the method without
        // a request. The isAdIcon result is saved under a prefs key that showTitleAd reads later.
        titleAdConfig = PrefsUtil.getInstance().getObject(configKey, MobileAdConfigBean.class);
        if (titleAdConfig != null) {
            titleAdDetail = titleAdConfig.getDetail();
            if (titleAdDetail != null) {
                // Writes true only when isAdIcon equals FLAG_ENABLED; for example, a value of 0 or
                // 2 stores false and hides the summary label in showTitleAd.
                if (titleAdDetail.getIsAdIcon() == FLAG_ENABLED) {
                    PrefsUtil.getInstance().putBoolean("mobile_more_title_ad_text_show", true);
                } else {
                    PrefsUtil.getInstance().putBoolean("mobile_more_title_ad_text_show", false);
                }

                List<MobileAdConfigBean.DetailBean.CommonSwitchBean> commonSwitch = titleAdDetail.getCommonSwitch();
                if (commonSwitch != null && commonSwitch.size() > 0) {
                    // Resource 4 builds the presenter with BaiduAdView and resource 2 the one with
                    // GdtAdView; any other value sends no request. Only the first commonSwitch
                    // entry goes to restoreAdInfo.
                    int resource = titleAdDetail.getResource();
                    if (4 == resource) {         // 请求百度标题广告
                        MobileBaiDuAdPresenterImpl mobileBaiDuAdPresenter = new MobileBaiDuAdPresenterImpl();
                        mobileBaiDuAdPresenter.setVM(new BaiduAdView(), new MobileBaiDuAdModelImpl());
                        mobileBaiDuAdPresenter.mContext = this;
                        mobileBaiDuAdPresenter.restoreAdInfo(commonSwitch.get(0));
                        mobileBaiDuAdPresenter.setOnAdResponseCallback(new AdLoadListener() {
                            @Override
                            public void OnAdFailed() {
                                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = OnAdFailed");
                            }

                            @Override
                            public void OnAdSuccess(final List adList) {
                                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = OnAdSuccess");
                                if (adList != null && adList.size() > 0) {
                                    // The runnable shows one ad per run. It starts at once, shows
                                    // the ad at titleAdShowCount, advances the index and re-posts
                                    // itself every 6000 ms until the index reaches the list size.
                                    // With 3 ads it shows indexes 0, 1 and 2 at 0, 6 and 12
                                    // seconds, and it stops at 18 seconds.
                                    adHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (adList.size() > titleAdShowCount) {
                                                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = OnAdSuccess ,FinishDone baiduAdRequest showTitleAdNum--->" + titleAdShowCount);
                                                showTitleAd(adList, null, titleAdConfig, titleAdShowCount);
                                                titleAdShowCount++;
                                                adHandler.postDelayed(this, 6000L);
                                            } else {
                                                adHandler.removeCallbacks(this);
                                            }
                                        }
                                    }, 0);
                                }
                            }
                        });
                    } else if (2 == resource) {    // 请求广点通标题广告
                        MobileGdtAdPresenterImpl mobileGdtAdPresenter = new MobileGdtAdPresenterImpl();
                        mobileGdtAdPresenter.setVM(new GdtAdView(), new MobileGdtAdModelImpl());
                        mobileGdtAdPresenter.mContext = this;
                        mobileGdtAdPresenter.restoreAdInfo(commonSwitch.get(0));
                        mobileGdtAdPresenter.setOnAdResponseCallback(new AdLoadListener() {
                            @Override
                            public void OnAdFailed() {
                                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = OnAdFailed MARKET_AD_GDT");
                            }

                            @Override
                            public void OnAdSuccess(final List adList) {
                                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = OnAdSuccess ,MARKET_AD_GDT");
                                if (adList != null && adList.size() > 0) {
                                    // Same rotation as the other source, but the list goes in as
                                    // the GDT argument of showTitleAd, so that method takes its
                                    // second branch.
                                    adHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (adList.size() > titleAdShowCount) {
                                                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = OnAdSuccess ,FinishDone baiduAdRequest showTitleAdNum--->" + titleAdShowCount);
                                                showTitleAd(null, adList, titleAdConfig, titleAdShowCount);
                                                titleAdShowCount++;
                                                adHandler.postDelayed(this, 6000L);
                                            } else {
                                                adHandler.removeCallbacks(this);
                                            }
                                        }
                                    }, 0);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 显示标题广告
     *
     * @param baiduAdList
     * @param gdtAdList
     * @param config
     */
    private void showTitleAd(List<e> baiduAdList, List<NativeADDataRef> gdtAdList, MobileAdConfigBean config, int titleAdShowCount) {
        // A finishing activity skips the whole update, which covers rotation runs that fire after
        // finish has begun.
        if (!this.isFinishing()) {
            if (titleTexts.size() > 0) {
                Random random = new Random();
                // nextInt(size) returns 0 to size-1, so with ten labels the index is always valid.
                int randomIndex = random.nextInt(titleTexts.size());
                String title = titleTexts.get(randomIndex);
                adTitleView.setText(title);
            }
            adLayout.setVisibility(View.VISIBLE);
            // Defaults to true when loadTitleAd has not yet written the flag.
            if (PrefsUtil.getInstance().getBoolean("mobile_more_title_ad_text_show", true)) {
                adSummaryView.setVisibility(View.VISIBLE);
            } else {
                adSummaryView.setVisibility(View.GONE);
            }
            // Callers pass exactly one non-null list, and the Baidu list is checked first. Here
            // titleAdShowCount and the lists are the parameters, not the fields, so the click
            // listener below uses the index that was shown even after the field has moved on.
            if (baiduAdList != null) {
                if (baiduAdList.get(titleAdShowCount).isDownloadApp()) {
                    adSummaryView.setText(getResources().getString(R.string.mobile_finish_download));
                } else {
                    adSummaryView.setText(getResources().getString(R.string.mobile_finish_ad_tip));
                }
                // The icon URL is used when it is non-empty; otherwise the image URL is drawn into
                // the circular view.
                if (adImageView != null && !TextUtils.isEmpty(baiduAdList.get(titleAdShowCount).getIconUrl())) {
                    ImageLoaderUtils.displayCircle(this, adImageView, baiduAdList.get(titleAdShowCount).getIconUrl());
                } else {
                    ImageLoaderUtils.displayCircle(this, adImageView, baiduAdList.get(titleAdShowCount).getImageUrl());
                }
                // Each rotation step records an impression and sends a show report with status 0.
                // Each click sends status 1 for the same ad.
                baiduAdList.get(titleAdShowCount).recordImpression(adLayout);
                if (adLayout != null) {
                    adLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baiduAdList.get(titleAdShowCount).handleClick(v);
                            adStatisticsReport(config, baiduAdList.get(titleAdShowCount), null, 1);
                        }
                    });
                }
                adStatisticsReport(config, baiduAdList.get(titleAdShowCount), null, 0);

            } else if (gdtAdList != null) {
                if (gdtAdList.get(titleAdShowCount).isAPP()) {
                    adSummaryView.setText(getResources().getString(R.string.mobile_finish_download));
                } else {
                    adSummaryView.setText(getResources().getString(R.string.mobile_finish_ad_tip));
                }
                if (adImageView != null && !TextUtils.isEmpty(gdtAdList.get(titleAdShowCount).getIconUrl())) {
                    ImageLoaderUtils.displayCircle(this, adImageView, gdtAdList.get(titleAdShowCount).getIconUrl());
                } else {
                    ImageLoaderUtils.displayCircle(this, adImageView, gdtAdList.get(titleAdShowCount).getImgUrl());
                }
                gdtAdList.get(titleAdShowCount).onExposured(adLayout);
                if (adLayout != null) {
                    adLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gdtAdList.get(titleAdShowCount).onClicked(adLayout);
                            adStatisticsReport(config, null, gdtAdList.get(titleAdShowCount), 1);
                        }
                    });
                }
                adStatisticsReport(config, null, gdtAdList.get(titleAdShowCount), 0);
            }
        }
    }

    /**
     * 显示头部广告
     *
     * @param adStyle：大图，小图，三图等
     * @param Url            ：图片地址
     * @param baiduAd        ：百度广告
     * @param gdtAd          ：广点通广告
     * @param config         ：广告配置
     */
    private void showHeadAd(int adStyle, String Url, final e baiduAd, final NativeADDataRef gdtAd, final NativeMediaADData mediaAd
            , final MobileAdConfigBean config) {
        // Title and description come from the Baidu ad if it is set, otherwise from gdtAd. With
        // neither set, both stay null and the text views show empty text.
        String title = null;
        String desc = null;
        if (baiduAd != null) {
            title = baiduAd.getTitle();
            desc = baiduAd.getDesc();
        } else if (gdtAd != null) {
            title = gdtAd.getTitle();
            desc = gdtAd.getDesc();
        }
        // Each style inflates its own ViewStub inside headAdView and then looks up the same ids,
        // such as layout_root. A ViewStub can be inflated only once, so the null check skips
        // inflation when the stub is no longer found.
        if (adStyle == AD_STYLE_SMALL) {
            smallAdViewStub = (ViewStub) headAdView.findViewById(R.id.clean_ad_small_viewstub);
            if (smallAdViewStub != null) {
                smallAdViewStub.inflate();
            }
            final LinearLayout rootLayout = (LinearLayout) headAdView.findViewById(R.id.layout_root);
            headAdView.findViewById(R.id.news_summary_ptime_tv).setVisibility(View.GONE);
            // The ad label follows the flag saved by loadHeadAd and defaults to visible when the
            // flag was never written.
            if (PrefsUtil.getInstance().getBoolean("mobile_more_head_ad_text_show", true)) {
                headAdView.findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
            } else {
                headAdView.findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
            }
            headAdView.findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
            ((TextView) headAdView.findViewById(R.id.news_summary_title_tv)).setText(title);
            ((TextView) headAdView.findViewById(R.id.news_summary_digest_tv)).setText(desc);
            // Small style draws Url into one photo view, using the gray rectangle as both the
            // loading and the error placeholder.
            ImageLoaderUtils.display(AppUtil.getContext(), (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv), Url,
                    R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            // Only the first non-null of gdtAd, mediaAd and baiduAd gets an exposure call and a
            // click listener. Clicks report status 1; the show report with status 0 is sent by
            // showBaiduData or showGdtData after this method returns.
            if (gdtAd != null) {
                gdtAd.onExposured(rootLayout);
                if (rootLayout != null) {
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gdtAd.onClicked(rootLayout);
                            adStatisticsReport(config, null, gdtAd, 1);
                            if (gdtAd.isAPP()) {
                                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = onClick ,gdt--adClickTimeRecord--下载类型--");
                            } else {
                                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = onClick ,gdt--adClickTimeRecord--链接类型--");
                            }
                        }
                    });
                }
            } else if (mediaAd != null) {
                mediaAd.onExposured(rootLayout);
                if (rootLayout != null) {
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mediaAd.onClicked(rootLayout);
                            adStatisticsReport(config, null, (NativeADDataRef) mediaAd, 1);
                        }
                    });
                }
            } else if (baiduAd != null) {
                baiduAd.recordImpression(rootLayout);
                if (rootLayout != null) {
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baiduAd.handleClick(v);
                            adStatisticsReport(config, baiduAd, null, 1);
                            if (baiduAd.isDownloadApp()) {
                                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = onClick ,baidu--adClickTimeRecord--下载类型--");
                            } else {
                                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = onClick ,baidu--adClickTimeRecord--链接类型--");
                            }
                        }
                    });
                }
            }
        } else if (adStyle == AD_STYLE_THREE_IMAGE) {
            threeImageAdStub = (ViewStub) headAdView.findViewById(R.id.clean_ad_three_viewstub);
            if (threeImageAdStub != null) {
                threeImageAdStub.inflate();
            }
            final LinearLayout rootLayout = (LinearLayout) headAdView.findViewById(R.id.layout_root);
            headAdView.findViewById(R.id.news_summary_ptime_tv).setVisibility(View.GONE);
            if (PrefsUtil.getInstance().getBoolean("mobile_more_head_ad_text_show", true)) {
                headAdView.findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
            } else {
                headAdView.findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
            }

            headAdView.findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
            ((TextView) headAdView.findViewById(R.id.news_summary_title_tv)).setText(title);
            ((TextView) headAdView.findViewById(R.id.news_summary_digest_tv)).setText(desc);
            if (gdtAd != null) {
                // Three-image style ignores Url and reads indexes 0 to 2 of the ad's image list.
                // showGdtData and showBaiduData pick this style only when that list has at least
                // three entries.
                ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_left), gdtAd.getImgList().get(0),
                        R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_middle), gdtAd.getImgList().get(1),
                        R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_right), gdtAd.getImgList().get(2),
                        R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                gdtAd.onExposured(rootLayout);
                if (rootLayout != null) {
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gdtAd.onClicked(rootLayout);
                            adStatisticsReport(config, null, gdtAd, 1);
                            if (gdtAd.isAPP()) {
                                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = onClick ,gdt--adClickTimeRecord--下载类型--");
                            } else {
                                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = onClick ,gdt--adClickTimeRecord--链接类型--");
                            }
                        }
                    });
                }
            } else if (mediaAd != null) {
                ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_left), mediaAd.getImgList().get(0),
                        R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_middle), mediaAd.getImgList().get(1),
                        R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_right), mediaAd.getImgList().get(2),
                        R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                mediaAd.onExposured(rootLayout);
                if (rootLayout != null) {
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mediaAd.onClicked(rootLayout);
                            adStatisticsReport(config, null, (NativeADDataRef) mediaAd, 1);
                        }
                    });
                }
            } else if (baiduAd != null) {
                ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_left), baiduAd.getMultiPicUrls().get(0),
                        R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_middle), baiduAd.getMultiPicUrls().get(1),
                        R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv_right), baiduAd.getMultiPicUrls().get(2),
                        R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                baiduAd.recordImpression(rootLayout);
                if (rootLayout != null) {
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baiduAd.handleClick(v);
                            adStatisticsReport(config, baiduAd, null, 1);
                            if (baiduAd.isDownloadApp()) {
                                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = onClick ,baidu--adClickTimeRecord--下载类型--");
                            } else {
                                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = onClick ,baidu--adClickTimeRecord--链接类型--");
                            }
                        }
                    });
                }
            }
        } else if (adStyle == AD_STYLE_BIG) {
            bigAdStub = (ViewStub) headAdView.findViewById(R.id.clean_ad_big_viewstub);
            if (bigAdStub != null) {
                bigAdStub.inflate();
            }
            final LinearLayout rootLayout = (LinearLayout) headAdView.findViewById(R.id.layout_root);
            // The publish-time view appears only for comeFrom 10003. Tapping it hides the whole
            // header ad view, not just the inner layout.
            if (comeFrom == 10003) {
                headAdView.findViewById(R.id.news_summary_ptime_tv).setVisibility(View.VISIBLE);
            }
            headAdView.findViewById(R.id.news_summary_ptime_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    headAdView.setVisibility(View.GONE);
                }
            });
            headAdView.findViewById(R.id.ad_img_play).setVisibility(View.GONE);
            if (PrefsUtil.getInstance().getBoolean("mobile_more_head_ad_text_show", true)) {
                headAdView.findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
            } else {
                headAdView.findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
            }
            headAdView.findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
            ((TextView) headAdView.findViewById(R.id.news_summary_title_tv)).setText(title);
            ((TextView) headAdView.findViewById(R.id.news_summary_digest_tv)).setText(desc);
            LogUtils.logi("clean_ad_big_viewstub...........");
            // After the image loads, its width-to-height ratio is capped at 2. The view takes the
            // screen width minus 24 dp, and its height is that width divided by the ratio. On a
            // 1080 px screen where 24 dp is 72 px, the width is 1008; a 1280x720 image (ratio
            // about 1.78) gets a height of 567, and a 1000x200 image (ratio 5, capped to 2) gets
            // 504.
            ImageLoaderUtils.displayWithResScale(AppUtil.getContext(), (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv), Url,
                    R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                        @Override
                        public void onResLoad(int width, int height) {
                            ImageView resizeImage = (ImageView) headAdView.findViewById(R.id.news_summary_photo_iv);
                            ViewGroup.LayoutParams layoutParams = resizeImage.getLayoutParams();
                            float limitation = 2f;
                            float resRatio = width * 1.0f / height;
                            if (resRatio > limitation) {
                                resRatio = limitation;
                            }
                            layoutParams.width = DisplayUtil.getScreenWidth(MoreFunctionActivity.this) - DisplayUtil.dip2px(24);
                            int resHeight = (int) (layoutParams.width / resRatio);
                            layoutParams.height = resHeight;

                            resizeImage.setLayoutParams(layoutParams);
                        }
                    });
            // The logo mipmap matches the source: gdt for GDT and media ads, baidu for Baidu ads.
            if (gdtAd != null) {
                ((ImageView) headAdView.findViewById(R.id.ad_logo_img)).setImageResource(R.mipmap.gdt);
                gdtAd.onExposured(rootLayout);
                if (rootLayout != null) {
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gdtAd.onClicked(rootLayout);
                            adStatisticsReport(config, null, gdtAd, 1);
                        }
                    });
                }
            } else if (mediaAd != null) {
                ((ImageView) headAdView.findViewById(R.id.ad_logo_img)).setImageResource(R.mipmap.gdt);
                mediaAd.onExposured(rootLayout);
                if (rootLayout != null) {
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mediaAd.onClicked(rootLayout);
                            adStatisticsReport(config, null, (NativeADDataRef) mediaAd, 1);
                        }
                    });
                }
            } else if (baiduAd != null) {
                ((ImageView) headAdView.findViewById(R.id.ad_logo_img)).setImageResource(R.mipmap.baidu);
                baiduAd.recordImpression(rootLayout);
                if (rootLayout != null) {
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baiduAd.handleClick(v);
                            adStatisticsReport(config, baiduAd, null, 1);
                        }
                    });
                }
            }
        }
        // Any header ad display ends the loading state and shows the list, even if no news has
        // arrived yet.
        moreFunctionLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 上报广告统计数值
     *
     * @param config
     * @param baiduAd
     * @param gdtAd
     * @param status：0代表显示，1代表点击
     */
    public void adStatisticsReport(MobileAdConfigBean config, e baiduAd, NativeADDataRef gdtAd, int status) {
        // Needs a config with a detail and at least one ad; if both ads are given, the Baidu one
        // is reported. Codes 4 and 2 match the resource values the load methods switch on, and the
        // ads id is looked up under the matching switch name. Only a Baidu ad of the download type
        // sends its app package; every other case sends an empty string.
        if (config != null && config.getDetail() != null && baiduAd != null) {
            AdReportUtil.reportAdvertStatistics(config.getDetail().getId(), "",
                    4,
                    AdConfigUtils.getAdsIdByAdConfig(config, "Baidu_Switch"),
                    status, baiduAd.getTitle(), baiduAd.getDesc(), baiduAd.isDownloadApp() ? baiduAd.getAppPackage() : "");
        } else if (config != null && config.getDetail() != null && gdtAd != null) {
            AdReportUtil.reportAdvertStatistics(config.getDetail().getId(), "",
                    2,
                    AdConfigUtils.getAdsIdByAdConfig(config, "GDT_Switch"),
                    status, gdtAd.getTitle(), gdtAd.getDesc(), "");
        }
    }

    /**
     * 初始化新闻列表
     */
    private void initNewsList() {
        // The adapter receives newsList when it is built. showErrorTip and returnNewsListData test
        // this list's size to decide whether nothing has been shown yet.
        newsList = new ArrayList<>();
        newsList.clear();
        newsAdapter = new MobileFinishNewsAdapter(this, newsList);
        recyclerView.setAdapter(newsAdapter);
        recyclerView.setOnRefreshListener(this);//下拉刷新
        recyclerView.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppUtil.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The ad pools are created here, after initView has already called requestNewsAdData. Its
        // success callbacks add to these lists, so the lists must exist by the time a callback
        // arrives.
        baiduAdList = new ArrayList<>();
        baiduAdList.clear();
        gdtAdList = new ArrayList<>();
        gdtAdList.clear();
        // Headers are added after the adapter is set, and headAdView must already exist from
        // initEntranceViews.
        addHeaderViews();
    }

    /**
     * 读取comeFrom并根据comeFrom加载头部广告
     */
    private void readComeFromAndLoadAd() {
        // getInt returns 0 when "from" is absent. The header ad loads for comeFrom 0, for any
        // value other than 10001, 10002 and 10003, and when there are no extras; those three
        // values load no header ad.
        if (getIntent().getExtras() != null) {
            comeFrom = getIntent().getExtras().getInt("from");
            LogUtils.logi("comeFrom........" + comeFrom);
            if (comeFrom == 0) {
                loadHeadAd("mobile_head_ad_garbage_more_code");
            } else {
                switch (comeFrom) {
                    case 10001:
                        break;
                    case 10002:
                        break;
                    case 10003:
                        break;
                    default:
                        loadHeadAd("mobile_head_ad_garbage_more_code");
                        break;
                }
            }
        } else {
            loadHeadAd("mobile_head_ad_garbage_more_code");
        }
    }

    /**
     * 加载头部广告
     */
    private void loadHeadAd(String configKey) {
        // The same pattern as loadTitleAd, but without the commonSwitch check. A missing config or
        // detail stops here, the isAdIcon result goes to the head flag that showHeadAd reads, and
        // resource 4 or 2 picks the loader.
        headAdConfig = PrefsUtil.getInstance().getObject(configKey, MobileAdConfigBean.class);
        if (headAdConfig != null) {
            headAdDetail = headAdConfig.getDetail();
            if (headAdDetail != null) {

                if (headAdDetail.getIsAdIcon() == FLAG_ENABLED) {
                    PrefsUtil.getInstance().putBoolean("mobile_more_head_ad_text_show", true);
                } else {
                    PrefsUtil.getInstance().putBoolean("mobile_more_head_ad_text_show", false);
                }

                int resource = headAdDetail.getResource();
                if (4 == resource) {                 // 请求百度头部广告
                    loadBaiduHeadAd(headAdConfig);
                } else if (2 == resource) {            // 请求广点通头部广告
                    loadGdtHeadAd(headAdConfig);
                }
            }
        }
    }

    /**
     * 加载广点通广告
     *
     * @param info
     */
    private void loadGdtHeadAd(MobileAdConfigBean info) {
        // restoreAdInfo gets the config's GDT_Switch entry. On success only the first returned ad
        // is kept and shown; a failure is only logged. The callback passes headAdConfig, which is
        // the same object as info when this is called from loadHeadAd.
        MobileGdtAdPresenterImpl mobileGdtAdPresenter = new MobileGdtAdPresenterImpl();
        mobileGdtAdPresenter.setVM(new GdtAdView(), new MobileGdtAdModelImpl());
        mobileGdtAdPresenter.mContext = this;
        mobileGdtAdPresenter.restoreAdInfo(AdConfigUtils.getCommonSwitchBeanByConfigBean(info, "GDT_Switch"));
        mobileGdtAdPresenter.setOnAdResponseCallback(new AdLoadListener() {
            @Override
            public void OnAdFailed() {
                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = OnAdFailed MARKET_AD_GDT");
            }

            @Override
            public void OnAdSuccess(List list) {
                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = OnAdSuccess ,MARKET_AD_GDT");
                if (list != null && list.size() > 0) {
                    gdtHeadAd = (NativeADDataRef) list.get(0);
                    showGdtData(gdtHeadAd, headAdConfig);
                }
            }
        });

    }

    /**
     * 加载百度广告
     */
    private void loadBaiduHeadAd(final MobileAdConfigBean info) {
        // Mirrors loadGdtHeadAd using the Baidu_Switch entry; the first returned ad is cast and
        // stored in baiduHeadAd before it is shown.
        MobileBaiDuAdPresenterImpl mobileBaiDuAdPresenter = new MobileBaiDuAdPresenterImpl();
        mobileBaiDuAdPresenter.setVM(new BaiduAdView(), new MobileBaiDuAdModelImpl());
        mobileBaiDuAdPresenter.mContext = this;
        mobileBaiDuAdPresenter.restoreAdInfo(AdConfigUtils.getCommonSwitchBeanByConfigBean(info, "Baidu_Switch"));
        mobileBaiDuAdPresenter.setOnAdResponseCallback(new AdLoadListener() {
            @Override
            public void OnAdFailed() {
                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = OnAdFailed");
            }

            @Override
            public void OnAdSuccess(List list) {
                LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = OnAdSuccess");
                if (list != null && list.size() > 0) {
                    baiduHeadAd = (e) list.get(0);
                    showBaiduData(baiduHeadAd, headAdConfig);
                }
            }
        });
    }

    /**
     * 展示百度广告
     *
     * @param info
     * @param baiduAd
     */
    private void showBaiduData(e baiduAd, MobileAdConfigBean info) {
        // Three or more multi-pic URLs give the three-image style, and one or two give the small
        // style with the first URL. Otherwise a non-empty image URL gives the big style, then a
        // non-empty icon URL gives the small style. The last fallback passes the empty image URL
        // to the small style. An ad with two multi-pics and an image URL still gets the small
        // style, because multi-pics are checked first.
        if (baiduAd != null) {
            if (baiduAd.getMultiPicUrls() != null && baiduAd.getMultiPicUrls().size() > 0) {
                if (baiduAd.getMultiPicUrls().size() >= 3) {
                    showHeadAd(AD_STYLE_THREE_IMAGE, null, baiduAd, null, null, info);
                } else {
                    showHeadAd(AD_STYLE_SMALL, baiduAd.getMultiPicUrls().get(0), baiduAd, null, null, info);
                }
            } else if (!TextUtils.isEmpty(baiduAd.getImageUrl())) {
                showHeadAd(AD_STYLE_BIG, baiduAd.getImageUrl(), baiduAd, null, null, info);
            } else if (!TextUtils.isEmpty(baiduAd.getIconUrl())) {
                showHeadAd(AD_STYLE_SMALL, baiduAd.getIconUrl(), baiduAd, null, null, info);
            } else {
                showHeadAd(AD_STYLE_SMALL, baiduAd.getImageUrl(), baiduAd, null, null, info);
            }
            adStatisticsReport(info, baiduAd, null, 0);
        }
    }

    /**
     * 展示广点通广告
     *
     * @param info
     * @param mGDTAd
     */
    private void showGdtData(NativeADDataRef mGDTAd, MobileAdConfigBean info) {
        LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = showGdtData ,paramete = [mGDTAd, info]");
        // Unlike showBaiduData there is no null check, so mGDTAd must be non-null. The three-image
        // call passes getImgUrl as Url, which that style does not read; the choice of style
        // follows the same order as for Baidu ads.
        if (mGDTAd.getImgList() != null && mGDTAd.getImgList().size() > 0) {
            if (mGDTAd.getImgList().size() >= 3) {
                showHeadAd(AD_STYLE_THREE_IMAGE, mGDTAd.getImgUrl(), null, mGDTAd, null, info);
            } else {
                showHeadAd(AD_STYLE_SMALL, mGDTAd.getImgList().get(0), null, mGDTAd, null, info);
            }
        } else {
            if (!TextUtils.isEmpty(mGDTAd.getImgUrl())) {
                showHeadAd(AD_STYLE_BIG, mGDTAd.getImgUrl(), null, mGDTAd, null, info);
            } else if (!TextUtils.isEmpty(mGDTAd.getIconUrl())) {
                showHeadAd(AD_STYLE_SMALL, mGDTAd.getIconUrl(), null, mGDTAd, null, info);
            } else {
                showHeadAd(AD_STYLE_SMALL, mGDTAd.getImgUrl(), null, mGDTAd, null, info);
            }
        }
        adStatisticsReport(info, null, mGDTAd, 0);
    }

    /**
     * 添加顶部广告和独立入口
     */
    private void addHeaderViews() {
        // Insertion order sets position: the ad header sits above the entrance header.
        recyclerView.addHeaderView(headAdView);
        recyclerView.addHeaderView(entranceHeadView);
    }

    /**
     * 请求新闻列表
     */
    private void requestNewsList() {

        // News loads only when the stored switch equals 1; any other value hides the list and
        // sends no request.
        int hotNewsState = PrefsUtil.getInstance().getInt("switch_load_finish_news_key");
        LogUtils.logi("hotNewsState===" + hotNewsState);
        if (1 == hotNewsState) {
            recyclerView.setVisibility(View.VISIBLE);
            String type = PrefsUtil.getInstance().getString("mobile_more_news_config_type", "Baidu");
            String category = PrefsUtil.getInstance().getString("mobile_more_news_config_category", "youlike");
            // The nonce and time used to sign this request go to the adapter together with the
            // signature, so its reports carry the same three values. "Baidu" and "youlike" are
            // used when the type and category keys are unset.
            String nonce = MobileBaseHttpParamUtils.getNonce();
            String time = MobileBaseHttpParamUtils.getTime();
            String signature = MobileBaseHttpParamUtils.getSignature(MobileBaseHttpParamUtils.getCoid(), MobileBaseHttpParamUtils.getNcoid(),
                    MobileBaseHttpParamUtils.getImei(), nonce, time);
            String vn = MobileBaseHttpParamUtils.getAppVersionName();
            newsAdapter.setReportParameter(nonce, signature, time);

            LogUtils.logi("Lumen:Class name =category==" + category);
            // 新闻类别、新闻类型、地区及签名参数
            mPresenter.requestHotNewsList(category, type, "gj", nonce, signature, time, vn, "android",
                    "show", "");
        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // adHandler is static, so removeCallbacksAndMessages(null) clears every pending runnable
        // on it, including the title-ad rotation and any runnable posted by another instance of
        // this screen.
        super.onDestroy();
        if (memoryDisposable != null)
            memoryDisposable.dispose();
        if (unbinder != null)
            unbinder.unbind();
        clearList(newsList);
        clearList(baiduAdList);
        clearList(gdtAdList);
        if (adHandler != null)
            adHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Null and empty lists are left as they are.
     */
    private void clearList(List list) {
        if (list != null && list.size() > 0)
            list.clear();
    }

    @Override
    public void showLoading(String message) {
        moreFunctionLoadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        moreFunctionLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        // Acts only while no news is listed; once items exist, the error leaves the screen
        // unchanged. Without network the net-error layout replaces mWxLayout; with network,
        // mWxLayout shows instead.
        if (newsList == null || newsList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            if (!NetWorkUtils.hasNetwork(getApplicationContext())) {
                mNetErrorLayout.setVisibility(View.VISIBLE);
                mWxLayout.setVisibility(View.GONE);
            } else {
                mWxLayout.setVisibility(View.VISIBLE);
                mNetErrorLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void returnNewsListData(List<MobileFinishNewsData.DataBean> returnList) {
        // A null batch returns at once with no change to the UI.
        if (returnList == null) return;
        // An empty batch stops the refresh spinner or, for load-more, sets the footer to THE_END.
        // The no-data tip appears only when nothing has been listed at all.
        if (returnList.size() == 0) {
            if (newsAdapter.getPageBean().isRefresh()) {
                recyclerView.setRefreshing(false);
            } else {
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
            if (newsList == null || newsList.size() == 0) { //首次加载网络正常，但无数据
                moreFunctionLoadingTip.setLoadingTip(LoadingTip.LoadStatus.custom,
                        getString(R.string.no_news__data),
                        R.mipmap.no_data);
            }

        } else {
            moreFunctionLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            recyclerView.setVisibility(View.VISIBLE);
            mWxLayout.setVisibility(View.GONE);
            LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = returnNewsListData ,newsList1 =" + returnList.size());
            // Errors during ad insertion, such as an insert index beyond the batch size, are
            // caught and logged so the news still shows. Inserts made before the error stay in
            // returnList.
            try {
                insertAdToReturnList(returnList);
            } catch (Exception e) {
                LogUtils.loge("catch the exception about insertAdToReturnList e =" + e.getMessage());
            }
            LogUtils.logd("Lumen:Class name = MoreFunctionActivity ,methodname = returnNewsListData ,newsList2 =" + returnList.size());
            // On refresh, the previous empty bean is removed, a new one is appended to the batch,
            // and the whole batch goes to the top at index 0. A 10-item batch with two ads
            // inserted therefore adds 13 entries at the top.
            if (newsAdapter.getPageBean().isRefresh()) { // 下拉刷新
                recyclerView.setRefreshing(false);
                if (pendingAdBean != null) {
                    newsAdapter.remove(pendingAdBean);
                }
                pendingAdBean = new MobileFinishNewsData.DataBean();
                returnList.add(pendingAdBean);
                newsAdapter.addAllAt(0, returnList);
            } else {
                if (returnList.size() > 0) {
                    // Load-more hides the footer and appends the batch after the items already
                    // shown.
                    recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    newsAdapter.addAll(returnList);
                } else {
                    recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }

        }
    }

    private void requestNewsAdData(int comeFrom) {
        LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = requestNewsAdData ,paramete = [comeFrom]");
        // Only comeFrom 0 and 10002 map to an in-feed ad config, and a request also needs
        // headAdConfig with a detail. On the first pass from initView, comeFrom 10002 loads no
        // header config, so only comeFrom 0 reaches a request there.
        MobileAdConfigBean adConfigBean = null;
        if (comeFrom == 0) {
            adConfigBean = PrefsUtil.getInstance().getObject("mobile_news_ad_garbage_more_code", MobileAdConfigBean.class);
        } else {
            switch (comeFrom) {
                case 10002:
                    adConfigBean = PrefsUtil.getInstance().getObject("mobile_news_ad_garbage_more_code", MobileAdConfigBean.class);
                    break;
                default:
                    break;
            }
        }
        if (adConfigBean != null && headAdConfig != null) {
            bottomAdDetail = adConfigBean.getDetail();
            if (bottomAdDetail != null && headAdConfig.getDetail() != null) {

                // Stores isAdIcon as a raw int, unlike the boolean flags written for the title and
                // header ads.
                PrefsUtil.getInstance().putInt("mobile_finish_news_ad_text_show", bottomAdDetail.getIsAdIcon());
                LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = requestNewsAdData ,paramete = [comeFrom] request AD");
                switch (bottomAdDetail.getResource()) {
                    case 4:
                        MobileBaiDuAdPresenterImpl mobileBaiDuAdPresenter = new MobileBaiDuAdPresenterImpl();
                        mobileBaiDuAdPresenter.setVM(new BaiduAdView(), new MobileBaiDuAdModelImpl());
                        mobileBaiDuAdPresenter.mContext = this;
                        mobileBaiDuAdPresenter.restoreAdInfo(AdConfigUtils.getCommonSwitchBeanByConfigBean(adConfigBean, "Baidu_Switch"));
                        LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = requestNewsAdData ,paramete = request baidu adbAD");
                        mobileBaiDuAdPresenter.setOnAdResponseCallback(new AdLoadListener() {
                            @Override
                            public void OnAdFailed() {
                                LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = OnAdFailed MOBILE_AD_BAIDU");
                            }

                            @Override
                            public void OnAdSuccess(List adList) {
                                LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = OnAdSuccess MOBILE_AD_BAIDU");
                                if (adList != null && adList.size() > 0) {
                                    // containsAll skips a batch only when every ad in it is
                                    // already pooled. A batch with any new ad is added whole, and
                                    // adSourceType switches to this source. For example, a pool of
                                    // A and B with a batch of B and C becomes A, B, B, C.
                                    if (!baiduAdList.containsAll(adList)) {
                                        LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = OnAdSuccess ,paramete = [adList] addAll");
                                        adSourceType = 0;
                                        baiduAdList.addAll(adList);
                                    }
                                }
                            }
                        });
                        break;
                    case 2:
                        MobileGdtAdPresenterImpl mobileGdtAdPresenter = new MobileGdtAdPresenterImpl();
                        mobileGdtAdPresenter.setVM(new GdtAdView(), new MobileGdtAdModelImpl());
                        mobileGdtAdPresenter.mContext = this;
                        mobileGdtAdPresenter.restoreAdInfo(AdConfigUtils.getCommonSwitchBeanByConfigBean(adConfigBean, "GDT_Switch"));
                        mobileGdtAdPresenter.setOnAdResponseCallback(new AdLoadListener() {
                            @Override
                            public void OnAdFailed() {
                                LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = OnAdFailed MOBILE_AD_GDT");
                            }

                            @Override
                            public void OnAdSuccess(List adList) {
                                LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = OnAdSuccess ,MOBILE_AD_GDT");
                                if (adList != null && adList.size() > 0) {
                                    // The same rule as the Baidu callback, applied to gdtAdList; a
                                    // successful add sets adSourceType to 1.
                                    if (!gdtAdList.containsAll(adList)) {
                                        adSourceType = 1;
                                        gdtAdList.addAll(adList);
                                    }
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        // With network, the page bean is flagged as a refresh so returnNewsListData puts the batch
        // at the top. Without network, the spinner is stopped 300 ms later and a toast shows.
        if (recyclerView != null) {
            if (NetWorkUtils.hasNetwork(AppUtil.getContext())) {
                recyclerView.setRefreshing(true);
                newsAdapter.getPageBean().setRefresh(true);
                requestNewsList();
            } else {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setRefreshing(false);
                        ToastUitl.showLong(R.string.connect_error);
                    }
                }, 300);
            }

        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Clearing the refresh flag makes returnNewsListData append the batch at the end. Without
        // network this shows a toast and calls setRefreshing(false), leaving the footer status as
        // it was.
        if (NetWorkUtils.hasNetwork(AppUtil.getContext())) {
            newsAdapter.getPageBean().setRefresh(false);
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            requestNewsList();
        } else {
            ToastUitl.showLong(R.string.connect_error);
            recyclerView.setRefreshing(false);
        }
    }

    /**
     * 把广告插入到新闻列表中
     *
     * @param newsList
     */
    private void insertAdToReturnList(List<MobileFinishNewsData.DataBean> newsList) {
        LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = insertAdToReturnList ,paramete = [newsList]");
        // Takes ads from one pool per batch, chosen by adSourceType, and calls requestNewsAdData
        // to refill the pool when it runs low or is empty. Inserted ads are removed from the front
        // of the pool, so each pooled ad is used once.
        if (baiduAdList != null && baiduAdList.size() > 0 && adSourceType == 0) {
            LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = insertAdToReturnList ,paramete = baidu");
            // With one Baidu ad left, a refill is requested first, the ad goes in at index 1, and
            // the method returns after that single insert.
            if (baiduAdList.size() == 1) {
                requestNewsAdData(comeFrom);
                baiduInsertAd = baiduAdList.get(0);
                if (baiduInsertAd != null) {
                    MobileFinishNewsData.DataBean adBean = new MobileFinishNewsData.DataBean();
                    adBean.setmNativeAd(baiduInsertAd);
                    adBean.setTitle(baiduInsertAd.getTitle());
                    adBean.setSource(baiduInsertAd.getDesc());
                    adBean.setDescription(baiduInsertAd.getDesc());
                    LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = insertAdToReturnList ,bd adBean0 = " + adBean.toString());
                    // Image type 2 is for three or more multi-pic URLs, stored as an array that
                    // holds them all; 1 is for an image URL, 3 for an icon URL and 4 when there is
                    // neither.
                    if (baiduInsertAd.getMultiPicUrls() != null && baiduInsertAd.getMultiPicUrls().size() >= 3) {
                        adBean.setImageType(2);
                        adBean.setImgRes(baiduInsertAd.getMultiPicUrls().toArray(new String[3]));
                    } else if (!TextUtils.isEmpty(baiduInsertAd.getImageUrl())) {
                        adBean.setImageType(1);
                        adBean.setImageUrl(baiduInsertAd.getImageUrl());
                    } else if (!TextUtils.isEmpty(baiduInsertAd.getIconUrl())) {
                        adBean.setImageType(3);
                        adBean.setImageUrl(baiduInsertAd.getIconUrl());
                    } else {
                        adBean.setImageType(4);
                    }
                    newsList.add(1, adBean);
                    if (bottomAdDetail != null) {
                        // The adapter's report info comes from the in-feed config detail and is
                        // set again for each inserted ad.
                        newsAdapter.setADReportInfo(bottomAdDetail.getId(), bottomAdDetail.getResource(), bottomAdDetail.getAdsId());
                    }
                    baiduAdList.remove(0);
                    return;
                }
            }
            // With exactly two ads, a refill is requested before both are used; with three or
            // more, this batch triggers no refill.
            if (baiduAdList.size() == 2) {
                requestNewsAdData(comeFrom);
            }
            baiduInsertAd = baiduAdList.get(0);
            if (baiduInsertAd != null) {
                MobileFinishNewsData.DataBean adBean = new MobileFinishNewsData.DataBean();
                adBean.setmNativeAd(baiduInsertAd);
                adBean.setTitle(baiduInsertAd.getTitle());
                adBean.setSource(baiduInsertAd.getDesc());
                adBean.setDescription(baiduInsertAd.getDesc());
                LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = insertAdToReturnList ,bd adBean1 = " + adBean.toString());
                if (baiduInsertAd.getMultiPicUrls() != null && baiduInsertAd.getMultiPicUrls().size() >= 3) {
                    adBean.setImageType(2);
                    adBean.setImgRes(baiduInsertAd.getMultiPicUrls().toArray(new String[3]));
                } else if (!TextUtils.isEmpty(baiduInsertAd.getImageUrl())) {
                    adBean.setImageType(1);
                    adBean.setImageUrl(baiduInsertAd.getImageUrl());
                } else if (!TextUtils.isEmpty(baiduInsertAd.getIconUrl())) {
                    adBean.setImageType(3);
                    adBean.setImageUrl(baiduInsertAd.getIconUrl());
                } else {
                    adBean.setImageType(4);
                }
                // The second index is counted after the first insert. With news n0 to n9, A at 3
                // gives n0 n1 n2 A n3, and B at 7 then gives n0 n1 n2 A n3 n4 n5 B n6, so three
                // news items come before each ad.
                newsList.add(3, adBean);
                if (bottomAdDetail != null) {
                    newsAdapter.setADReportInfo(bottomAdDetail.getId(), bottomAdDetail.getResource(), bottomAdDetail.getAdsId());
                }
                baiduAdList.remove(0);
            }
            baiduInsertAd = baiduAdList.get(0);
            if (baiduInsertAd != null) {
                MobileFinishNewsData.DataBean adBean = new MobileFinishNewsData.DataBean();
                adBean.setmNativeAd(baiduInsertAd);
                adBean.setTitle(baiduInsertAd.getTitle());
                adBean.setSource(baiduInsertAd.getDesc());
                adBean.setDescription(baiduInsertAd.getDesc());
                LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = insertAdToReturnList ,bd adBean2 = " + adBean.toString());
                if (baiduInsertAd.getMultiPicUrls() != null && baiduInsertAd.getMultiPicUrls().size() >= 3) {
                    adBean.setImageType(2);
                    adBean.setImgRes(baiduInsertAd.getMultiPicUrls().toArray(new String[3]));
                } else if (!TextUtils.isEmpty(baiduInsertAd.getImageUrl())) {
                    adBean.setImageType(1);
                    adBean.setImageUrl(baiduInsertAd.getImageUrl());
                } else if (!TextUtils.isEmpty(baiduInsertAd.getIconUrl())) {
                    adBean.setImageType(3);
                    adBean.setImageUrl(baiduInsertAd.getIconUrl());
                } else {
                    adBean.setImageType(4);
                }
                newsList.add(7, adBean);
                if (bottomAdDetail != null) {
                    newsAdapter.setADReportInfo(bottomAdDetail.getId(), bottomAdDetail.getResource(), bottomAdDetail.getAdsId());
                }
                baiduAdList.remove(0);
                return;
            }


        } else {
            // When the Baidu pool is empty or not selected, a refill is requested and the GDT
            // check below still runs. With adSourceType 0 and both pools empty, both else branches
            // run, so requestNewsAdData is called twice.
            requestNewsAdData(comeFrom);
        }

        // One GDT ad goes in at index 1. Two or more put the first at 1 and the next at 6. With n0
        // to n9, A at 1 gives n0 A n1, and B at 6 then gives n0 A n1 n2 n3 n4 B n5, so four news
        // items sit between the two ads.
        if (gdtAdList != null && gdtAdList.size() > 0 && adSourceType == 1) {
            LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = insertAdToReturnList ,paramete = gdt");
            if (gdtAdList.size() == 1) {
                requestNewsAdData(comeFrom);
                gdtInsertAd = gdtAdList.get(0);
                if (gdtInsertAd != null) {
                    MobileFinishNewsData.DataBean adBean = new MobileFinishNewsData.DataBean();
                    adBean.setGdtNativeAd(gdtInsertAd);
                    adBean.setTitle(gdtInsertAd.getTitle());
                    adBean.setSource(gdtInsertAd.getDesc());
                    adBean.setDescription(gdtInsertAd.getDesc());
                    LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = insertAdToReturnList ,gdt adBean0 = " + adBean.toString());
                    // GDT ads have no three-image type here: 1 is for an image URL, 3 for an icon
                    // URL and 4 when there is neither.
                    if (!TextUtils.isEmpty(gdtInsertAd.getImgUrl())) {
                        adBean.setImageType(1);
                        adBean.setImageUrl(gdtInsertAd.getImgUrl());
                    } else if (!TextUtils.isEmpty(gdtInsertAd.getIconUrl())) {
                        adBean.setImageType(3);
                        adBean.setImageUrl(gdtInsertAd.getIconUrl());
                    } else {
                        adBean.setImageType(4);
                    }
                    newsList.add(1, adBean);
                    if (bottomAdDetail != null) {
                        newsAdapter.setADReportInfo(bottomAdDetail.getId(), bottomAdDetail.getResource(), bottomAdDetail.getAdsId());
                    }
                    gdtAdList.remove(0);
                    return;
                }
            }
            // As in the Baidu branch, exactly two pooled ads trigger a refill before both are
            // used.
            if (gdtAdList.size() == 2) {
                requestNewsAdData(comeFrom);
            }
            gdtInsertAd = gdtAdList.get(0);
            if (gdtInsertAd != null) {
                LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = insertAdToReturnList ,paramete = [newsList]");
                MobileFinishNewsData.DataBean adBean = new MobileFinishNewsData.DataBean();
                adBean.setGdtNativeAd(gdtInsertAd);
                adBean.setTitle(gdtInsertAd.getTitle());
                adBean.setSource(gdtInsertAd.getDesc());
                adBean.setDescription(gdtInsertAd.getDesc());
                LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = insertAdToReturnList ,gdt adBean1 = " + adBean.toString());
                if (!TextUtils.isEmpty(gdtInsertAd.getImgUrl())) {
                    adBean.setImageType(1);
                    adBean.setImageUrl(gdtInsertAd.getImgUrl());
                } else if (!TextUtils.isEmpty(gdtInsertAd.getIconUrl())) {
                    adBean.setImageType(3);
                    adBean.setImageUrl(gdtInsertAd.getIconUrl());
                } else {
                    adBean.setImageType(4);
                }
                // This insert uses index 1 like the single-ad case, so the later insert at 6
                // counts this ad as one of the items before it.
                newsList.add(1, adBean);
                if (bottomAdDetail != null) {
                    newsAdapter.setADReportInfo(bottomAdDetail.getId(), bottomAdDetail.getResource(), bottomAdDetail.getAdsId());
                }
                gdtAdList.remove(0);
            }

            gdtInsertAd = gdtAdList.get(0);
            if (gdtInsertAd != null) {
                MobileFinishNewsData.DataBean adBean = new MobileFinishNewsData.DataBean();
                adBean.setGdtNativeAd(gdtInsertAd);
                adBean.setTitle(gdtInsertAd.getTitle());
                adBean.setSource(gdtInsertAd.getDesc());
                adBean.setDescription(gdtInsertAd.getDesc());
                LogUtils.logd("Lumen:Class name = FinishActivity ,methodname = insertAdToReturnList ,gdt adBean2 = " + adBean.toString());
                if (!TextUtils.isEmpty(gdtInsertAd.getImgUrl())) {
                    adBean.setImageType(1);
                    adBean.setImageUrl(gdtInsertAd.getImgUrl());
                } else if (!TextUtils.isEmpty(gdtInsertAd.getIconUrl())) {
                    adBean.setImageType(3);
                    adBean.setImageUrl(gdtInsertAd.getIconUrl());
                } else {
                    adBean.setImageType(4);
                }
                newsList.add(6, adBean);
                if (bottomAdDetail != null) {
                    newsAdapter.setADReportInfo(bottomAdDetail.getId(), bottomAdDetail.getResource(), bottomAdDetail.getAdsId());
                }
                gdtAdList.remove(0);
            }
        } else {
            requestNewsAdData(comeFrom);
        }
    }

    @OnClick({R.id.rl_back, R.id.float_used_layout, R.id.app_manager_used_layout, R.id.save_power_layout
            , R.id.wx_used_layout, R.id.garbage_used_layout, R.id.accelerate_layout, R.id.wx_clean_layout, R.id.clean_layout, R.id.btn_copy_wx, R.id.btn_copy_and_open_wx})
    public void onViewClicked(View view) {
        // 省电模式开关不受快速点击限制
        if (ClickUtil.isFastClick(1000L) && view.getId() != R.id.save_power_layout)
            return;
        switch (view.getId()) {
            case R.id.float_used_layout:
                Intent i = new Intent(this, FlowMonitoringActivity.class);
                i.putExtra("fromMoreFunction", true);
                startActivity(i);
                break;
            case R.id.app_manager_used_layout:
                Intent j = new Intent(this, SoftManagerActivity.class);
                j.putExtra("fromMoreFunction", true);
                startActivity(j);
                break;
            case R.id.save_power_layout:
                // When the stored flag is on, brightness is saved as 80 and the flag is cleared;
                // when it is off, brightness is saved as 20 and the flag is set. The break inside
                // the if ends the case, so only one branch runs per tap.
                if (PrefsHelper.getBoolean("power_setting_key", false)) {
                    Log.i("tvk", "Now close the savePowerMode");
                    BrightnessUtil.saveScreenBrightness(80);
                    mSavePowerContent.setText("已关闭省电模式");
                    ToastUitl.showShort("已成功关闭省电模式");
                    mSavePowerImg.setImageResource(R.drawable.icon_save_power_off);
                    PrefsHelper.put("power_setting_key", false);
                    break;
                }
                Log.i("tvk", "Now open the savePowerMode");
                BrightnessUtil.saveScreenBrightness(20);
                mSavePowerContent.setText("已打开省电模式");
                ToastUitl.showShort("已成功开启省电模式");
                mSavePowerImg.setImageResource(R.drawable.icon_save_power_on);
                PrefsHelper.put("power_setting_key", true);
                break;
            case R.id.wx_used_layout:
            case R.id.wx_clean_layout:
                // These jumps finish this screen after starting the target, so it is no longer on
                // the back stack.
                FunctionJumper.jumpTo(FunctionJumper.JumpTarget.WX_CLEAN);
                finish();
                break;
            case R.id.garbage_used_layout:
            case R.id.clean_layout:
                FunctionJumper.jumpTo(FunctionJumper.JumpTarget.CLEAN);
                finish();
                break;
            case R.id.accelerate_layout:
                FunctionJumper.jumpTo(FunctionJumper.JumpTarget.ACCELERATE);
                finish();
                break;
            case R.id.btn_copy_wx://复制微信
                // Puts a fixed text on the clipboard with an empty label and confirms it with a
                // toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里
                cm.setPrimaryClip(ClipData.newPlainText("", "demoaccount"));
                ToastUitl.showShort("复制成功");

                break;
            case R.id.btn_copy_and_open_wx://复制并启动微信
                ClipboardManager copyAndopen = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里
                copyAndopen.setPrimaryClip(ClipData.newPlainText("", "demoaccount"));
                ToastUitl.showShort("复制成功");
                // Starts the launcher activity of package com.tencent.mm by explicit component in
                // a new task; startActivity throws ActivityNotFoundException when that component
                // is not installed.
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches all installed packages while holding the lock on the object from
     * BaseApplication.getPackManager, so other code that locks the same object does not run at the
     * same time. It then scans the list and returns true at the first package named
     * com.tencent.mm, and false for a null or non-matching list.
     */
    public static boolean isWeixinAvilible(Context context) {
        List<PackageInfo> pinfo;
        synchronized (BaseApplication.getPackManager()) {
            pinfo = BaseApplication.getPackManager().getInstalledPackages(0);
        }
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
