package com.seldeno.next.rxdownload.entity;

/**
 * What RxDownload knows of a download: its url (empty when the url has never been queued).
 */
public class DownloadRecord {

    private String url;
    private String packName;

    public DownloadRecord() {
        this("");
    }

    public DownloadRecord(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }
}
