/*
 * Shows one web page in an embedded WebView, opened from an Intent address, with a back/close
 * header, a progress bar, load-error and network tips, and an ad banner under the page. Setup runs
 * through the base activity's hooks. doAfterCreate reads the Intent extras, initPresenter asks for
 * the ad configuration, and initView wires the views, configures the WebView and loads webUrl
 * through searchUrl, so it needs webUrl to have been read first. The urlError and needRetrySearch
 * flags set by searchUrl decide what the reload tip and the refresh callback do next.
 * netTipsLayout's message queue carries the delayed slow-load and tip-hiding runnables. When the
 * ad configuration arrives, saveAdConfigInfo builds a presenter for the configured ad source, and
 * its success callback fills the bottom container with a banner.
 */
package com.syrolia.assist.web.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.common.commonwidget.banner.CustomBanner;
import com.seldeno.next.util.ContextUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.syrolia.assist.R;
import com.syrolia.assist.ad.banner.BannerAdAdapter;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.contract.MobileAdConfigContract;
import com.syrolia.assist.ad.model.MobileAdConfigModel;
import com.syrolia.assist.ad.model.MobileBaiDuAdModelImpl;
import com.syrolia.assist.ad.model.MobileGdtAdModelImpl;
import com.syrolia.assist.ad.presenter.MobileAdConfigPresenter;
import com.syrolia.assist.ad.presenter.MobileBaiDuAdPresenterImpl;
import com.syrolia.assist.ad.presenter.MobileGdtAdPresenterImpl;
import com.syrolia.assist.ad.view.BaiduAdView;
import com.syrolia.assist.ad.view.GdtAdView;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.callback.AdLoadListener;
import com.syrolia.assist.callback.ShareCallback;
import com.syrolia.assist.callback.ToolbarCallback;
import com.syrolia.assist.callback.WebNavigator;
import com.syrolia.assist.customview.MobileWebMenuBar;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.NewsAdPreloader;

import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as the ad-config view, the menu bar's toolbar and share callbacks, and the web navigator,
 * so menuBar and the presenter call straight back into this activity.
 */
public class MobileNewsWebActivity extends BaseActivity implements MobileAdConfigContract.View, ToolbarCallback, ShareCallback, WebNavigator {

    /**
     * When true and the WebView has no history left, backing out preloads news content and opens
     * FinishActivity instead of only finishing.
     */
    private boolean isFromSafeRecommend;

    /**
     * When true, backing out past the first page goes to the home screen through onHomeCallback
     * rather than simply finishing.
     */
    private boolean isFromSplash;
    /**
     * Read only on the app-detail path; an empty value skips the statistics report.
     */
    private String reportType;
    private Pattern urlPattern = Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)+(.*)");
    private LinearLayout webviewContainer;
    private ProgressBar progressBar;
    private LoadingTip loadingTip;
    //网络不稳定提示
    private LinearLayout netTipsLayout;
    private TextView tipsTv;
    private MobileWebMenuBar menuBar;
    private WebView webView;
    /**
     * Set by searchUrl when the address fails the check; while it is true, refresh only shows a
     * toast and never reloads.
     */
    private boolean urlError = false;
    /**
     * Set by searchUrl when there was no network, so the next refresh with network calls searchUrl
     * again instead of reloading a page that never started.
     */
    private boolean needRetrySearch = false;
    /**
     * The Intent address, used for the first load and as the host that offerBridgeTo compares
     * every page against.
     */
    private String webUrl = null;
    private String lastUrl = null;
    /**
     * Posted on netTipsLayout ten seconds after a load starts; kept in a field so onDestroy can
     * remove it.
     */
    private Runnable slowLoadCheck = null;
    /**
     * The pending tip-hiding task; it is replaced each time a tip is shown, so only the latest one
     * can be cancelled.
     */
    private Runnable hideTipRunnable = null;
    private MobileAdConfigPresenter adConfigPresenter;
    /**
     * One bridge instance, added and removed under the name "roid" by initWebSettings and
     * offerBridgeTo, and cleared in onDestroy.
     */
    private MobileJsBridge jsHandler;

    private LinearLayout adContainerTop;//顶部广告显示区域
    private LinearLayout adContainerHead;
    private LinearLayout adContainerBottom;//底部广告显示区域
    /**
     * Stays null until the first successful ad load; showBannerAd builds a banner only while this
     * is null, so a later success adds nothing.
     */
    private CustomBanner<String> bannerView;
    private MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean;

    private boolean isFromAppDetailNews = false;//是否是从应用详情页进入
    /**
     * These extras are passed on unchanged to AdReportUtil; signature, nonce, time and reportType
     * must all be non-empty for a report to go out.
     */
    private String callbackExtra = null;
    private String type = null;
    private String signature;
    private String nonce;
    private String time;

    /**
     * Calls the WebView's onResume by reflection, looked up on its runtime class. Any exception is
     * only printed, so resuming the activity never fails on it.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (webView != null) {
                Method onResume = webView.getClass().getMethod("onResume");
                onResume.invoke(webView, (Object[]) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pairs with onPageEnd in onPause to time this screen for MobclickAgent.
        MobclickAgent.onPageStart("MobileNewsWebActivity");
    }

    /**
     * Passes false for the menu bar's refresh button, as onProgressChanged does from 80%, then
     * pauses the WebView with the same reflective call that onResume uses.
     */
    @Override
    public void onPause() {
        menuBar.onBtnRefresh(R.id.ib_index_refresh, false);
        super.onPause();
        try {
            if (webView != null) {
                Method onPause = webView.getClass().getMethod("onPause");
                onPause.invoke(webView, (Object[]) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageEnd("MobileNewsWebActivity");
    }

    /**
     * Detaches the WebView from its container before tearing it down. It drops both clients so no
     * page callback reaches this activity afterwards, and it catches any Throwable from destroy so
     * the rest of the cleanup still runs.
     */
    @Override
    public void onDestroy() {
        if (webviewContainer != null) {
            webviewContainer.removeAllViews();
        }
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.clearHistory();
            webView.clearCache(true);
            try {
                webView.destroy();
            } catch (Throwable throwable) {
                LogUtils.loge(throwable.getMessage());
            }
        }
        // Removes both pending runnables, so neither the slow-load check nor a tip hider runs
        // against released views.
        if (netTipsLayout != null) {
            netTipsLayout.removeCallbacks(hideTipRunnable);
            netTipsLayout.removeCallbacks(slowLoadCheck);
        }

        if (adConfigPresenter != null) {
            adConfigPresenter.onDestroy();
            adConfigPresenter = null;
        }
        if (jsHandler != null) {
            jsHandler.clear();
        }
        // With webView null, goBack, reloadWeb, stopLoading and the slow-load check return early
        // on any late call.
        webView = null;
        webviewContainer = null;
        super.onDestroy();
    }

    /**
     * Reads the start address and the two back-navigation flags; missing extras give null and
     * false.
     */
    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        webUrl = getIntent().getStringExtra("webUrl");
        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        isFromSafeRecommend = getIntent().getBooleanExtra("isFromSafeRecommend", false);
        // Turns off the base activity's swipe-back, leaving navigation to onBackCallback and the
        // WebView key listener.
        setSwipeBackEnable(false);
    }

    /**
     * Sets transparent status bars as a side step of returning the layout id.
     */
    @Override
    public int getLayoutId() {
        setTransparentStateBars();
        return R.layout.mobile_activity_news_web;
    }

    /**
     * Makes this activity the presenter's view and requests the configuration under the key
     * "mobile_ad_h5_detail_page_ads_code". The answer comes back through saveAdConfigInfo or
     * getAdConfigFailed.
     */
    @Override
    public void initPresenter() {
        adConfigPresenter = new MobileAdConfigPresenter();
        adConfigPresenter.setVM(this, new MobileAdConfigModel());
        adConfigPresenter.mContext = this;
        adConfigPresenter.requestForAdConfigInfo("mobile_ad_h5_detail_page_ads_code", false);
    }

    /**
     * Order matters: the views must be found and the WebView set up before searchUrl runs, because
     * searchUrl touches progressBar, loadingTip and webviewContainer and loads into webView.
     */
    @Override
    public void initView() {
        webviewContainer = (LinearLayout) findViewById(R.id.webview_container);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        loadingTip = (LoadingTip) findViewById(R.id.loadedTip);
        netTipsLayout = (LinearLayout) findViewById(R.id.net_tips_layout);
        tipsTv = (TextView) findViewById(R.id.tips_tv);
        menuBar = (MobileWebMenuBar) findViewById(R.id.web_bottom_menu);
        adContainerTop = (LinearLayout) findViewById(R.id.ad_container_top);
        adContainerBottom = (LinearLayout) findViewById(R.id.ad_container_bottom);
        adContainerHead = (LinearLayout) findViewById(R.id.ad_container_head);
        menuBar.setVisibility(View.GONE);

        // The back row goes through onBackCallback, so it walks the WebView history first, while
        // the close icon finishes at once.
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.back_rl);
        TextView titleTv = (TextView) findViewById(R.id.act_title_tv);
        titleTv.setText("返回");
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackCallback();
            }
        });
        ImageView homeIcon = (ImageView) findViewById(R.id.navigation_close);
        homeIcon.setVisibility(View.VISIBLE);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.tencent_webview);
        menuBar.setOnMenuClickCallback(this);
        initWebView();
        initWebSettings();
        setupListeners();
        searchUrl(webUrl);
        // The app-detail extras are read after the first load has been started. callbackExtra and
        // type may be empty without blocking the report.
        isFromAppDetailNews = getIntent().getBooleanExtra("isFromAppDetailNews", false);
        if (isFromAppDetailNews) {
            callbackExtra = getIntent().getStringExtra("callbackExtra");
            reportType = getIntent().getStringExtra("reportType");
            type = getIntent().getStringExtra("type");
            signature = getIntent().getStringExtra("signature");
            nonce = getIntent().getStringExtra("nonce");
            time = getIntent().getStringExtra("time");
            if (!TextUtils.isEmpty(signature) && !TextUtils.isEmpty(nonce) && !TextUtils.isEmpty(time) && !TextUtils.isEmpty(reportType)) {
                AdReportUtil.reportAppDetailNewsStatistics(callbackExtra, type, nonce, signature, time, MobileBaseHttpParamUtils.getAppVersionName(), reportType, MobileBaseHttpParamUtils.getUserAgent());
            }
        }
    }

    // 初始化WebView
    public void initWebView() {
        // 将WebView背景颜色设置透明
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        // From 80% up the refresh button is reset. At 100 the progress bar hides, and a visible
        // tip is hidden with its pending hider removed. Below 100 the bar only moves; for example,
        // 85 resets the button and sets the bar to 85.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 80) {
                    menuBar.onBtnRefresh(R.id.ib_index_refresh, false);
                }
                if (newProgress == 100) {

                    progressBar.setVisibility(View.GONE);
                    if (tipsTv.getVisibility() == View.VISIBLE) {
                        netTipsLayout.removeCallbacks(hideTipRunnable);
                        tipsTv.setVisibility(View.GONE);
                    }
                } else {
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // Grants twice the space the page needs whenever the app cache limit is reached; for
            // example, 4 MB required gives an 8 MB quota.
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                offerBridgeTo(url);
                WebView.HitTestResult hit = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hit == null) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                LogUtils.logi("================doUpdateVisitedHistory=================");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.logi("===============网页数据加载完了！==============");
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                progressBar.setVisibility(View.GONE);
                webviewContainer.setVisibility(View.VISIBLE);

                // Hides tipsTv and removes its pending hider, so an older hider cannot fire during
                // the next load.
                if (netTipsLayout.getVisibility() == View.VISIBLE) {
                    netTipsLayout.removeCallbacks(hideTipRunnable);
                    tipsTv.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
                webView.getSettings().setBlockNetworkImage(false);
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setBlockNetworkImage(false);
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                offerBridgeTo(url);
                progressBar.setVisibility(View.VISIBLE);
                webviewContainer.setVisibility(View.VISIBLE);
                webviewContainer.scrollTo(0, 0);
                super.onPageStarted(view, url, favicon);
                webView.getSettings().setBlockNetworkImage(true);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (!NetWorkUtils.hasNetwork(MobileNewsWebActivity.this)) {
                    webviewContainer.setVisibility(View.GONE);
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError, getString(R.string.connect_error));
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // File downloads the page starts are handed to WebDownloadListener with the activity
        // context.
        webView.setDownloadListener(new WebDownloadListener(mContext, new WebDownloadListener.DelayedStartCallback() {
            @Override
            public void onStart() {
            }
        }));
    }

    /**
     * Must run after webView is found. The database and the app cache both live in the app cache
     * directory, and the app cache is capped at 10485760 bytes, which is 10 MB.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void initWebSettings() {
        String appCacheDir = ContextUtils.getContext().getCacheDir().getAbsolutePath();
        WebSettings webSettings = webView.getSettings();
        if ((Build.VERSION.SDK_INT >= 19)) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            // 低于 19 时先不自动加载图片，页面加载完成后再开启
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCacheMaxSize(10485760L);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(appCacheDir);
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // The cache mode is chosen once, at setup. With network the normal policy applies; without
        // it, cached copies are used even when stale before the network is tried.
        if (NetWorkUtils.hasNetwork(MobileNewsWebActivity.this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 添加Js接口
        jsHandler = new MobileJsBridge(webView);

        // Added here so the first page of webUrl has the bridge; offerBridgeTo then adds or
        // removes it as pages change.
        webView.addJavascriptInterface(jsHandler, "roid");

    }

    /**
     * The native bridge is offered only to pages on the host of the address this screen was opened
     * with, not to the third-party pages that its links lead to.
     */
    private void offerBridgeTo(String url) {
        // Hosts are compared with TextUtils.equals. A link from host a to another page on host a
        // keeps the bridge, while one to host b removes it. Two addresses with no host both give
        // null, which counts as equal.
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(webUrl).getHost())) {
            webView.addJavascriptInterface(jsHandler, "roid");
        } else {
            webView.removeJavascriptInterface("roid");
        }
    }

    private void setupListeners() {

        // On key down, Back walks the WebView history and finishes when none is left. This handles
        // the key directly, without onBackCallback's splash and recommend branches.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // Makes a three-way choice. A bad address only toasts, a load that never started for lack
        // of network is retried through searchUrl, and anything else reloads the current page.
        // Without network, the no-network tip shows for two seconds, and the previous hider is
        // removed first so it cannot hide the new tip early.
        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                if (NetWorkUtils.hasNetwork(MobileNewsWebActivity.this)) {
                    if (urlError) {
                        ToastUitl.showShort(R.string.url_error);
                    } else if (needRetrySearch) {
                        needRetrySearch = false;
                        searchUrl(webUrl);
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    } else {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        webviewContainer.setVisibility(View.VISIBLE);
                        reloadWeb();
                    }
                } else {
                    if (netTipsLayout != null) {
                        netTipsLayout.removeCallbacks(hideTipRunnable);
                    }
                    tipsTv.setText(getResources().getString(R.string.no_net));
                    tipsTv.setVisibility(View.VISIBLE);
                    hideTipRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (tipsTv != null) {
                                tipsTv.setVisibility(View.GONE);
                            }
                        }
                    };
                    netTipsLayout.postDelayed(hideTipRunnable, 2000l);
                }
            }
        });
    }

    /**
     * Resets both flags, then sets at most one of them: needRetrySearch when there is no network,
     * urlError for an empty or non-http(s) address, and neither when the load starts.
     */
    public void searchUrl(String url) {
        urlError = false;
        needRetrySearch = false;
        progressBar.setVisibility(View.GONE);
        if (!NetWorkUtils.hasNetwork(MobileNewsWebActivity.this)) {
            needRetrySearch = true;
            webviewContainer.setVisibility(View.GONE);
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError, getString(R.string.connect_error));
        } else {
            if (webView != null) {
                LogUtils.logi("===============本次访问的地址是==============" + url);
                // The empty check runs first because it also covers null, which the regex matcher
                // would throw on.
                if (TextUtils.isEmpty(url) || !isValidUrl(url)) {
                    LogUtils.logi("=========Url 地址不合格============");
                    urlError = true;
                    webviewContainer.setVisibility(View.GONE);
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.urlError);
                } else {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    webView.loadUrl(url);
                    startSlowLoadCheck();
                }
            }
        }
    }

    /**
     * After ten seconds, if the page is at 80% or less and the network is still up, shows the
     * slow-network tip for five seconds. For example, progress 60 shows it and 90 does not. Each
     * call replaces slowLoadCheck, so onDestroy removes only the last one posted.
     */
    private void startSlowLoadCheck() {
        slowLoadCheck = new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.getProgress() <= 80 && NetWorkUtils.hasNetwork(MobileNewsWebActivity.this)) {
                    tipsTv.setText(getResources().getString(R.string.net_not_well));
                    tipsTv.setVisibility(View.VISIBLE);
                    hideTipRunnable = new Runnable() {
                        @Override
                        public void run() {
                            tipsTv.setVisibility(View.GONE);
                        }
                    };
                    netTipsLayout.postDelayed(hideTipRunnable, 5000l);
                }
            }
        };
        netTipsLayout.postDelayed(slowLoadCheck, 10000);
    }

    /**
     * Returns whether a history step was taken; false tells onBackCallback to leave the screen.
     */
    @Override
    public boolean goBack() {
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Reloads the current page rather than webUrl, so after in-page navigation the page being
     * shown is refreshed.
     */
    @Override
    public boolean reloadWeb() {
        if (null != webView) {
            webView.reload();
            return true;
        }
        return false;
    }

    @Override
    public void stopLoading() {
        if (null != webView) {
            webView.stopLoading();
        }
    }

    /**
     * Routes the system back press through the same path as the header back row.
     */
    @Override
    public void onBackPressed() {
        onBackCallback();
    }

    /**
     * Returns true in every case, consuming the back action. With no history left, the splash path
     * goes home. The recommend path preloads content with code 10004, passes the same code to
     * FinishActivity as "from", and finishes. Any other case only finishes.
     */
    @Override
    public boolean onBackCallback() {
        final boolean b = goBack();
        if (!b) {
            if (isFromSplash) {
                onHomeCallback();
            } else {
                if (isFromSafeRecommend) {
                    NewsAdPreloader.preloadHeadAd(10004);
                    NewsAdPreloader.preloadNewsAd(10004);
                    NewsAdPreloader.preloadNews();
                    Intent intent = new Intent(this, FinishActivity.class);
                    intent.putExtra("from", 10004);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        }
        return true;
    }

    /**
     * Picks the remote-control screen or the main screen from AppUtil's style flag, then finishes
     * so this page is not left under it.
     */
    @Override
    public void onHomeCallback() {

        Intent intent = AppUtil.isRemoteControlStyle() ? new Intent(this, RemoteControlerActivity.class)
                :new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Mirrors goBack: it returns true only if a forward history entry existed and was followed.
     */
    @Override
    public boolean goForward() {
        LogUtils.logi("goForward..");
        if (null != webView && webView.canGoForward()) {
            webView.goForward();
            return true;
        }
        return false;
    }

    @Override
    public void onShareCallback() {
    }

    /**
     * Uses the same choice as the reload tip listener in setupListeners, so both entry points
     * treat urlError, needRetrySearch and the missing network alike.
     */
    @Override
    public void onRefreshCallback() {
        if (NetWorkUtils.hasNetwork(MobileNewsWebActivity.this)) {
            if (urlError) {
                ToastUitl.showShort(R.string.url_error);
            } else if (needRetrySearch) {
                needRetrySearch = false;
                searchUrl(webUrl);
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            } else {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                webviewContainer.setVisibility(View.VISIBLE);
                reloadWeb();
            }
        } else {
            if (netTipsLayout != null) {
                netTipsLayout.removeCallbacks(hideTipRunnable);
            }
            tipsTv.setText(getResources().getString(R.string.no_net));
            tipsTv.setVisibility(View.VISIBLE);
            hideTipRunnable = new Runnable() {
                @Override
                public void run() {
                    if (tipsTv != null) {
                        tipsTv.setVisibility(View.GONE);
                    }
                }
            };
            netTipsLayout.postDelayed(hideTipRunnable, 2000l);
        }
    }

    @Override
    public void onMenuCallback() {
    }

    /**
     * The address must match the whole pattern, not just a prefix, though the (.*) tail lets any
     * text follow the scheme.
     */
    private boolean isValidUrl(String url) {
        return urlPattern.matcher(url).matches();
    }

    /**
     * Uses only the first switch entry. Resource 4 and resource 2 each get their own presenter,
     * built and fed that entry; any other value shows no ad. Both success callbacks pass a
     * non-empty list to showBannerAd, and failures are only logged.
     */
    @Override
    public void saveAdConfigInfo(MobileAdConfigBean obj) {

        MobileAdConfigBean.DetailBean detail = obj.getDetail();
        if (detail != null) {
            List<MobileAdConfigBean.DetailBean.CommonSwitchBean> commonSwitch = detail.getCommonSwitch();
            if (commonSwitch != null && commonSwitch.size() > 0) {
                LogUtils.logd("devlog:Class name = HotSearchActivity ,methodname = commonSwitch != null");
                int resource = detail.getResource();

                if (4 == resource) {//百度
                    MobileBaiDuAdPresenterImpl baiDuAdPresenter = new MobileBaiDuAdPresenterImpl();
                    baiDuAdPresenter.setVM(new BaiduAdView(), new MobileBaiDuAdModelImpl());
                    baiDuAdPresenter.mContext = MobileNewsWebActivity.this;
                    baiDuAdPresenter.restoreAdInfo(commonSwitch.get(0));
                    baiDuAdPresenter.setOnAdResponseCallback(new AdLoadListener() {
                        @Override
                        public void OnAdFailed() {
                            LogUtils.logd("devlog:Class name = HotSearchActivity ,methodname = OnAdFailed");
                        }

                        @Override
                        public void OnAdSuccess(List list) {
                            LogUtils.logd("devlog:Class name = HotSearchActivity ,methodname = OnAdSuccess");
                            if (list != null && list.size() > 0) {
                                showBannerAd(list, detail);
                            }
                        }
                    });

                } else if (2 == resource) {//广点通
                    MobileGdtAdPresenterImpl gdtAdPresenter = new MobileGdtAdPresenterImpl();
                    gdtAdPresenter.setVM(new GdtAdView(), new MobileGdtAdModelImpl());
                    gdtAdPresenter.mContext = MobileNewsWebActivity.this;
                    gdtAdPresenter.restoreAdInfo(commonSwitch.get(0));
                    gdtAdPresenter.setOnAdResponseCallback(new AdLoadListener() {
                        @Override
                        public void OnAdFailed() {
                            LogUtils.logd("devlog:Class name = MineFragment ,methodname = OnAdFailed MARKET_AD_GDT");
                        }

                        @Override
                        public void OnAdSuccess(List list) {
                            LogUtils.logd("devlog:Class name = MineFragment ,methodname = OnAdSuccess ,MARKET_AD_GDT");
                            if (list != null && list.size() > 0) {
                                showBannerAd(list, detail);
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Gives the status bar placeholder view to the immersion bar and asks for dark status icons.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusBarView = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Builds the banner once, in the bottom container, with no indicator. A status of 1 on the
     * first switch entry turns on auto play, and any other status leaves it off. The adapter also
     * gets the ad's id, resource and ads id for reporting.
     */
    private <T> void showBannerAd(List<T> list, MobileAdConfigBean.DetailBean detail) {

        if (list != null && list.size() > 0 && bannerView == null) {
            bannerView = new CustomBanner<String>(this);
            bannerView.setIndicatorStyle(CustomBanner.IndicatorStyle.NONE);
            LinearLayout addViewLayout = adContainerBottom;
            commonSwitchBean = detail.getCommonSwitch().get(0);
            if (commonSwitchBean != null) {
                boolean isAutoPlay = commonSwitchBean.getStatus() == 1 ? true : false;
                addViewLayout.addView(bannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addViewLayout.setVisibility(View.VISIBLE);
                BannerAdAdapter advert = new BannerAdAdapter<T>(this, bannerView, addViewLayout, (List<T>) list, isAutoPlay);
                if (detail != null) {
                    advert.setADReportInfo(detail.getId(), detail.getResource(), detail.getAdsId());
                }
                advert.setDisplayType().initBanner();
            }
        }
    }

    /**
     * Only logs; the page stays without a banner and no retry is made here.
     */
    @Override
    public void getAdConfigFailed(boolean isNoNet) {
        LogUtils.logw("请求广告配置失败了！");
    }
}
