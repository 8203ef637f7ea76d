/*
 * Mutable holder for one listed app, with its name, package, icon, memory and disk use and a
 * selection flag. It is not Serializable because of the icon; AppInfoWithNoDrawable holds the same
 * data minus the icon.
 */
package com.syrolia.assist.bean;

import android.graphics.drawable.Drawable;

/**
 * 一个正在运行的应用：名称、包名、图标、占用内存(MB)、占用空间
 */
public class AppInfo {
    private String appName;
    private String packageName;
    private Drawable appIcon;
    private double appMemoryUsed;
    /**
     * There is a getter but no setter, so the value stays 0 unless set by reflection.
     */
    private long appDiskUsed;
    /**
     * Defaults to true, so a new entry counts as selected until setChecked(false) is called.
     */
    private boolean checked = true;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public double getAppMemoryUsed() {
        return appMemoryUsed;
    }

    public void setAppMemoryUsed(double appMemoryUsed) {
        this.appMemoryUsed = appMemoryUsed;
    }

    public long getAppDiskUsed() {
        return appDiskUsed;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
