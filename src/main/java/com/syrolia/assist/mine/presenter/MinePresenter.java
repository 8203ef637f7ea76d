/*
 * Mine-screen presenter that runs the model's requests and hands results to the view. Each
 * subscription is added to mRxManage, and mView is called only from _onNext. A failed HTML request
 * is ignored, while a failed news request is only logged.
 */
package com.syrolia.assist.mine.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.weldero.DebugLog;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.mine.bean.HtmlData;
import com.syrolia.assist.mine.contract.MineContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MinePresenter extends MineContract.Presenter {

    @Override
    public void requestHtmlData() {
        // The HTML request runs only when the stored switch equals 1. Any other stored value skips
        // it, and the view gets no callback at all.
        int operationMasterSwitch = PrefsUtil.getInstance().getInt("mobile_operation_master_switch");//1 开
        if (operationMasterSwitch == 1) {
            mRxManage.add(mModel.getHtmlBean()
                    .subscribeWith(new RxSubscriber<HtmlData>(mContext, false) {
                        @Override
                        protected void onStart() {
                            super.onStart();
                        }

                        @Override
                        protected void _onNext(HtmlData bean) {
                            // The view gets the bean only on success; on error, nothing reaches
                            // it.
                            mView.returnHtmlData(bean);
                        }

                        @Override
                        protected void _onError(String message) {

                        }
                    }));
        }

    }

    @Override
    public void requestHotNewsList(String interestids, String categoryid, String contentModel, String versionName, String versionCode, String platform, String model, String channel, String channelId, String page) {
        // The arguments go to the model unchanged. The model has already applied subscribeOn(io),
        // and in RxJava the subscribeOn closest to the source sets the thread. So only observeOn
        // has an effect here: it moves delivery to the Android main thread for the view calls.
        mRxManage.add(mModel.getHotNewsList(interestids, categoryid, contentModel, versionName, versionCode, platform, model, channel, channelId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<MobileFinishNewsData.DataBean>>(mContext, false) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(List<MobileFinishNewsData.DataBean>   bean) {
                        // Calling size() is safe from null here because RxJava 2 never emits a
                        // null item to _onNext.
                        DebugLog.iTag("zhxiao", "newsList.size-->" + bean.size());
                        mView.returnNewsListData(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The error message is logged only; the view is not told about the
                        // failure.
                        LogUtils.loge(message);
                    }
                }));
    }
}
