/*
 * Defines the splash screen's MVP contract: the presenter asks the model for ad configuration by
 * type as a Flowable, and the view receives either the resulting config bean or a failure message.
 */
package com.syrolia.assist.splash.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;

import io.reactivex.Flowable;

public interface SplashContract {
    interface View {
        void returnAdConfigInfo(MobileAdConfigBean configBean);

        void returnFailureMsg(String msg);
    }

    interface Model extends BaseModel {

        Flowable<MobileAdConfigBean> getForAdConfig(String configInfoType);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void requestForAdConfigInfo(String configInfoType);
    }
}
