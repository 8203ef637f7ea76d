// Plain stand-in for the crash reporter Bugly (com.tencent.bugly.crashreport), not used here (no network): it
// keeps the settings it is given and uploads nothing; crashes go to the app's own handlers.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;
    private static boolean debug;
    private static UserStrategy strategy;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        initCrashReport(context, id, isDebug, null);
    }

    public static void initCrashReport(Context context, String id, boolean isDebug, UserStrategy userStrategy) {
        appId = id;
        debug = isDebug;
        strategy = userStrategy;
    }

    /** Settings for the reporter. */
    public static class UserStrategy {
        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
        }

        public synchronized UserStrategy setUploadProcess(boolean isUploadProcess) {
            uploadProcess = isUploadProcess;
            return this;
        }
    }
}
