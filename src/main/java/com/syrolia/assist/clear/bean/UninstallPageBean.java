package com.syrolia.assist.clear.bean;

import java.util.List;

/**
 * What an uninstalled app left behind: its name, the leftover paths and their total size. Sent
 * on "unInstall" to the uninstall tip.
 */
public class UninstallPageBean {
    private String appName;
    private List<String> filePaths;
    private long fileSize;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
