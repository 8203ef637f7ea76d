package com.seldeno.next.common.baseapp;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Holds the application context of the process. It is set by initApplication (or by onCreate when
 * this class is the manifest's Application); everything static reads it from here.
 */
public class BaseApplication extends Application {

    private static Application baseApplication;

    public static void initApplication(Application application) {
        baseApplication = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    public static Context getAppContext() {
        return baseApplication;
    }

    public static PackageManager getPackManager() {
        return baseApplication.getPackageManager();
    }
}
