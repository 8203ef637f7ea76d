/*
 * Runs the launch screen: when the stored agreement flag allows it and the device is online, it
 * starts a fallback timer, takes the splash ad config from a cached copy or from the presenter,
 * and hands it to AdManager. AdManager's callbacks either end the screen, show a third-party ad,
 * or fall back to a locally cached splash image. When that image loads, it starts a skip countdown
 * through the weak handler. Apart from the agreement screen and taps on the local image, every
 * exit goes through goNext, which opens the next screen and finishes. The timeout, the countdown
 * end, the skip tap and ad dismissal all race to call it, and noGoHome and isAdClicked change
 * which path wins.
 */
package com.syrolia.assist.splash.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syrolia.assist.R;
import com.syrolia.assist.ad.AdConfigObject.AdCallback;
import com.syrolia.assist.ad.AdConfigUtils;
import com.syrolia.assist.ad.AdManager;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.ApiHelper;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.FileUtils;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.main.view.UserAgreementActivity;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;
import com.syrolia.assist.splash.SplashData;
import com.syrolia.assist.splash.contract.SplashContract;
import com.syrolia.assist.splash.model.SplashModle;
import com.syrolia.assist.splash.presenter.SplashPresenter;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 开屏界面
 */
public class SplashActivity extends BaseActivity<SplashPresenter, SplashModle> implements SplashContract.View {
    @BindView(R.id.rl_open_screen_real)
    RelativeLayout rlOpenScreenReal;
    @BindView(R.id.iv_ad_cpm)
    ImageView ivAdCpm;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.rl_clean_splash)
    RelativeLayout rlCleanSplash;
    @BindView(R.id.iv_ad_splash_bottom)
    ImageView mIvAdSplashBottom;
    /**
     * Subscription of the skip countdown, kept so onDestroy can stop it.
     */
    private Disposable disposable;
    /**
     * Seconds shown by the countdown when no cached splash data overrides it; readyGo replaces it
     * with the cached hold time.
     */
    private int mCountDownTime = 3;
    /**
     * Ad config for this launch, from the prefs cache or from the presenter; the local image
     * callback and clickSelfSplash read its detail only for reporting.
     */
    private MobileAdConfigBean mConfigBean;
    private Unbinder mUnBind;
    /**
     * Fallback timer from startSplashTimeOutCount; dismissal, no-ad, ad display and request
     * failure all dispose it, so it cannot navigate away over a result that has already arrived.
     */
    private Disposable mTimeOutDisposable;
    /**
     * Set when the third-party ad is clicked, so coming back to this activity in onResume goes
     * straight on.
     */
    private boolean isAdClicked;
    /**
     * Cached local splash data; its detail supplies the countdown hold time and the click target's
     * type and URL.
     */
    private SplashData adSplashInfo;
    /**
     * Set after the local splash image is tapped, so the end of the countdown no longer calls
     * goNext.
     */
    private boolean noGoHome = false;

    /**
     * Created in initView; only the local image load posts SKIP_TO_MAIN, and handling it starts
     * the countdown through readyGo rather than leaving at once.
     */
    Handler mHandler;
    private static final int SKIP_TO_MAIN = 1;

    @Override
    public int getLayoutId() {
        LogUtils.logi("getLayoutId....");
        return R.layout.mobile_activity_splash;
    }

    @Override
    public void initPresenter() {
        LogUtils.logi("initPresenter....");
        mPresenter.setVM(this, mModel);
    }

    /**
     * 加载本地开屏图片
     */
    private void startLocalSplashAd() {
        LogUtils.logi("startLocalSplashAd....");
        // Reached from onNoAD when the third-party ad gives nothing; missing cached data, missing
        // detail or an unbound image view all skip straight to the next screen.
        adSplashInfo = PrefsUtil.getInstance().getObject("splash_data_cache", SplashData.class);
        LogUtils.logi("adSplashInfo+"+adSplashInfo+"ivAdCpm"+ivAdCpm);
        if (adSplashInfo == null || adSplashInfo.getDetail() == null || ivAdCpm == null) {
            goNext();
        } else {
            // The image is read from a fixed file name in the splash directory; if that file is
            // absent, the launch continues without a local ad.
            File imgFile = new File(FileUtils.StoragePaths.splashDir, "splash.jpg");
            if (imgFile.exists()) {
                ivAdCpm.setVisibility(View.VISIBLE);
                // Glide's disk cache is bypassed, so the file currently on storage is decoded
                // instead of an earlier cached result.
                Glide.with(this)
                        .load(imgFile.getAbsolutePath())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new GlideDrawableImageViewTarget(ivAdCpm) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);
                                LogUtils.logi("onResourceReady..." + mConfigBean.getDetail());
                                if (mConfigBean.getDetail() != null) {
                                    AdReportUtil.reportAdvertStatistics(mConfigBean.getDetail().getId(), "", 1, "loacl", 0);
                                }
                                AdReportUtil.reportUserPvOrUv(1, "xbsjgj_gg_kaipin_display ");
                                EventReporter.onEvent("xbsjgj_gg_kaipin_display ");
                                // Any message still queued is dropped before posting, so at most
                                // one SKIP_TO_MAIN is pending at a time.
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.sendEmptyMessage(SKIP_TO_MAIN);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                LogUtils.logi("onLoadFailed...");
                                super.onLoadFailed(e, errorDrawable);
                                // A failed load falls back to leaving the splash screen.
                                goNext();
                            }
                        });
            } else {
                goNext();
            }
        }
    }

    @Override
    public void initView() {
        // Binding must happen before anything below touches the views, such as
        // processStartSplashData.
        mUnBind = ButterKnife.bind(this);
        mHandler = new WeakHandler(this);
        LogUtils.logi("initView....");
        // The ad flow runs only when the agreement flag is stored as false; with the default true,
        // doAfterCreate sends the user to the agreement screen instead.
        if (!PrefsUtil.getInstance().getBoolean("user_agreement", true)) {
            if (NetWorkUtils.hasNetwork(this)) {
                // The fallback timer starts before any request, so a slow or silent ad path still
                // leaves the screen after about six seconds.
                startSplashTimeOutCount();
                // When AdConfigUtils reports that it is time to refresh this key, the cached
                // config is cleared so that the read below misses and a fresh request is made.
                if (AdConfigUtils.isTimeToGetDataByHour("splash_ad_one_day_once_key")) {
                    PrefsUtil.getInstance().putObject("Start_Splash_Ads", null);
                    LogUtils.logi("cache==null");
                }
                mConfigBean = PrefsUtil.getInstance().getObject("Start_Splash_Ads", MobileAdConfigBean.class);
                LogUtils.logi("CacheAdBean==" + mConfigBean);
                // A cached config without detail counts as missing.
                if (mConfigBean == null || mConfigBean.getDetail() == null) {
                    mPresenter.requestForAdConfigInfo("Start_Splash_Ads");
                } else {
                    processStartSplashData(mConfigBean);
                }
            } else {
                // Offline launches skip the ad flow entirely.
                goNext();
            }
        }
        AdReportUtil.reportUserOperateStatistics(SplashActivity.class.getSimpleName(), "Start_App", 0);
        // Written once: only while the key still holds the 0 default.
        if (PrefsUtil.getInstance().getLong("KEY_FIRST_INSTALL_TIME", 0) == 0) {
            PrefsUtil.getInstance().putLong("KEY_FIRST_INSTALL_TIME", System.currentTimeMillis());
        }
    }

    @Override
    public void doAfterCreate() {
        LogUtils.logi("doAfterCreate....");
        // The style switch is written as 1 before isRemoteControlStyle is checked, both here and
        // in goNext.
        PrefsUtil.getInstance().putInt("mobile_switch_remote_control_style", 1);
        if (AppUtil.isRemoteControlStyle()) {
            AdReportUtil.reportUserPvOrUv(1, "xbagg2_app_open");
            EventReporter.onEvent("xbagg2_app_open");
        } else {
            AdReportUtil.reportUserPvOrUv(1, "xbagg_app_open");
            EventReporter.onEvent("xbagg_app_open");
        }
        setSwipeBackEnable(false);
        // This method uses none of the results of the ApiHelper calls below; it only fires them
        // with these keys.
        ApiHelper.getSplasgData();
        ApiHelper.loadNewsConfigInfo("finish");
        ApiHelper.loadNewsConfigInfo("more");
        ApiHelper.loadNewsConfigInfo("safe_recommend");
        ApiHelper.getCommomSwtich("mobile_operation_master_switch");
        ApiHelper.getCommomSwtich("mobile_switch_remote_control_style");
        ApiHelper.getCommomSwtich("switch_360ad_close_key");
        ApiHelper.getCommomSwtich("switch_load_finish_news_key");
        ApiHelper.getCommomSwtich("Mobile_Hot_News_Entrance_Key");
        ApiHelper.getCommomSwtich("Mobile_Hot_Short_Video_Entrance_Key");
        //默认是询问状态的
        if (PrefsUtil.getInstance().getBoolean("user_agreement", true)) {
            startActivity(new Intent(SplashActivity.this, UserAgreementActivity.class));
            finish();
        }
        super.doAfterCreate();
    }

    private void readyGo() {
        // Uses the cached hold time when splash data is present, otherwise the 3-second default;
        // the handler calls this only after the local image has loaded, when adSplashInfo has been
        // set with a detail.
        if (adSplashInfo != null) {
            mCountDownTime = adSplashInfo.getDetail().getHoldTime();
        }
        showCountDown(mCountDownTime);
    }

    /**
     * 显示倒数跳动画
     */
    public void showCountDown(int countDownTime) {
        // Makes the skip view visible and clickable; its label then counts down once per second,
        // so 3 gives "3S | 跳过", then "2S | 跳过", then "1S | 跳过".
        tvSkip.setVisibility(View.VISIBLE);
        tvSkip.setEnabled(true);
        Observer<Integer> observer = new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable e) {
                disposable = e;
            }

            @Override
            public void onNext(Integer value) {
                String skipDesc = value + "S | 跳过";
                if (tvSkip != null) {
                    //                        计时过程显示
                }
                tvSkip.setText(skipDesc);
            }

            @Override
            public void onError(Throwable e) {
                // Both end paths leave the screen unless the local image was tapped.
                if (!noGoHome){
                    goNext();
                }
            }

            @Override
            public void onComplete() {
                if (!noGoHome){
                    goNext();
                }
            }
        };
        countdown(countDownTime).subscribe(observer);
    }

    /**
     * 自定义倒计时
     *
     * @param countTime 传入时间
     */
    public Observable<Integer> countdown(final int countTime) {
        // interval emits 0, 1, 2 and so on, starting at once, and each value becomes countTime
        // minus it; take(countTime) keeps countTime items, so 3 yields 3, 2, 1 at 0, 1 and 2
        // seconds and completes with the third item, while 0 completes at once with no item.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) {
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(countTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a third-party ad click the user has left this screen, so coming back moves on
        // instead of showing the splash again.
        if (isAdClicked) {
            goNext();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers so that neither calls goNext on a destroyed activity, then releases
        // the view bindings, after which the bound view fields are null.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (mTimeOutDisposable != null) {
            mTimeOutDisposable.dispose();
            mTimeOutDisposable = null;
        }
        if (mUnBind != null){
            mUnBind.unbind();
        }
    }

    private void requestPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
        RxPermissions rxPermission = RxPermissions.getInstance(getApplication());
        rxPermission.request(Manifest.permission.READ_PHONE_STATE)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        readyGo();
                    }
                });
        } else {
            readyGo();
        }
    }

    /**
     * 跳转到首页
     */
    private void goNext() {
        // Reports the exit, opens the remote-control or main screen depending on AppUtil's style
        // check, and finishes; the timeout, the countdown end, the skip tap and ad dismissal can
        // each call this.
        AdReportUtil.reportUserOperateStatistics(SplashActivity.class.getSimpleName(), "Start_App_Splash", 1);
        if (AppUtil.isRemoteControlStyle()) {
            startActivity(new Intent(SplashActivity.this, RemoteControlerActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }
        finish();
    }

    @OnClick({R.id.rl_open_screen_real, R.id.iv_ad_cpm, R.id.tv_skip})
    public void onViewClicked(View view) {
        // Tapping the local ad image opens its target; noGoHome is then set so that the countdown,
        // which runs until onDestroy, does not also launch the next screen. Clicks on the
        // container match no case and do nothing.
        switch (view.getId()) {
            case R.id.iv_ad_cpm:
                clickSelfSplash();
                noGoHome = true;
                break;
            case R.id.tv_skip:
                goNext();
                break;
        }
    }

    /**
     * 本地广告
     */

    private void clickSelfSplash() {
        // Reporting reads the ad config's detail, while the destination comes from the cached
        // local splash data.
        if (mConfigBean.getDetail() != null) {
            AdReportUtil.reportUserPvOrUv(2, "xbsjgj_gg_kaipin_click");
            EventReporter.onEvent("xbsjgj_gg_kaipin_click");
            AdReportUtil.reportAdvertStatistics(mConfigBean.getDetail().getId(), "", 1, "loacl", 1);
        }
        // Types 0 and 2 both open the web activity with the stored URL and an extra marking the
        // splash as the origin, then finish; any other type starts nothing here.
        switch (adSplashInfo.getDetail().getType()) {
//                跳转到webview
            case 0:
                Intent intent = new Intent(this, MobileNewsWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("webUrl", adSplashInfo.getDetail().getUrl());
                intent.putExtra("isFromSplash", true);
                startActivity(intent);
                finish();
                break;
//                跳转到webview
            case 2:
                Intent googleIntent = new Intent(this, MobileNewsWebActivity.class);
                googleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                googleIntent.putExtra("webUrl", adSplashInfo.getDetail().getUrl());
                googleIntent.putExtra("isFromSplash", true);
                startActivity(googleIntent);
                finish();
                break;
        }
    }


    @Override
    public void returnAdConfigInfo(MobileAdConfigBean configBean) {
        LogUtils.logi("MobileAdConfigBean===" + configBean);
        // A usable config is cached under the same key initView reads, so later launches skip the
        // request until the refresh check clears it. A null config, or one without detail, leaves
        // the screen; this includes the presenter's master-switch-off case.
        if (configBean != null && configBean.getDetail() != null) {
            this.mConfigBean = configBean;
            PrefsUtil.getInstance().putObject("Start_Splash_Ads", mConfigBean);
            processStartSplashData(configBean);
        } else {
            goNext();
        }
    }


    private void processStartSplashData(final MobileAdConfigBean configBean) {
        // The container is shown, then AdManager receives it along with the skip view; the
        // callbacks below decide how this screen ends.
        rlOpenScreenReal.setVisibility(View.VISIBLE);
        AdManager.getInstance().getSplashAdConfig(this, rlOpenScreenReal, tvSkip, new AdCallback() {
            @Override
            public void onADDismissed() {
                // Each callback first ignores events that arrive after the activity has started
                // finishing, so a late ad event cannot start a second navigation.
                if (isFinishing()) {
                    return;
                }
                LogUtils.logi("onADDismissed.....");
                if (mTimeOutDisposable != null) {
                    mTimeOutDisposable.dispose();
                }
                goNext();
            }

            @Override
            public void onNoAD() {
                if (isFinishing()) {
                    return;
                }
                LogUtils.logi("onNoAD.....");
                // With no ad, the timeout is cancelled and the locally cached splash image is
                // tried instead.
                if (mTimeOutDisposable != null) {
                    mTimeOutDisposable.dispose();
                }
                startLocalSplashAd();
            }

            @Override
            public void onADPresent() {
                if (isFinishing()) {
                    return;
                }
                // On display the bottom image is shown and the timeout is cancelled, so the
                // fallback does not cut the ad short; leaving then relies on onADDismissed.
                mIvAdSplashBottom.setVisibility(View.VISIBLE);
                if (configBean.getDetail() != null) {
                    AdReportUtil.reportAdvertStatistics(configBean.getDetail().getId(), "", configBean.getDetail().getResource(), configBean.getDetail().getAdsId(), 0);
                }
                AdReportUtil.reportUserPvOrUv(1, "xbsjgj_gg_kaipin_display ");
                EventReporter.onEvent("xbsjgj_gg_kaipin_display ");
                LogUtils.logi("onADPresent.....");
                if (mTimeOutDisposable != null) {
                    mTimeOutDisposable.dispose();
                }
            }

            @Override
            public void onADClicked() {
                if (isFinishing()) {
                    return;
                }
                LogUtils.logi("onADClicked.....");
                AdReportUtil.reportUserPvOrUv(2, "xbsjgj_gg_kaipin_click");
                EventReporter.onEvent("xbsjgj_gg_kaipin_click");
                // Marked so that onResume moves on once the user returns from the ad's target.
                isAdClicked = true;
                if (configBean.getDetail() != null) {
                    AdReportUtil.reportAdvertStatistics(configBean.getDetail().getId(), "", configBean.getDetail().getResource(), configBean.getDetail().getAdsId(), 1);
                }
            }
        }, configBean);
    }

    @Override
    public void returnFailureMsg(String errorMsg) {
        LogUtils.logi("returnFailureMsg" + errorMsg);
        // A failed request cancels the timeout and leaves right away.
        if (mTimeOutDisposable != null) {
            mTimeOutDisposable.dispose();
        }
        goNext();

    }

    private void startSplashTimeOutCount() {
        // intervalRange emits 0 to 6, one per second starting at once, and completes with the last
        // item, so goNext runs about 6 seconds after the start; the log counts 7 down to 1.
        int time = 7;
        // No subscriber callbacks are passed; the work happens in doOnNext and doOnComplete, and
        // the Disposable is kept only for cancelling.
        mTimeOutDisposable = Flowable.intervalRange(0, time, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        LogUtils.logi("startSplashTimeOutCount (" + (7 - integer) + ")");
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        goNext();
                    }
                }).subscribe();
    }

    /**
     * 具备弱引用的handler
     */
    private static class WeakHandler extends Handler {
        /**
         * Holds the activity weakly, so a queued message does not keep a destroyed activity in
         * memory.
         */
        WeakReference<SplashActivity> weakReference;

        public WeakHandler(SplashActivity splashActivity) {
            weakReference = new WeakReference<>(splashActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message is ignored once the activity is gone or its views are unbound, since
            // unbind sets tvSkip to null.
            SplashActivity reference = weakReference.get();
            switch (msg.what) {
                case SKIP_TO_MAIN:
                    LogUtils.logi("readyGo..");
                    if (reference != null && reference.tvSkip != null){
                        reference.readyGo();
                    }
                    break;
            }
        }
    }
}
