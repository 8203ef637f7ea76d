package com.seldeno.next.rxdownload;

import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;

import io.reactivex.subjects.BehaviorSubject;
import okhttp3.Call;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The state RxDownload keeps for one url: its status stream, the bean last queued for it, and
 * the byte ranges of a paused ranged download so that it resumes where it stopped.
 */
class DownloadMission {

    final String url;
    /** held for a whole run, so a new run of the url waits until the old run's parts have ended */
    final Object runLock = new Object();
    final BehaviorSubject<DownloadEvent> status =
            BehaviorSubject.createDefault(new DownloadEvent(DownloadEvent.NORMAL, 0, -1));
    /** null until the url is queued, and again after it is deleted */
    DownloadBean bean;
    volatile boolean paused;
    /** set when one part of a ranged download has failed for good; the other parts stop */
    volatile boolean failed;
    final List<Call> calls = new CopyOnWriteArrayList<>();

    long total = -1;
    final AtomicLong downloaded = new AtomicLong();
    /** ranged parts: first byte, last byte, next byte to fetch; null when not ranged */
    long[] starts;
    long[] ends;
    long[] positions;
    long lastEmitTime;

    DownloadMission(String url) {
        this.url = url;
    }

    int flag() {
        return status.getValue().getFlag();
    }

    void cancelCalls() {
        for (Call call : calls) {
            call.cancel();
        }
    }
}
