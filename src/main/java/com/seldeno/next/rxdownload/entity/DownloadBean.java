/*
 * Holds the settings for one app download. The url is fixed when the Builder is created, and each
 * other field is filled by the Builder's chained setters. A field that is never set stays null,
 * false or zero. Readers take the values through getters, such as DownloadService using
 * getSaveName to locate the saved file. After build, startDownloaded is the only field that can
 * change, through its setter.
 */
package com.seldeno.next.rxdownload.entity;

import com.seldeno.next.rxdownload.function.AppReportInterface;

/**
 * One app download: where from, under which name and folder to save it, what to report, and
 * whether to install it when done. Made with {@link Builder}.
 */
public class DownloadBean {

    /**
     * The only final field, because it is the single value the Builder requires up front.
     */
    private final String url;
    /**
     * DownloadService sets this to the package name, or the app name when the package name is
     * empty, and looks the file up by it.
     */
    private String saveName;
    private String savePath;
    private String iconUrl;
    private String appName;
    private String packName;
    private String classCode;
    private String md5;
    private String source;
    private AppReportInterface appReportInterface;
    private boolean autoInstall;
    private String versionName;
    private String versionCode;
    private double apkSize;
    private String content;
    /** Cost id of a paid placement; no caller sets one. */
    private int costId;
    /**
     * Starts false and is flipped by callers after build through setStartDownloaded.
     */
    private boolean startDownloaded;

    /**
     * Private, so a bean can be created only through Builder.
     */
    private DownloadBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    /** The folder to save in; null means RxDownload's default save path. */
    public String getSavePath() {
        return savePath;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackName() {
        return packName;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getMD5() {
        return md5;
    }

    public String getSource() {
        return source;
    }

    public AppReportInterface getAppReportInterface() {
        return appReportInterface;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public double getApkSize() {
        return apkSize;
    }

    public int getCostId() {
        return costId;
    }

    /** Whether the caller has already started (and reported) this download. */
    public boolean isStartDownloaded() {
        return startDownloaded;
    }

    public void setStartDownloaded(boolean startDownloaded) {
        this.startDownloaded = startDownloaded;
    }

    public static class Builder {

        /**
         * The one bean that every setter call writes into directly.
         */
        private final DownloadBean bean;

        public Builder(String url) {
            bean = new DownloadBean(url);
        }

        public Builder setSaveName(String saveName) {
            bean.saveName = saveName;
            return this;
        }

        public Builder setSavePath(String savePath) {
            bean.savePath = savePath;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            bean.iconUrl = iconUrl;
            return this;
        }

        public Builder setAppName(String appName) {
            bean.appName = appName;
            return this;
        }

        public Builder setPackName(String packName) {
            bean.packName = packName;
            return this;
        }

        public Builder setClassCode(String classCode) {
            bean.classCode = classCode;
            return this;
        }

        public Builder setMD5(String md5) {
            bean.md5 = md5;
            return this;
        }

        public Builder setSource(String source) {
            bean.source = source;
            return this;
        }

        public Builder setAppReportInterface(AppReportInterface appReportInterface) {
            bean.appReportInterface = appReportInterface;
            return this;
        }

        public Builder setAutoInstall(boolean autoInstall) {
            bean.autoInstall = autoInstall;
            return this;
        }

        public Builder setVersionName(String versionName) {
            bean.versionName = versionName;
            return this;
        }

        public Builder setVersionCode(String versionCode) {
            bean.versionCode = versionCode;
            return this;
        }

        public Builder setApkSize(double apkSize) {
            bean.apkSize = apkSize;
            return this;
        }

        public Builder setContent(String content) {
            bean.content = content;
            return this;
        }

        /**
         * Returns the builder's own instance, so a setter called on this Builder after build also
         * changes the bean already handed out.
         */
        public DownloadBean build() {
            return bean;
        }
    }
}
