/*
 * Ties together the view, model and presenter of the speed-up pages. The model supplies running
 * apps and history as Flowables, and the presenter passes each result, or an error message, to the
 * view.
 */
package com.syrolia.assist.accelerate.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.bean.HistoryBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Speed-up pages: the running third-party apps and the rotating history text.
 */
public interface AccelerateContract {
    interface View extends BaseView {
        void onSuccessGetRunningThirdAppList(List<AppInfo> list);

        void onSuccessGetHistoryAccelerate(HistoryBean historyBean);

        void showLoading(String title);

        void stopLoading();

        void showErrorTip(String msg);
    }

    interface Modle extends BaseModel {
        Flowable<List<AppInfo>> getRunningThirdAppList();

        Flowable<HistoryBean> getHistoryAccelerate();
    }

    /**
     * Implementations reach the view, the model and the subscription manager through fields
     * inherited from BasePresenter.
     */
    abstract class Presenter extends BasePresenter<View, Modle> {
        public abstract void getRunningThirdAppList();

        public abstract void getHistoryAccelerate();
    }
}
