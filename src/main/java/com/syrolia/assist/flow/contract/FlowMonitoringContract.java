/*
 * Ties the SIM plan screen to its data: each Presenter request calls the Model method of the same
 * name and reports through a View callback. Local and net reads have their own callbacks. The
 * local save reports through saveSimCardInfoToLocalSuccess, and the net save has no View callback.
 */
package com.syrolia.assist.flow.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.assist.bean.MobileManagerBaseResponseInfo;
import com.syrolia.assist.flow.bean.UserSIMCardInfoBean;

import io.reactivex.Flowable;

/**
 * 模块：流量监控 (the SIM plan, read and saved locally and on the server)
 */
public interface FlowMonitoringContract {

    interface View extends BaseView {
        void returnSimCardInfoFromNet(UserSIMCardInfoBean userSIMCardInfoBean);

        /**
         * status -200: nothing saved locally yet.
         */
        void returnSimCardInfoFromLocal(UserSIMCardInfoBean userSIMCardInfoBean);

        /**
         * Receives the string emitted by the local save; FlowMonitoringModel emits "ok".
         */
        void saveSimCardInfoToLocalSuccess(String msg);
    }

    interface Model extends BaseModel {
        Flowable<UserSIMCardInfoBean> getSimCardInfoFromLocal();

        Flowable<UserSIMCardInfoBean> getSimCardInfoFromNet();

        /**
         * The four arguments are the plan fields in SimCardInfo order: monthly data, billing start
         * day, area and operator, all as strings.
         */
        Flowable<String> putSimCardInfoToLocal(String flow, String dinnerStartDay, String addressArea, String operators);

        Flowable<MobileManagerBaseResponseInfo> putSimCardInfoToNet(String flow, String dinnerStartDay, String addressArea, String operators);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getSimCardInfoFromLocalRequest();

        public abstract void getSimCardInfoFromNetRequest();

        public abstract void putSimCardInfoToLocalRequest(String flow, String dinnerStartDay, String addressArea, String operators);

        public abstract void putSimCardInfoToNetRequest(String flow, String dinnerStartDay, String addressArea, String operators);
    }
}
