package com.seldeno.next.rxdownload.entity;

/**
 * A download's state and progress, as RxDownload.receiveDownloadStatus emits it.
 * Flags: 9990 none, 9991 waiting, 9992 downloading, 9994 paused, 9995 completed, 9996 failed,
 * 9998 deleted.
 */
public class DownloadEvent {

    public static final int NORMAL = 9990;
    public static final int WAITING = 9991;
    public static final int STARTED = 9992;
    public static final int PAUSED = 9994;
    public static final int COMPLETED = 9995;
    public static final int FAILED = 9996;
    public static final int DELETED = 9998;

    private final int flag;
    private final long downloadSize;
    private final long totalSize;

    public DownloadEvent(int flag, long downloadSize, long totalSize) {
        this.flag = flag;
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public int getFlag() {
        return flag;
    }

    /** Bytes written so far. */
    public long getDownloadSize() {
        return downloadSize;
    }

    /** Length of the whole file, or -1 while the server has not told it. */
    public long getTotalSize() {
        return totalSize;
    }
}
