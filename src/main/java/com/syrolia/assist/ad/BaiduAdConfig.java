/*
 * Baidu mobads adapter that shows banner, interstitial and splash ads for an AdRequest, taking the
 * app id and ad unit id from the config entry whose switch code is Baidu_Switch. Each of the three
 * display paths first registers the app id with AdView.setAppSid, then builds the SDK object with
 * a listener whose callbacks drive the rest. The banner is added to the request's container, the
 * interstitial shows itself once the SDK reports it ready, and splash events are forwarded to the
 * request's AdCallback. instanceNativeADView separately wires up a presenter whose success result
 * reaches a NativeAdCallback.
 */
package com.syrolia.assist.ad;

import android.view.View;

import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.model.MobileBaiDuAdModelImpl;
import com.syrolia.assist.ad.presenter.MobileBaiDuAdPresenterImpl;
import com.syrolia.assist.ad.view.BaiduAdView;
import com.syrolia.assist.callback.AdLoadListener;
import com.syrolia.assist.util.AppUtil;

import java.util.List;

import org.json.JSONObject;

public class BaiduAdConfig extends AdConfigObject {
    private final String TAG = BaiduAdConfig.class.getSimpleName();

    @Override
    public void instanceBannerView(final AdRequest request) {
        LogUtils.loge("BaiduAdConfig_instanceBannerView...");
        // The banner needs the container, activity and config all present. Otherwise it logs and
        // returns with nothing added.
        if (request == null || request.getContainer() == null || request.getActivity() == null || request.getMobileAdConfigBean() == null) {
            LogUtils.loge("[dev] BAIDU BannerView adProperties == null || container == null || activity == null || switchInfo == null");
            return;
        }
        //设置开发者信息
        AdView.setAppSid(AppUtil.getContext(),  AdConfigUtils.getAppIdAdConfig(request.getMobileAdConfigBean(), "Baidu_Switch"));
        // Both ids are looked up by switch code, so a config without a Baidu_Switch entry passes
        // null for each.
        final AdView adView = new AdView(request.getActivity(), AdConfigUtils.getAdsIdByAdConfig(request.getMobileAdConfigBean(), "Baidu_Switch"));
        adView.setListener(new AdViewListener() {
            public void onAdSwitch() {
                LogUtils.logi("BAIDU BannerView--->>>onAdSwitch");
                // 容器或广告已从界面移除时销毁广告
                if (request.getContainer() == null || request.getContainer().getParent() == null || adView.getParent() == null) {
                    // Destroys the banner when it or its container no longer has a parent, which
                    // releases the SDK view once its screen is gone.
                    adView.destroy();
                    LogUtils.logi("[onAdSwitch] baidu banner is removed!");
                }
            }

            public void onAdShow(JSONObject jSONObject) {
                LogUtils.loge(" BAIDU BannerView--->>>onAdShow");
                if (request == null&&request.getMobileAdConfigBean()!=null) {
                    return;
                }
                // The container becomes visible only when an ad is actually shown.
                request.getContainer().setVisibility(View.VISIBLE);
            }

            public void onAdReady(AdView adView) {
                LogUtils.loge("[dev] BAIDU BannerView--->>>onAdReady");
            }

            public void onAdFailed(String s) {
                LogUtils.loge("[dev] BAIDU BannerView--->>>onAdFailed" + s);
                // 广告请求失败:
            }

            public void onAdClick(JSONObject jSONObject) {
                LogUtils.loge("[dev] BAIDU BannerView--->>>onAdClick");
                if (request == null&&request.getMobileAdConfigBean()!=null) {
                    return;
                }
                // A click clears and hides the container and destroys the ad.
                request.getContainer().removeAllViews();
                request.getContainer().setVisibility(View.GONE);
                adView.destroy();
            }

            public void onAdClose(JSONObject jSONObject) {
                LogUtils.loge("[dev] BAIDU BannerView--->>>onAdClose");
                // Closing the ad tears the banner down the same way a click does.
                request.getContainer().removeAllViews();
                request.getContainer().setVisibility(View.GONE);
                adView.destroy();
            }
        });
        // 将adView添加到父控件中(注：该父控件不一定为您的根控件，只要该控件能通过addView能添加广告视图即可)
        request.getContainer().addView(adView);
    }

    @Override
    public void instanceInterteristalView(final AdRequest request) {
        LogUtils.logi("BaiduAdConfig_instanceInterteristalView...");
        // An interstitial needs only the config and activity, not the container.
        if (request == null || request.getMobileAdConfigBean() == null || request.getActivity() == null) {
            LogUtils.logi(" BAIDU InterteristalView adProperties == null!");
            return;
        }
        //设置开发者信息
        AdView.setAppSid(AppUtil.getContext(),  AdConfigUtils.getAppIdAdConfig(request.getMobileAdConfigBean(), "Baidu_Switch"));
        // Declared final so the listener below can show, reload or destroy this same object.
        final InterstitialAd interstitialAd = new InterstitialAd(request.getActivity(), AdConfigUtils.getAdsIdByAdConfig(request.getMobileAdConfigBean(), "Baidu_Switch"));
        interstitialAd.setListener(new InterstitialAdListener() {

            public void onAdClick(InterstitialAd ad) {
                LogUtils.logi(" Baidu InterteristalView--->>>onAdClick");
                if (request == null&&request.getMobileAdConfigBean()!=null) {
                    return;
                }
            }

            public void onAdDismissed() {
                LogUtils.logi(" Baidu InterteristalView--->>>onAdDismissed");
                // The ad object is released once the user dismisses it.
                interstitialAd.destroy();
            }

            public void onAdFailed(String arg0) {
                LogUtils.logi(TAG, "[dev] Baidu InterteristalView--->>>onAdFailed" + arg0);
            }

            public void onAdPresent() {
                LogUtils.logi("Baidu InterteristalView--->>>onAdPresent");
                if (request == null&&request.getMobileAdConfigBean()!=null) {
                    return;
                }
            }

            public void onAdReady() {
                LogUtils.logi(" Baidu InterteristalView--->>>onAdReady");
                // Shows the ad on the request's activity if the SDK confirms it is ready, and
                // otherwise starts another load.
                if (interstitialAd.isAdReady()) {
                    interstitialAd.showAd(request.getActivity());
                } else {
                    interstitialAd.loadAd();
                }
            }
        });
        // This only starts loading, and the ad is shown from onAdReady once it has loaded.
        interstitialAd.loadAd();//请求广告
    }

    @Override
    public void instanceSplashView(final AdRequest request) {
        LogUtils.loge("BaiduAdConfig_instanceSplashView...");
        // Splash also needs the container the SDK draws into. A rejected request still reports
        // onNoAD when it has a callback.
        if (request == null || request.getMobileAdConfigBean() == null || request.getActivity() == null || request.getContainer()==null) {
            LogUtils.loge("[instanceSplashView]_BAIDU_SplashView_adObj==null");
            if (null!=request&&null!=request.getAdCallback()){
                request.getAdCallback().onNoAD();
            }
            return;
        }
        //调用SDK展示启动页开屏广告
        AdView.setAppSid(AppUtil.getContext(),  AdConfigUtils.getAppIdAdConfig(request.getMobileAdConfigBean(), "Baidu_Switch"));
        LogUtils.logi("appID==" + AdConfigUtils.getAppIdAdConfig(request.getMobileAdConfigBean(), "Baidu_Switch") + "adsID==" + AdConfigUtils.getAdsIdByAdConfig(request.getMobileAdConfigBean(), "Baidu_Switch"));
        // Maps each SDK splash event to the matching AdCallback method: failure goes to onNoAD,
        // and present, click and dismiss go to their counterparts. A null callback makes every
        // event a no-op.
        SplashAdListener splashListener = new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                LogUtils.logi("BAIDU SplashView--->>>onAdDismissed");
                if (request.getAdCallback() != null) request.getAdCallback().onADDismissed();
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.logi("BAIDU SplashView--->>>onAdFailed");
                if (request.getAdCallback() != null) request.getAdCallback().onNoAD();
            }

            @Override
            public void onAdPresent() {
                LogUtils.loge(" BAIDU SplashView--->>>onAdPresent");
                if (request.getAdCallback() != null) request.getAdCallback().onADPresent();

            }

            @Override
            public void onAdClick() {
                LogUtils.logi("BAIDU SplashView--->>>onAdClick()");
                if (request.getAdCallback() != null) request.getAdCallback().onADClicked();
            }
        };
        LogUtils.logi("BAIDU——new SplashAd");
        // The SplashAd is not stored, so the container and listener passed here are its only ties
        // to this class. Constructing it is the only step this method takes to request the ad.
        new SplashAd(AppUtil.getContext(), request.getContainer(), splashListener, AdConfigUtils.getAdsIdByAdConfig(request.getMobileAdConfigBean(), "Baidu_Switch"), true);
    }

    public void instanceNativeADView(MobileAdConfigBean mobileAdConfigBean, final NativeAdCallback callback) {
        // Returns without calling callback when the config, its detail or callback is missing.
        if (mobileAdConfigBean == null || mobileAdConfigBean.getDetail() == null || callback == null)
            return;
        String appId = AdConfigUtils.getAppIdAdConfig (mobileAdConfigBean, "Baidu_Switch");
        String adId =  AdConfigUtils.getAdsIdByAdConfig(mobileAdConfigBean, "Baidu_Switch");

        MobileBaiDuAdPresenterImpl mMobileAdBaidunPresenterImpl = new MobileBaiDuAdPresenterImpl();
        // The presenter gets its view and model here and its context through the public mContext
        // field.
        mMobileAdBaidunPresenterImpl.setVM(new BaiduAdView(), new MobileBaiDuAdModelImpl());
        mMobileAdBaidunPresenterImpl.mContext = AppUtil.getContext();

        mMobileAdBaidunPresenterImpl.setOnAdResponseCallback(new AdLoadListener() {
            @Override
            public void OnAdFailed() {
                LogUtils.logi("OnAdFailed..");
                if (callback != null) callback.onNativeFail();
            }

            @Override
            public void OnAdSuccess(List ad) {
                LogUtils.logi("OnAdSuccess..");
                // Only the first ad in a non-empty list reaches onNativeLoad. An empty or null
                // list produces no callback, and onNativeLoadList is not used here.
                if (ad != null && ad.size() > 0) {
                    if (callback != null) callback.onNativeLoad((com.baidu.a.a.e) ad.get(0));
                }
            }
        });
    }
}
