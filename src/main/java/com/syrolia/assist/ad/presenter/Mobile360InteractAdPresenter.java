package com.syrolia.assist.ad.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ad.contract.Mobile360InteractAdContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 模块：360互动广告
 */
public class Mobile360InteractAdPresenter extends Mobile360InteractAdContract.Presenter{

    @Override
    public void requestFor360InteractAd(String advtId) {
        // A request is sent only when the stored master switch equals 1. Otherwise, as on an
        // error, the view gets an answer without icons, so a screen waiting for it can close.
        if(PrefsUtil.getInstance().getInt("mobile_operation_master_switch") == 1){
            // Delivery moves to the main thread because _onNext updates the view.
            mRxManage.add(mModel.requestFor360InteractAd(advtId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RxSubscriber<Mobile360InteractBean>(mContext,false) {
                        @Override
                        protected void _onNext(Mobile360InteractBean data) {
                            mView.show360InteractAd(data);
                        }

                        @Override
                        protected void _onError(String message) {
                            LogUtils.loge(message);
                            mView.show360InteractAd(new Mobile360InteractBean());
                        }
                    }));
        } else {
            mView.show360InteractAd(new Mobile360InteractBean());
        }
    }
}
