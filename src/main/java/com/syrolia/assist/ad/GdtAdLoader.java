/*
 * Loads banner, interstitial, splash and native ads through the com.qq.e ad SDK. Each reads its
 * app id and slot id from a MobileAdConfigBean via AdConfigUtils under the gdtSwitchKey entry.
 * Banner and interstitial results are handled here: the banner goes into the request's container,
 * and the interstitial is shown once received. Splash events are forwarded to the request's
 * AdCallback and native results to a NativeAdListener. Each method only logs when its required
 * inputs are missing.
 */
package com.syrolia.assist.ad;

import android.view.View;

import com.seldeno.next.common.commonutils.LogUtils;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.silence.queen.util.AppContext;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;

import java.util.List;

public class GdtAdLoader extends AdConfigObject {

    /**
     * Passed to NativeAD.loadAD; onADLoaded forwards only the first ad in the list, whatever its
     * size.
     */
    private final int adType = 1;

    @Override
    public void instanceBannerView(final AdRequest request) {
         LogUtils.loge("GDTAdConfig_instanceBannerView..." + request + ".." + request.getContainer() + ".." + request.getMobileAdConfigBean() + "..." + request.getActivity());
        // Request, container, config bean and activity must all be non-null; otherwise only a log
        // line is written.
        if (request != null && request.getContainer() != null && request.getMobileAdConfigBean() != null && request.getActivity() != null) {
            final BannerView bv = new BannerView(request.getActivity()
                    , ADSize.BANNER
                    , AdConfigUtils.getAppIdAdConfig(request.getMobileAdConfigBean(), AdSwitchKeys.gdtSwitchKey)
                    , AdConfigUtils.getAdsIdByAdConfig(request.getMobileAdConfigBean(), AdSwitchKeys.gdtSwitchKey));
            bv.setRefresh(30);

            bv.setADListener(new AbstractBannerADListener() {

                @Override
                public void onNoAD(AdError error) {
                    LogUtils.logi(" GDT BannerView onNoAD!");
                }

                @Override
                public void onADReceiv() {
                    LogUtils.logi("GDT BannerView ONBannerReceive_Banner");
                    if (request != null && request.getMobileAdConfigBean() != null) {
                    }
                    // The container is made visible only once an ad arrives; onNoAD leaves its
                    // visibility as it was.
                    request.getContainer().setVisibility(View.VISIBLE);
                }

                @Override
                public void onADClicked() {
                    if (request != null && request.getMobileAdConfigBean() != null) {
                    }
                    // A click removes the banner, hides the container and destroys the view, so
                    // the banner stays only until its first click.
                    request.getContainer().removeAllViews();
                    request.getContainer().setVisibility(View.GONE);
                    bv.destroy();
                    super.onADClicked();
                }

                @Override
                public void onADClosed() {
                    super.onADClosed();
                    bv.destroy();
                }
            });
            // Each call adds a new BannerView to the container without removing earlier children.
            request.getContainer().addView(bv);
            bv.loadAD();
            LogUtils.loge(" bv.loadAD().Banner..");
        } else {
            LogUtils.loge("adProperties == null");
        }
    }


    /**
     * 如果有此渠道有插屏广告 在instanceInterteristalView方法中实现
     *
     * @param request
     */
    @Override
    public void instanceInterteristalView(final AdRequest request) {
        LogUtils.loge("GDTAdConfig_instanceInterteristalView...");
        // Unlike the banner, this checks neither the activity nor the container.
        if (request != null && request.getMobileAdConfigBean() != null) {

            final InterstitialAD iad = new InterstitialAD(request.getActivity()
                    , AdConfigUtils.getAppIdAdConfig(request.getMobileAdConfigBean(), AdSwitchKeys.gdtSwitchKey)
                    , AdConfigUtils.getAdsIdByAdConfig(request.getMobileAdConfigBean(), AdSwitchKeys.gdtSwitchKey));
            iad.setADListener(new AbstractInterstitialADListener() {

                @Override
                public void onADReceive() {
                    // callback when the ad is received
                    LogUtils.loge("GDT_onADReceive...Interteristal");
                    if (request != null && request.getMobileAdConfigBean() != null) {
                    }
                    // The interstitial is shown as soon as it is received, with no further check
                    // by the caller.
                    iad.show();
                }

                @Override
                public void onNoAD(AdError error) {
                    LogUtils.loge("GDT_onNoAD...");
                }

                @Override
                public void onADClicked() {
                    // callback when the ad is clicked
                    LogUtils.loge("GDT_onADClicked...");
                    if (request != null && request.getMobileAdConfigBean() != null) {
                    }
                    super.onADClicked();
                    // A click closes the popup; the ad object is destroyed only in onADClosed.
                    iad.closePopupWindow();
                }

                @Override
                public void onADClosed() {
                    LogUtils.loge("GDT_onADClosed...");
                    super.onADClosed();
                    iad.destroy();
                }
            });
            iad.loadAD();
        } else {
            LogUtils.loge("adProperties == null...");
        }
    }

    /**
     * 如果有此渠道有开屏广告 在instanceSplashView方法中实现
     *
     * @param request
     */
    @Override
    public void instanceSplashView(final AdRequest request) {
        LogUtils.loge("GDTAdConfig_instance_instanceSplashView...");
        if (request != null && request.getMobileAdConfigBean() != null) {
            LogUtils.logi("appID==" + AdConfigUtils.getAppIdAdConfig(request.getMobileAdConfigBean(), AdSwitchKeys.gdtSwitchKey) + "adsID==" + AdConfigUtils.getAdsIdByAdConfig(request.getMobileAdConfigBean(), AdSwitchKeys.gdtSwitchKey));
            // The splash renders into the request's container. Every lifecycle event except
            // onADTick is passed on to the request's AdCallback when one is set.
            SplashAD splash = new SplashAD(request.getActivity(), request.getContainer(), AdConfigUtils.getAppIdAdConfig(request.getMobileAdConfigBean(), AdSwitchKeys.gdtSwitchKey)
                    , AdConfigUtils.getAdsIdByAdConfig(request.getMobileAdConfigBean(), AdSwitchKeys.gdtSwitchKey), new SplashADListener() {
                @Override
                public void onADDismissed() {
                    LogUtils.logi("[maod] GDT SplashView-->>>onADDismissed");
                    if (request.getAdCallback() != null) {
                        request.getAdCallback().onADDismissed();
                    }

                }


                @Override
                public void onNoAD(AdError adError) {
                    LogUtils.logi("[maod] GDT SplashView--->>>onNoAD");
                    if (request.getAdCallback() != null) {
                        request.getAdCallback().onNoAD();
                    }
                }

                @Override
                public void onADPresent() {
                    LogUtils.logi("[maod] GDT SplashView--->>>onADPresent");
                    if (request.getAdCallback() != null) {
                        request.getAdCallback().onADPresent();
                    }

                }


                @Override
                public void onADClicked() {
                    LogUtils.logi("onADClicked....");
                    if (request.getAdCallback() != null) {
                        request.getAdCallback().onADClicked();
                    }
                }

                @Override
                public void onADTick(long l) {
                    LogUtils.logi("onADTick....");
                }
            }, 3000);

        } else {
            LogUtils.loge("[maod] GDT SplashView adObj == null");
        }
    }


    /**
     * 如果有此渠道有信息流广告 在instanceNativeView方法中实现
     *
     * @param mobileAdConfigBean
     * @param nativeAdListener
     */
    public void instanceNativeADView(MobileAdConfigBean mobileAdConfigBean, final NativeAdListener nativeAdListener) {
        // The config bean and the listener must both be non-null. Because the listener is final
        // and checked here, the inner null checks on it always pass.
        if (mobileAdConfigBean != null && nativeAdListener != null) {
            String appId = AdConfigUtils.getAppIdAdConfig(mobileAdConfigBean, AdSwitchKeys.gdtSwitchKey);
            String adPlaceId = AdConfigUtils.getAdsIdByAdConfig(mobileAdConfigBean, AdSwitchKeys.gdtSwitchKey);
            NativeAD.NativeAdListener nativeADListener = new NativeAD.NativeAdListener() {
                @Override
                public void onNoAD(AdError adError) {
                    LogUtils.logi("[maod][instanceNativeView] GDT NativeView----->>onNoAD");
                    if (nativeAdListener != null) {
                        // Only the SDK's integer error code reaches the listener.
                        nativeAdListener.onNoAD(adError.getErrorCode());
                    }
                }

                @Override
                public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
                    LogUtils.logi("[maod][instanceNativeView] GDT NativeView----->>onADStatusChanged");
                    if (nativeAdListener != null) {
                        nativeAdListener.onADStatusChanged(nativeADDataRef);
                    }
                }

                @Override
                public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                    // The SDK's ad reference and error are dropped; the listener only learns that
                    // an error happened.
                    if (nativeAdListener != null) {
                        nativeAdListener.onADError();
                    }
                }

                @Override
                public void onADLoaded(List<NativeADDataRef> adList) {
                    // An empty list is reported as onADError, not onNoAD, so listeners get the
                    // same callback for load errors and empty results.
                    if (adList.size() > 0) {
                        LogUtils.logi("[maod][instanceNativeView] GDT NativeView----->>onADLoaded");
                        if (nativeAdListener != null) {
                            nativeAdListener.onADLoaded(adList.get(0));
                        }
                    } else {
                        LogUtils.logi("[maod][instanceNativeView] GDT NativeView----->>onADLoaded, ad count == 0");
                        if (nativeAdListener != null) {
                            nativeAdListener.onADError();
                        }
                    }
                }
            };

            // Uses the application context from AppContext rather than an Activity, so this method
            // needs no request object.
            NativeAD nad = new NativeAD(AppContext.getContext(), appId, adPlaceId, nativeADListener);
            nad.loadAD(adType);

        } else {
            LogUtils.logi("configBean==null  || callback==null ");
        }
    }

}
