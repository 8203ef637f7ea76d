/*
 * Runs each SIM plan request against the model and hands the result to the view. The three
 * subscriptions added to mRxManage belong to the presenter, while the net save is subscribed on
 * its own. Local reads clear loading without showing it first; the net read shows loading on start
 * and clears it on success.
 */
package com.syrolia.assist.flow.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.assist.bean.MobileManagerBaseResponseInfo;
import com.syrolia.assist.flow.bean.UserSIMCardInfoBean;
import com.syrolia.assist.flow.contract.FlowMonitoringContract;

public class FlowMonitoringPresenter extends FlowMonitoringContract.Presenter {

    /**
     * The view must accept either a bean, whose status tells whether a plan is stored, or null
     * when the read itself failed.
     */
    @Override
    public void getSimCardInfoFromLocalRequest() {
        mRxManage.add(mModel.getSimCardInfoFromLocal()
                .subscribeWith(new RxSubscriber<UserSIMCardInfoBean>(mContext, false) {
                    @Override
                    protected void _onNext(UserSIMCardInfoBean bean) {
                        mView.stopLoading();
                        mView.returnSimCardInfoFromLocal(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.returnSimCardInfoFromLocal(null);
                    }
                }));
    }

    @Override
    public void getSimCardInfoFromNetRequest() {
        mRxManage.add(mModel.getSimCardInfoFromNet()
                .subscribeWith(new RxSubscriber<UserSIMCardInfoBean>(mContext, false) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Loading is shown from onStart, before the request is sent; super.onStart
                        // keeps the base subscriber's own start handling.
                        mView.showLoading("");
                    }

                    // The server's bean is passed through unchanged, and its status is not checked
                    // here.
                    @Override
                    protected void _onNext(UserSIMCardInfoBean bean) {
                        mView.stopLoading();
                        mView.returnSimCardInfoFromNet(bean);
                    }

                    // The failure message goes to showErrorTip.
                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void putSimCardInfoToLocalRequest(String flow, String dinnerStartDay, String addressArea, String operators) {
        mRxManage.add(mModel.putSimCardInfoToLocal(flow, dinnerStartDay, addressArea, operators)
                .subscribeWith(new RxSubscriber<String>(mContext, false) {
                    // Receives the model's fixed "ok" once the row has been written.
                    @Override
                    protected void _onNext(String msg) {
                        mView.saveSimCardInfoToLocalSuccess(msg);
                    }

                    // A failed local save is only logged, so the view gets no success callback and
                    // no other signal.
                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge(message);
                    }
                }));
    }

    /**
     * Not added to mRxManage: the screen closes right after saving, and the upload must outlive it.
     */
    @Override
    public void putSimCardInfoToNetRequest(String flow, String dinnerStartDay, String addressArea, String operators) {
        mModel.putSimCardInfoToNet(flow, dinnerStartDay, addressArea, operators)
                .subscribeWith(new RxSubscriber<MobileManagerBaseResponseInfo>(null, false) {
                    @Override
                    protected void _onNext(MobileManagerBaseResponseInfo info) {
                        // The server response is only logged; nothing is reported to the view.
                        LogUtils.logi("putSimCardInfo: " + info);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge(message);
                    }
                });
    }
}
