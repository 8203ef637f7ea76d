package com.syrolia.assist.main.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.syrolia.assist.bean.MyBean;
import com.syrolia.assist.main.contract.MainContract;

/**
 * Asks the model for the home page navigation info and hands it to the view.
 */
public class MainPresenter extends MainContract.Presenter {

    @Override
    public void GetMainPageNavInfo() {
        mRxManage.add(mModel.GetMainPageNavInfo().subscribeWith(new RxSubscriber<MyBean>(mContext, false) {
            @Override
            protected void _onNext(MyBean info) {
                mView.onsuccessGetMainPageNavInfo(info);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
