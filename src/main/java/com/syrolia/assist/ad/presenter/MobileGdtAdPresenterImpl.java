/*
 * Keeps a local queue of GDT native ads and refills it from the model when it runs dry.
 * restoreAdInfo validates and stores the ad source, then requests a batch only if no load is in
 * flight and no queued ad is left. Loads come back through OnAdSuccess, which swaps in the new
 * list and resets the count, or OnAdFailed, which just clears the loading flag. Both are passed on
 * to the callback from setOnAdResponseCallback. prepareAdInfo and prepareAllAdInfo draw from the
 * queue.
 */
package com.syrolia.assist.ad.presenter;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.contract.MobileGdtAdContract;
import com.syrolia.assist.callback.AdInfoProvider;
import com.syrolia.assist.callback.AdLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 模块：广点通原生广告逻辑实现类
 */
public class MobileGdtAdPresenterImpl extends MobileGdtAdContract.Presenter implements AdInfoProvider<NativeADDataRef> , AdLoadListener<NativeADDataRef> {




    /**
     * Index of the next ad to hand out; equal to the queue size when everything has been taken.
     */
    private int                                  consumedCount       = 0;   //已取出的广告数量
    private CopyOnWriteArrayList<NativeADDataRef> mRestoreAdInfo      = new CopyOnWriteArrayList<>();
    private boolean                     isAdDataPreparing   = false;
    private AdLoadListener<NativeADDataRef>         onAdResponseCb      = null;


    @Override
    public NativeADDataRef prepareAdInfo() {
        NativeADDataRef adInfo;
        if(consumedCount >= mRestoreAdInfo.size()){
            adInfo = null;
            // An empty or used-up queue yields null and triggers a reload, which the
            // isAdDataPreparing check turns into a no-op while a load is running.
            restoreAdInfo(mAdSourceBean);
        }else{
            ++consumedCount;
            // For a 2-ad queue, the second call makes consumedCount 2, requests the next batch and
            // still returns index 1.
            if(consumedCount == mRestoreAdInfo.size())
                restoreAdInfo(mAdSourceBean);     //在此处自动请求下一轮广告信息
            adInfo = mRestoreAdInfo.get(consumedCount - 1);
        }

        return adInfo;
    }

    @Override
    public List<NativeADDataRef> prepareAllAdInfo() {
        List<NativeADDataRef> adInfo;
        if(consumedCount >= mRestoreAdInfo.size()){
            adInfo = null;
        }else{
            // Copied into a new list so later clears of the queue do not change what the caller
            // holds. The next prepareAdInfo call, not this one, starts the reload.
            adInfo = new ArrayList<>(mRestoreAdInfo.subList(consumedCount, mRestoreAdInfo.size()));
            consumedCount = mRestoreAdInfo.size();
        }

        return adInfo;
    }

    /**
     * Last valid source given to restoreAdInfo, reused for automatic reloads; null until then, in
     * which case those reloads only log.
     */
    private MobileAdConfigBean.DetailBean.CommonSwitchBean mAdSourceBean = null;
    @Override
    public void restoreAdInfo(MobileAdConfigBean.DetailBean.CommonSwitchBean bean) {
        if(bean == null ||  TextUtils.isEmpty(bean.getAdsId()) || TextUtils.isEmpty(bean.getAppId())) {
            LogUtils.loge("传入的广告信息有误！");
            return;
        }
        mAdSourceBean = bean;      //保存一下广告源

        // Returning here keeps a second request from going out while one runs or while untaken ads
        // remain.
        if (isAdDataPreparing == true || consumedCount < mRestoreAdInfo.size()) return;      //已经在加载中或还有未取出的广告
        isAdDataPreparing = true;
        mModel.setOnAdLoadCallback(this);
        mModel.requestForAdInfo(mContext,mAdSourceBean);
    }

    //委派数据回传接口实现
    public void setOnAdResponseCallback(AdLoadListener callback){
        onAdResponseCb = callback;
    }

    @Override
    public void OnAdFailed() {
        // Failure leaves the queue untouched and only re-enables requests.
        isAdDataPreparing = false;           //广告准备失败且通知客户端（至于客户端收到此消息后接下来的处理逻辑就是交给业务端自己处理了）
        if(onAdResponseCb != null) onAdResponseCb.OnAdFailed();
    }

    @Override
    public void OnAdSuccess(List dataRef) {
        isAdDataPreparing = false;           //广告准备成功,先保存相关数据，拿出去给客户端展示以便触发广告的展示行为
        // The new batch replaces the old queue outright, and counting restarts at index 0.
        mRestoreAdInfo.clear();
        mRestoreAdInfo.addAll(dataRef);
        consumedCount = 0;
        if(onAdResponseCb != null) onAdResponseCb.OnAdSuccess(dataRef);

    }
}
