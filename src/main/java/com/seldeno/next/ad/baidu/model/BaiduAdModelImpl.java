/*
 * Runs one ad request per call. It sets the app ID, builds a new a_2 for the placement with a
 * result listener, and calls makeRequest with download-confirm policy 1. The listener passes
 * results to the AdLoadCallback stored by setOnAdLoadCallback. Event and report calls record
 * requests, successes, empty results and failures whether or not a callback is set.
 */
package com.seldeno.next.ad.baidu.model;

import android.content.Context;

import com.seldeno.next.ad.baidu.contract.BaiduAdContract;
import com.seldeno.next.bean.AdSourceBean;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.interfaze.AdLoadCallback;
import com.seldeno.next.util.AdReportUtils;
import com.seldeno.next.util.ContextUtils;
import com.seldeno.next.util.EventUtils;
import com.baidu.a.a.a_2;
import com.baidu.a.a.d;
import com.baidu.a.a.e;
import com.baidu.a.a.f;
import com.baidu.mobads.AdView;

import java.util.List;

/**
 * @desc : 百度广告Model
 */
public class BaiduAdModelImpl implements BaiduAdContract.BaiduAdModel {

    /**
     * Replaced on every requestForAdInfo call and null before the first one, so getBaiduNative
     * returns null until a request has been made.
     */
    private a_2 baiduNative = null;
    private AdLoadCallback adCallback = null;

    @Override
    public void requestForAdInfo(Context context, AdSourceBean adData) {
        AdView.setAppSid(context, adData.getAppID());

        // The listener reads adCallback when it fires, not when it is built, so a callback set
        // after this line still receives the result.
        baiduNative = new a_2(context, adData.getPlaceID(),
                new a_2.b() {

                    @Override
                    public void onNativeFail(d reason) {
                        LogUtils.loge("checkAdTimeOut OnAdFailed --> ,NativeErrorCode:" + reason);
                        EventUtils.onEvent("hotnews_ad_baidu_request_fail", true);

                        // The failure report and event fire even with no callback; only the
                        // _normal event needs one.
                        if (null != adCallback) {
                            adCallback.OnAdFailed();
                            EventUtils.onEvent("hotnews_ad_baidu_request_fail_normal", true);
                        }
                        AdReportUtils.adRequestShowClickReport(0, 1, 0, "", "baidu", "", "");
                    }

                    @Override
                    public void onNativeLoad(List<e> list) {
                        // A null list counts as no ad and goes to OnAdFailed; a non-null list,
                        // even an empty one, goes to OnAdSuccess.
                        if (list != null) {
                            AdReportUtils.adRequestShowClickReport(0, 1, list.size(), "", "baidu", "", "");

                            EventUtils.onEvent("hotnews_ad_baidu_request_success", true);
                            if (adCallback != null) {

                                LogUtils.logd("checkAdTimeOut -->onNativeLoad ，arg0 size:" + list.size());
                                adCallback.OnAdSuccess(list);
                                EventUtils.onEvent("hotnews_ad_baidu_request_success_normal", true);
                                // One request_number event per returned ad, e.g. three events for
                                // a list of three.
                                for (int i = 0; i < list.size(); i++) {
                                    EventUtils.onEvent("hotnews_ad_baidu_request_number", true);
                                }
                            }
                        } else {
                            AdReportUtils.adRequestShowClickReport(0, 1, 0, "", "baidu", "", "");

                            EventUtils.onEvent("hotnews_ad_baidu_request_success_no_ad", true);
                            if (adCallback != null) {
                                EventUtils.onEvent("hotnews_ad_baidu_request_success_no_ad_normal", true);
                                adCallback.OnAdFailed();
                            }
                        }
                    }
                });

        f requestParameter = new f.a_2()
                .downloadAppConfirmPolicy(1).build();

        EventUtils.onEvent("hotnews_ad_baidu_request", true);
        // Without a network this only logs an event; the request below is still made.
        if (!NetWorkUtils.hasNetwork(ContextUtils.getContext())) {
            EventUtils.onEvent("hotnews_ad_baidu_request_for_nonet");
        }
        baiduNative.makeRequest(requestParameter);
    }

    @Override
    public a_2 getBaiduNative() {
        return baiduNative;
    }

    @Override
    public void setOnAdLoadCallback(AdLoadCallback adLoadCallback) {
        adCallback = adLoadCallback;
    }
}
