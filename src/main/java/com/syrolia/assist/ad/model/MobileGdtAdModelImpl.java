/*
 * Starts a GDT native-ad load from an ad source bean and passes the result to one registered
 * AdLoadListener. Each requestForAdInfo builds a new NativeAD from the bean's app id and ads id.
 * Its listener maps a loaded list to OnAdSuccess, and both onNoAD and onADError to OnAdFailed. It
 * then calls loadAD. The callback field is read only when the SDK calls back, so it must be set
 * before results arrive.
 */
package com.syrolia.assist.ad.model;

import android.content.Context;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.contract.MobileGdtAdContract;
import com.syrolia.assist.callback.AdLoadListener;

import java.util.List;

/**
 * 模块：广点通原生广告加载实现类
 */
public class MobileGdtAdModelImpl implements MobileGdtAdContract.Model {


    private NativeAD nativeAD;
    private AdLoadListener mAdCallback = null;
    @Override
    public void setOnAdLoadCallback(AdLoadListener callback) {
        mAdCallback = callback;
    }
    @Override
    public void requestForAdInfo(Context context,MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean) {

        // Replaced on every call, so a new load gets a fresh NativeAD with its own listener.
        nativeAD = new NativeAD(context, commonSwitchBean.getAppId(), commonSwitchBean.getAdsId(), new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                if(mAdCallback != null)
                    mAdCallback.OnAdSuccess(list);
            }

            @Override
            public void onNoAD(AdError adError) {
                if(mAdCallback != null)
                    mAdCallback.OnAdFailed();
            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                if(mAdCallback != null){
                    mAdCallback.OnAdFailed();
                }
            }
        });
        nativeAD.loadAD(3);
    }
}
