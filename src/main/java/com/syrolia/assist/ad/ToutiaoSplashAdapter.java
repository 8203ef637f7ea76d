/*
 * Loads a splash ad through the bytedance open ad SDK into the request's container and turns the
 * SDK's events into calls on the request's ad callback. instanceSplashView checks the request,
 * reads an app id and a slot id from the request's config under "Toutiao_Switch", configures the
 * ad manager and starts an asynchronous load. Every failure path ends in onNoAD: bad input, no app
 * id, a load error, a timeout or a null ad. A shown ad reports onADPresent, a click reports
 * onADClicked, and skip or time over report onADDismissed. The callback is optional, and a null
 * check guards each call to it.
 */
package com.syrolia.assist.ad;

import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.View;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.syrolia.assist.util.AppUtil;

/**
 * @Despciption 穿山甲广告适配
 */

public class ToutiaoSplashAdapter extends AdConfigObject {

    @Override
    public void instanceSplashView(final AdRequest request) {
        LogUtils.loge("BaiduAdConfig_instanceSplashView...");
        // A missing container, activity or config ends in onNoAD when the request has a callback.
        if (request==null||request.getMobileAdConfigBean() == null || request.getActivity() ==null|| request.getContainer()==null) {
            LogUtils.loge("[instanceSplashView]_BAIDU_SplashView_adObj==null");
            if (null!=request&&null!=request.getAdCallback()){
                request.getAdCallback().onNoAD();
            }
            return;
        }
        // The app id comes from the config entry "Toutiao_Switch". When it is null or empty no ad
        // can be requested, so the caller gets onNoAD and nothing is loaded.
        String toutiaoAppId =AdConfigUtils.getAppIdAdConfig( request.getMobileAdConfigBean(),"Toutiao_Switch");
        if (TextUtils.isEmpty(toutiaoAppId)){
            if (null!=request.getAdCallback()){
                request.getAdCallback().onNoAD();
            }
            return;
        }
        // The manager is obtained with the application context, and its settings are reapplied on
        // every splash request before the load starts.
        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(AppUtil.getContext());
        // 标题栏主题 1，直接下载网络类型 4 和 3
        ttAdManager.setAppId(toutiaoAppId).setName("极速手机助手").setTitleBarTheme(1).setAllowShowNotifiFromSDK(true)
                .setAllowLandingPageShowWhenScreenLock(true).openDebugMode().setDirectDownloadNetworkType(4,3);
        // The slot's code id is read from the same config entry as the app id, and 1200 by 1600 is
        // the accepted image size passed to the SDK.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfigUtils.getAdsIdByAdConfig(request.getMobileAdConfigBean(),"Toutiao_Switch")) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1200, 1600)
                .build();
        // The native loader is built from the request's activity, which the check above has
        // already proved non-null.
        TTAdNative ttAdNative = ttAdManager.createAdNative(request.getActivity());
        // The load is asynchronous, so this method returns at once. The 3000 after the listener is
        // the SDK's load timeout in milliseconds, and running past it leads to onTimeout.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                LogUtils.loge(message);
                if (null!=request.getAdCallback()){
                    request.getAdCallback().onNoAD();
                }
            }

            @Override
            @MainThread
            public void onTimeout() {
                LogUtils.loge("onTimeout");
                if (null!=request.getAdCallback()){
                    request.getAdCallback().onNoAD();
                }
            }

            @Override
            @MainThread
            public void onSplashAdLoad(final TTSplashAd ad) {
                LogUtils.logi( "开屏广告请求成功");
                // A successful load can still deliver a null ad, which is handled the same way as
                // a failure.
                if (ad == null) {
                    if (null!=request.getAdCallback()){
                        request.getAdCallback().onNoAD();
                    }
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                request.getContainer().removeAllViews();
                // The container is cleared just before this, so the splash view is its only child
                // even when the container is reused.
                request.getContainer().addView(view);
                //设置splash的互动监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.logi("onAdClicked" );
                        if (null!=request.getAdCallback()){
                            request.getAdCallback().onADClicked();
                        }
                        // An ad whose interaction type is 4 also ends the splash with
                        // onADDismissed, but only when the device is on Wi-Fi. On other networks
                        // only the click is reported.
                        if (ad.getInteractionType()==4){
                            //如果是下载类型的广告且在WiFi下，则开屏立即结束
                            if (NetWorkUtils.isWifi(BaseApplication.getAppContext())){
                                if (null!=request.getAdCallback()){
                                    request.getAdCallback().onADDismissed();
                                }
                            }
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.logi("onAdShow");
                        if (null!=request.getAdCallback()){
                            request.getAdCallback().onADPresent();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtils.logi( "onAdSkip");
                        if (null!=request.getAdCallback()){
                            request.getAdCallback().onADDismissed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.loge( "onAdTimeOver");
                        if (null!=request.getAdCallback()){
                            request.getAdCallback().onADDismissed();
                        }
                    }
                });

                if (ad.getInteractionType()==4){
                    // The download listener is attached only for interaction type 4. Its handlers
                    // only log and send nothing to the request's callback.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            LogUtils.logi("点击开始下载");
                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            LogUtils.logi("下载中");
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {
                            LogUtils.logi("下载暂停");
                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {
                            LogUtils.logi("下载失败");
                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {
                            LogUtils.logi("下载完成");
                        }

                        @Override
                        public void onInstalled(String s, String s1) {
                            LogUtils.logi("安装完成");
                        }
                    });
                }
            }
        }, 3000);
    }

    @Override
    public void instanceInterteristalView(final AdRequest request) {

    }

    @Override
    public void instanceBannerView(final AdRequest request) {

    }
}
