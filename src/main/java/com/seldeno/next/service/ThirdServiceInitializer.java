package com.seldeno.next.service;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Sets up the analytics that EventUtils reports to. Runs once, off the main thread, in the main
 * process (AggHomeApplication.initThirdServiceAsync).
 */
public class ThirdServiceInitializer {

    public static void init(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // crashes go to the app's own handler and Bugly
        MobclickAgent.setCatchUncaughtExceptions(false);
    }
}
