/*
 * Turns the SIM plan into Flowables for the presenter. Local reads and writes go through
 * TrafficRepository, and server reads and writes go through MobileApi.
 */
package com.syrolia.assist.flow.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.bean.MobileManagerBaseResponseInfo;
import com.syrolia.assist.flow.bean.SimCardInfo;
import com.syrolia.assist.flow.bean.UserSIMCardInfoBean;
import com.syrolia.assist.flow.contract.FlowMonitoringContract;
import com.syrolia.assist.flow.traffic.TrafficRepository;
import com.syrolia.assist.util.AppUtil;

import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * The local plan is one database row, read and written on the caller's thread: the screen saves and
 * then at once posts "update_flow" and closes, so the row must be there before that. The server
 * calls run on io and answer on the main thread.
 */
public class FlowMonitoringModel implements FlowMonitoringContract.Model {
    /**
     * Status for a local read that finds no stored row; a stored row gives 200.
     */
    public static final int STATUS_NO_LOCAL = -200;

    @Override
    public Flowable<UserSIMCardInfoBean> getSimCardInfoFromLocal() {
        return Flowable.fromCallable(new Callable<UserSIMCardInfoBean>() {
            @Override
            public UserSIMCardInfoBean call() {
                // Example: with no plan saved, querySimCardInfo returns null, so the bean carries
                // status -200 and a null detail. Once a plan is saved, it carries 200 and that
                // row.
                SimCardInfo info = TrafficRepository.getInstance(AppUtil.getContext()).querySimCardInfo();
                UserSIMCardInfoBean bean = new UserSIMCardInfoBean();
                bean.setStatus(info == null ? STATUS_NO_LOCAL : 200);
                bean.setDetail(info);
                return bean;
            }
        });
    }

    @Override
    public Flowable<UserSIMCardInfoBean> getSimCardInfoFromNet() {
        // Both server calls use the same MobileApi instance and cache control. The compose step
        // moves the request to io and delivers the result on the main thread, so subscribers may
        // touch views.
        return MobileApi.getDefault(4099).getSimCardInfo(MobileApi.getCacheControl())
                .compose(RxSchedulers.<UserSIMCardInfoBean>io_main());
    }

    @Override
    public Flowable<String> putSimCardInfoToLocal(final String flow, final String dinnerStartDay, final String addressArea, final String operators) {
        return Flowable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                TrafficRepository.getInstance(AppUtil.getContext()).insertSimCardInfo(flow, dinnerStartDay, addressArea, operators);
                // The fixed "ok" is what the view receives as its success message. An exception
                // from insertSimCardInfo becomes the Flowable's error instead.
                return "ok";
            }
        });
    }

    @Override
    public Flowable<MobileManagerBaseResponseInfo> putSimCardInfoToNet(String flow, String dinnerStartDay, String addressArea, String operators) {
        return MobileApi.getDefault(4099).putSimCardInfo(MobileApi.getCacheControl(), flow, dinnerStartDay, addressArea, operators)
                .compose(RxSchedulers.<MobileManagerBaseResponseInfo>io_main());
    }
}
