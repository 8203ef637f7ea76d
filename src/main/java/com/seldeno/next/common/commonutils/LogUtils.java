package com.seldeno.next.common.commonutils;

import android.util.Log;

/**
 * Logcat helper. Until logInit runs it logs (the default is on), so it can be used from the very
 * start of the process; logInit(false) turns it off.
 */
public class LogUtils {
    private static final String DEFAULT_TAG = "LogUtils";
    private static boolean enabled = true;

    public static void logInit(boolean isLog) {
        enabled = isLog;
    }

    public static void logd(String message) {
        if (enabled) Log.d(DEFAULT_TAG, String.valueOf(message));
    }

    public static void logd(String tag, String message) {
        if (enabled) Log.d(tag, String.valueOf(message));
    }

    public static void logi(String message) {
        if (enabled) Log.i(DEFAULT_TAG, String.valueOf(message));
    }

    public static void logi(String tag, String message) {
        if (enabled) Log.i(tag, String.valueOf(message));
    }

    public static void logw(String message) {
        if (enabled) Log.w(DEFAULT_TAG, String.valueOf(message));
    }

    public static void loge(String message) {
        if (enabled) Log.e(DEFAULT_TAG, String.valueOf(message));
    }

    public static void loge(String tag, String message) {
        if (enabled) Log.e(tag, String.valueOf(message));
    }
}
