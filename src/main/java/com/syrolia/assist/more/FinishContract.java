/*
 * Defines a model-view-presenter contract for a usage screen. A presenter typed on UsageView and
 * UsageModel exposes void requests, and results go back through the view's success callbacks. The
 * model returns the four counts as plain ints and the news list as a Flowable, which yields items
 * only once it is subscribed to.
 */
package com.syrolia.assist.more;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;

import io.reactivex.Flowable;

import java.util.List;

public interface FinishContract {

    interface UsageView extends BaseView {

        void getAppUsedSuccess(int size);

        void getWxUsedSuccess(int size);

        void getGarbageSizeSuccess(int size);

        void getFlowUsedSuccess(int flowSize);

        void getNewsListSuccess(List<MobileFinishNewsData.DataBean> dataBeans);

    }

    interface UsageModel extends BaseModel {

        int getAppUsed();

        int getWxUsed();

        int getGarbageSize();

        int getFlowUsed();

        /**
         * All ten parameters are Strings, so arguments passed in the wrong order still compile;
         * callers must follow this exact order.
         */
        Flowable<List<MobileFinishNewsData.DataBean>> getNewsList(String appId, String appAgent, String resolution, String versionCode, String imei, String applicationId, String channelCode, String systemVersion, String networkType, String carrierName);
    }

    abstract class UsagePresenter extends BasePresenter<UsageView, UsageModel> {

        public abstract void getAppUsed();

        public abstract void getWxUsed();

        public abstract void getGarbageSize();

        public abstract void getFlowUsed();

        /**
         * Takes the same ten Strings in the same order as UsageModel.getNewsList, so an
         * implementation can hand them on unchanged.
         */
        public abstract void getNewsList(String appId, String appAgent, String resolution, String versionCode, String imei, String applicationId, String channelCode, String systemVersion, String networkType, String carrierName);

    }
}
