/*
 * Base reply type; every subclass reply inherits its status and msg fields.
 */
package com.syrolia.assist.bean;

import java.io.Serializable;

/**
 * 管家服务器的通用应答：status 为 200 表示成功，msg 为说明
 */
public class MobileManagerBaseResponseInfo implements Serializable {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // getSimpleName names the runtime subclass, so a HistoryBean prints as
        // HistoryBean{status=..., msg=...}.
        return getClass().getSimpleName() + "{status=" + status + ", msg=" + msg + '}';
    }
}
