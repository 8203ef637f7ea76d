/*
 * Both onEvent overloads end in a single Log.i call with the event id as the message.
 */
package com.syrolia.assist.util;

import android.content.Context;
import android.util.Log;

/**
 * 统计事件上报：事件名写入日志（统计SDK在这里只是占位，不联网）
 */
public class EventReporter {

    private static final String TAG = "EventReporter";

    // 悬浮窗底部菜单的事件名
    public static final String bottomWindowEvent = "float_bottom_window_show";
    public static final String FLOAT_SPEED_UP_CLICK = "float_speed_up_click";
    public static final String FLOAT_FLOW_MONITORING_CLICK = "float_flow_monitoring_click";
    public static final String FLOAT_SOFTWARE_MANAGE_CLICK = "float_software_manage_click";

    public static void onEvent(String eventId) {
        Log.i(TAG, eventId);
    }

    /**
     * The context is ignored; the result is the same log line as onEvent(eventId).
     */
    public static void onEvent(Context context, String eventId) {
        onEvent(eventId);
    }
}
