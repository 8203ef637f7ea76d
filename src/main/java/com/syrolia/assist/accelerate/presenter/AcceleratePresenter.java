/*
 * Runs the two model queries of the speed-up page. Each result goes to the matching view callback,
 * and each failure message goes to showErrorTip. Both queries use mModel and mView, so the
 * presenter must have its view and model attached before either call.
 */
package com.syrolia.assist.accelerate.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.syrolia.assist.accelerate.contract.AccelerateContract;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.bean.HistoryBean;

import java.util.List;

public class AcceleratePresenter extends AccelerateContract.Presenter {

    @Override
    public void getRunningThirdAppList() {
        // subscribeWith returns the RxSubscriber it was given, and that subscriber is what gets
        // registered with mRxManage.
        mRxManage.add(mModel.getRunningThirdAppList().subscribeWith(new RxSubscriber<List<AppInfo>>(mContext, false) {
            @Override
            protected void _onNext(List<AppInfo> list) {
                mView.onSuccessGetRunningThirdAppList(list);
            }

            @Override
            protected void _onError(String message) {
                // Both queries report failures through this one method, so the view cannot tell
                // which query failed.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getHistoryAccelerate() {
        // Follows the same pattern as the running-app query, with the history bean going to its
        // own view callback.
        mRxManage.add(mModel.getHistoryAccelerate().subscribeWith(new RxSubscriber<HistoryBean>(mContext, false) {
            @Override
            protected void _onNext(HistoryBean historyBean) {
                mView.onSuccessGetHistoryAccelerate(historyBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
