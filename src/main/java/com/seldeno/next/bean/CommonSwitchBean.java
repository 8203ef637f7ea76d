/*
 * Gson fills these fields by JSON name. The top-level status and message come from
 * BaseResponseInfo, while the switch value sits in detail.
 */
package com.seldeno.next.bean;

/**
 * Answer of the common-switch request (AppKeeper/GetCommonSwitch?name=...): detail.status is the
 * switch value.
 */
public class CommonSwitchBean extends BaseResponseInfo {

    /**
     * Null when the answer has no detail object, so check it before calling getStatus on it.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return "CommonSwitchBean{status=" + getStatus() + ", message='" + getMessage() + "', detail=" + detail + "}";
    }

    public static class DetailBean {
        private String name;
        private int status;

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public String toString() {
            return "DetailBean{name='" + name + "', status=" + status + "}";
        }
    }
}
