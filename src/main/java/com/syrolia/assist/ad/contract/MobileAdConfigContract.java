/*
 * Declares the view, model and presenter of the ad-config fetch. The model returns a Flowable of
 * the config for an ads code, and the view receives either the config or a failure flag.
 */
package com.syrolia.assist.ad.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;

import io.reactivex.Flowable;

/**
 * 模块：广告配置 (AdsSwitch/GetSwitch of one ads code)
 */
public interface MobileAdConfigContract {

    interface View {
        void saveAdConfigInfo(MobileAdConfigBean adConfigBean);

        /**
         * isNoNet is true when the device had no network at the time the failure was reported.
         */
        void getAdConfigFailed(boolean isNoNet);
    }

    interface Model extends BaseModel {
        Flowable<MobileAdConfigBean> requestForAdConfig(String adsCode);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void requestForAdConfigInfo(String adsCode, boolean showLoading);
    }
}
