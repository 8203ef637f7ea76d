package com.seldeno.next.ad.config.contract;

import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;

import java.util.List;

import io.reactivex.Flowable;

/**
 * Fetching the hot-news ad config.
 */
public interface AdConfigContract {

    interface View {
        void saveAdConfigInfo(List<AdConfigBean> lstAdConfigs);

        /**
         * @param request the flag the request was made with (callers retry once when it is true)
         */
        void getAdConfigFailed(boolean request);
    }

    interface Model extends BaseModel {
        Flowable<List<AdConfigBean>> requestForAdConfigInfo(String adCode);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * @param adCode  one ad position, or null for all
         * @param request handed back to getAdConfigFailed on failure
         */
        public abstract void requestForAdConfigInfo(String adCode, boolean request);
    }
}
