/*
 * Declares the Baidu native-ad MVP contract. The Model starts a load from an ad source bean,
 * reports the result to an AdLoadListener and exposes its a_2 instance. The View is empty. The
 * Presenter keeps the returned e items and hands them out one at a time or all at once.
 */
package com.syrolia.assist.ad.contract;

import android.content.Context;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.baidu.a.a.a_2;
import com.baidu.a.a.e;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.callback.AdLoadListener;

import java.util.List;

/**
 * 模块：百度原生广告接口
 */
public interface MobileBaiDuAdContract {

    interface Model extends BaseModel {
        void requestForAdInfo(Context mContext, MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean);
        a_2 getBaiduNative();
        void setOnAdLoadCallback(AdLoadListener callback);
    }

    interface View {
    }

    abstract class Presenter extends BasePresenter<MobileBaiDuAdContract.View, MobileBaiDuAdContract.Model> {
        public abstract void  restoreAdInfo(MobileAdConfigBean.DetailBean.CommonSwitchBean bean);
        public abstract	  e prepareAdInfo();
        public abstract  List<e> prepareAllAdInfo();
        public abstract a_2 getBaiduNative();
    }
}
