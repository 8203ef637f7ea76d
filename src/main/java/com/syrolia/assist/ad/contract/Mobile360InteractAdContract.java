/*
 * The contract has the presenter take a page key, the model return a Flowable of the interact-ad
 * data for that key, and the view accept that data for display.
 */
package com.syrolia.assist.ad.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;

import io.reactivex.Flowable;

/**
 * 模块：360互动广告 (title icon and desktop float of a page key)
 */
public interface Mobile360InteractAdContract {

    interface View {
        void show360InteractAd(Mobile360InteractBean mobile360InteractBean);
    }

    interface Model extends BaseModel {
        Flowable<Mobile360InteractBean> requestFor360InteractAd(String pageKey);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void requestFor360InteractAd(String pageKey);
    }
}
