/*
 * Starts a Baidu native-ad load from an ad source bean and passes the outcome to one registered
 * AdLoadListener. requestForAdInfo sets the bean's app id on AdView, builds a new a_2 bound to the
 * bean's ads id with a callback, and sends it a request built through f. That callback turns a
 * non-null list into OnAdSuccess, and a null list or onNativeFail into OnAdFailed. The listener
 * field is read only when a callback runs, so it must be set before results arrive. getBaiduNative
 * returns the a_2 made by the latest request.
 */
package com.syrolia.assist.ad.model;

import android.content.Context;

import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.a.a.a_2;
import com.baidu.a.a.d;
import com.baidu.a.a.e;
import com.baidu.a.a.f;
import com.baidu.mobads.AdView;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.contract.MobileBaiDuAdContract;
import com.syrolia.assist.callback.AdLoadListener;

import java.util.List;

/**
 * 模块：百度原生广告加载实现类
 */
public class MobileBaiDuAdModelImpl implements MobileBaiDuAdContract.Model {

    /**
     * Null until the first requestForAdInfo; each later request replaces it, so earlier instances
     * are no longer reachable from here.
     */
    private a_2 baiduNative = null;
    private AdLoadListener mAdCallback = null;
    @Override
    public void requestForAdInfo(final Context mContext,final MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean) {

        LogUtils.logd("Mareth:Class name = MarketAdModelImpl ,methodname = requestForAdInfo ,commonSwitchBean="+commonSwitchBean.toString());
        AdView.setAppSid(mContext,commonSwitchBean.getAppId());
        baiduNative = new a_2(mContext, commonSwitchBean.getAdsId(), new a_2.b() {
            @Override
            public void onNativeFail(d dVar) {
                if (mAdCallback != null)
                    mAdCallback.OnAdFailed();
            }

            @Override
            public void onNativeLoad(List<e> list) {
                if (list != null) {
                    if (mAdCallback != null)
                        mAdCallback.OnAdSuccess(list);
                }else{
                    if (mAdCallback != null)
                        mAdCallback.OnAdFailed();
                }
            }
        });
        f request = new f.a_2().downloadAppConfirmPolicy(1). build();
        baiduNative.makeRequest(request);
    }

    @Override
    public a_2 getBaiduNative() {
        return baiduNative;
    }

    @Override
    public void setOnAdLoadCallback(AdLoadListener callback) {
        mAdCallback = callback;
    }


}
