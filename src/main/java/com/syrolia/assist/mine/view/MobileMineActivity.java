/*
 * Builds a user-center screen as a stack of headers on top of a pull-to-refresh news feed.
 * initView always adds a function header with shortcut tiles and a power-saving toggle. When there
 * is no network or the operation switch is off, it adds a fallback shortcut header and disables
 * refresh and paging. Otherwise it adds a header of content entries and web links, plus a top ad
 * header, then starts the ad and news loads. Ad configs are read from preferences and drive the
 * Baidu or GDT ad presenters, whose callbacks fill the top ad and the list-ad pools. MinePresenter
 * returns web links and news pages to returnHtmlData and returnNewsListData, and insertAdsIntoList
 * splices pooled ads into each page.
 */
package com.syrolia.assist.mine.view;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.content.ContextCompat;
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
import com.syrolia.assist.bean.CommonAdBean;
import com.syrolia.assist.callback.AdLoadListener;
import com.syrolia.assist.finish.adapter.MobileFinishNewsAdapter;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.flow.traffic.TrafficRepository;
import com.syrolia.assist.flow.traffic.TrafficUtils;
import com.syrolia.assist.flow.view.FlowMonitoringActivity;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.BrightnessUtil;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.FunctionJumper;
import com.syrolia.assist.util.PrefsHelper;
import com.syrolia.assist.util.ToastUtils;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.mine.adapter.HtmlListAdapter;
import com.syrolia.assist.mine.popup.MineQqPopup;
import com.syrolia.assist.mine.bean.HtmlData;
import com.syrolia.assist.mine.contract.MineContract;
import com.syrolia.assist.mine.model.MineModle;
import com.syrolia.assist.mine.presenter.MinePresenter;
import com.syrolia.assist.more.view.MoreFunctionActivity;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;
import com.syrolia.assist.software.view.SoftManagerActivity;
import com.syrolia.assist.widget.MaxHeightListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Acts as MineContract.View, so MinePresenter delivers its results to returnHtmlData and
 * returnNewsListData. It also handles refresh and load-more for the IRecyclerView feed, and clicks
 * on header tiles that are wired by hand in the init*Header methods.
 */
public class MobileMineActivity extends BaseActivity<MinePresenter,MineModle> implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener,MineContract.View {

    /**
     * Only AD_TYPE_BAIDU and AD_TYPE_GDT are written to mAdSource in this class, and
     * insertAdsIntoList compares against them to pick which pool to draw list ads from.
     */
    public static final int AD_TYPE_BAIDU = 0;
    public static final int AD_TYPE_GDT = 1;
    public static final int AD_TYPE_NATIVE = 2;

    private NativeADDataRef mGdtHeadAd;
    private NativeADDataRef mGdtFinishAd;
    private e mBaiduHeadAd;
    private e mBaiduFinishAd;
    private Point mScreenSize;
    private Point mMaxSize;
    private MobileFinishNewsAdapter mNewsAdapter;
    private List<MobileFinishNewsData.DataBean> mNewsList;

    /**
     * Incremented each time a RefreshHeaderLayout child attaches to the recycler; the listener in
     * loadContent keeps the count.
     */
    private int mHeaderShownCount;

    private Unbinder mUnbinder;
    @BindView(R.id.recycler_view)
    IRecyclerView mRecyclerView;
    @BindView(R.id.ntb_agreement_detail)
    View mHeaderParent;
    @BindView(R.id.navigation_close)
    ImageView mRightIcon;
    @BindView(R.id.act_title_tv)
    TextView mTitleTv;
    @BindView(R.id.more_function_loadedTip)
    LoadingTip mLoadingTip;

    /**
     * These views live in header layouts inflated after ButterKnife.bind, so they are assigned by
     * hand. The liked-header fields (mHotNewsLayout through mShortVideoNumTv) stay null when
     * initNoDataHeader is chosen instead, so their click cases in onClick only run when
     * initLikedHeader built them.
     */
    TextView mAppManagerUsedTv;
    TextView mFloatUsedTv;
    ImageView mSavePowerImg;
    TextView mSavePowerContentTv;

    RelativeLayout mHotNewsLayout;
    RelativeLayout mShortVideoLayout;
    private HtmlListAdapter mHtmlAdapter;
    MaxHeightListView mHtmlListView;
    TextView mHotNewsNumTv;
    TextView mShortVideoNumTv;

    private View mNewsHeadAdView;
    private ViewStub mSmallAdStub;
    private ViewStub mThreeAdStub;
    private ViewStub mBigAdStub;

    private MobileAdConfigBean mHeadAdConfig;//新闻顶部广告配置信息
    /**
     * Taken from mHeadAdConfig in loadAdConfig. loadFinishNewsAd also requires the head config and
     * its detail to be present before it requests any list ad.
     */
    private MobileAdConfigBean.DetailBean mHeadAdDetail;
    /**
     * Detail of the list-ad config; its id, resource and ads id are handed to the adapter with
     * every inserted list ad for reporting.
     */
    private MobileAdConfigBean.DetailBean mFinishAdDetail;
    private List<Object> mHtmlItems = new ArrayList<>();

    /**
     * Pools of fetched list ads per provider; provider callbacks append to them, and
     * insertAdsIntoList consumes them from the front.
     */
    private List<CommonAdBean> mBaiduFinishAds = new ArrayList<>();
    private List<CommonAdBean> mGdtFinishAds = new ArrayList<>();
    private List<CommonAdBean> mUnusedAds = new ArrayList<>();
    /**
     * Every ad already displayed, whether in the top header or in the list. It is passed to
     * CommonAdBean.sort with each pool before ads are taken.
     */
    private List<CommonAdBean> mShownAds = new ArrayList<>();
    /**
     * Blank bean appended after each refreshed batch. Only the latest one is kept: the previous
     * marker is removed from the adapter before a new one is added.
     */
    private MobileFinishNewsData.DataBean mRefreshMarkBean = null;
    /**
     * Starts as Baidu and is switched by whichever provider callback last added new ads to its
     * pool.
     */
    private int mAdSource = AD_TYPE_BAIDU;

    /**
     * Besides returning the layout, this sets the slide-in-from-bottom transition, so the
     * animation is applied whenever the base class asks for the layout.
     */
    @Override
    public int getLayoutId() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        return R.layout.mobile_setting_activity;
    }

    @Override
    public void initPresenter() {
        // Connects presenter, view and model, so requestHtmlData and requestHotNewsList calls
        // below reach the model and come back through the MineContract.View callbacks.
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        // Must run first: every @BindView field used below, including mRecyclerView, is null until
        // bind returns.
        mUnbinder = ButterKnife.bind(this);
        mNewsList = new ArrayList<>();
        mNewsList.clear();
        mNewsAdapter = new MobileFinishNewsAdapter(this, mNewsList);
        mRecyclerView.setAdapter(mNewsAdapter);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        // A vertical LinearLayoutManager gives the single-column feed that the index-based ad
        // placement in insertAdsIntoList assumes.
        LinearLayoutManager lm = new LinearLayoutManager(AppUtil.getContext());
        mRecyclerView.setLayoutManager(lm);

        // Added first, so the function tiles are always the top header, above the liked or no-data
        // header and the ad header.
        initFunctionHeader();

        mTitleTv.setText(ContextUtils.getString(R.string.back));
        mTitleTv.setTextColor(ContextCompat.getColor(this,R.color.white));
        mTitleTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back_white), null, null, null);
        mHeaderParent.setBackgroundResource(R.drawable.mobile_user_center_header_bg);
        mRightIcon.setVisibility(View.VISIBLE);
        mRightIcon.setImageResource(R.drawable.more);

        AdReportUtil.reportUserOperateStatistics(MobileMineActivity.class.getSimpleName(), "Click_Setting_Bottom", 0);
        // Content is loaded only with a network and a stored master switch equal to 1. Any other
        // value, including a missing one, falls back to the static shortcut header.
        if(!NetWorkUtils.hasNetwork(this) || PrefsUtil.getInstance().getInt("mobile_operation_master_switch") != 1){
            initNoDataHeader();
        }else{
            initLikedHeader();
            loadContent();
        }
    }

    @OnClick({R.id.back_rl,R.id.navigation_close})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.back_rl:
                // finishAfterTransition is available only from API 21; older devices close with a
                // plain finish.
                if (Build.VERSION.SDK_INT >= 21){
                    finishAfterTransition();
                }else {
                    finish();
                }
                break;
            case R.id.navigation_close:
                // The popup is anchored to the tapped icon view.
                new MineQqPopup(this).showQQPop(view);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both tile cases pass fromMoreFunction=true so the target screens know they were
            // opened from here.
            case R.id.app_manager_used_layout: {
                //跳转到软件管理
                Intent intent = new Intent(this, SoftManagerActivity.class);
                intent.putExtra("fromMoreFunction", true);
                startActivity(intent);
            }
            break;
            case R.id.float_used_layout:{
                //跳转到流量监控
                Intent intent = new Intent(this, FlowMonitoringActivity.class);
                intent.putExtra("fromMoreFunction", true);
                startActivity(intent);
            }
            break;
            case R.id.save_power_layout:{
                // The stored boolean is the single source of truth. A tap reads it, applies the
                // opposite brightness, label and icon, then stores the flipped value;
                // initFunctionHeader reads the same key to draw the initial state.
                if (PrefsHelper.getBoolean("power_setting_key", false)) {
                    Log.i("mtn", "Now close the savePowerMode");
                    BrightnessUtil.saveScreenBrightness(80);
                    mSavePowerContentTv.setText("已关闭省电模式");
                    ToastUitl.showShort("已成功关闭省电模式");
                    mSavePowerImg.setImageResource(R.drawable.icon_save_power_off);
                    PrefsHelper.put("power_setting_key", false);
                } else {
                    Log.i("mtn", "Now open the savePowerMode");
                    BrightnessUtil.saveScreenBrightness(20);
                    mSavePowerContentTv.setText("已打开省电模式");
                    ToastUitl.showShort("已成功开启省电模式");
                    mSavePowerImg.setImageResource(R.drawable.icon_save_power_on);
                    PrefsHelper.put("power_setting_key", true);
                }
            }
            break;
            case R.id.setting_hot_news_layout:
                // 热点新闻
                EventReporter.onEvent("setting_hot_news_click_umeng_key");
                Intent hotNews = new Intent(this, HotNewsActivity.class);
                startActivity(hotNews);
                // The timestamp is saved only while the badge is visible. ClickUtil.isAfterADay
                // reads this key in initLikedHeader to decide whether to show the badge again, so
                // repeat taps do not push the time forward.
                if(mHotNewsNumTv.getVisibility()==View.VISIBLE){
                    PrefsUtil.getInstance().putString("key_mine_hot_news_click_time","" + Calendar.getInstance().getTimeInMillis());
                    mHotNewsNumTv.setVisibility(View.GONE);
                }
                break;
            case R.id.setting_duanshipin_layout:
                // 热点短视频
                EventReporter.onEvent("setting_short_video_click_umeng_key");
                Intent shortVideo = new Intent(this, HotShortVideoActivity.class);
                startActivity(shortVideo);
                // Same badge rule as hot news, using the short-video click-time key.
                if(mShortVideoNumTv.getVisibility()==View.VISIBLE){
                    PrefsUtil.getInstance().putString("key_mine_short_video_click_time","" + Calendar.getInstance().getTimeInMillis());
                    mShortVideoNumTv.setVisibility(View.GONE);
                }
                break;
            // These three ids only exist in the no-data header; each maps to a module code that
            // jumpToFunction translates into a FunctionJumper target.
            case R.id.mine_scan_view:
                jumpToFunction(10002);
                break;
            case R.id.mine_wechat_view:
                jumpToFunction(10003);
                break;
            case R.id.mine_speed_view:
                jumpToFunction(10001);
                break;
            default:
                break;
        }
    }


    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        // Enables the base activity's status-bar handling, which initImmersionBar then configures.
        setStatuBarsEnable(true);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Pads under the layout's own status-bar placeholder view and requests dark status-bar
        // icons.
        View statusBarView = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnbinder is set only in initView, so the guard covers destruction before views were
        // bound.
        if (mUnbinder != null){
            mUnbinder.unbind();
        }
    }

    @Override
    public void returnHtmlData(HtmlData htmlData) {
        LogUtils.logi("HtmlData======" + htmlData);
        // Runs only when the list is non-empty and the liked header created mHtmlAdapter. In the
        // no-data layout the adapter is null, so results are ignored.
        if (htmlData != null && htmlData.getApkList()!=null && htmlData.getApkList().size() > 0 && mHtmlAdapter != null) {
            int count = 0;
            for (HtmlData.HtmlInfo info : htmlData.getApkList()) {
                LogUtils.logi("info.getSiteName()======" + info.getSiteName());
                // Entries whose site name contains either marker substring are saved to
                // preferences as objects instead of being listed. Everything else is appended to
                // the list backing mHtmlAdapter.
                if (info.getSiteName().indexOf("咪咕") != -1) {
                    LogUtils.logi("indexOf(咪咕)======" + info.getSiteName());
                    //是咪咕,就把地址，名称存在本地
                    PrefsUtil.getInstance().putObject("migu_red_packet_html_info_key", info);
                } else if (info.getSiteName().indexOf("MM")!= -1) {
                    LogUtils.logi("indexOf(MM)======" + info.getSiteName());
                    //是MM
                    PrefsUtil.getInstance().putObject("mm_agg_vip_html_info_key", info);
                } else {
                    mHtmlItems.add(info);
                    // count is incremented before setIndex, so listed entries are numbered from 1.
                    // For example, a reply of [marked, A, B] gives A index 1 and B index 2, since
                    // the marked entry is skipped.
                    count++;
                    info.setIndex(count);
                    AdReportUtil.reportUrlOrApp(info.getSiteName(), info.getSiteUrl(), 7, info.getIndex(), info.getClassCode());
                }
            }
            // mHtmlItems is the adapter's own backing list, so a single notify after the loop
            // redraws all appended entries.
            mHtmlAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化功能列表头部
     */
    private void initFunctionHeader() {
        // Inflated with no parent, so the header's root layout params are left for the recycler to
        // assign when it is added as a header.
        View functionHeader = LayoutInflater.from(this).inflate(R.layout.mine_function_header, null, false);
        functionHeader.findViewById(R.id.app_manager_used_layout).setOnClickListener(this);
        functionHeader.findViewById(R.id.float_used_layout).setOnClickListener(this);
        functionHeader.findViewById(R.id.save_power_layout).setOnClickListener(this);

        mAppManagerUsedTv = functionHeader.findViewById(R.id.app_manager_used);
        mFloatUsedTv = functionHeader.findViewById(R.id.float_used);
        mSavePowerImg = functionHeader.findViewById(R.id.save_power_img);
        mSavePowerContentTv = functionHeader.findViewById(R.id.save_power_content);
        // Restores the saved power-saving state so the tile matches the last toggle from onClick.
        if (PrefsHelper.getBoolean("power_setting_key", false)) {
            mSavePowerContentTv.setText("已打开省电模式");
            mSavePowerImg.setImageResource(R.drawable.icon_save_power_on);
        } else {
            mSavePowerContentTv.setText("已关闭省电模式");
            mSavePowerImg.setImageResource(R.drawable.icon_save_power_off);
        }
        // Added before any other header, making it the first row.
        mRecyclerView.addHeaderView(functionHeader);
        Intent intent = getIntent();
        // A launch extra asks the user, with a long toast, to turn the power-saving switch on.
        if (intent.getBooleanExtra("go_to_setting_for_notification_tag", false)) {
            ToastUtils.showLong("请打开省电模式开关");
        }
    }

    /**
     * 有数据时初始化喜欢列表头部
     */
    private void initLikedHeader(){
        // Built only on the content path of initView; it also creates mHtmlAdapter and triggers
        // the web-link request.
        View likedHeader = LayoutInflater.from(this).inflate(R.layout.mine_liked_header, null, false);
        mHotNewsLayout = likedHeader.findViewById(R.id.setting_hot_news_layout);
        mShortVideoLayout = likedHeader.findViewById(R.id.setting_duanshipin_layout);
        mHotNewsLayout.setOnClickListener(this);
        mShortVideoLayout.setOnClickListener(this);
        mHotNewsNumTv = likedHeader.findViewById(R.id.mine_hot_news_num);
        mShortVideoNumTv = likedHeader.findViewById(R.id.mine_short_video_num);

        mHtmlListView = likedHeader.findViewById(R.id.listview);
        mHtmlListView.setFocusable(false);

        // Each entry is shown only when its stored flag is exactly 1; a missing flag hides it.
        int showHotNews = PrefsUtil.getInstance().getInt("Mobile_Hot_News_Entrance_Key");
        int showHotShortVideo = PrefsUtil.getInstance().getInt("Mobile_Hot_Short_Video_Entrance_Key");
        mHotNewsLayout.setVisibility(1 == showHotNews ? View.VISIBLE : View.GONE);
        mShortVideoLayout.setVisibility(1 == showHotShortVideo ? View.VISIBLE : View.GONE);

        // When a day has passed since the stored click time, the badge shows a random count.
        // nextInt(9)+1 yields 1 to 9, so it never shows 0.
        boolean hotNewsNumVisibility = ClickUtil.isAfterADay("key_mine_hot_news_click_time");
        if(hotNewsNumVisibility){
            mHotNewsNumTv.setVisibility(View.VISIBLE);
            mHotNewsNumTv.setText(String.valueOf(new Random().nextInt(9)+1));
        }else{
            mHotNewsNumTv.setVisibility(View.GONE);
        }

        boolean shortVideoNumVisibility = ClickUtil.isAfterADay("key_mine_short_video_click_time");
        if(shortVideoNumVisibility){
            mShortVideoNumTv.setVisibility(View.VISIBLE);
            mShortVideoNumTv.setText(String.valueOf(new Random().nextInt(9)+1));
        }else{
            mShortVideoNumTv.setVisibility(View.GONE);
        }

        mRecyclerView.addHeaderView(likedHeader);

        // The list is cleared and the adapter bound before requestHtmlData, so returnHtmlData
        // always appends to an adapter that already exists.
        mHtmlItems.clear();
        mHtmlAdapter = new HtmlListAdapter(this, mHtmlItems);
        mHtmlListView.setAdapter(mHtmlAdapter);
        mPresenter.requestHtmlData();
    }

    /**
     * 无数据时初始化功能入口头部
     */
    private void initNoDataHeader(){
        View noDatHeader = LayoutInflater.from(this).inflate(R.layout.mine_no_data_header, null, false);
        noDatHeader.findViewById(R.id.mine_scan_view).setOnClickListener(this);
        noDatHeader.findViewById(R.id.mine_wechat_view).setOnClickListener(this);
        noDatHeader.findViewById(R.id.mine_speed_view).setOnClickListener(this);

        TextView mineScanContent = noDatHeader.findViewById(R.id.mine_scan_content);
        TextView mineWechatContent = noDatHeader.findViewById(R.id.mine_wechat_content);
        TextView mineSpeedContent = noDatHeader.findViewById(R.id.mine_speed_content);

        // Totals come from launch extras. A null intent, a missing extra or an empty string falls
        // back to 2GB, 1GB and 1GB respectively.
        String cleanMemoryTotal = "";
        String wxCleanTotal = "";
        String speedTotal = "";
        Intent intent = getIntent();
        if (intent != null) {
            cleanMemoryTotal = intent.getStringExtra("key_clean_total");
            wxCleanTotal = intent.getStringExtra("key_wechat_total");
            speedTotal = intent.getStringExtra("key_accelerate_total");
        }
        if(TextUtils.isEmpty(cleanMemoryTotal)){
            cleanMemoryTotal = "2GB";
        }
        if(TextUtils.isEmpty(wxCleanTotal)){
            wxCleanTotal = "1GB";
        }
        if(TextUtils.isEmpty(speedTotal)){
            speedTotal = "1GB";
        }
        // One shared format string receives each total. For example, with no extras the scan tile
        // shows the format filled with 2GB.
        String format = AppUtil.getContext().getResources().getString(R.string.garbage_find);
        mineScanContent.setText(String.format(format, cleanMemoryTotal));
        mineWechatContent.setText(String.format(format, wxCleanTotal));
        mineSpeedContent.setText(String.format(format, speedTotal));

        mRecyclerView.addHeaderView(noDatHeader);
        // In the no-data layout there is no feed to refresh or page, so both gestures are
        // disabled.
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
    }

    /**
     * 跳转到相应的功能页面
     */
    private void jumpToFunction(int moduleId){
        // In remote-control style the module code is ignored and the remote controller screen
        // opens instead.
        if(AppUtil.isRemoteControlStyle()){
            startActivity(RemoteControlerActivity.class);
        }else{
            startActivity(MainActivity.class);
            // Opens the main screen, then asks FunctionJumper for the target. Unknown codes
            // default to the clean target, the same as 10002.
            switch (moduleId){
                case 10002 : //手机瘦身
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.CLEAN);
                    break;
                case 10003 ://微信清理
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.WX_CLEAN);
                    break;
                case 10001 : //手机加速
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.ACCELERATE);
                    break;
                default:
                    FunctionJumper.jumpTo(FunctionJumper.JumpTarget.CLEAN);
                    break;
            }
        }
        // Runs on both paths, so this screen always closes after a shortcut jump.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows a prompt when there is no SIM record or the monthly plan parses to 0. Otherwise it
        // shows this month's total traffic. The plan value is read as a string and parsed as a
        // long.
        if (TrafficRepository.getInstance(ContextUtils.getContext()).querySimCardInfo() == null || Long.parseLong(TrafficRepository.getInstance(ContextUtils.getContext()).querySimCardInfo().getMonthlyFlowSet()) == 0 ){
            mFloatUsedTv.setText("请设置流量套餐");
        }else{
            mFloatUsedTv.setText("已用流量" + AppUtil.convertStorage(TrafficUtils.getMonthTotalTraffic(ContextUtils.getContext())).trim());
        }
        // Computing installed-app size can throw; the catch only logs, so the tile keeps its
        // previous text.
        try {
            mAppManagerUsedTv.setText("已占用内存" + AppUtil.convertStorage(AppUtil.getUserAppTotalSize(AppUtil.getContext())).trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadContent(){
        //添加顶部广告view
        inflateAdHeader();
        //请求顶部的广告，回调中再绑定数据
        loadHeadAd();
        // Must follow loadHeadAd: loadFinishNewsAd requests list ads only when mHeadAdConfig, set
        // by loadAdConfig, is present.
        loadFinishNewsAd();
        // Empties all four ad lists and adds the top ad header. The header view must already
        // exist, which inflateAdHeader above guarantees.
        clearAdLists();
        // The first news request is posted 200 ms later, after the ad requests above have been
        // issued.
        mLoadingTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                //请求热点新闻数据
                requestNewsList();
            }
        }, 200);
        // Retry re-requests the head ad, list ads and news with the same 200 ms delay, but does
        // not clear the pools or add another ad header. Without a network it only shows a toast.
        mLoadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                if (NetWorkUtils.hasNetwork(MobileMineActivity.this)) {
                    loadHeadAd();
                    loadFinishNewsAd();
                    mLoadingTip.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //请求热点新闻数据
                            requestNewsList();
                        }
                    }, 200);
                } else {
                    ToastUitl.showShort(MobileMineActivity.this.getResources().getString(R.string.net_remain_not_avaliable));
                }
            }
        });
        // Reports a statistics event under MoreFunctionActivity's simple name.
        AdReportUtil.reportUserOperateStatistics(MoreFunctionActivity.class.getSimpleName(), "Click_More_Bottom", 0);
        // Counts attachments of the pull-to-refresh header view into mHeaderShownCount.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (view instanceof RefreshHeaderLayout) {
                    mHeaderShownCount++;
                    if (mHeaderShownCount <= 2) {

                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    //------------------------------------------------新闻顶部广告--------------------------------------------------------------

    /**
     * 初始化顶部广告的头
     */
    private void inflateAdHeader() {
        // Inflated detached and empty; showAdView later inflates one of its three stubs into it
        // when an ad arrives.
        mNewsHeadAdView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_ad, null, false);
    }

    /**
     * 根据功能选择广告位请求头广告
     */
    private void loadHeadAd() {
        // Head-ad config is read from this preference key.
        loadAdConfig("mobile_head_ad_garbage_more_code");
    }

    /**
     * 加载广告
     */
    private void loadAdConfig(String parentName) {
        //顶部广告配置
        mHeadAdConfig = PrefsUtil.getInstance().getObject(parentName, MobileAdConfigBean.class);
        // With no stored config or detail, no head ad is requested and the ad header stays empty.
        if (mHeadAdConfig != null) {
            mHeadAdDetail = mHeadAdConfig.getDetail();
            if (mHeadAdDetail != null) {

                // Stores whether the AD label should show. showAdView reads this flag with a
                // default of true.
                if (mHeadAdDetail.getIsAdIcon() == 1) {
                    PrefsUtil.getInstance().putBoolean("mobile_more_head_ad_text_show", true);
                } else {
                    PrefsUtil.getInstance().putBoolean("mobile_more_head_ad_text_show", false);
                }
                /**
                 *  switch 根据后台配置的广告来源 展示对应配置
                 */
                switch (mHeadAdDetail.getResource()) {

                    // The configured resource picks the provider: 4 uses the Baidu presenter, 2
                    // uses the GDT presenter, and any other value requests nothing.
                    case 4:
                        loadBaiduHeadAd(mHeadAdConfig);
                        break;

                    case 2:
                        loadGdtHeadAd(mHeadAdConfig);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * 加载百度头部广告
     */
    private void loadBaiduHeadAd(MobileAdConfigBean mobileAdConfig) {
        // A new presenter is created for each request; the ad-switch settings come from the
        // Baidu_Switch entry of the config.
        MobileBaiDuAdPresenterImpl baiDuAdPresenter = new MobileBaiDuAdPresenterImpl();
        baiDuAdPresenter.setVM(new BaiduAdView(), new MobileBaiDuAdModelImpl());
        baiDuAdPresenter.mContext = this;
        baiDuAdPresenter.restoreAdInfo(AdConfigUtils.getCommonSwitchBeanByConfigBean(mobileAdConfig, "Baidu_Switch"));
        baiDuAdPresenter.setOnAdResponseCallback(new AdLoadListener<e>() {
            @Override
            public void OnAdFailed() {
                LogUtils.logd("Devon:Class name = MoreFunctionActivity ,methodname = OnAdFailed");
            }

            @Override
            public void OnAdSuccess(List<e> baiduAdList) {
                LogUtils.logd("Devon:Class name = MoreFunctionActivity ,methodname = OnAdSuccess");
                if (baiduAdList != null && baiduAdList.size() > 0) {
                    // Only the first returned ad is used. It goes into mShownAds before rendering,
                    // so the list-ad sort sees it as already shown.
                    mBaiduHeadAd = baiduAdList.get(0);
                    mShownAds.add(new CommonAdBean(mBaiduHeadAd));
                    showBaiduData(mBaiduHeadAd, mHeadAdConfig);
                }
            }
        });
    }

    /**
     * 根据百度广告类型，展示不同的广告
     *
     * @param ad 广告信息
     */
    private void showBaiduData(e ad, MobileAdConfigBean mobileAdConfig) {
        // Picks the layout from the images. With three or more multi-images it uses the group
        // layout (1). With one or two it uses the small layout with the first. Without
        // multi-images, a main image gives the big layout (2); otherwise the small layout (0)
        // shows the icon, or an empty image URL.
        if (ad != null) {
            if (ad.getMultiPicUrls() != null && ad.getMultiPicUrls().size() > 0) {
                if (ad.getMultiPicUrls().size() >= 3) {
                    showAdView(1, null, ad, null, null, mobileAdConfig);
                } else {
                    showAdView(0, ad.getMultiPicUrls().get(0), ad, null, null, mobileAdConfig);
                }
            } else {
                if (!TextUtils.isEmpty(ad.getImageUrl())) {
                    showAdView(2, ad.getImageUrl(), ad, null, null, mobileAdConfig);
                } else {
                    if (!TextUtils.isEmpty(ad.getIconUrl())) {
                        showAdView(0, ad.getIconUrl(), ad, null, null, mobileAdConfig);
                    } else {
                        showAdView(0, ad.getImageUrl(), ad, null, null, mobileAdConfig);
                    }
                }
            }
            // Reports an impression (type 0) once, after the layout is chosen.
            adStatisticsReport(mobileAdConfig, ad, null, 0);
        }
    }

    /**
     * 加载腾讯广告
     */
    private void loadGdtHeadAd(MobileAdConfigBean mobileAdConfig) {
        // Same flow as the Baidu head ad, using the GDT_Switch entry and GDT presenter.
        MobileGdtAdPresenterImpl gdtAdPresenter = new MobileGdtAdPresenterImpl();
        gdtAdPresenter.setVM(new GdtAdView(), new MobileGdtAdModelImpl());
        gdtAdPresenter.mContext = this;
        gdtAdPresenter.restoreAdInfo(AdConfigUtils.getCommonSwitchBeanByConfigBean(mobileAdConfig, "GDT_Switch"));
        gdtAdPresenter.setOnAdResponseCallback(new AdLoadListener<NativeADDataRef>() {
            @Override
            public void OnAdFailed() {
                LogUtils.logd("Devon:Class name = MoreFunctionActivity ,methodname = OnAdFailed MARKET_AD_GDT");
            }

            @Override
            public void OnAdSuccess(List<NativeADDataRef> nativeADDataRefList) {
                LogUtils.logd("Devon:Class name = MoreFunctionActivity ,methodname = OnAdSuccess ,MARKET_AD_GDT");
                if (nativeADDataRefList != null && nativeADDataRefList.size() > 0) {
                    // First ad only, recorded as shown before rendering, as on the Baidu path.
                    mGdtHeadAd = nativeADDataRefList.get(0);
                    mShownAds.add(new CommonAdBean(mGdtHeadAd));
                    showGdtData(mGdtHeadAd, mHeadAdConfig);
                }
            }
        });
    }

    /**
     * 展示广点通内容
     *
     * @param ad 广告对象
     */
    private void showGdtData(NativeADDataRef ad, MobileAdConfigBean mobileAdConfig) {
        LogUtils.logd("Devon:Class name = MoreFunctionActivity ,methodname = showGdtData ,paramete = [mGDTAd, info]");
        // Uses the same layout choice as showBaiduData, on the GDT image list. The image URL
        // passed for the group case is not used there, since the group layout reads the three list
        // images itself.
        if (ad.getImgList() != null && ad.getImgList().size() > 0) {
            if (ad.getImgList().size() >= 3) {
                showAdView(1, ad.getImgUrl(), null, ad, null, mobileAdConfig);
            } else {
                showAdView(0, ad.getImgList().get(0), null, ad, null, mobileAdConfig);
            }
        } else {
            if (!TextUtils.isEmpty(ad.getImgUrl())) {
                showAdView(2, ad.getImgUrl(), null, ad, null, mobileAdConfig);
            } else {
                if (!TextUtils.isEmpty(ad.getIconUrl())) {
                    showAdView(0, ad.getIconUrl(), null, ad, null, mobileAdConfig);
                } else {
                    showAdView(0, ad.getImgUrl(), null, ad, null, mobileAdConfig);
                }
            }
        }
        adStatisticsReport(mobileAdConfig, null, ad, 0);
    }

    /**
     * @param adType:   大广告：2     小广告：0   组图：1
     * @param imageUrl
     * @param baiduAd
     * @param gdtAd
     */
    private void showAdView(int adType, String imageUrl, final e baiduAd, final NativeADDataRef gdtAd, final NativeMediaADData nativeAd, final MobileAdConfigBean mobileAdConfig) {
        // Title and description come from whichever ad object is non-null, with Baidu checked
        // first.
        String title = null;
        String desc = null;
        if (baiduAd != null) {
            title = baiduAd.getTitle();
            desc = baiduAd.getDesc();
        } else if (gdtAd != null) {
            title = gdtAd.getTitle();
            desc = gdtAd.getDesc();
        }
        if (adType == 0) {
            // After a ViewStub inflates, it leaves the hierarchy, so a later lookup returns null
            // and the guard skips a second inflate when showAdView runs again.
            mSmallAdStub = mNewsHeadAdView.findViewById(R.id.clean_ad_small_viewstub);
            if (mSmallAdStub != null)
                mSmallAdStub.inflate();
            // layout_root comes from the inflated stub content. It is the view that receives
            // impression tracking and the click listener.
            final LinearLayout container = mNewsHeadAdView.findViewById(R.id.layout_root);
            mNewsHeadAdView.findViewById(R.id.news_summary_ptime_tv).setVisibility(View.GONE);

            //判断AD标识是否显示
            if (PrefsUtil.getInstance().getBoolean("mobile_more_head_ad_text_show", true)) {
                // Shows the AD label unless loadAdConfig stored false for this ad.
                mNewsHeadAdView.findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
            } else {
                mNewsHeadAdView.findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
            }
            //显示广告提示
            mNewsHeadAdView.findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
            ((TextView) mNewsHeadAdView.findViewById(R.id.news_summary_title_tv)).setText(title);
            ((TextView) mNewsHeadAdView.findViewById(R.id.news_summary_digest_tv)).setText(desc);
            ImageLoaderUtils.display(AppUtil.getContext(), (ImageView) mNewsHeadAdView.findViewById(R.id.news_summary_photo_iv), imageUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

            // Exactly one provider branch runs. It records the impression on the container, then
            // forwards clicks to the SDK and reports a click (type 1).
            if (gdtAd != null) {
                gdtAd.onExposured(container);
                if (container != null) {
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gdtAd.onClicked(container);
                            adStatisticsReport(mobileAdConfig, null, gdtAd, 1);
                            if (gdtAd.isAPP()) {//	下载类
                                LogUtils.logd("Devon:Class name = MoreFunctionActivity ,methodname = onClick ,gdt--adClickTimeRecord--下载类型--");
                            } else {
                                LogUtils.logd("Devon:Class name = MoreFunctionActivity ,methodname = onClick ,gdt--adClickTimeRecord--链接类型--");
                            }
                        }
                    });
                }
            } else if (nativeAd != null) {
                nativeAd.onExposured(container);
                if (container != null) {
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            nativeAd.onClicked(container);
                            adStatisticsReport(mobileAdConfig, null, (NativeADDataRef) nativeAd, 1);
                        }
                    });
                }
            } else if (baiduAd != null) {
                baiduAd.recordImpression(container);
                if (container != null) {
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            baiduAd.handleClick(view);
                            adStatisticsReport(mobileAdConfig, baiduAd, null, 1);
                            if (baiduAd.isDownloadApp()) {//	下载类
                                LogUtils.logd("Devon:Class name = MoreFunctionActivity ,methodname = onClick ,baidu--adClickTimeRecord--下载类型--");
                            } else {
                                LogUtils.logd("Devon:Class name = MoreFunctionActivity ,methodname = onClick ,baidu--adClickTimeRecord--链接类型--");
                            }
                        }
                    });
                }
            }

        } else if (adType == 1) {
            // Group layout, which shows three images side by side.
            mThreeAdStub = mNewsHeadAdView.findViewById(R.id.clean_ad_three_viewstub);
            if (mThreeAdStub != null)
                mThreeAdStub.inflate();
            final LinearLayout container = mNewsHeadAdView.findViewById(R.id.layout_root);
            mNewsHeadAdView.findViewById(R.id.news_summary_ptime_tv).setVisibility(View.GONE);

            //判断AD标识是否显示
            if (PrefsUtil.getInstance().getBoolean("mobile_more_head_ad_text_show", true)) {
                mNewsHeadAdView.findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
            } else {
                mNewsHeadAdView.findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
            }
            //显示广告提示
            mNewsHeadAdView.findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
            ((TextView) mNewsHeadAdView.findViewById(R.id.news_summary_title_tv)).setText(title);
            ((TextView) mNewsHeadAdView.findViewById(R.id.news_summary_digest_tv)).setText(desc);

            if (gdtAd != null) {
                // Indexes 0 to 2 exist because showGdtData and showBaiduData pick type 1 only when
                // three or more images are present.
                ImageLoaderUtils.display(this,
                        (ImageView) mNewsHeadAdView.findViewById(R.id.news_summary_photo_iv_left),
                        gdtAd.getImgList().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this,
                        (ImageView) mNewsHeadAdView.findViewById(R.id.news_summary_photo_iv_middle),
                        gdtAd.getImgList().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this,
                        (ImageView) mNewsHeadAdView.findViewById(R.id.news_summary_photo_iv_right),
                        gdtAd.getImgList().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                gdtAd.onExposured(container);
                if (container != null) {
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gdtAd.onClicked(container);
                            adStatisticsReport(mobileAdConfig, null, gdtAd, 1);
                            if (gdtAd.isAPP()) {//	下载类
                                LogUtils.logd("Devon:Class name = MoreFunctionActivity ,methodname = onClick ,gdt--adClickTimeRecord--下载类型--");
                            } else {
                                LogUtils.logd("Devon:Class name = MoreFunctionActivity ,methodname = onClick ,gdt--adClickTimeRecord--链接类型--");
                            }
                        }
                    });
                }
            } else if (nativeAd != null) {
                ImageLoaderUtils.display(this,
                        (ImageView) mNewsHeadAdView.findViewById(R.id.news_summary_photo_iv_left),
                        nativeAd.getImgList().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this,
                        (ImageView) mNewsHeadAdView.findViewById(R.id.news_summary_photo_iv_middle),
                        nativeAd.getImgList().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this,
                        (ImageView) mNewsHeadAdView.findViewById(R.id.news_summary_photo_iv_right),
                        nativeAd.getImgList().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                nativeAd.onExposured(container);
                if (container != null) {
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            nativeAd.onClicked(container);
                            adStatisticsReport(mobileAdConfig, null, (NativeADDataRef) nativeAd, 1);
                        }
                    });
                }
            } else if (baiduAd != null) {
                ImageLoaderUtils.display(this,
                        (ImageView) mNewsHeadAdView.findViewById(R.id.news_summary_photo_iv_left),
                        baiduAd.getMultiPicUrls().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this,
                        (ImageView) mNewsHeadAdView.findViewById(R.id.news_summary_photo_iv_middle),
                        baiduAd.getMultiPicUrls().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this,
                        (ImageView) mNewsHeadAdView.findViewById(R.id.news_summary_photo_iv_right),
                        baiduAd.getMultiPicUrls().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                baiduAd.recordImpression(container);
                if (container != null) {
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            baiduAd.handleClick(view);
                            adStatisticsReport(mobileAdConfig, baiduAd, null, 1);
                            if (baiduAd.isDownloadApp()) {//	下载类
                                LogUtils.logd("Devon:Class name = MoreFunctionActivity ,methodname = onClick ,baidu--adClickTimeRecord--下载类型--");
                            } else {
                                LogUtils.logd("Devon:Class name = MoreFunctionActivity ,methodname = onClick ,baidu--adClickTimeRecord--链接类型--");
                            }
                        }
                    });
                }
            }
        } else if (adType == 2) {
            // Big-image layout. It adds a close control and sizes the image from its real aspect
            // ratio.
            mBigAdStub = mNewsHeadAdView.findViewById(R.id.clean_ad_big_viewstub);
            if (mBigAdStub != null)
                mBigAdStub.inflate();
            final LinearLayout container = mNewsHeadAdView.findViewById(R.id.layout_root);
            //添加关闭广告
            mNewsHeadAdView.findViewById(R.id.news_summary_ptime_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the whole ad header view; the header stays in the recycler at zero
                    // size.
                    mNewsHeadAdView.setVisibility(View.GONE);
                }
            });
            //播放按钮隐藏
            mNewsHeadAdView.findViewById(R.id.ad_img_play).setVisibility(View.GONE);

            //判断AD标识是否显示
            if (PrefsUtil.getInstance().getBoolean("mobile_more_head_ad_text_show", true)) {
                mNewsHeadAdView.findViewById(R.id.news_summary_ad).setVisibility(View.VISIBLE);
            } else {
                mNewsHeadAdView.findViewById(R.id.news_summary_ad).setVisibility(View.GONE);
            }
            //显示广告提示
            mNewsHeadAdView.findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
            ((TextView) mNewsHeadAdView.findViewById(R.id.news_summary_title_tv)).setText(title);
            ((TextView) mNewsHeadAdView.findViewById(R.id.news_summary_digest_tv)).setText(desc);

            LogUtils.logi("clean_ad_big_viewstub...........");
            // The resize callback runs once the image's real width and height are known.
            ImageLoaderUtils.displayWithResScale(AppUtil.getContext(), (ImageView) mNewsHeadAdView.findViewById(R.id.news_summary_photo_iv),
                    imageUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle,
                    new ImageLoaderUtils.onResLoadListner() {

                        @Override
                        public void onResLoad(int width, int height) {
                            //宽高比最大取2
                            float resXByY = (float) width * 1.0f / (float) height;
                            // Caps the width-to-height ratio at 2. For example, a 1280x480 image
                            // has ratio 2.67, capped to 2. On a 1080 px wide screen with 24 dp =
                            // 72 px, the width is 1008 and the height 504.
                            if (resXByY > 2.0) {
                                resXByY = 2.0f;
                            }
                            ImageView mImageView = (ImageView) mNewsHeadAdView
                                    .findViewById(R.id.news_summary_photo_iv);
                            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
                            // Width is the screen width minus a 24 dp margin; height follows from
                            // the capped ratio.
                            params.width = DisplayUtil.getScreenWidth(MobileMineActivity.this) - DisplayUtil.dip2px(24);
                            params.height = (int) (params.width / resXByY);
                            mImageView.setLayoutParams(params);
                        }
                    });

            // The provider logo is set per source before impression tracking starts.
            if (gdtAd != null) {
                ((ImageView) mNewsHeadAdView.findViewById(R.id.ad_logo_img)).setImageResource(R.mipmap.gdt);
                gdtAd.onExposured(container);
                if (container != null) {
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gdtAd.onClicked(container);
                            adStatisticsReport(mobileAdConfig, null, gdtAd, 1);
                        }
                    });
                }
            } else if (nativeAd != null) {
                ((ImageView) mNewsHeadAdView.findViewById(R.id.ad_logo_img)).setImageResource(R.mipmap.gdt);
                nativeAd.onExposured(container);
                if (container != null) {
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            nativeAd.onClicked(container);
                            adStatisticsReport(mobileAdConfig, null, (NativeADDataRef) nativeAd, 1);
                        }
                    });
                }
            } else if (baiduAd != null) {
                ((ImageView) mNewsHeadAdView.findViewById(R.id.ad_logo_img)).setImageResource(R.mipmap.baidu);
                baiduAd.recordImpression(container);
                if (container != null) {
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            baiduAd.handleClick(view);
                            adStatisticsReport(mobileAdConfig, baiduAd, null, 1);
                        }
                    });
                }
            }
        }
        // Any shown head ad ends the loading state and reveals the recycler, even before news
        // arrives.
        mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        mRecyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * 上报广告平台上报
     *
     * @param mobileAdConfig
     * @param baiduAd
     * @param gdtAd
     * @param type           1 点击  0 展示
     */
    public void adStatisticsReport(MobileAdConfigBean mobileAdConfig, e baiduAd, NativeADDataRef gdtAd, int type) {
        // Requires a config with a detail. Baidu wins if both ads are given. Source code 4 is sent
        // with Baidu_Switch, and 2 with GDT_Switch. The package name is sent only for Baidu
        // download ads.
        if (mobileAdConfig != null && mobileAdConfig.getDetail() != null && baiduAd != null) {
            //百度广告上报
            AdReportUtil.reportAdvertStatistics(mobileAdConfig.getDetail().getId()
                    , ""
                    , 4
                    , AdConfigUtils.getAdsIdByAdConfig(mobileAdConfig, "Baidu_Switch")
                    , type
                    , baiduAd.getTitle()
                    , baiduAd.getDesc()
                    , baiduAd.isDownloadApp() ? baiduAd.getAppPackage() : ""
            );
        } else if (mobileAdConfig != null && mobileAdConfig.getDetail() != null && gdtAd != null) {
            AdReportUtil.reportAdvertStatistics(mobileAdConfig.getDetail().getId()
                    , ""
                    , 2
                    , AdConfigUtils.getAdsIdByAdConfig(mobileAdConfig, "GDT_Switch")
                    , type
                    , gdtAd.getTitle()
                    , gdtAd.getDesc()
                    , ""
            );
        }
    }

    /**
     * ------------------------------------------------新闻广告----------------------------------------------------------------------
     */

    /**
     * 加载热点新闻广告
     */
    private void loadFinishNewsAd() {
        // Reads the list-ad config and requests ads from its provider, adding them to that
        // provider's pool. insertAdsIntoList calls it again to refill the pool.
        LogUtils.logd("Devon:Class name = FinishActivity ,methodname = requestNewsAdData ,paramete = [comeFrom]");
        //底部列表广告配置
        MobileAdConfigBean mobileAdConfig;
        mobileAdConfig = PrefsUtil.getInstance().getObject("mobile_news_ad_garbage_more_code", MobileAdConfigBean.class);
        // Needs both the list-ad config and the head-ad config (with its detail); otherwise no
        // list ads are requested.
        if (mobileAdConfig != null && mHeadAdConfig != null) {
            mFinishAdDetail = mobileAdConfig.getDetail();
            if (mFinishAdDetail != null) {
                if (mHeadAdConfig.getDetail() != null) {
                    // Stores the list-ad icon flag as an int for the adapter side to read.
                    PrefsUtil.getInstance().putInt("mobile_finish_news_ad_text_show", mFinishAdDetail.getIsAdIcon());
                    LogUtils.logd("Devon:Class name = FinishActivity ,methodname = requestNewsAdData ,paramete = [comeFrom] request AD");

                    switch (mFinishAdDetail.getResource()) {
                        case 4:
                            MobileBaiDuAdPresenterImpl baiDuAdPresenter = new MobileBaiDuAdPresenterImpl();
                            baiDuAdPresenter.setVM(new BaiduAdView(), new MobileBaiDuAdModelImpl());
                            baiDuAdPresenter.mContext = this;
                            baiDuAdPresenter.restoreAdInfo(AdConfigUtils.getCommonSwitchBeanByConfigBean(mobileAdConfig, "Baidu_Switch"));
                            LogUtils.logd("Devon:Class name = FinishActivity ,methodname = requestNewsAdData ,paramete = request baidu adbAD");
                            baiDuAdPresenter.setOnAdResponseCallback(new AdLoadListener<e>() {
                                @Override
                                public void OnAdFailed() {
                                    LogUtils.logd("Devon:Class name = FinishActivity ,methodname = OnAdFailed MOBILE_AD_BAIDU");
                                }

                                @Override
                                public void OnAdSuccess(List<e> baiduAdList) {
                                    LogUtils.logd("Devon:Class name = FinishActivity ,methodname = OnAdSuccess MOBILE_AD_BAIDU");
                                    if (baiduAdList != null && baiduAdList.size() > 0) {
                                        // A batch whose ads are all already pooled is dropped, so
                                        // repeated refills do not add duplicates. The first batch
                                        // into an empty pool is always added.
                                        if (!containsAllAds(mBaiduFinishAds, baiduAdList)) {
                                            LogUtils.logd("Devon:Class name = FinishActivity ,methodname = OnAdSuccess ,paramete = [adList] addAll");
                                            // Switches insertion to the Baidu pool only when new
                                            // ads were actually added.
                                            mAdSource = AD_TYPE_BAIDU;
                                            for (e ad : baiduAdList) {
                                                mBaiduFinishAds.add(new CommonAdBean(ad));
                                            }
                                        }
                                    }
                                }
                            });
                            break;

                        case 2:
                            MobileGdtAdPresenterImpl gdtAdPresenter = new MobileGdtAdPresenterImpl();
                            gdtAdPresenter.setVM(new GdtAdView(), new MobileGdtAdModelImpl());
                            gdtAdPresenter.mContext = this;
                            gdtAdPresenter.restoreAdInfo(AdConfigUtils.getCommonSwitchBeanByConfigBean(mobileAdConfig, "GDT_Switch"));
                            gdtAdPresenter.setOnAdResponseCallback(new AdLoadListener<NativeADDataRef>() {
                                @Override
                                public void OnAdFailed() {
                                    LogUtils.logd("Devon:Class name = FinishActivity ,methodname = OnAdFailed MOBILE_AD_GDT");
                                }

                                @Override
                                public void OnAdSuccess(List<NativeADDataRef> nativeADDataRefList) {
                                    LogUtils.logd("Devon:Class name = FinishActivity ,methodname = OnAdSuccess ,MOBILE_AD_GDT");
                                    if (nativeADDataRefList != null && nativeADDataRefList.size() > 0) {
                                        if (!containsAllAds(mGdtFinishAds, nativeADDataRefList)) {
                                            // Switches insertion to the GDT pool only when a new
                                            // GDT batch was added.
                                            mAdSource = AD_TYPE_GDT;
                                            for (NativeADDataRef ad : nativeADDataRefList) {
                                                mGdtFinishAds.add(new CommonAdBean(ad));
                                            }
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
    }

    /**
     * Called once from loadContent; it is the only place that adds the ad header.
     */
    private void clearAdLists() {
        mBaiduFinishAds.clear();
        mGdtFinishAds.clear();
        mUnusedAds.clear();
        mShownAds.clear();
        addAdHeader();
    }

    private void addAdHeader() {
        mRecyclerView.addHeaderView(mNewsHeadAdView);
    }

    /**
     * Flattens the pool into the raw SDK objects from both fields (one is usually null). It then
     * checks that every ad in the batch is already among them. For example, with pool {a,b}, batch
     * [a] gives true and batch [a,c] gives false.
     */
    private boolean containsAllAds(List<CommonAdBean> pool, List<?> ads) {
        List<Object> rawAds = new ArrayList<>();
        for (CommonAdBean bean : pool) {
            rawAds.add(bean.baiduAdBean);
            rawAds.add(bean.gdtAdBean);
        }
        return rawAds.containsAll(ads);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Marks the page bean as a refresh, so returnNewsListData prepends the batch and stops the
        // spinner.
        if (mRecyclerView != null) {
            if (NetWorkUtils.hasNetwork(AppUtil.getContext())) {
                mRecyclerView.setRefreshing(true);
                mNewsAdapter.getPageBean().setRefresh(true);
                requestNewsList();
            } else {
                // Without a network, the spinner is stopped and a toast is shown 300 ms later.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setRefreshing(false);
                        ToastUitl.showLong(R.string.connect_error);
                    }
                }, 300);
            }
        }
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        // Marks the page bean as a load so the reply is appended, and sets the footer to loading.
        if (NetWorkUtils.hasNetwork(AppUtil.getContext())) {
            mNewsAdapter.getPageBean().setRefresh(false);
            mRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            requestNewsList();
        } else {
            ToastUitl.showLong(R.string.connect_error);
            mRecyclerView.setRefreshing(false);
        }
    }

    /**
     * 加载完成热点新闻配置，请求热点新闻数据
     */
    private void requestNewsList() {
        // News is requested only when the stored switch equals 1; otherwise nothing is sent.
        int hotNewsState = PrefsUtil.getInstance().getInt("switch_load_finish_news_key");
        LogUtils.logi("hotNewsState===" + hotNewsState);
        if (1 == hotNewsState) {//开关为开，请求新闻接口
            mRecyclerView.setVisibility(View.VISIBLE);
            // Provider type and category default to Baidu and youlike when no config is stored.
            String currentType = PrefsUtil.getInstance().getString("mobile_more_news_config_type", "Baidu");
            String category = PrefsUtil.getInstance().getString("mobile_more_news_config_category", "youlike");
            // A fresh nonce and timestamp are generated per request and signed together with the
            // device ids.
            String nonce = MobileBaseHttpParamUtils.getNonce();
            String timeStamp = MobileBaseHttpParamUtils.getTime();
            String signature = MobileBaseHttpParamUtils.getSignature(
                    MobileBaseHttpParamUtils.getCoid(),
                    MobileBaseHttpParamUtils.getNcoid(),
                    MobileBaseHttpParamUtils.getImei(),
                    nonce,
                    timeStamp
            );
            String appVersion = MobileBaseHttpParamUtils.getAppVersionName();
            // The adapter receives the same nonce, signature and timestamp, so its reports carry
            // this request's values.
            mNewsAdapter.setReportParameter(nonce, signature, timeStamp);
            LogUtils.logi("Devon:Class name =category==" + category);
            // Region gj, platform android, action show and an empty last field are fixed for every
            // request.
            mPresenter.requestHotNewsList(category
                    , currentType
                    , "gj"
                    , nonce
                    , signature
                    , timeStamp
                    , appVersion,
                    "android",
                    "show",
                    ""
            );
        }
    }

    /**
     * @param finishNewsBeans 返回热点新闻数据
     */
    @Override
    public void returnNewsListData(List<MobileFinishNewsData.DataBean> finishNewsBeans) {
        // A null reply is ignored. An empty reply stops the refresh spinner or marks the footer as
        // at its end. A non-empty reply gets ads spliced in, then is prepended or appended.
        if (finishNewsBeans != null) {
            if (finishNewsBeans.size() == 0) {
                if (mNewsAdapter.getPageBean().isRefresh()) {
                    mRecyclerView.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
                // The no-data tip is shown only if the list handed to the adapter is still empty.
                if (mNewsList == null || mNewsList.size() == 0) {
                    mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, getString(R.string.no_news__data), R.mipmap.no_data);
                }
            } else {
                mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                mRecyclerView.setVisibility(View.VISIBLE);

                LogUtils.logd("Devon:Class name = MoreFunctionActivity ,methodname = returnNewsListData ,newsList1 =" + finishNewsBeans.size());
                // Any exception during ad insertion is logged and the news batch is still shown,
                // with whatever ads were inserted before the failure.
                try {
                    insertAdsIntoList(finishNewsBeans);
                } catch (Exception e) {
                    LogUtils.loge("catch the exception about insertAdToReturnList e =" + e.getMessage());
                }
                LogUtils.logd("Devon:Class name = MoreFunctionActivity ,methodname = returnNewsListData ,newsList2 =" + finishNewsBeans.size());
                // Refresh mode was set by onRefresh; the batch goes to the top of the list.
                if (mNewsAdapter.getPageBean().isRefresh()) {//刷新
                    mRecyclerView.setRefreshing(false);
                    if (mRefreshMarkBean != null) {
                        mNewsAdapter.remove(mRefreshMarkBean);
                    }
                    // The new marker is appended after the newest batch, and the old one was
                    // removed above, so one marker separates fresh items from older ones.
                    mRefreshMarkBean = new MobileFinishNewsData.DataBean();
                    finishNewsBeans.add(mRefreshMarkBean);
                    mNewsAdapter.addAllAt(0, finishNewsBeans);
                } else {//加载
                    // Load mode appends the batch and hides the footer.
                    if (finishNewsBeans.size() > 0) {
                        mRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                        mNewsAdapter.addAll(finishNewsBeans);
                    } else {
                        mRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }

            }
        }
    }

    /**
     * 拼装新闻集合和广告集合
     */
    private void insertAdsIntoList(List<MobileFinishNewsData.DataBean> adToReturnList) {
        // Modifies the passed news list in place. The pool named by mAdSource is used: Baidu
        // first, and GDT only if the Baidu branch is skipped or falls through. One ad or two ads
        // are placed, the used ones move from the pool to mShownAds, and more ads are requested
        // when the pool runs low.
        LogUtils.logd("Devon:Class name = FinishActivity ,methodname = insertAdToReturnList ,paramete = [newsList]");
        if (mBaiduFinishAds != null && mBaiduFinishAds.size() > 0 && mAdSource == AD_TYPE_BAIDU) {
            LogUtils.logd("Devon:Class name = FinishActivity ,methodname = insertAdToReturnList ,paramete = baidu");
            // Drops null entries so the index reads below do not get a null bean.
            mBaiduFinishAds.removeAll(Collections.singleton(null));
            // Orders the pool against mShownAds before ads are taken from the front.
            CommonAdBean.sort(mBaiduFinishAds, mShownAds);
            // With a single ad left, a refill is requested first. The ad is placed as the second
            // row and the method returns.
            if (mBaiduFinishAds.size() == 1) {//从第2个位置开始添加1条，剩下的不需要添加啦，这样保存列表一直处于有广告对象状态。
                loadFinishNewsAd();
                mBaiduFinishAd = mBaiduFinishAds.get(0).baiduAdBean;
                if (mBaiduFinishAd != null) {
                    MobileFinishNewsData.DataBean mobileFinishAdBean0 = new MobileFinishNewsData.DataBean();
                    mobileFinishAdBean0.setmNativeAd(mBaiduFinishAd);
                    mobileFinishAdBean0.setTitle(mBaiduFinishAd.getTitle());
                    mobileFinishAdBean0.setSource(mBaiduFinishAd.getDesc());
                    mobileFinishAdBean0.setDescription(mBaiduFinishAd.getDesc());
                    LogUtils.logd("Devon:Class name = FinishActivity ,methodname = insertAdToReturnList ,bd adBean0 = " + mobileFinishAdBean0.toString());
                    // List image types differ from the head-ad codes. Three or more multi-images
                    // give 2 (group), a main image gives 1 (big), an icon gives 3 (left image,
                    // right text), and no image gives 4.
                    if (mBaiduFinishAd.getMultiPicUrls() != null && mBaiduFinishAd.getMultiPicUrls().size() >= 3) {//for 组图广告
                        mobileFinishAdBean0.setImageType(2);
                        mobileFinishAdBean0.setImgRes(mBaiduFinishAd.getMultiPicUrls().toArray(new String[3]));
                    } else if (!TextUtils.isEmpty(mBaiduFinishAd.getImageUrl())) {//for 大广告
                        mobileFinishAdBean0.setImageType(1);
                        mobileFinishAdBean0.setImageUrl(mBaiduFinishAd.getImageUrl());
                    } else if (!TextUtils.isEmpty(mBaiduFinishAd.getIconUrl())) {//for 左图右文字广告
                        mobileFinishAdBean0.setImageType(3);
                        mobileFinishAdBean0.setImageUrl(mBaiduFinishAd.getIconUrl());
                    } else {//图片为空
                        mobileFinishAdBean0.setImageType(4);
                    }
                    //广告项插入到第二项
                    adToReturnList.add(1, mobileFinishAdBean0);
                    // Each inserted ad passes the list-ad config id, resource and ads id to the
                    // adapter for reporting.
                    if (mFinishAdDetail != null) {
                        mNewsAdapter.setADReportInfo(mFinishAdDetail.getId()
                                , mFinishAdDetail.getResource()
                                , mFinishAdDetail.getAdsId());
                    }
                    //将使用过的广告挪至使用过的广告列表中
                    mShownAds.add(mBaiduFinishAds.get(0));
                    // The used ad moves to mShownAds and leaves the pool, so the next page draws a
                    // different one.
                    mBaiduFinishAds.remove(0);
                    return;
                }
            }
            //广告只剩两条时再去请求
            if (mBaiduFinishAds.size() == 2) {
                // At exactly two ads, both are used on this page, so a refill is requested now.
                loadFinishNewsAd();
            }
            mBaiduFinishAd = mBaiduFinishAds.get(0).baiduAdBean;
            if (mBaiduFinishAd != null) {
                MobileFinishNewsData.DataBean mobileFinishAdBean0 = new MobileFinishNewsData.DataBean();
                mobileFinishAdBean0.setmNativeAd(mBaiduFinishAd);
                mobileFinishAdBean0.setTitle(mBaiduFinishAd.getTitle());
                mobileFinishAdBean0.setSource(mBaiduFinishAd.getDesc());
                mobileFinishAdBean0.setDescription(mBaiduFinishAd.getDesc());
                LogUtils.logd("Devon:Class name = FinishActivity ,methodname = insertAdToReturnList ,bd adBean1 = " + mobileFinishAdBean0.toString());
                if (mBaiduFinishAd.getMultiPicUrls() != null && mBaiduFinishAd.getMultiPicUrls().size() >= 3) {
                    mobileFinishAdBean0.setImageType(2);
                    mobileFinishAdBean0.setImgRes(mBaiduFinishAd.getMultiPicUrls().toArray(new String[3]));
                } else if (!TextUtils.isEmpty(mBaiduFinishAd.getImageUrl())) {
                    mobileFinishAdBean0.setImageType(1);
                    mobileFinishAdBean0.setImageUrl(mBaiduFinishAd.getImageUrl());
                } else if (!TextUtils.isEmpty(mBaiduFinishAd.getIconUrl())) {
                    mobileFinishAdBean0.setImageType(3);
                    mobileFinishAdBean0.setImageUrl(mBaiduFinishAd.getIconUrl());
                } else {//图片为空
                    mobileFinishAdBean0.setImageType(4);
                }
                // With news N0 to N9, inserting at 3 gives N0 N1 N2 A N3.
                adToReturnList.add(3, mobileFinishAdBean0);
                if (mFinishAdDetail != null) {
                    mNewsAdapter.setADReportInfo(mFinishAdDetail.getId()
                            , mFinishAdDetail.getResource()
                            , mFinishAdDetail.getAdsId());
                }
            }
            mBaiduFinishAd = mBaiduFinishAds.get(1).baiduAdBean;
            if (mBaiduFinishAd != null) {
                MobileFinishNewsData.DataBean adBean1 = new MobileFinishNewsData.DataBean();
                adBean1.setmNativeAd(mBaiduFinishAd);
                adBean1.setTitle(mBaiduFinishAd.getTitle());
                adBean1.setSource(mBaiduFinishAd.getDesc());
                adBean1.setDescription(mBaiduFinishAd.getDesc());
                LogUtils.logd("Devon:Class name = FinishActivity ,methodname = insertAdToReturnList ,bd adBean2 = " + adBean1.toString());
                if (mBaiduFinishAd.getMultiPicUrls() != null && mBaiduFinishAd.getMultiPicUrls().size() >= 3) {
                    adBean1.setImageType(2);
                    adBean1.setImgRes(mBaiduFinishAd.getMultiPicUrls().toArray(new String[3]));
                } else if (!TextUtils.isEmpty(mBaiduFinishAd.getImageUrl())) {
                    adBean1.setImageType(1);
                    adBean1.setImageUrl(mBaiduFinishAd.getImageUrl());
                } else if (!TextUtils.isEmpty(mBaiduFinishAd.getIconUrl())) {
                    adBean1.setImageType(3);
                    adBean1.setImageUrl(mBaiduFinishAd.getIconUrl());
                } else {//图片为空
                    adBean1.setImageType(4);
                }
                // After the insert at 3, index 7 lands after N5, giving N0 N1 N2 A N3 N4 N5 B N6.
                // That is an ad after every third news item.
                adToReturnList.add(7, adBean1);
                if (mFinishAdDetail != null) {
                    mNewsAdapter.setADReportInfo(mFinishAdDetail.getId()
                            , mFinishAdDetail.getResource()
                            , mFinishAdDetail.getAdsId());
                }
                // Both used ads move to mShownAds. remove(0) is called twice because the first
                // removal shifts the second ad to index 0.
                mShownAds.add(mBaiduFinishAds.get(0));
                mShownAds.add(mBaiduFinishAds.get(1));
                mBaiduFinishAds.remove(0);
                mBaiduFinishAds.remove(0);
                return;
            }
        } else {
            // Reached when the Baidu pool is empty or GDT is the active source. A refill is
            // requested, then the GDT pool is checked.
            loadFinishNewsAd();
        }

        // GDT path mirrors Baidu, but GDT list ads have no group type: only big (1), icon (3) or
        // none (4).
        if (mGdtFinishAds != null && mGdtFinishAds.size() > 0 && mAdSource == AD_TYPE_GDT) {
            LogUtils.logd("Devon:Class name = FinishActivity ,methodname = insertAdToReturnList ,paramete = gdt");
            mGdtFinishAds.removeAll(Collections.singleton(null));
            CommonAdBean.sort(mGdtFinishAds, mShownAds);
            //只有一条广点通新闻广告
            if (mGdtFinishAds.size() == 1) {
                // Single GDT ad: refill requested, ad placed as the second row, then moved to
                // mShownAds.
                loadFinishNewsAd();
                mGdtFinishAd = mGdtFinishAds.get(0).gdtAdBean;
                if (mGdtFinishAd != null) {
                    MobileFinishNewsData.DataBean adBean0 = new MobileFinishNewsData.DataBean();
                    adBean0.setGdtNativeAd(mGdtFinishAd);
                    adBean0.setTitle(mGdtFinishAd.getTitle());
                    adBean0.setSource(mGdtFinishAd.getDesc());
                    adBean0.setDescription(mGdtFinishAd.getDesc());
                    LogUtils.logd("Devon:Class name = FinishActivity ,methodname = insertAdToReturnList ,gdt adBean0 = " + adBean0.toString());
                    // A main image gives big type 1; otherwise the icon gives type 3; with
                    // neither, type 4.
                    if (!TextUtils.isEmpty(mGdtFinishAd.getImgUrl())) {//	大图  1
                        adBean0.setImageType(1);
                        adBean0.setImageUrl(mGdtFinishAd.getImgUrl());
                    } else if (!TextUtils.isEmpty(mGdtFinishAd.getIconUrl())) {//	左图右文
                        adBean0.setImageType(3);
                        adBean0.setImageUrl(mGdtFinishAd.getIconUrl());
                    } else {//图片为空
                        adBean0.setImageType(4);
                    }
                    // Index 1 puts the ad directly after the first news item.
                    adToReturnList.add(1, adBean0);
                    if (mFinishAdDetail != null) {
                        mNewsAdapter.setADReportInfo(mFinishAdDetail.getId()
                                , mFinishAdDetail.getResource()
                                , mFinishAdDetail.getAdsId());
                    }
                    //将使用过的广告挪至使用过的广告列表中
                    mShownAds.add(mGdtFinishAds.get(0));
                    mGdtFinishAds.remove(0);
                    return;
                }
            }
            //广告只剩两条时再去请求
            if (mGdtFinishAds.size() == 2) {
                // At exactly two ads, a refill is requested before both are used.
                loadFinishNewsAd();
            }

            mGdtFinishAd = mGdtFinishAds.get(0).gdtAdBean;
            if (mGdtFinishAd != null) {
                LogUtils.logd("Devon:Class name = FinishActivity ,methodname = insertAdToReturnList ,paramete = [newsList]");
                MobileFinishNewsData.DataBean adBean0 = new MobileFinishNewsData.DataBean();
                adBean0.setGdtNativeAd(mGdtFinishAd);
                adBean0.setTitle(mGdtFinishAd.getTitle());
                adBean0.setSource(mGdtFinishAd.getDesc());
                adBean0.setDescription(mGdtFinishAd.getDesc());
                LogUtils.logd("Devon:Class name = FinishActivity ,methodname = insertAdToReturnList ,gdt adBean1 = " + adBean0.toString());
                if (!TextUtils.isEmpty(mGdtFinishAd.getImgUrl())) {//	大图  1
                    adBean0.setImageType(1);
                    adBean0.setImageUrl(mGdtFinishAd.getImgUrl());
                } else if (!TextUtils.isEmpty(mGdtFinishAd.getIconUrl())) {//	左图右文
                    adBean0.setImageType(3);
                    adBean0.setImageUrl(mGdtFinishAd.getIconUrl());
                } else {//图片为空
                    adBean0.setImageType(4);
                }
                // First GDT ad goes right after the first news item: N0 A N1.
                adToReturnList.add(1, adBean0);
                if (mFinishAdDetail != null) {
                    mNewsAdapter.setADReportInfo(mFinishAdDetail.getId()
                            , mFinishAdDetail.getResource()
                            , mFinishAdDetail.getAdsId());
                }
            }

            mGdtFinishAd = mGdtFinishAds.get(1).gdtAdBean;
            if (mGdtFinishAd != null) {
                MobileFinishNewsData.DataBean adBean1 = new MobileFinishNewsData.DataBean();
                adBean1.setGdtNativeAd(mGdtFinishAd);
                adBean1.setTitle(mGdtFinishAd.getTitle());
                adBean1.setSource(mGdtFinishAd.getDesc());
                adBean1.setDescription(mGdtFinishAd.getDesc());
                LogUtils.logd("Devon:Class name = FinishActivity ,methodname = insertAdToReturnList ,gdt adBean2 = " + adBean1.toString());
                if (!TextUtils.isEmpty(mGdtFinishAd.getImgUrl())) {//	大图  1
                    adBean1.setImageType(1);
                    adBean1.setImageUrl(mGdtFinishAd.getImgUrl());
                } else if (!TextUtils.isEmpty(mGdtFinishAd.getIconUrl())) {//	左图右文
                    adBean1.setImageType(3);
                    adBean1.setImageUrl(mGdtFinishAd.getIconUrl());
                } else {//图片为空
                    adBean1.setImageType(4);
                }
                // After the insert at 1, index 6 lands after N4, giving N0 A N1 N2 N3 N4 B N5.
                adToReturnList.add(6, adBean1);

                if (mFinishAdDetail != null) {
                    mNewsAdapter.setADReportInfo(mFinishAdDetail.getId()
                            , mFinishAdDetail.getResource()
                            , mFinishAdDetail.getAdsId());
                }
                //将使用过的广告挪至使用过的广告列表中
                mShownAds.add(mGdtFinishAds.get(0));
                // Both used ads move to mShownAds and leave the pool front.
                mShownAds.add(mGdtFinishAds.get(1));
                mGdtFinishAds.remove(0);
                mGdtFinishAds.remove(0);
            }
        } else {
            // Reached when the GDT pool is empty or Baidu is the active source; only a refill is
            // requested and this page gets no GDT ads.
            loadFinishNewsAd();
        }
    }
}
