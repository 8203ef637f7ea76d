/*
 * Declares the main page's three roles: a model returning a Flowable of MyBean, a view callback
 * receiving one MyBean, and an abstract presenter typed over both with a no-argument request
 * method.
 */
package com.syrolia.assist.main.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.assist.bean.MyBean;

import io.reactivex.Flowable;

public interface MainContract {

    interface View extends BaseView {
        void onsuccessGetMainPageNavInfo(MyBean info);
    }

    interface Modle extends BaseModel {
        Flowable<MyBean> GetMainPageNavInfo();
    }

    abstract class Presenter extends BasePresenter<View, Modle> {
        public abstract void GetMainPageNavInfo();
    }

}
