/*
 * Bridges the news model to the view: requestHotNewsList asks mModel for the item list and
 * delivers it to mView on the Android main thread. The subscription is added to mRxManage. Success
 * goes to returnNewsListData and a failure message goes to showErrorTip. mModel, mView, mRxManage
 * and mContext come from the contract's Presenter base and must be set before a request is made.
 */
package com.syrolia.assist.finish.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.weldero.DebugLog;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.contract.MobileFinishNewsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MobileFinishNewsPresenter extends MobileFinishNewsContract.Presenter {

    @Override
    public void requestHotNewsList(String columnCode, String channelId, String channelCode, String type, String tag, String title, String description, String imageUrl, String imgRes, String callbackExtra) {
        // The model already applies subscribeOn(io), and RxJava uses the subscribeOn nearest the
        // source, so this one does not change the thread. observeOn is what moves the callbacks to
        // the main thread.
        mRxManage.add(mModel.getHotNewsList(columnCode, channelId, channelCode, type, tag, title, description, imageUrl, imgRes, callbackExtra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<MobileFinishNewsData.DataBean>>(mContext, false) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(List<MobileFinishNewsData.DataBean> list) {
                        // RxJava 2 does not emit null items, so list is non-null here, though it
                        // may be empty.
                        DebugLog.iTag("jdoe", "newsList.size-->" + list.size());
                        mView.returnNewsListData(list);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
