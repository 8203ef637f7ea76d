/*
 * Ties the junk-clean page to the common view/model/presenter base types: the presenter asks the
 * model for a HistoryBean by type, and the result or the error text goes back to the view. The
 * view also exposes showLoading and stopLoading.
 */
package com.syrolia.assist.clear.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.assist.bean.HistoryBean;

import io.reactivex.Flowable;

/**
 * Junk-clean page: the rotating title text of past cleans comes from the server.
 */
public interface MobileGarbageCleanContract {
    interface View extends BaseView {
        void returnHistoryRubbish(HistoryBean historyBean);

        void showLoading(String string);

        void stopLoading();

        void showErrorTip(String msg);
    }

    interface Model extends BaseModel {
        Flowable<HistoryBean> getHistoryRubbish(String type);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getHistoryRubbishRequest(String type);
    }
}
