/*
 * Mutable record used two ways: as a row in a file list adapter, where it is always item type 0,
 * and as one path rule loaded from a database. It implements the adapter library's item interface
 * and Serializable together, and every field has a serializable type, so whole lists can be passed
 * between screens.
 */
package com.syrolia.assist.clear.bean;

import com.chad.library.adapter.base.b.c;

import java.io.Serializable;
import java.util.Date;

/**
 * One WeChat file (item type 0), or, as read from wxpath.db, one path rule: filePath under the
 * external storage root ("ssssss" standing for each account folder), type, package and app name.
 */
public class MobileWeChatClearInfo implements c, Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible field changes.
     * Changing it makes older serialized data fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String filePath;
    private long size;
    private Date date;
    /**
     * date and time are independent here; setting one does not update the other.
     */
    private long time;
    private String fileName;
    private String packageName;
    private String appName;
    private int type;
    /**
     * Starts false, so rows are unticked until setChecked is called.
     */
    private boolean checked;

    @Override
    public int getItemType() {
        // The constant 0 sets these rows apart from header rows that report another type.
        return 0;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
