/*
 * Requests the clean history through the model and passes the outcome to the view. Each
 * HistoryBean goes to returnHistoryRubbish and a failure's message to showErrorTip. The
 * subscription is kept in mRxManage together with the presenter's other requests.
 */
package com.syrolia.assist.clear.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.syrolia.assist.bean.HistoryBean;
import com.syrolia.assist.clear.contract.MobileGarbageCleanContract;

public class MobileGarbageCleanPresenter extends MobileGarbageCleanContract.Presenter {

    @Override
    public void getHistoryRubbishRequest(String type) {
        mRxManage.add(mModel.getHistoryRubbish(type).subscribeWith(new RxSubscriber<HistoryBean>(mContext, false) {
            @Override
            protected void _onNext(HistoryBean historyBean) {
                mView.returnHistoryRubbish(historyBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
