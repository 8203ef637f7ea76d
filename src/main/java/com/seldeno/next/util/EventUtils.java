package com.seldeno.next.util;

import com.seldeno.next.common.commonutils.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events of the shared module.
 */
public class EventUtils {

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(ContextUtils.getContext(), eventId);
    }

    /**
     * @param log also write the event to the log
     */
    public static void onEvent(String eventId, boolean log) {
        if (log) {
            LogUtils.logi("event: " + eventId);
        }
        onEvent(eventId);
    }
}
