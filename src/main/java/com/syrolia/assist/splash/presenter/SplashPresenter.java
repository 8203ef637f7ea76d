/*
 * Fetches the splash ad configuration for the view by first checking a stored master switch, then
 * passing the model's result to the view's success or failure callback.
 */
package com.syrolia.assist.splash.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.splash.contract.SplashContract;

public class SplashPresenter extends SplashContract.Presenter {
    @Override
    public void requestForAdConfigInfo(String configInfoType) {
        // Any stored value other than 1 skips the network call and reports null, which
        // SplashActivity treats like a missing config and moves on.
        if(PrefsUtil.getInstance().getInt("mobile_operation_master_switch")!=1){
            mView.returnAdConfigInfo(null);
            return;
        }
        mRxManage.add(mModel.getForAdConfig(configInfoType).subscribeWith(new RxSubscriber<MobileAdConfigBean>(mContext,false) {
            @Override
            protected void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(MobileAdConfigBean configBean) {
                mView.returnAdConfigInfo(configBean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.returnFailureMsg(errorMsg);
            }
        }));
    }
}
