// Plain stand-in for the analytics entry of the Umeng SDK (com.umeng.analytics), not used here (no network):
// settings are taken, page, session and custom events are dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /** The kind of app being measured. */
    public enum EScenarioType {
        E_UM_NORMAL
    }

    private MobclickAgent() {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
