/*
 * Single entry point that turns caller arguments into an AdRequest, checks the fields each ad kind
 * needs, and dispatches to the adapter chosen by the resource code in the config detail. Banner,
 * splash and native requests need a container, while interstitial requests need an activity
 * instead. Only the splash path reports failure back, through AdCallback.onNoAD. The other paths
 * return silently when validation fails or no adapter matches the code.
 */
package com.syrolia.assist.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;

/**
 * Description: Loading Ad in App
 */
public class AdManager {

    private final String TAG = AdManager.class.getSimpleName();

    private static AdManager instance = null;

    /**
     * Lazy shared instance. The second null check inside the lock stops two threads that both saw
     * null from each creating one.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void getBannerAdConfig(MobileAdConfigBean switchInfo, ViewGroup container, Activity activity) {
        AdRequest request = new AdRequest.Builder()
                .setContainer(container)
                .setActivity(activity)
                .setMobileAdConfigBean(switchInfo)
                .create();

        // The activity is not checked here. The Baidu banner path checks it and returns without
        // showing anything when it is missing.
        if (request.getMobileAdConfigBean() == null || request.getContainer() == null || request.getMobileAdConfigBean().getDetail() == null) {
            LogUtils.logi("getBannerAdConfig_adProperties == null or container == null, switchInfo == null");
            return;
        }

        // An unknown resource code yields null, and the banner request is dropped without notice.
        AdConfigObject  adConfigObject = AdConfigUtils.getAdConfigObject(request.getMobileAdConfigBean().getDetail().getResource());
        if (adConfigObject != null) adConfigObject.instanceBannerView(request);
    }

    public void getInterteristalAdConfig(MobileAdConfigBean switchInfo, ViewGroup container, Activity activity) {
        AdRequest request = new AdRequest.Builder()
                .setContainer(container)
                .setActivity(activity)
                .setMobileAdConfigBean(switchInfo)
                .create();

        // The container may be null on this path, and the Baidu interstitial adapter does not use
        // it.
        if (request.getMobileAdConfigBean()==null || request.getActivity() == null || request.getMobileAdConfigBean().getDetail() == null) {
            LogUtils.logi("getInterteristalAdConfig_adProperties == null or activity == null, switchInfo == null");
            return;
        }

        AdConfigObject adConfigObject = AdConfigUtils.getAdConfigObject(request.getMobileAdConfigBean().getDetail().getResource());
        if (adConfigObject!=null) adConfigObject.instanceInterteristalView(request);
    }

    public void getSplashAdConfig(Activity activity, ViewGroup container, View skipContainer, AdConfigObject.AdCallback adCallback, MobileAdConfigBean mobileAdConfigBean) {
        LogUtils.logi("getSplashAdConfig...........");
        AdRequest request = new AdRequest.Builder()
                .setContainer(container)
                .setActivity(activity)
                .setSkipContainer(skipContainer)
                .setMobileAdConfigBean(mobileAdConfigBean)
                .setAdCallback(adCallback)
                .create();

        // The activity is not checked here. The Baidu splash adapter checks it and reports onNoAD
        // itself when it is missing.
        if (request.getMobileAdConfigBean() == null || request.getContainer() == null || request.getMobileAdConfigBean().getDetail() == null) {
            LogUtils.logi("getSplashAdConfig_adProperties == null or getContainer == null, switchInfo == null");
            if (adCallback != null) adCallback.onNoAD();
            return;
        }

        AdConfigObject adConfigObject = AdConfigUtils.getAdConfigObject(request.getMobileAdConfigBean().getDetail().getResource());
        if (adConfigObject!=null) {
            adConfigObject.instanceSplashView(request);
        } else {
            // No adapter exists for this resource code, so the callback gets onNoAD instead of
            // waiting for an ad that is never requested.
            if (adCallback!=null) adCallback.onNoAD();
        }
    }

    /**
     * Takes a request that is already built. adCallback goes to the adapter separately and is not
     * called when validation fails here or no adapter matches.
     */
    public void getNativeAdConfig(AdRequest request, AdConfigObject.AdCallback adCallback) {
        if (request == null || request.getContainer() == null || request.getMobileAdConfigBean() == null || request.getMobileAdConfigBean().getDetail() == null) {
            LogUtils.logi("[dev][getNativeAdConfig] adProperties == null or container == null");
            return;
        }
        AdConfigObject adConfigObject = AdConfigUtils.getAdConfigObject(request.getMobileAdConfigBean().getDetail().getResource());
        if (adConfigObject!=null) adConfigObject.instanceNativeView(request, adCallback);
    }
}
