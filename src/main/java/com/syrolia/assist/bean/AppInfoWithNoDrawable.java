/*
 * Serializable copy of an app's name, package, memory use and disk use, without the icon. Every
 * field has a serializable type, so an instance can travel in an Intent or Bundle.
 */
package com.syrolia.assist.bean;

import java.io.Serializable;

/**
 * 不带图标的AppInfo，可放进Intent传递
 */
public class AppInfoWithNoDrawable implements Serializable {
    private String appName;
    private String packageName;
    /**
     * Same meaning as AppInfo.appMemoryUsed, so the value copies over directly.
     */
    private double appMemoryUsed;
    private long appDiskUsed;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public double getAppMemoryUsed() {
        return appMemoryUsed;
    }

    public void setAppMemoryUsed(double appMemoryUsed) {
        this.appMemoryUsed = appMemoryUsed;
    }

    public void setAppDiskUsed(long appDiskUsed) {
        this.appDiskUsed = appDiskUsed;
    }
}
