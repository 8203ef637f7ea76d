/*
 * Declares the GDT native-ad MVP contract: a Model that starts a load from an ad source bean and
 * reports to an AdLoadListener, an empty View, and a Presenter that adds nothing to BasePresenter.
 */
package com.syrolia.assist.ad.contract;

import android.content.Context;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.callback.AdLoadListener;

/**
 * 模块：广点通原生广告接口
 */
public interface MobileGdtAdContract {

    interface Model extends BaseModel {
        void requestForAdInfo(Context context,MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean);

        void setOnAdLoadCallback(AdLoadListener callback);
    }

    interface View {
    }

    abstract class Presenter extends BasePresenter<MobileGdtAdContract.View, MobileGdtAdContract.Model> {
    }
}
