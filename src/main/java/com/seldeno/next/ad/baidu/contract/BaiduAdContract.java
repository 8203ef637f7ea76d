/*
 * Declares the presenter, model and view roles for loading ads from one source. The presenter is a
 * BasePresenter bound to the view and model types here, and both presenter and model expose the
 * same a_2 getter.
 */
package com.seldeno.next.ad.baidu.contract;

import android.content.Context;

import com.seldeno.next.bean.AdSourceBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.interfaze.AdLoadCallback;
import com.baidu.a.a.a_2;

/**
 * @desc    : 百度广告Contract
 */
public interface BaiduAdContract {
    abstract class BaiduAdPresenter extends BasePresenter<BaiduAdView, BaiduAdModel> {
        public abstract a_2 getBaiduNative();
    }

    interface BaiduAdModel extends BaseModel {
        void requestForAdInfo(Context context, AdSourceBean adParams);//根据网络获取最新的广告数据
        /**
         * Implementations deliver request results to the callback stored here, so set it before
         * requestForAdInfo.
         */
        void setOnAdLoadCallback(AdLoadCallback adLoadCallback);
        a_2 getBaiduNative();
    }

    interface BaiduAdView {
    }
}
