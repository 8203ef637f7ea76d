package com.seldeno.next.util;

/**
 * Ad statistics of the shared module, sent as analytics events named after the platform.
 */
public class AdReportUtils {

    public static final int TYPE_REQUEST = 0;
    public static final int TYPE_SHOW = 1;
    public static final int TYPE_CLICK = 2;

    /**
     * @param type         TYPE_REQUEST: requestCount requests made, returnCount ads returned;
     *                     TYPE_SHOW / TYPE_CLICK: one ad shown / clicked
     * @param adId         placement id, may be empty
     * @param adSource     platform, e.g. "baidu"
     * @param title        ad title, may be empty
     * @param url          ad link, may be empty
     */
    public static void adRequestShowClickReport(int type, int requestCount, int returnCount, String adId,
                                                String adSource, String title, String url) {
        if (type == TYPE_REQUEST) {
            for (int i = 0; i < requestCount; i++) EventUtils.onEvent("ad_request_" + adSource);
            for (int i = 0; i < returnCount; i++) EventUtils.onEvent("ad_return_" + adSource);
        } else {
            EventUtils.onEvent((type == TYPE_SHOW ? "ad_show_" : "ad_click_") + adSource,
                    true);
        }
    }
}
