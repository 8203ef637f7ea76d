/*
 * Turns an ad request into a call to one of two native ad SDKs, chosen by a numeric source code,
 * and wraps each returned item in an AdBean before handing the list to the caller's AdListener.
 * requestAd stores the app id in a per-source static field, builds the matching SDK callback and
 * starts the load. The callback converts the results, records exposure unless the request is a
 * preload, saves the filter pool and reports success or error. preloadAd reuses the same path and
 * puts its results into AdCachePool.
 */
package com.seldeno.adsdk.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.seldeno.adsdk.bean.AdBean;
import com.seldeno.adsdk.listener.AdListener;
import com.baidu.a.a.a_2;
import com.baidu.a.a.d;
import com.baidu.a.a.e;
import com.baidu.a.a.f;
import com.baidu.mobads.AdView;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载器
 */
class AdLoader {
    /**
     * Set by requestAd on each source-4 request and read later by requestBaiduNative; it keeps the
     * latest value across requests.
     */
    static String baiduAppId;
    /**
     * Set by requestAd on each source-2 request and read by requestQqNative instead of a
     * parameter.
     */
    static String qqAppId;

    /**
     * Only sources 4 and 2 start a request; any other value returns without ever calling
     * adListener. adCount is used only on the source-2 path.
     */
    static void requestAd(Context context, int adSource, String appId, String adsId, int adCount, final AdListener adListener, final boolean forPreload) {
        if (CoreSettings.debug)
            Log.i("adsdk", "requestAd() called with: context = [" + context + "], adSource = [" + adSource + "], appId = [" + appId + "], adsId = [" + adsId + "], adCount = [" + adCount + "], adListener = [" + adListener + "], forPreload = [" + forPreload + "]");

        // Final copies captured by the anonymous callbacks, which run later and tag every AdBean
        // with the ids of this request.
        final String finalAppId = appId;
        final String finalAdId = adsId;
        // The app id has to be stored before the request helpers run, because they read these
        // static fields rather than taking the id as an argument.
        if (adSource == 4) {
            baiduAppId = appId;
        } else if (adSource == 2) {
            qqAppId = appId;
        }

        if (adSource == 4) {

            a_2.b nativeResponseListener = new a_2.b() {
                @Override
                public void onNativeLoad(List<e> list) {
                    List<AdBean> adDataList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        AdBean adBean = buildBaiduAdBean(finalAppId, finalAdId, list.get(i));
                        adDataList.add(adBean);

                        // Exposure is recorded only for direct requests; calls from preloadAd pass
                        // forPreload true and skip it.
                        if (!forPreload) {
                            //记录曝光
                            AdFilterPool.recordExposure(adBean, "requestAd");
                        }
                    }
                    // An empty result on this path calls neither onSuccess nor onError, so the
                    // caller gets no callback at all.
                    if (adDataList.size() > 0) {
                        //立即保存一次
                        AdFilterPool.saveToDisk();
                        adListener.onSuccess(adDataList);
                    }
                }

                @Override
                public void onNativeFail(d nativeErrorCode) {
                    if (CoreSettings.debug)
                        Log.i("adsdk", "onNativeFail() called with: nativeErrorCode = [" + nativeErrorCode + "]");

                    adListener.onError(nativeErrorCode);
                }
            };
            requestBaiduNative(context, adsId, nativeResponseListener);

        } else if (adSource == 2) {
            NativeAD.NativeAdListener nativeAdListener = new NativeAD.NativeAdListener() {
                @Override
                public void onADLoaded(List<NativeADDataRef> list) {
                    List<AdBean> adDataList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        AdBean adBean = buildQqAdBean(finalAppId, finalAdId, list.get(i));
                        adDataList.add(adBean);

                        if (!forPreload) {
                            //记录曝光
                            AdFilterPool.recordExposure(adBean, "requestAd");
                        }
                    }
                    // Unlike the source-4 path, onSuccess below runs even for an empty list; only
                    // the disk save is skipped.
                    if (adDataList.size() > 0) {
                        //立即保存一次
                        AdFilterPool.saveToDisk();
                    }
                    adListener.onSuccess(adDataList);
                }

                @Override
                public void onNoAD(AdError adError) {
                    if (CoreSettings.debug)
                        Log.i("adsdk", "onNoAD() called with: adError = [" + adError + "]");

                    adListener.onError(adError);
                }

                // Status changes are only logged and never reach adListener.
                @Override
                public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
                    if (CoreSettings.debug)
                        Log.i("adsdk", "onADStatusChanged() called with: nativeADDataRef = [" + nativeADDataRef + "]");
                }

                @Override
                public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                    if (CoreSettings.debug)
                        Log.i("adsdk", "onADError() called with: nativeADDataRef = [" + nativeADDataRef + "], adError = [" + adError + "]");

                    // Per-item errors go to the same onError as a failed load, so the listener
                    // cannot tell the two apart.
                    adListener.onError(adError);
                }
            };
            requestQqNative(context, adsId, adCount, nativeAdListener);

        }
    }


    /**
     * Registers baiduAppId with AdView before building the request, so requestAd must have set it
     * first.
     */
    private static void requestBaiduNative(Context context, String adsId, a_2.b nativeResponseListener) {
        AdView.setAppSid(context, baiduAppId);

        a_2 baseNativeAdRequest = new a_2(context, adsId, nativeResponseListener);
        f downloadAppConfirmPolicy = new f.a_2()
                .downloadAppConfirmPolicy(1)
                .build();
        baseNativeAdRequest.makeRequest(downloadAppConfirmPolicy);
    }

    /**
     * Passes adCount straight to loadAD; preloadAd asks for 100.
     */
    private static void requestQqNative(Context context, String adsId, int adCount, NativeAD.NativeAdListener nativeAdListener) {
        NativeAD nativeAD = new NativeAD(context, qqAppId, adsId, nativeAdListener);
        nativeAD.loadAD(adCount);
    }

    /**
     * Copies the display fields from the SDK item, stamps the current time and keeps a reference
     * to the SDK object on the bean; source 2 matches the value requestAd routes here.
     */
    @NonNull
    private static AdBean buildQqAdBean(String appId, String adId, NativeADDataRef neADDataRef) {
        AdBean adBean = new AdBean();
        adBean.setAppId(appId);
        adBean.setAdId(adId);
        adBean.setAdSource(2);
        adBean.setTitle(neADDataRef.getTitle());
        adBean.setDesc(neADDataRef.getDesc());
        adBean.setSmallImg(neADDataRef.getIconUrl());
        adBean.setBigImg(neADDataRef.getImgUrl());
        adBean.setImgList(neADDataRef.getImgList());
        adBean.setTime(System.currentTimeMillis());
        adBean.setNativeADDataRef(neADDataRef);
        return adBean;
    }

    /**
     * Same mapping as buildQqAdBean but with source 4; the large image comes from getImageUrl and
     * the image list from getMultiPicUrls.
     */
    @NonNull
    private static AdBean buildBaiduAdBean(String appId, String adId, e nativeResponse) {
        AdBean adBean = new AdBean();
        adBean.setAppId(appId);
        adBean.setAdId(adId);
        adBean.setAdSource(4);
        adBean.setTitle(nativeResponse.getTitle());
        adBean.setDesc(nativeResponse.getDesc());
        adBean.setSmallImg(nativeResponse.getIconUrl());
        adBean.setBigImg(nativeResponse.getImageUrl());
        adBean.setImgList(nativeResponse.getMultiPicUrls());
        adBean.setTime(System.currentTimeMillis());
        adBean.setNativeResponse(nativeResponse);
        return adBean;
    }

    /**
     * Requests 100 ads with forPreload true and adds a successful list to AdCachePool, so
     * preloaded ads are never counted as exposed; errors are only logged when debug is on. For
     * source 2 an empty list still reaches AdCachePool.addAds.
     */
    static void preloadAd(Context context, int adSource, String appId, String adId) {
        requestAd(context, adSource, appId, adId, 100, new AdListener() {
            @Override
            public void onSuccess(List<AdBean> adList) {
                AdCachePool.addAds(adList);
            }

            @Override
            public void onError(Object error) {
                if (CoreSettings.debug)
                    Log.i("adsdk", "onFailure() called with: error = [" + error + "]");
            }
        }, true);
    }
}
