/*
 * Subscribes to the model's ad-config request and hands its single outcome to the view. The
 * subscription goes into mRxManage, so it is covered by the mRxManage.clear() in
 * BasePresenter.onDestroy.
 */
package com.seldeno.next.ad.config.presenter;

import com.seldeno.next.ad.config.contract.AdConfigContract;
import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.common.baserx.RxSubscriber;

import java.util.List;

/**
 * An empty or failed answer goes to getAdConfigFailed, a config list to saveAdConfigInfo.
 */
public class AdConfigPresenter extends AdConfigContract.Presenter {

    /**
     * setVM must have run first, since mModel is read here and mView in both callbacks.
     */
    @Override
    public void requestForAdConfigInfo(String adCode, final boolean request) {
        mRxManage.add(mModel.requestForAdConfigInfo(adCode)
                .subscribeWith(new RxSubscriber<List<AdConfigBean>>(mContext, false) {
                    @Override
                    protected void _onNext(List<AdConfigBean> adConfigs) {
                        // A null list is handled like an empty one.
                        if (adConfigs == null || adConfigs.isEmpty()) {
                            mView.getAdConfigFailed(request);
                        } else {
                            mView.saveAdConfigInfo(adConfigs);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getAdConfigFailed(request);
                    }
                }));
    }
}
