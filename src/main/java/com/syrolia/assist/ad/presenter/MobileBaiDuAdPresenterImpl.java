/*
 * Keeps a local queue of Baidu native ads and refills it from the model on demand. restoreAdInfo
 * stores the ad source and asks the model for a batch only when no load is running and every
 * queued ad has been taken. OnAdSuccess replaces the queue and resets the consumed count;
 * OnAdFailed only clears the loading flag. Both forward to the callback set through
 * setOnAdResponseCallback. prepareAdInfo hands out ads one by one and starts the next load as the
 * last one is taken.
 */
package com.syrolia.assist.ad.presenter;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.a.a.a_2;
import com.baidu.a.a.e;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.contract.MobileBaiDuAdContract;
import com.syrolia.assist.callback.AdLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 模块：百度原生广告~~~逻辑实现
 */
public class MobileBaiDuAdPresenterImpl extends MobileBaiDuAdContract.Presenter implements AdLoadListener {


    /**
     * Ads from the latest successful load; entries below consumedCount are already handed out.
     */
    private CopyOnWriteArrayList<e> mRestoreAdInfo = new CopyOnWriteArrayList<>();
    private int                                   consumedCount      = 0;   //已取出的广告数量
    private boolean                    isAdDataPreparing  = false;
    private AdLoadListener             onAdResponseCb     = null;
    private MobileAdConfigBean.DetailBean.CommonSwitchBean mAdSourceBean      = null;

    @Override
    public void restoreAdInfo(MobileAdConfigBean.DetailBean.CommonSwitchBean bean) {
        LogUtils.logd("Mareth:Class name = MarketAdPresenterImpl ,methodname = restoreAdInfo ,bean="+bean);
        if (bean == null || TextUtils.isEmpty(bean.getAdsId()) || TextUtils.isEmpty(bean.getAppId())) {
            LogUtils.loge("传入的广告信息有误！");
            return;
        }
        mAdSourceBean = bean;      //保存一下广告源
        // The source is stored even when no request follows, so a later reload uses the newest
        // bean.
        if (isAdDataPreparing == true || consumedCount < mRestoreAdInfo.size()) return;      //已经在加载中或还有未取出的广告
        isAdDataPreparing = true;
        // Registered before the request so the model can report back to this presenter.
        mModel.setOnAdLoadCallback(this);
        mModel.requestForAdInfo(mContext, mAdSourceBean);
    }

    @Override
    public e prepareAdInfo() {

        e adInfo;
        if (consumedCount >= mRestoreAdInfo.size()) {
            adInfo = null;
            // Before any valid source is stored mAdSourceBean is null, so this only logs;
            // otherwise a load starts unless one is already running.
            restoreAdInfo(mAdSourceBean);
        } else {
            ++consumedCount;
            // With 3 queued ads, the third call raises consumedCount to 3, starts the next load
            // and returns index 2. A fourth call gets null until OnAdSuccess resets the count.
            if (consumedCount == mRestoreAdInfo.size()) restoreAdInfo(mAdSourceBean);     //在此处自动请求下一轮广告信息
            adInfo = mRestoreAdInfo.get(consumedCount - 1);
        }

        return adInfo;
    }

    @Override
    public List<e> prepareAllAdInfo() {
        List<e> adInfo;
        if (consumedCount >= mRestoreAdInfo.size()) {
            adInfo = null;
        } else {
            // With 5 ads and 2 taken, this copies indexes 2 to 4 and marks all taken; unlike
            // prepareAdInfo it starts no reload.
            adInfo = new ArrayList<>(mRestoreAdInfo.subList(consumedCount, mRestoreAdInfo.size()));
            consumedCount = mRestoreAdInfo.size();
        }

        return adInfo;
    }


    @Override
    public a_2 getBaiduNative() {
        return mModel.getBaiduNative();
    }

    public void setOnAdResponseCallback(AdLoadListener callback) {

        onAdResponseCb = callback;
    }

    @Override
    public void OnAdFailed() {
        // The old queue and count stay, so ads not yet taken can still be handed out, and the
        // cleared flag lets the next restoreAdInfo retry.
        isAdDataPreparing = false;           //广告准备失败且通知客户端（至于客户端收到此消息后接下来的处理逻辑就是交给业务端自己处理了）
        if (onAdResponseCb != null) onAdResponseCb.OnAdFailed();
    }

    @Override
    public void OnAdSuccess(List dataRef) {
        isAdDataPreparing = false;           //广告准备成功,先保存相关数据，拿出去给客户端展示以便触发广告的展示行为
        // Untaken ads from the previous batch are dropped here along with the taken ones.
        mRestoreAdInfo.clear();
        mRestoreAdInfo.addAll(dataRef);
        consumedCount = 0;
        if (onAdResponseCb != null) onAdResponseCb.OnAdSuccess(dataRef);

    }


}
