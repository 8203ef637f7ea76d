/*
 * Runs the config request on the IO scheduler and reports the outcome to the view on the main
 * thread. The subscription is added to mRxManage.
 */
package com.syrolia.assist.ad.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.contract.MobileAdConfigContract;
import com.syrolia.assist.util.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 模块：广告配置。Fetches the config of one ads code and hands it to the view on the main thread.
 */
public class MobileAdConfigPresenter extends MobileAdConfigContract.Presenter {

    @Override
    public void requestForAdConfigInfo(String adsCode, boolean showLoading) {
        // Because callbacks arrive on the main thread, the view methods may touch UI directly.
        mRxManage.add(mModel.requestForAdConfig(adsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<MobileAdConfigBean>(mContext, showLoading) {
                    @Override
                    protected void _onNext(MobileAdConfigBean bean) {
                        mView.saveAdConfigInfo(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The error text is dropped. The view only learns whether the network was
                        // missing, and that is checked after the error, so a network that came
                        // back in between reports false.
                        mView.getAdConfigFailed(!NetWorkUtils.hasNetwork(AppUtil.getContext()));
                    }
                }));
    }
}
