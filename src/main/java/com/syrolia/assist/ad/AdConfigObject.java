/*
 * Base type for ad-network adapters. AdManager picks a subclass and passes it an AdRequest to show
 * a banner, interstitial or splash ad, and AdCallback reports failure, display, click and
 * dismissal.
 */
package com.syrolia.assist.ad;

import com.seldeno.next.common.commonutils.LogUtils;

public abstract class AdConfigObject {
    private final String TAG = AdConfigObject.class.getSimpleName();

    public abstract void instanceBannerView(AdRequest request);
    public abstract void instanceInterteristalView(AdRequest request);
    public abstract void instanceSplashView(AdRequest request);
    /**
     * This only logs unless a subclass overrides it, so a subclass without native support never
     * calls adCallback.
     */
    public  void instanceNativeView(AdRequest request, AdCallback adCallback) {
        LogUtils.logi("[dev][instanceNativeView]  instance null");
    };

    public interface AdCallback {
        void onNoAD();//广告加载失败
        void onADPresent();//广告展示回调
        void onADClicked();//广告点击回调
        void onADDismissed();//广告关闭回调
    }
}
