/*
 * Wraps one SimCardInfo in the common response status. FlowMonitoringModel fills detail from the
 * local row and leaves it null when no row exists.
 */
package com.syrolia.assist.flow.bean;

import com.syrolia.assist.bean.MobileManagerBaseResponseInfo;

/**
 * 流量卡设置；本地没有记录时 status 为 -200
 */
public class UserSIMCardInfoBean extends MobileManagerBaseResponseInfo {
    private SimCardInfo detail;

    public SimCardInfo getDetail() {
        return detail;
    }

    public void setDetail(SimCardInfo detail) {
        this.detail = detail;
    }
}
