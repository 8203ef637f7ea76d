/*
 * Displays the user agreement from a bundled HTML asset in a Tencent X5 WebView. initView hides
 * the web view behind a loading tip and attaches the clients before it starts the load. The
 * WebViewClient's onPageFinished then reveals the page and hides the progress bar, while the
 * WebChromeClient moves the bar as loading goes on. Both clients reach into the activity's
 * progressBar, loadingTip and webView fields, so onDestroy detaches them before it destroys the
 * view. The back row closes the screen.
 */
package com.syrolia.assist.main.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.util.ContextUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.syrolia.assist.R;
import com.syrolia.assist.util.AdReportUtil;

public class UserAgreementDetailActivity extends BaseActivity implements View.OnClickListener {


    private WebView webView;
    private ProgressBar progressBar;
    private LoadingTip loadingTip;
    private RelativeLayout backRl;
    private TextView titleTv;

    private String agreementUrl = "file:///android_asset/mobile_assist_user_agreement.html";

    public static final String AGREEMENT_TYPE_TAG = "agreement_type_tag";

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_agreement_detail;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {

        backRl = (RelativeLayout) findViewById(R.id.back_rl);
        titleTv = (TextView) findViewById(R.id.act_title_tv);
        backRl.setOnClickListener(this);
        loadingTip = (LoadingTip) findViewById(R.id.loadedTip_agreement);
        progressBar = (ProgressBar) findViewById(R.id.web_view_progress);
        webView = (WebView) findViewById(R.id.web_view_agreement);
        // The page stays hidden until onPageFinished makes it visible, and until then only the
        // loading tip shows.
        webView.setVisibility(View.GONE);
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        getIntent().getIntExtra(AGREEMENT_TYPE_TAG, -1);
        // Clients must be in place before loadUrl runs, otherwise the first progress and finish
        // callbacks would go to default handlers and the page would never be revealed.
        initWebView();
        loadUrl(agreementUrl);
        titleTv.setText(ContextUtils.getString(R.string.user_agreement_msg));

        AdReportUtil.reportUserOperateStatistics(UserAgreementDetailActivity.class.getSimpleName(),
                "Click_Agreement_Detail", 0);
    }

    @Override
    public void onDestroy() {
        // Loading is stopped and both clients are detached first, so no late callback touches
        // views of an activity that is going away, and only then is the view destroyed.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }
        // The field is nulled even when it was already null, so a later access fails visibly
        // instead of reusing a destroyed view.
        webView = null;

        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusBarView = findViewById(R.id.status_bar_view);
        // The placeholder status_bar_view takes the status bar's height, and dark font keeps the
        // status icons readable on a light title bar.
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * 加载网址
     *
     * @param url
     */
    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void initWebView() {
        // A fully transparent background lets the layout behind show through until the page
        // paints.
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden instead of being filled; any other value, for example
                // 40, just sets the bar to 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReachedMaxAppCacheSize(long paramLong1, long paramLong2, WebStorage.QuotaUpdater paramQuotaUpdater) {
                // The granted quota is twice the first argument, so a request reporting 1024 bytes
                // receives 2048.
                paramQuotaUpdater.updateQuota(paramLong1 * 2L);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // 覆盖这个方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL is loaded in this same view, with true returned, only when it is non-empty
                // and the view reports no hit-test result; every other case falls back to the
                // default decision.
                WebView.HitTestResult testResult = view.getHitTestResult();
                boolean isJustOpenNormalWeb = false;
                if (!TextUtils.isEmpty(url) && testResult == null) {
                    view.loadUrl(url);
                    isJustOpenNormalWeb = true;
                }
                return isJustOpenNormalWeb ? isJustOpenNormalWeb : super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Image auto-loading is switched back on if it is off, so pictures in the finished
                // page appear.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                // Finishing the page is the single point where the bar is hidden, the web view is
                // shown and the loading tip is closed.
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is shown again on each page start, because the progress callback hid it
                // when the previous load reached 100.
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时不继续加载
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }


    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                // Android 5.0以上使用 finishAfterTransition()，以下只需使用 finish()。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
                break;
        }
    }
}
