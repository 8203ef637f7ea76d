package com.syrolia.assist.software.bean;

/**
 * An installed user app as the software manager lists it: package, label, size of its installation
 * package (bytes) and the time of its last install or update; checked marks it for batch uninstall.
 */
public class ApkInfo {
    private String packName;
    private String appName;
    private float size;
    private long lastUpdateTime;
    private boolean checked;

    public ApkInfo(String packName, String appName, float size, long lastUpdateTime) {
        this.packName = packName;
        this.appName = appName;
        this.size = size;
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getPackName() {
        return packName;
    }

    public String getAppName() {
        return appName;
    }

    public float getSize() {
        return size;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
