/*
 * Shows the result page after a cleaning or speed-up task: a summary header with the freed size, a
 * head ad and a paged news feed with ads spliced in. initView reads the launching intent to pick
 * the entry type (fromType), which selects titles, ad config keys, label colours and analytics
 * event names, and then builds the adapter with three header views. onStart subscribes to Bus
 * events that deliver preloaded news, feed ads and head ads. Those callbacks fill the shared ad
 * pools and call refreshHeadAd, tryReturnNews or refreshNewsAds. If nothing has arrived after
 * three seconds, or there is no network or news source, an error header with shortcuts to other
 * tools takes the feed's place; later pages come from the presenter through onLoadMoreRequested
 * and return in returnNewsListData or showErrorTip.
 */
package com.syrolia.assist.finish.view;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldero.DebugLog;
import com.seldeno.adsdk.prefs.CollectionUtils;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.irecyclerview.RefreshHeaderLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.syrolia.assist.R;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.contract.Mobile360InteractAdContract;
import com.syrolia.assist.ad.TitleAdHelper;
import com.syrolia.assist.ad.model.Mobile360InteractModel;
import com.syrolia.assist.ad.presenter.Mobile360InteractAdPresenter;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.bean.CommonAdBean;
import com.syrolia.assist.finish.adapter.MobileFinishAdapter;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.contract.MobileFinishNewsContract;
import com.syrolia.assist.finish.model.MobileFinishNewsModel;
import com.syrolia.assist.finish.presenter.MobileFinishNewsPresenter;
import com.syrolia.assist.flow.view.FlowMonitoringActivity;
import com.syrolia.assist.util.PrefsHelper;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.SizeFormatter;
import com.syrolia.assist.util.NewsAdPreloader;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.FunctionJumper;
import com.syrolia.assist.util.AdReporter;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;
import com.syrolia.assist.software.view.SoftManagerActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the view of the finish-news contract and as the adapter's load-more listener; the
 * shortcut rows in the error header route their clicks to onClick.
 */
public class FinishActivity extends BaseActivity<MobileFinishNewsPresenter, MobileFinishNewsModel>
    implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, MobileFinishNewsContract.View {
    @BindView(R.id.ad_container_bottom)
    LinearLayout mAdContainerBottom;
    @BindView(R.id.ad_title_tv)
    TextView mAdTitleTv;
    @BindView(R.id.img_ad)
    ImageView mImgAd;
    @BindView(R.id.ll_clean_title)
    LinearLayout mLlCleanTitle;
    @BindView(R.id.news_loadedTip)
    LoadingTip mNewsLoadedTip;
    @BindView(R.id.news_summary_ad)
    TextView mNewsSummaryAd;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_ad)
    LinearLayout mRlAd;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;


    private MobileAdConfigBean.DetailBean headAdDetail;
    private MobileAdConfigBean.DetailBean backupAdDetail;
    private List<MobileFinishNewsData.DataBean> newsList;
    private MobileAdConfigBean adConfig;
    private MobileAdConfigBean backupAdConfig;
    /**
     * Size text from the intent such as "250MB"; its unit suffix drives the rate message, and its
     * length sets the highlight span in buildHighlightText.
     */
    private String totalSize;
    private MobileFinishAdapter newsAdapter;

    private LinearLayout netErrorLayout;
    private TextView accelerateContentTv, cleanContentTv, wxCleanContentTv;
    private RelativeLayout accelerateLayout, cleanLayout, wxCleanLayout, flowMonitorLayout, appManagerLayout;
    private TextView cleanRightTxt, wxCleanRightTxt, accelerateRightTxt, flowMonitorRightTxt, appManagerRightTxt;
    private ViewStub videoAdStub;
    private ViewStub smallAdStub;
    private ViewStub bigAdStub;
    private ViewStub threeAdStub;

    /**
     * Preferences key of the head ad config, chosen per entry type in readIntentData and read
     * again in refreshHeadAd for reporting.
     */
    private String adCodeKey;

    private CommonAdBean headAdBean;
    private CommonAdBean backupHeadAdBean;

    /**
     * Head ad view used only when no headAdBean is present at refresh time; destroyed in onPause
     * when the activity is finishing.
     */
    private NativeExpressADView expressAdView;
    /**
     * Per-entry-type feed ad config whose detail is handed to the adapter each time a feed ad is
     * inserted.
     */
    private MobileAdConfigBean newsAdConfig;
    /**
     * When true, the adapter asks for more one item before the end instead of ten, the ad pool is
     * not re-sorted before use, and load-more preloads ads 100 ms before requesting news.
     */
    private boolean preloadSwitch;

    private Unbinder unbinder;
    private TitleAdHelper interactAdHelper;
    private Mobile360InteractAdPresenter interactAdPresenter;
    /**
     * Keeps a second preload request from being issued while one is pending; set when a preload is
     * asked for, cleared in refreshNewsAds and after a page is appended.
     */
    private boolean newsAdLoading;
    private boolean killbackReceived;
    //head view
    private View pageHeadView;
    private View adHeadView;
    private View netErrorView;
    private View headTitleLayout;
    private RelativeLayout backButton;
    private TextView finishTitleTv;
    private ImageView starIv;
    private TextView garbageTv;
    private TextView topDescTv;
    private RecyclerView backupRecyclerView;private LoadingTip backupLoadingTip;
    private LinearLayout bottomLayout;
    private int pageIndex;
    private List<String> placeholderTexts=new ArrayList<>();

    /**
     * Set to the current time in readIntentData for the matching entry type; being static, the
     * values outlive this activity instance.
     */
    public static long garbageCleanStartTime, wxCleanStartTime, accelerateStartTime,moreNewsStartTime,cleanStartTime;
    private MobileFinishNewsData.DataBean currentNewsBean = null;
    private int refreshHeaderCount;
    /**
     * 10001 加速，10002 垃圾清理，10003 微信清理，10004 更多
     */
    private int fromType = 10001;
    /**
     * Static, so when newsAdConfig is null the detail from an earlier insertion is reused for the
     * adapter's report info.
     */
    private static MobileAdConfigBean.DetailBean adDetailBean;

    /**
     * Carries the delayed backup-ad and load-more callbacks; its queue is emptied in onPause when
     * finishing so they cannot run after teardown.
     */
    Handler handler = new Handler();

    /**
     * 使用过的 头条广告
     */
    private List<CommonAdBean> usedAdBeans = new ArrayList<>();
    /**
     * 三方广告列表
     */
    private List<CommonAdBean> preloadedAdBeans = new ArrayList<>();
    /**
     * 兜底头条
     */
    private List<CommonAdBean> backupAdBeans = new ArrayList<>();
    /**
     * 新闻列表
     */
    private List<MobileFinishNewsData.DataBean> preloadNewsList = new ArrayList<>();

    /**
     * Stays true until news or a head ad is shown; the three-second fallback in initView and
     * tryReturnNews both test it.
     */
    private boolean newsNotLoaded = true;

    @Override
    public int getLayoutId() {
        //底部出现动画
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        return R.layout.activity_clean_finish_done_newslist;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter with this view and the model before any news request is made.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusBarView = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(statusBarView)
                .statusBarDarkFont(true, 0.0f).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every subscription is dropped together by Bus.clear, either in onPause when finishing or
        // by the three-second fallback in initView.
        Bus.subscribe("killback", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                killbackReceived = true;
            }
        });
        Bus.subscribe("preloadNews", new Consumer<List<MobileFinishNewsData.DataBean>>() {
            @Override
            public void accept(List<MobileFinishNewsData.DataBean> dataBeans) throws Exception {
                DebugLog.iTag("jdoe","preloadNews: dataBeans.size() = [" + dataBeans.size() + "]");
                // The preloaded batch replaces the list outright; tryReturnNews decides whether it
                // is shown now or after 200 ms.
                preloadNewsList = dataBeans;
                tryReturnNews();
            }
        });
        Bus.subscribe("preloadNewsError", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                DebugLog.iTag("jdoe","preloadNewsError() called with: s = [" + s + "]");
            }
        });
        Bus.subscribe("preloadNewsAd", new Consumer<List<CommonAdBean>>() {
            @Override
            public void accept(final List<CommonAdBean> commonAdBeans) throws Exception {
                DebugLog.iTag("jdoe","preloadNewsAd() called with: commonAdBeans = [" + commonAdBeans + "]");
                // New feed ads join the pool and are spliced at once into slots 4 and 9 if those
                // slots hold news.
                preloadedAdBeans.addAll(commonAdBeans);
                refreshNewsAds();
            }
        });
        Bus.subscribe("preloadBackupNewsAd", new Consumer<List<CommonAdBean>>() {
            @Override
            public void accept(final List<CommonAdBean> commonAdBeans) throws Exception {
                DebugLog.iTag("jdoe","preloadBackupNewsAd() called with: commonAdBeans = [" + commonAdBeans + "]");
                // Backup feed ads wait 2.5 s before joining the pool, so primary ads that arrive
                // in the meantime are placed first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backupAdBeans.addAll(commonAdBeans);
                        refreshNewsAds();
                    }
                },2500);
            }
        });
        Bus.subscribe("preloadNewsAdError", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                DebugLog.iTag("jdoe","preloadNewsAdError() called with: s = [" + s + "]");
            }
        });
        Bus.subscribe("preloadHeadAd", new Consumer<CommonAdBean>() {
            @Override
            public void accept(CommonAdBean commonAdBean) throws Exception {
                DebugLog.iTag("jdoe","preloadHeadAd() called with: commonAdBean = [" + commonAdBean + "]");
                headAdBean = commonAdBean;
                refreshHeadAd();
            }
        });
        Bus.subscribe("preloadBackupHeadAd", new Consumer<CommonAdBean>() {
            @Override
            public void accept(final CommonAdBean commonAdBean) throws Exception {
                DebugLog.iTag("jdoe","preloadBackupHeadAd() called with: commonAdBean = [" + commonAdBean + "]");
                // The backup head ad is used only if no primary head ad has arrived after 2.5 s.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(headAdBean == null){
                            headAdBean = commonAdBean;
                            refreshHeadAd();
                        }
                    }
                },2500);

            }
        });
        Bus.subscribe("preloadHeadExpressAdd", new Consumer<NativeExpressADView>() {
            @Override
            public void accept(NativeExpressADView nativeExpressADView) throws Exception {
                DebugLog.iTag("jdoe","preloadHeadExpressAdd() called with: nativeExpressADView = [" + nativeExpressADView + "]");
                // This view is shown only when headAdBean is still null at refresh time.
                expressAdView = nativeExpressADView;
                refreshHeadAd();
            }
        });

    }

    /**
     * Any head ad counts as loaded content: it clears newsNotLoaded so the fallback does not
     * replace the page, hides the error header and shows the ad header; a CommonAdBean takes
     * priority over the express view.
     */
    private void refreshHeadAd() {
        if(headAdBean != null || expressAdView != null){
            newsNotLoaded = false;
            mRecyclerView.setVisibility(View.VISIBLE);
            netErrorLayout.setVisibility(View.GONE);
            adHeadView.setVisibility(View.VISIBLE);
            mNewsLoadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            if(headAdBean != null){
                showHeadAd(headAdBean, PrefsUtil.getInstance().getObject(adCodeKey, MobileAdConfigBean.class));
            }else if(expressAdView != null){
                expressAdView.render();
                // Once a ViewStub is inflated it is replaced in the hierarchy, so the lookup
                // returns null and the stub is not inflated a second time.
                ViewStub videoAdStub = (ViewStub) findViewById(R.id.clean_ad_video_viewstub);
                if (videoAdStub != null) {
                    videoAdStub.inflate();
                }
                FrameLayout expressContainer = (FrameLayout) adHeadView.findViewById(R.id.express_ad_container);
                expressContainer.addView(expressAdView);
            }
        }
    }

    /**
     * Shows the batch at once only when nothing is loaded yet and both news and feed ads are
     * ready, so the first page gets its ads at slots 4 and 9; otherwise the batch is delivered
     * after 200 ms with whatever ads the pool holds by then, and returnNewsListData ignores an
     * empty list.
     */
    private void tryReturnNews() {
        if(newsNotLoaded && !CollectionUtils.isEmpty(preloadNewsList) && !CollectionUtils.isEmpty(preloadedAdBeans)){
            returnNewsListData(preloadNewsList);
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    returnNewsListData(preloadNewsList);
                }
            }, 200);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Teardown runs only when the activity is finishing, not on every pause: presenter,
        // express ad, pending handler callbacks, Bus subscriptions and the ButterKnife binding are
        // released.
        if(isFinishing()){
            if(mPresenter != null){
                mPresenter.onDestroy();
            }
            if(expressAdView != null){
                expressAdView.destroy();
            }
            if(handler != null){
                handler.removeCallbacksAndMessages(null);
            }
            Bus.clear();
            if(unbinder != null){
                unbinder.unbind();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pools are emptied on every stop; the insertion methods refill an empty pool from
        // backupAdBeans and request a new preload.
        preloadedAdBeans.clear();
        backupAdBeans.clear();
        usedAdBeans.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Order matters here: readIntentData writes into the header views inflated below, and
        // initNewsAdapter needs both fromType and those header views.
        unbinder = ButterKnife.bind(this);

        headTitleLayout = findViewById(R.id.id_sticky_navlayout_head_title);
        backButton = (RelativeLayout) headTitleLayout.findViewById(R.id.rl_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Header views are inflated without a parent because the adapter hosts them; the ad header
        // stays hidden until an ad or news arrives.
        adHeadView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_ad, null);
        adHeadView.setVisibility(View.GONE);

        pageHeadView = LayoutInflater.from(this).inflate(R.layout.finish_page_head, null);
        garbageTv = (TextView) pageHeadView.findViewById(R.id.clean_finish_garbage_tv);
        topDescTv = (TextView) pageHeadView.findViewById(R.id.tv_clean_finish_top_desc);
        starIv = (ImageView) pageHeadView.findViewById(R.id.iv_finish_done_star);

        netErrorView = LayoutInflater.from(this).inflate(R.layout.net_error_layout, null);
        netErrorLayout = (LinearLayout) netErrorView.findViewById(R.id.net_error_layout);
        accelerateContentTv = (TextView) netErrorView.findViewById(R.id.accelerate_content);
        cleanContentTv = (TextView) netErrorView.findViewById(R.id.clean_content);
        wxCleanContentTv = (TextView) netErrorView.findViewById(R.id.wx_clean_content);
        accelerateLayout = (RelativeLayout) netErrorView.findViewById(R.id.accelerate_layout);
        cleanLayout = (RelativeLayout) netErrorView.findViewById(R.id.clean_layout);
        wxCleanLayout = (RelativeLayout) netErrorView.findViewById(R.id.wx_clean_layout);
        flowMonitorLayout = (RelativeLayout) netErrorView.findViewById(R.id.flow_monitor_layout);
        appManagerLayout = (RelativeLayout) netErrorView.findViewById(R.id.app_manager_layout);
        cleanRightTxt = (TextView) netErrorView.findViewById(R.id.clean_right_txt);
        accelerateRightTxt = (TextView) netErrorView.findViewById(R.id.accelerate_right_txt);
        wxCleanRightTxt = (TextView) netErrorView.findViewById(R.id.wx_clean_right_txt);
        flowMonitorRightTxt = (TextView) netErrorView.findViewById(R.id.flow_monitor_right_txt);
        appManagerRightTxt = (TextView) netErrorView.findViewById(R.id.app_manager_right_txt);

        accelerateLayout.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);
        wxCleanLayout.setOnClickListener(this);
        flowMonitorLayout.setOnClickListener(this);
        appManagerLayout.setOnClickListener(this);

        // Without a network the loading tip is hidden and set to its network-error state.
        if(!NetWorkUtils.hasNetwork(AppUtil.getContext())){
            mNewsLoadedTip.setVisibility(View.GONE);
            mNewsLoadedTip.setLoadingTip(LoadingTip.LoadStatus.netError, "网络异常，请正确连接后重试", R.drawable.mobile_icon_no_net);
        }

        readIntentData();
        initPlaceholderTexts();
        initHeadColors();
        initNewsAdapter();

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (view instanceof RefreshHeaderLayout) {
                    refreshHeaderCount++;
                    if (refreshHeaderCount > 2) {
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (view instanceof RefreshHeaderLayout) {
                }
            }
        });
        // The loading state is shown only when there is a network or cached news and the master
        // switch is 1; otherwise the error header appears immediately.
        if ((NetWorkUtils.hasNetwork(this) || !TextUtils.isEmpty(PrefsHelper.getString("newsCache")))
                && PrefsUtil.getInstance().getInt("mobile_operation_master_switch") == 1) {
            showLoading("");
            //兜底
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After three seconds with nothing shown, the error header replaces the feed
                    // and the Bus is cleared so late preload events are ignored.
                    if(newsNotLoaded){
                        showErrorTip("");
                        //结束preload news 逻辑
                        Bus.clear();
                    }
                }
            },3000);
        }else {
            showErrorTip("");
        }
    }

    private void initPlaceholderTexts() {
        placeholderTexts.add("看看呗");
        placeholderTexts.add("来撩我");
        placeholderTexts.add("去看看");
        placeholderTexts.add("别点我");
        placeholderTexts.add("我爱你");
        placeholderTexts.add("有惊喜");
        placeholderTexts.add("找找看");
        placeholderTexts.add("一起浪");
        placeholderTexts.add("老司机");
        placeholderTexts.add("涨姿势");

    }

    private void initHeadColors() {
        starIv.setBackgroundResource(R.drawable.finish_star_icon);
        garbageTv.setTextColor(getResources().getColor(R.color.color_75aefe));
        topDescTv.setTextColor(getResources().getColor(R.color.color_75aefe));
    }

    /**
     * Builds a new helper and presenter on each call; the callback fills mImgAd only when the
     * response has a non-empty icon list, and mContext is set before the request goes out.
     */
    private void requestInteractAd(String adCode) {
        interactAdHelper = new TitleAdHelper(this);
        interactAdPresenter = new Mobile360InteractAdPresenter();
        interactAdPresenter.setVM(new Mobile360InteractAdContract.View() {
            @Override
            public void show360InteractAd(Mobile360InteractBean mobile360InteractBean) {
                if (mobile360InteractBean != null && mobile360InteractBean.getIconList() != null && mobile360InteractBean.getIconList().size() > 0) {
                    interactAdHelper.initTitleAd(mobile360InteractBean, mImgAd);
                }
            }
        }, new Mobile360InteractModel());
        interactAdPresenter.mContext = this;
        interactAdPresenter.requestFor360InteractAd(adCode);
    }

    /**
     * layoutType 0 shows one image from imgUrl, 1 shows three images from getImgList (imgUrl is
     * not used), and 2 shows one large image scaled to the screen width. Each branch inflates its
     * stub into adHeadView, fills title and description, and registers exposure and click handling
     * through the bean; a click reports STATE_ON plus the head click event.
     */
    private void bindAdView(int layoutType, String imgUrl, final CommonAdBean bean, final MobileAdConfigBean adConfig) {
        CharSequence adTitle = bean.getTitle();
        CharSequence adDesc = bean.getDesc();
        String imgUrl1 = imgUrl;

        if (layoutType == 0) {
            // The stub lookup returns null after the first inflation, so a later call reuses the
            // views already inflated.
            smallAdStub = (ViewStub) adHeadView.findViewById(R.id.clean_ad_small_viewstub);
            if (smallAdStub != null) {
                smallAdStub.inflate();
            }
            final LinearLayout layout_root = (LinearLayout) adHeadView.findViewById(R.id.layout_root);
            adHeadView.findViewById(R.id.news_summary_ptime_tv).setVisibility(View.GONE);
            // The ad label's visibility comes from a preferences flag whose key depends on whether
            // this is the 10004 entry; it defaults to shown.
            if(PrefsUtil.getInstance().getBoolean(fromType == 10004 ? "mobile_more_head_ad_text_show" : "mobile_finish_head_ad_text_show", true)){
                adHeadView.findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
            }else {
                adHeadView.findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
            }
            adHeadView.findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
            TextView tvTitle = (TextView) adHeadView.findViewById(R.id.news_summary_title_tv);
            tvTitle.setText(adTitle);

            TextView tvDesc = (TextView) adHeadView.findViewById(R.id.news_summary_digest_tv);
            tvDesc.setText(adDesc);
            ImageLoaderUtils.display(AppUtil.getContext(),
                    (ImageView) adHeadView.findViewById(R.id.news_summary_photo_iv), imgUrl1, R.drawable.default_gray_rectangle,
                    R.drawable.default_gray_rectangle);
            bean.onExposured(layout_root);
            if (layout_root != null) {
                bean.onClicked(layout_root, new CommonAdBean.AdClickListener() {
                    @Override
                    public void onClick() {
                        AdReporter.reportAd(AdReporter.STATE_ON,adConfig,bean);
                        reportAdHeadClick();
                    }
                }, this);
            }

        } else if (layoutType == 1) {
            threeAdStub = (ViewStub) adHeadView.findViewById(R.id.clean_ad_three_viewstub);
            if (threeAdStub != null) {
                threeAdStub.inflate();
            }
            final LinearLayout layout_root = (LinearLayout) adHeadView.findViewById(R.id.layout_root);
            adHeadView.findViewById(R.id.news_summary_ptime_tv).setVisibility(View.GONE);
            if(PrefsUtil.getInstance().getBoolean(fromType == 10004 ? "mobile_more_head_ad_text_show" : "mobile_finish_head_ad_text_show", true)){
                adHeadView.findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
            }else {
                adHeadView.findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
            }
            adHeadView.findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
            TextView tvTitle = (TextView) adHeadView.findViewById(R.id.news_summary_title_tv);
            tvTitle.setText(adTitle);

            TextView tvDesc = (TextView) adHeadView.findViewById(R.id.news_summary_digest_tv);
            tvDesc.setText(adDesc);
            // Needs at least three entries in the image list; showHeadAd chooses this layout only
            // when the list has three or more.
            ImageLoaderUtils.display(this,
                    (ImageView) adHeadView.findViewById(R.id.news_summary_photo_iv_left),
                    bean.getImgList().get(0), R.drawable.default_gray_rectangle,
                    R.drawable.default_gray_rectangle);
            ImageLoaderUtils.display(this,
                    (ImageView) adHeadView.findViewById(R.id.news_summary_photo_iv_middle),
                    bean.getImgList().get(1), R.drawable.default_gray_rectangle,
                    R.drawable.default_gray_rectangle);
            ImageLoaderUtils.display(this,
                    (ImageView) adHeadView.findViewById(R.id.news_summary_photo_iv_right),
                    bean.getImgList().get(2), R.drawable.default_gray_rectangle,
                    R.drawable.default_gray_rectangle);
            bean.onExposured(layout_root);
            if (layout_root != null) {
                bean.onClicked(layout_root, new CommonAdBean.AdClickListener() {
                    @Override
                    public void onClick() {
                        AdReporter.reportAd(AdReporter.STATE_ON,adConfig,bean);
                        reportAdHeadClick();
                    }
                }, this);
            }
        } else if (layoutType == 2) {
            bigAdStub = (ViewStub) adHeadView.findViewById(R.id.clean_ad_big_viewstub);
            if (bigAdStub != null) {
                bigAdStub.inflate();
            }
            final LinearLayout layout_root = (LinearLayout) adHeadView.findViewById(R.id.layout_root);
            if(fromType == 10003){
                adHeadView.findViewById(R.id.news_summary_ptime_tv).setVisibility(View.VISIBLE);
            }
            // Clicking this view hides the whole head ad; it is made visible only for entry type
            // 10003, elsewhere it keeps the layout's own visibility.
            adHeadView.findViewById(R.id.news_summary_ptime_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adHeadView.setVisibility(View.GONE);
                }
            });
            adHeadView.findViewById(R.id.ad_img_play).setVisibility(View.GONE);
            if(PrefsUtil.getInstance().getBoolean(fromType == 10004 ? "mobile_more_head_ad_text_show" : "mobile_finish_head_ad_text_show", true)){
                adHeadView.findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
            }else {
                adHeadView.findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
            }
            adHeadView.findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
            TextView tvTitle = (TextView) adHeadView.findViewById(R.id.news_summary_title_tv);
            tvTitle.setText(adTitle);

            TextView tvDesc = (TextView) adHeadView.findViewById(R.id.news_summary_digest_tv);
            tvDesc.setText(adDesc);
            ImageLoaderUtils.displayWithResScale(AppUtil.getContext(),
                    (ImageView) adHeadView.findViewById(R.id.news_summary_photo_iv), imgUrl1, R.drawable.default_gray_rectangle,
                    R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                        @Override
                        public void onResLoad(int width, int height) {
                            //网络图片的尺寸，根据比例显示图片，宽高比最大为2
                            ImageView iv = (ImageView) adHeadView.findViewById(R.id.news_summary_photo_iv);
                            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                            // The image keeps its aspect ratio, capped at 2: a 1200x400 image
                            // (ratio 3) is shown at ratio 2, so with 1080 px width minus 24 dp (72
                            // px at density 3) it becomes 1008x504, while a 600x400 image gives
                            // 1008x672.
                            float aspectRatio = width * 1f / height;
                            float newAspectRatio = aspectRatio>2?2:aspectRatio;
                            layoutParams.width = DisplayUtil.getScreenWidth(FinishActivity.this) -
                                    DisplayUtil.dip2px( 24);
                            layoutParams.height = (int) (layoutParams.width / newAspectRatio);
                            iv.setLayoutParams(layoutParams);
                        }
                    });
            // Source codes 2 and 4 set their logo, code 12 hides the logo, and any other code
            // keeps the layout's default.
            switch (bean.getFrom()){
                case 2://广点通
                    ((ImageView)adHeadView.findViewById(R.id.ad_logo_img)).setImageResource(R.mipmap.gdt);
                    break;
                case 4://百度
                    ((ImageView)adHeadView.findViewById(R.id.ad_logo_img)).setImageResource(R.mipmap.baidu);
                    break;
                case 12:
                    ((ImageView)adHeadView.findViewById(R.id.ad_logo_img)).setVisibility(View.GONE);
                    break;
                default:break;
            }
            bean.onExposured(layout_root);
            if (layout_root != null) {
                bean.onClicked(layout_root, new CommonAdBean.AdClickListener() {
                    @Override
                    public void onClick() {
                        AdReporter.reportAd(AdReporter.STATE_ON,adConfig,bean);
                        reportAdHeadClick();
                    }
                }, this);
            }
        }

        // Ensures the list hosting the ad header is visible even if no news has been shown yet.
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Headers are added in the order summary, error, ad, so the error and ad headers sit between
     * the summary and the news items.
     */
    private void initNewsAdapter() {
        newsList = new ArrayList<>();
        newsList.clear();
        newsAdapter = new MobileFinishAdapter(this, newsList, fromType);
        newsAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(newsAdapter);
        newsAdapter.setPreLoadNumber(preloadSwitch?1:10);
        newsAdapter.disableLoadMoreIfNotFullPage();
        // Load-more events from the adapter arrive in onLoadMoreRequested.
        newsAdapter.setOnLoadMoreListener(this, mRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(AppUtil.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        newsAdapter.addHeaderView(pageHeadView);
        newsAdapter.addHeaderView(netErrorView);
        newsAdapter.addHeaderView(adHeadView);
    }

    /**
     * All of the header text, ad keys and analytics setup depend on the extras; without extras
     * fromType keeps 10001 and the headers keep their layout defaults.
     */
    private void readIntentData() {
        if (getIntent().getExtras() != null) {
            fromType = getIntent().getExtras().getInt("from", 10001);
            // Takes the "totalSize" extra, falls back to "size", then to "0MB".
            totalSize = getIntent().getExtras().getString("totalSize", getIntent().getExtras().getString("size", "0MB"));
            String unit = SizeFormatter.getUnit(totalSize);
            Double number;
            // The amount is measured in MB: any GB value counts as 1024, an MB value is parsed
            // after dropping its two-letter unit, and any other unit counts as 1. For example
            // "250MB" gives 250 and rates[2], "1.5GB" gives 1024 and rates[6], and "500KB" gives 1
            // and rates[1]; the string array needs at least seven entries.
            if (unit.equals("GB")) {
                number = 1024d;
            } else if (unit.equals("MB")) {
                number = Double.valueOf(totalSize.substring(0, totalSize.length() - 2));
            } else {
                number = 1D;
            }

            String[] rates = getResources().getStringArray(R.array.finish_raise_percent);
            String des;
            if (number == 0) {
                des = rates[0];
                topDescTv.setText(des);
            } else if (number < 100) {
                des = rates[1];
                topDescTv.setText(des);
            } else if (number < 300) {
                des = rates[2];
                topDescTv.setText(des);
            } else if (number < 600) {
                des = rates[3];
                topDescTv.setText(des);
            } else if (number < 800) {
                des = rates[4];
                topDescTv.setText(des);
            } else if (number < 1000) {
                des = rates[5];
                topDescTv.setText(des);
            } else {
                des = rates[6];
                topDescTv.setText(des);
            }

            LogUtils.logi("totalSize=======" + totalSize);
            if (!TextUtils.isEmpty(totalSize)) {
                // Both zero spellings fall back to the fixed text instead of a highlighted amount.
                if (!"0MB".equalsIgnoreCase(totalSize) && !"0.0MB".equalsIgnoreCase(totalSize)) {
                    // Entry type 10001 ends the message with a different word than the other
                    // types; both versions highlight the amount.
                    if (10001 == fromType) {
                        garbageTv.setText(buildHighlightText("本次清理" + totalSize + "内存"));
                    } else {
                        garbageTv.setText(buildHighlightText("本次清理" + totalSize + "垃圾"));
                    }
                } else {
                    garbageTv.setText("手机已经很干净了!");
                }
            } else {
                garbageTv.setText("手机已经很干净了!");
            }

            // Each entry type sets its start timestamp, title, show reports, head ad key,
            // interactive ad code, feed ad config and shortcut label colour; 10004 instead hides
            // the summary header and error layout and requests no interactive ad, and unknown
            // types use the 10002 keys without timestamp, reports or colour.
            switch (fromType) {
                case 10001:
                    accelerateStartTime = System.currentTimeMillis();
                    mTvTitle.setText("加速完成");
                    AdReportUtil.reportUserPvOrUv(1, "xbagg_yh_sjjs_finish_show");
                    EventReporter.onEvent("xbagg_yh_sjjs_finish_show");
                    AdReportUtil.reportUserOperateStatistics(FinishActivity.class.getSimpleName(),"Click_Accelerate_Bottom",0);
                    setAdCodeKey("mobile_head_ad_speed_clean_code");
                    requestInteractAd("aggspeedfinish");
                    newsAdConfig = PrefsUtil.getInstance().getObject("mobile_news_ad_speed_clean_code", MobileAdConfigBean.class);
                    applyTextColor(R.color.color_0d79d9);
                    break;
                case 10002:
                    garbageCleanStartTime = System.currentTimeMillis();
                    AdReportUtil.reportUserPvOrUv(1, "xbagg_yh_ljql_finish_show");
                    EventReporter.onEvent("xbagg_yh_ljql_finish_show");
                    AdReportUtil.reportUserOperateStatistics(FinishActivity.class.getSimpleName(),"Click_Garbage_Clean_Bottom",0);
                    setAdCodeKey("mobile_head_ad_garbage_clean_code");
                    requestInteractAd("aggaggfinish");
                    newsAdConfig = PrefsUtil.getInstance().getObject("mobile_news_ad_garbage_clean_code", MobileAdConfigBean.class);
                    applyTextColor(R.color.color_0cbbfb);
                    break;
                case 10003:
                    wxCleanStartTime = System.currentTimeMillis();
                    AdReportUtil.reportUserPvOrUv(1, "xbagg_yh_wxzq_finish_show");
                    EventReporter.onEvent("xbagg_yh_wxzq_finish_show");
                    AdReportUtil.reportUserOperateStatistics(FinishActivity.class.getSimpleName(),"Click_WeChat_Clean_Bottom",0);
                    setAdCodeKey("mobile_head_ad_wechat_clean_code");
                    requestInteractAd("aggwechatfinish");
                    newsAdConfig = PrefsUtil.getInstance().getObject("mobile_news_ad_wechat_clean_code", MobileAdConfigBean.class);
                    applyTextColor(R.color.color_1fc64e);
                    break;
                case 10004:
                    mTvTitle.setText(R.string.back);
                    setAdCodeKey("mobile_head_ad_garbage_more_code");
                    newsAdConfig = PrefsUtil.getInstance().getObject("mobile_news_ad_garbage_more_code", MobileAdConfigBean.class);

                    pageHeadView.setVisibility(View.GONE);
                    netErrorLayout.setVisibility(View.GONE);
                    AdReportUtil.reportUserPvOrUv(1, "xbagg_aqtj_morexq_click");
                    EventReporter.onEvent("xbagg_aqtj_morexq_click");
                    break;
                default:
                    setAdCodeKey("mobile_head_ad_garbage_clean_code");
                    requestInteractAd("aggaggfinish");
                    newsAdConfig = PrefsUtil.getInstance().getObject("mobile_news_ad_garbage_clean_code", MobileAdConfigBean.class);
                    break;
            }
        }


    }

    @NonNull
    private SpannableString buildHighlightText(String s) {
        SpannableString spannableString = new SpannableString(s);
        try {
            //字体：4a94fc
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color
                            .color_4a94fc)),
                    4, totalSize.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 4, totalSize.length() + 4, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return spannableString;
    }

    /**
     * Gives all five shortcut labels in the error header the entry type's colour.
     */
    private void applyTextColor(int color) {
        int txtColor = ContextCompat.getColor(this, color);
        cleanRightTxt.setTextColor(txtColor);
        wxCleanRightTxt.setTextColor(txtColor);
        accelerateRightTxt.setTextColor(txtColor);
        flowMonitorRightTxt.setTextColor(txtColor);
        appManagerRightTxt.setTextColor(txtColor);
    }

    private void setAdCodeKey(String key) {
        adCodeKey = key;
    }

    /**
     * 头部广告显示
     */
    private void showHeadAd(CommonAdBean commonAdBean, MobileAdConfigBean adConfig) {
        usedAdBeans.add(commonAdBean);
        if (commonAdBean.getImgList() != null && commonAdBean.getImgList().size() > 0) {
            if (commonAdBean.getImgList().size() >= 3) {
                bindAdView(1, commonAdBean.getImgUrl(), commonAdBean, adConfig);
            } else {
                bindAdView(0, commonAdBean.getImgList().get(0), commonAdBean, adConfig);
            }
        } else {
            if (!TextUtils.isEmpty(commonAdBean.getImgUrl())) {
                bindAdView(2, commonAdBean.getImgUrl(), commonAdBean, adConfig);
            }else if (!TextUtils.isEmpty(commonAdBean.getIconUrl())) {//使用icon兜底
                bindAdView(0, commonAdBean.getIconUrl(), commonAdBean, adConfig);
            }else {
                bindAdView(0, commonAdBean.getImgUrl(), commonAdBean, adConfig);
            }
        }
        reportAdHeadShow();
        AdReporter.reportAd(AdReporter.STATE_OFF,adConfig,commonAdBean);
    }

    /**
     * Does nothing if the list view is not bound. The source and category come from separate
     * preferences keys for the 10004 entry, with defaults "Baidu" and "youlike".
     */
    private void requestNewsList() {
        if (mRecyclerView != null) {
            if (1 == PrefsUtil.getInstance().getInt("switch_load_finish_news_key")) {
                mRecyclerView.setVisibility(View.VISIBLE);
                String source;
                String type;
                if(fromType == 10004){
                    source = PrefsUtil.getInstance().getString("mobile_more_news_config_type", "Baidu");
                    type = PrefsUtil.getInstance().getString("mobile_more_news_config_category", "youlike");
                }else {
                    source = PrefsUtil.getInstance().getString("mobile_finish_news_config_type", "Baidu");
                    type = PrefsUtil.getInstance().getString("mobile_finish_news_config_category", "youlike");
                }
                String nonce = MobileBaseHttpParamUtils.getNonce();
                String time = MobileBaseHttpParamUtils.getTime();
                // The signature is derived from device and account identifiers plus a fresh nonce
                // and time; the adapter receives the same nonce, signature and time as the
                // request.
                String signature = MobileBaseHttpParamUtils.getSignature(MobileBaseHttpParamUtils.getCoid(),
                    MobileBaseHttpParamUtils.getNcoid(), MobileBaseHttpParamUtils.getImei(),nonce, time);
                String versionCode = MobileBaseHttpParamUtils.getAppVersionName();
                newsAdapter.setReportParameter(nonce,signature,time);
                mPresenter.requestHotNewsList(type,source,"gj",nonce,signature,time,versionCode,"android","show","");
            } else {
                // With the switch off, load-more is marked ended so the adapter stops asking for
                // pages.
                newsAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showLoading(String title) {
        mNewsLoadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        mNewsLoadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        newsAdapter.loadMoreFail();
        if(newsList == null||newsList.size() == 0){
            if(mNewsLoadedTip != null){
                mNewsLoadedTip.setVisibility(View.GONE);
            }
            if(netErrorLayout != null){
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            if(adHeadView != null){
                adHeadView.setVisibility(View.GONE);
            }
            if(accelerateContentTv != null){
                // Shortcut texts use stored estimates, defaulting to "20", "2GB" and "1GB" when
                // nothing is stored.
                accelerateContentTv.setText("可提速"+PrefsHelper.getString("couldAccelerate","20")+"%");
            }
            if(cleanContentTv != null){
                cleanContentTv.setText("发现"+PrefsHelper.getString("couldRubbishClean","2GB")+"垃圾");
            }
            if(wxCleanContentTv != null){
                wxCleanContentTv.setText("空间增加"+PrefsHelper.getString("couldWxClean","1GB"));
            }
        }
    }

    @Override
    public void returnNewsListData(List<MobileFinishNewsData.DataBean> newslist) {
        DebugLog.iTag("jdoe","newslist.size--->" +newslist.size());
        if (!CollectionUtils.isEmpty(newslist) && !isFinishing()) {

            newsNotLoaded = false;
            mRecyclerView.setVisibility(View.VISIBLE);
            netErrorLayout.setVisibility(View.GONE);
            adHeadView.setVisibility(View.VISIBLE);
            mNewsLoadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            try {
                insertAdToList(newslist,4);
                DebugLog.iTag("jdoe","insertAdToReturnList-->" +4);
                insertAdToList(newslist,9);
                DebugLog.iTag("jdoe","insertAdToReturnList-->" +9);
            } catch (Exception e) {
                LogUtils.loge("catch the exception about insertAdToReturnList e =" + e.getMessage());
            }
            if (newslist.size() > 0) {
                newsAdapter.loadMoreComplete();
                newsAdapter.addData(newslist);
            } else {
                newsAdapter.loadMoreEnd();
            }
            newsAdLoading = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //返回主界面
        if (AppUtil.isRemoteControlStyle()) {
            Intent intent = new Intent(FinishActivity.this, RemoteControlerActivity.class);
            // In the remote-control style only entry types 10001 to 10003 pass a target; 10004 and
            // unknown types open the remote screen without one.
            if (fromType == 10001) {
                intent.putExtra("key_more_to_remote", "speed");
            } else if (fromType == 10003) {
                intent.putExtra("key_more_to_remote", "wechat");
            } else if (fromType == 10002) {
                intent.putExtra("key_more_to_remote", "clean");
            }
            startActivity(intent);
        } else {
            startActivity(new Intent(this, MainActivity.class));

            // Each known type sets a FunctionJumper target and reports the return click; 10004
            // sets nothing, and unknown types jump to CLEAN without a report.
            switch (fromType) {
                case 10001:
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.ACCELERATE);
                    AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_sjjs_finish_return_click");
                    EventReporter.onEvent("xbagg_yh_sjjs_finish_return_click");
                    break;
                case 10002:
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.CLEAN);
                    AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_ljql_finish_return_click");
                    EventReporter.onEvent("xbagg_yh_ljql_finish_return_click");
                    break;
                case 10003:
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.WX_CLEAN);
                    AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_wxzq_finish_return_click");
                    EventReporter.onEvent("xbagg_yh_wxzq_finish_return_click");
                    break;
                case 10004:
                    break;
                default:
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.CLEAN);
                    break;
            }
        }
        finish();
    }

    /**
     * An empty pool is refilled from backupAdBeans and a forced preload is started. Unless
     * preloadSwitch is set, a pool of four or fewer triggers another preload when none is pending,
     * nulls are removed and the pool is sorted against usedAdBeans. The first ad is moved to the
     * tail, marked used here and in NewsAdPreloader, converted to a news item and inserted; after
     * re-sorting, the last entry is removed, so each insertion shrinks the pool by one.
     */
    private void insertAdToList(List<MobileFinishNewsData.DataBean> newslist,int insertPosition) {
        if (!CollectionUtils.isEmpty(newslist)) {
            if(CollectionUtils.isEmpty(preloadedAdBeans)){
                preloadedAdBeans.addAll(backupAdBeans);
                NewsAdPreloader.preloadNewsAd(fromType,true);
                newsAdLoading = true;
            }
            if(!CollectionUtils.isEmpty(preloadedAdBeans)){
                // Merges ads the preloader has already handed out so the sort can take them into
                // account.
                usedAdBeans.addAll(NewsAdPreloader.usedNewsBeans);

                if (!preloadSwitch) {
                    if (!newsAdLoading) {
                        if (preloadedAdBeans.size() <= 4) {
                            newsAdLoading = true;
                            NewsAdPreloader.preloadNewsAd(fromType,false);
                        }
                    }
                    //去除列表中的null
                    preloadedAdBeans.removeAll(Collections.singleton(null));
                    CommonAdBean.sort(preloadedAdBeans, usedAdBeans);
                }
                CommonAdBean adBean = preloadedAdBeans.get(0);
                preloadedAdBeans.remove(0);
                preloadedAdBeans.add(preloadedAdBeans.size(), adBean);
                usedAdBeans.add(adBean);
                //通知广告加载逻辑，用户已经使用该广告
                NewsAdPreloader.addHasUsedNewsBean(adBean);
                if (adBean != null) {
                    MobileFinishNewsData.DataBean adData = new MobileFinishNewsData.DataBean();
                    // Source codes 2 and 4 carry their native ad object on the item; other codes
                    // carry only the copied text and image.
                    switch (adBean.getFrom()){
                        case 2:
                            adData.setGdtNativeAd(adBean.gdtAdBean);
                            break;
                        case 4:
                            adData.setmNativeAd(adBean.baiduAdBean);
                            break;
                        default:break;
                    }
                    adData.setTitle(adBean.getTitle());
                    adData.setSource(adBean.getDesc());
                    adData.setDescription(adBean.getDesc());
                    // Image type 1 is used for a large image, 3 for an icon and 4 when there is no
                    // image.
                    if (!TextUtils.isEmpty(adBean.getImgUrl())) {
                        adData.setImageType(1);
                        adData.setImageUrl(adBean.getImgUrl());
                    } else  if (!TextUtils.isEmpty(adBean.getIconUrl())) {
                        adData.setImageType(3);
                        adData.setImageUrl(adBean.getIconUrl());
                    }else {
                        adData.setImageType(4);//无图
                    }
                    adData.setIsAdvert(true);

                    newslist.add(insertPosition, adData);
                    if (newsAdConfig != null) {
                        adDetailBean = newsAdConfig.getDetail();
                    }
                    if (adDetailBean != null) {
                        newsAdapter.setADReportInfo(adDetailBean.getId(), adDetailBean.getResource(), adDetailBean.getAdsId());
                    }
                    CommonAdBean.sort(preloadedAdBeans, usedAdBeans);
                    preloadedAdBeans.remove(preloadedAdBeans.size()-1);
                }
            }
        }
    }

    // insert ads at positions 4 and 9 of the loaded list
    private void refreshNewsAds() {
        // Indexes are into the adapter's data, not counting headers, and getItem returns null past
        // the end. Slot 9 is filled when it holds news, or when the data has exactly 9 items so
        // the ad is appended; if ads arrive after a 10-item page showed without any, both slots
        // get one, slot 9 being checked after the first insertion has shifted the items.
        if (newsAdapter != null) {
            MobileFinishNewsData.DataBean newsBean = newsAdapter.getItem(4);
            if (newsBean!=null && !newsBean.isAdvert()) {
                insertAdAt(4);
            }
            newsBean = newsAdapter.getItem(9);
            if (newsBean!=null && !newsBean.isAdvert()){
                insertAdAt(9);
            }else if(newsBean == null && newsAdapter.getData().size() == 9){
                insertAdAt(9);
            }
        }
        newsAdLoading = false;
    }

    /**
     * Works like insertAdToList but inserts straight into the adapter, and returns without
     * inserting when the pool is still empty after refilling.
     */
    private void insertAdAt(int insertAt){
        usedAdBeans.addAll(NewsAdPreloader.usedNewsBeans);

        if(CollectionUtils.isEmpty(preloadedAdBeans)){
            preloadedAdBeans.addAll(backupAdBeans);
            NewsAdPreloader.preloadNewsAd(fromType,true);//强制预加载一个
            newsAdLoading = true;
        }

        if (!preloadSwitch) {
            if (!newsAdLoading) {
                if (preloadedAdBeans.size() <= 4) {
                    newsAdLoading = true;
                    NewsAdPreloader.preloadNewsAd(fromType,false);
                }
            }
            //去除列表中的null
            preloadedAdBeans.removeAll(Collections.singleton(null));
            CommonAdBean.sort(preloadedAdBeans, usedAdBeans);
        }
        if (CollectionUtils.isEmpty(preloadedAdBeans)) return;
        CommonAdBean adBean = preloadedAdBeans.get(0);
        preloadedAdBeans.remove(0);
        preloadedAdBeans.add(preloadedAdBeans.size(), adBean);
        usedAdBeans.add(adBean);
        //通知广告加载逻辑，用户已经使用该广告
        NewsAdPreloader.addHasUsedNewsBean(adBean);
        if (adBean != null) {
            MobileFinishNewsData.DataBean adData = new MobileFinishNewsData.DataBean();
            switch (adBean.getFrom()){
                case 2:
                    adData.setGdtNativeAd(adBean.gdtAdBean);
                    break;
                case 4:
                    adData.setmNativeAd(adBean.baiduAdBean);
                    break;
                default:break;
            }
            adData.setTitle(adBean.getTitle());
            adData.setSource(adBean.getDesc());
            adData.setDescription(adBean.getDesc());
            if (!TextUtils.isEmpty(adBean.getImgUrl())) {
                adData.setImageType(1);
                adData.setImageUrl(adBean.getImgUrl());
            } else  if (!TextUtils.isEmpty(adBean.getIconUrl())) {
                adData.setImageType(3);
                adData.setImageUrl(adBean.getIconUrl());
            }else {
                adData.setImageType(4);//无图
            }
            adData.setIsAdvert(true);

            // Inserting through the adapter updates the shown list; the index does not count
            // header views.
            newsAdapter.addData(insertAt, adData);
            if (newsAdConfig != null) {
                adDetailBean = newsAdConfig.getDetail();
            }
            if (adDetailBean != null) {
                newsAdapter.setADReportInfo(adDetailBean.getId(), adDetailBean.getResource(), adDetailBean.getAdsId());
            }
            CommonAdBean.sort(preloadedAdBeans, usedAdBeans);
            preloadedAdBeans.remove(preloadedAdBeans.size()-1);
        }
    }

    /**
     * The first argument is 1 for show events and 2 for clicks, refreshes and return clicks; entry
     * type 10004 uses its own event names and unknown types report nothing.
     */
    private void reportAdHeadShow() {
        switch(fromType){
            case 10001:
                AdReportUtil.reportUserPvOrUv(1,"xbagg_yh_sjjs_finish_ad_head_show");
                EventReporter.onEvent("xbagg_yh_sjjs_finish_ad_head_show");
                break;
            case 10002:
                AdReportUtil.reportUserPvOrUv(1,"xbagg_yh_ljql_finish_ad_head_show");
                EventReporter.onEvent("xbagg_yh_ljql_finish_ad_head_show");
                break;
            case 10003:
                AdReportUtil.reportUserPvOrUv(1,"xbagg_yh_wxzq_finish_ad_head_show");
                EventReporter.onEvent("xbagg_yh_wxzq_finish_ad_head_show");
                break;
            case 10004:
                AdReportUtil.reportUserPvOrUv(1,"xbagg_aqtj_morexq_ad_head_show");
                EventReporter.onEvent("xbagg_aqtj_morexq_ad_head_show");
                break;
            default:break;
        }
    }
    private void reportAdHeadClick() {
        switch(fromType){
            case 10001:
                AdReportUtil.reportUserPvOrUv(2,"xbagg_yh_sjjs_finish_ad_head_click");
                EventReporter.onEvent("xbagg_yh_sjjs_finish_ad_head_click");
                break;
            case 10002:
                AdReportUtil.reportUserPvOrUv(2,"xbagg_yh_ljql_finish_ad_head_click");
                EventReporter.onEvent("xbagg_yh_ljql_finish_ad_head_click");
                break;
            case 10003:
                AdReportUtil.reportUserPvOrUv(2,"xbagg_yh_wxzq_finish_ad_head_click");
                EventReporter.onEvent("xbagg_yh_wxzq_finish_ad_head_click");
                break;
            case 10004:
                AdReportUtil.reportUserPvOrUv(2,"xbagg_aqtj_morexq_ad_head_click");
                EventReporter.onEvent("xbagg_aqtj_morexq_ad_head_click");
                break;
            default:break;
        }
    }

    private void reportRefreshClick() {
        switch(fromType){
            case 10001:
                AdReportUtil.reportUserPvOrUv(2,"xbagg_yh_sjjs_finish_refresh");
                EventReporter.onEvent("xbagg_yh_sjjs_finish_refresh");
                break;
            case 10002:
                AdReportUtil.reportUserPvOrUv(2,"xbagg_yh_ljql_finish_refresh");
                EventReporter.onEvent("xbagg_yh_ljql_finish_refresh");
                break;
            case 10003:
                AdReportUtil.reportUserPvOrUv(2,"xbagg_yh_wxzq_finish_refresh");
                EventReporter.onEvent("xbagg_yh_wxzq_finish_refresh");
                break;
            case 10004:
                AdReportUtil.reportUserPvOrUv(2,"xbagg_aqtj_morexq_refresh");
                EventReporter.onEvent("xbagg_aqtj_morexq_refresh");
                break;
            default:break;
        }
    }
    @Override
    public void onClick(View view) {
        // Clicks less than 1000 ms after the previous one are ignored.
        if (ClickUtil.isFastClick(1000L)) return;
        switch (view.getId()) {
            // In the remote-control style the tool opens on the remote screen with a target extra;
            // otherwise a FunctionJumper target is set where one exists, a Bus event is posted and
            // the main screen is started from the application context.
            case R.id.clean_layout:
                //清理
                if (AppUtil.isRemoteControlStyle()) {
                    Intent clean = new Intent(FinishActivity.this, RemoteControlerActivity.class);
                    clean.putExtra("key_more_to_remote", "clean");
                    startActivity(clean);
                } else {
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.CLEAN);
                    Bus.post("switch_to_clean","");
                    startActivity(new Intent(BaseApplication.getAppContext().getApplicationContext(),MainActivity.class));
                }
                break;
            case R.id.wx_clean_layout:
                //微信清理
                if (AppUtil.isRemoteControlStyle()) {
                    Intent mWXclean = new Intent(FinishActivity.this, RemoteControlerActivity.class);
                    mWXclean.putExtra("key_more_to_remote", "wechat");
                    startActivity(mWXclean);

                } else {
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.WX_CLEAN);
                    Bus.post("switch_to_wx_clean","");
                    startActivity(new Intent(BaseApplication.getAppContext().getApplicationContext(),MainActivity.class));
                }
                break;
            case R.id.accelerate_layout:
                //加速
                if (AppUtil.isRemoteControlStyle()) {
                    Intent accle = new Intent(FinishActivity.this, RemoteControlerActivity.class);
                    accle.putExtra("key_more_to_remote", "speed");
                    startActivity(accle);

                } else {
                    Bus.post("let_to_accelerate","");
                    startActivity(new Intent(BaseApplication.getAppContext().getApplicationContext(),MainActivity.class));
                }
                break;
            // Flow monitoring and app management open directly in either style.
            case R.id.flow_monitor_layout:
                //流量监控
                startActivity(FlowMonitoringActivity.class);
                break;
            case R.id.app_manager_layout:
                //应用管理
                startActivity(SoftManagerActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        DebugLog.iTag("jdoe","onLoadMoreRequested() called");

        // Without a network a toast is shown and load-more is marked failed so it can be retried;
        // with preloadSwitch set, feed ads are preloaded and the news request follows 100 ms
        // later.
        if(NetWorkUtils.hasNetwork(AppUtil.getContext())){
            if(preloadSwitch){
                NewsAdPreloader.preloadNewsAd(fromType,false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestNewsList();
                    }
                },100);
            }else {
                requestNewsList();
            }
        }else {
            ToastUitl.showLong(R.string.connect_error);
            newsAdapter.loadMoreFail();
        }
        // The refresh event is reported on every load-more request, whatever its outcome.
        reportRefreshClick();
    }
}
