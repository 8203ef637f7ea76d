/*
 * Keeps one DownloadMission per url and moves it through WAITING, STARTED and then COMPLETED,
 * PAUSED, FAILED or DELETED, publishing each state as a DownloadEvent on the mission's
 * BehaviorSubject. enqueue stores the bean and marks the url WAITING. DownloadService then calls
 * runQueued, which waits for one of the shared slots, marks the url STARTED and downloads on the
 * calling thread. download first asks for the whole file with a Range header: a 206 reply splits
 * the temp file into parts fetched in parallel on a thread pool, and any other success writes the
 * body in one stream. Pause and delete cancel the mission's live calls, and download's error
 * handler turns the failure into the right final state.
 */
package com.seldeno.next.rxdownload;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.rxdownload.function.AppReportInterface;
import com.seldeno.next.service.DownloadService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * App downloads with OkHttp, run by {@link DownloadService}, with their state as a stream of
 * {@link DownloadEvent}s per url.
 * <p>
 * A download writes {@code <name>.temp} in its save folder and renames it to {@code <name>.apk}
 * when complete, where name is the bean's save name without a ".temp" ending. When the server
 * serves byte ranges the file is fetched in up to maxThread parts at once, and a paused download
 * resumes where it stopped; at most maxDownloadNumber downloads run at a time (the others wait),
 * and a broken connection is tried again up to maxRetryCount times.
 */
public class RxDownload {

    /**
     * volatile makes the double-checked lock in getInstance sound: a thread that reads a non-null
     * instance sees it fully constructed.
     */
    private static volatile RxDownload instance;

    private final Context context;
    private final OkHttpClient client;
    /**
     * Report callbacks are posted to the main thread through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool adds threads as needed, so all parts of all running downloads can fetch at
     * once.
     */
    private final ExecutorService partExecutor = Executors.newCachedThreadPool();
    /**
     * Guarded by synchronizing on the map itself; entries are only added, so a deleted url keeps
     * its mission and status stream.
     */
    private final Map<String, DownloadMission> missions = new HashMap<>();
    /**
     * Created on first use from maxDownloadNumber; a later change to maxDownloadNumber does not
     * resize it.
     */
    private Semaphore downloadSlots;
    private int maxThread = 3;
    private int maxDownloadNumber = 5;
    private int maxRetryCount = 3;
    private String defaultSavePath;

    private RxDownload(Context context) {
        // The application context is kept, so the process-wide singleton holds no activity.
        this.context = context.getApplicationContext();
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // By default files go to the Downloads folder of external storage.
        defaultSavePath = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    /** The one instance of the process; the settings below apply to every caller. */
    public static RxDownload getInstance(Context context) {
        // The unlocked check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (RxDownload.class) {
                if (instance == null) {
                    instance = new RxDownload(context);
                }
            }
        }
        return instance;
    }

    /** Parts fetched at once for one download. */
    public RxDownload maxThread(int max) {
        // Read only when a fresh download is split, so a resumed download keeps its earlier number
        // of parts.
        maxThread = max;
        return this;
    }

    /** Downloads run at once; set it before the first download starts. */
    public RxDownload maxDownloadNumber(int max) {
        maxDownloadNumber = max;
        return this;
    }

    public RxDownload maxRetryCount(int max) {
        // Read on each failed attempt, so a change applies to requests already running.
        maxRetryCount = max;
        return this;
    }

    public RxDownload setDefaultSavePath(String savePath) {
        defaultSavePath = savePath;
        return this;
    }

    /**
     * The state of the url's download: the current one first, then each change. A url never
     * queued is {@link DownloadEvent#NORMAL}.
     */
    public Observable<DownloadEvent> receiveDownloadStatus(String url) {
        // mission creates the entry if absent, so an unknown url still gets a stream;
        // BehaviorSubject gives each new subscriber the latest event first, NORMAL with 0 bytes
        // and total -1 for a url never queued.
        return mission(url).status;
    }

    /** The url's record, or a record with an empty url when the url was never queued. */
    public Observable<DownloadRecord> getDownloadRecord(String url) {
        DownloadMission mission = mission(url);
        // The record depends only on whether a bean is stored, so a deleted url looks the same as
        // one never queued.
        return Observable.just(mission.bean == null ? new DownloadRecord() : new DownloadRecord(url));
    }

    /**
     * For each item from upstream, queues the bean's download in {@link DownloadService} (unless
     * it is waiting or running already) and emits the download's state at that moment.
     */
    public <Upstream> ObservableTransformer<Upstream, Object> transformService(final DownloadBean bean) {
        return new ObservableTransformer<Upstream, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<Upstream> upstream) {
                return upstream.flatMap(new Function<Upstream, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Upstream o) {
                        return Observable.fromCallable(new Callable<Object>() {
                            @Override
                            public Object call() {
                                // The service is started only when enqueue accepted the bean, so a
                                // url already waiting or running is not started a second time.
                                if (enqueue(bean)) {
                                    context.startService(new Intent(context, DownloadService.class)
                                            .putExtra(DownloadService.EXTRA_URL, bean.getUrl()));
                                }
                                // Read right after enqueue: WAITING for a new run, or the current
                                // state of a run already under way.
                                return mission(bean.getUrl()).status.getValue();
                            }
                        });
                    }
                });
            }
        };
    }

    /** Stops the url's download, keeping what it has fetched. */
    public Observable<Object> pauseServiceDownload(final String url) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                DownloadMission mission = mission(url);
                synchronized (mission) {
                    // Only waiting or running downloads react; a paused, failed or completed one
                    // is left unchanged.
                    if (mission.flag() == DownloadEvent.WAITING || mission.flag() == DownloadEvent.STARTED) {
                        mission.paused = true;
                        mission.cancelCalls();
                        // A waiting download has no call to fail, so PAUSED is emitted here, and
                        // runQueued later finds it not WAITING and returns. A started one gets
                        // PAUSED from download's error handler when its cancelled call fails.
                        if (mission.flag() == DownloadEvent.WAITING) {
                            emit(mission, DownloadEvent.PAUSED);
                        }
                    }
                }
                return url;
            }
        });
    }

    /** Stops the url's download and forgets it; with deleteFile its files are deleted too. */
    public Observable<Object> deleteServiceDownload(final String url, final boolean deleteFile) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                DownloadMission mission = mission(url);
                synchronized (mission) {
                    // paused stops retries and makes newCall cancel any request still being made.
                    mission.paused = true;
                    mission.cancelCalls();
                    if (deleteFile && mission.bean != null) {
                        for (File file : getRealFiles(mission.bean.getSaveName(), mission.bean.getSavePath())) {
                            file.delete();
                        }
                    }
                    // Clearing the bean empties the record, and clearing positions makes a later
                    // run start again from byte zero.
                    mission.bean = null;
                    mission.positions = null;
                    // DELETED is set here while the run may still be going, so download's handlers
                    // see a state other than STARTED and leave it alone.
                    emit(mission, DownloadEvent.DELETED);
                }
                return url;
            }
        });
    }

    /** {@code [<name>.apk, <name>.temp]} in the save path of the download by that name, else in the default one. */
    public File[] getRealFiles(String saveName) {
        String savePath = null;
        // If several queued downloads share the save name, the last one met in the map decides;
        // with none, savePath stays null and the default folder is used.
        synchronized (missions) {
            for (DownloadMission mission : missions.values()) {
                if (mission.bean != null && TextUtils.equals(mission.bean.getSaveName(), saveName)) {
                    savePath = mission.bean.getSavePath();
                }
            }
        }
        return getRealFiles(saveName, savePath);
    }

    private File[] getRealFiles(String saveName, String savePath) {
        // A null or empty save path falls back to the default folder.
        String dir = TextUtils.isEmpty(savePath) ? defaultSavePath : savePath;
        String name = saveName == null ? "" : saveName;
        // A trailing ".temp" is dropped: "game.temp" and "game" both give game.apk and game.temp.
        if (name.endsWith(".temp")) {
            name = name.substring(0, name.length() - ".temp".length());
        }
        return new File[]{new File(dir, name + ".apk"), new File(dir, name + ".temp")};
    }

    /**
     * Queues the bean's download, to be run by {@link #runQueued}. Returns false when the url is
     * already waiting or running.
     */
    public boolean enqueue(DownloadBean bean) {
        DownloadMission mission = mission(bean.getUrl());
        synchronized (mission) {
            // Checking and setting under the mission lock lets only one of two concurrent enqueues
            // of a url through.
            if (mission.flag() == DownloadEvent.WAITING || mission.flag() == DownloadEvent.STARTED) {
                return false;
            }
            // Any earlier bean is replaced; positions are kept, so a paused download queued again
            // resumes.
            mission.bean = bean;
            emit(mission, DownloadEvent.WAITING);
            return true;
        }
    }

    /**
     * Runs the url's queued download on the calling thread, after waiting for a free slot.
     * Does nothing when the url is not waiting (paused or deleted meanwhile).
     */
    public void runQueued(String url) {
        DownloadMission mission = mission(url);
        // The slot is taken inside this lock, so a second run of the same url waits here without
        // holding a slot until the first run has ended.
        synchronized (mission.runLock) {
            Semaphore slots = downloadSlots();
            // Blocks until fewer than the limit of downloads are running; an interrupt does not
            // end the wait.
            slots.acquireUninterruptibly();
            try {
                DownloadBean bean;
                synchronized (mission) {
                    // A pause or delete while the run waited for its slot leaves the url not
                    // WAITING, so nothing is fetched and the finally releases the slot.
                    if (mission.flag() != DownloadEvent.WAITING) {
                        return;
                    }
                    bean = mission.bean;
                    // Flags left over from an earlier run are cleared before the new one starts.
                    mission.paused = false;
                    mission.failed = false;
                    emit(mission, DownloadEvent.STARTED);
                }
                download(mission, bean);
            } finally {
                slots.release();
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single semaphore; Math.max keeps at
     * least one slot when the limit is zero or negative.
     */
    private synchronized Semaphore downloadSlots() {
        if (downloadSlots == null) {
            downloadSlots = new Semaphore(Math.max(1, maxDownloadNumber));
        }
        return downloadSlots;
    }

    private DownloadMission mission(String url) {
        synchronized (missions) {
            DownloadMission mission = missions.get(url);
            if (mission == null) {
                mission = new DownloadMission(url);
                missions.put(url, mission);
            }
            return mission;
        }
    }

    /**
     * Emitting under the mission lock keeps events in step with the state checks that callers make
     * under the same lock.
     */
    private void emit(DownloadMission mission, int flag) {
        synchronized (mission) {
            // Each event carries the bytes counted so far and the total, -1 while unknown.
            mission.status.onNext(new DownloadEvent(flag, mission.downloaded.get(), mission.total));
        }
    }

    private void download(DownloadMission mission, DownloadBean bean) {
        File[] files = getRealFiles(bean.getSaveName(), bean.getSavePath());
        File file = files[0];
        File temp = files[1];
        try {
            file.getParentFile().mkdirs();
            // Resuming needs both saved part positions and the temp file; if either is gone the
            // download restarts from byte zero.
            if (mission.positions == null || !temp.exists()) {
                mission.positions = null;
                mission.downloaded.set(0);
                fetchStart(mission, temp);
            }
            // positions stays null when fetchStart wrote the whole body in one stream.
            if (mission.positions != null) {
                fetchParts(mission, temp);
            }
            // The rename comes only after all bytes are written; a failed rename is turned into
            // FAILED by the handler below.
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp + " to " + file);
            }
            synchronized (mission) {
                mission.positions = null;
                // A pause or delete that arrived after the last byte keeps its state, and nothing
                // is reported.
                if (mission.flag() != DownloadEvent.STARTED) {
                    return;
                }
                emit(mission, DownloadEvent.COMPLETED);
            }
            // The report is sent outside the mission lock.
            report(bean);
        } catch (Exception e) {
            synchronized (mission) {
                // a pause or delete has set the state already, or sets it here
                if (mission.flag() == DownloadEvent.STARTED) {
                    // A cancel by pause becomes PAUSED; any other error, a failed part included,
                    // becomes FAILED. positions are kept, so a later run resumes.
                    emit(mission, mission.paused ? DownloadEvent.PAUSED : DownloadEvent.FAILED);
                }
            }
        }
    }

    /**
     * Asks for the whole file as a range. A server that serves ranges answers 206 with the
     * length: the temp file is sized and split into parts. Otherwise the body is the whole file,
     * and it is written out here.
     */
    private void fetchStart(DownloadMission mission, File temp) throws IOException {
        for (int attempt = 0; ; attempt++) {
            // Each attempt registers its call, so a pause or delete can cancel it.
            Call call = newCall(mission, new Request.Builder().url(mission.url).header("Range", "bytes=0-").build());
            try {
                Response response = call.execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + mission.url);
                    }
                    // contentLength is -1 when the length is unknown, and the total then stays
                    // unknown.
                    long length = response.body().contentLength();
                    mission.total = length;
                    // 206 with a known length means the server serves ranges; a 200 that ignored
                    // the Range header falls through and is written whole.
                    if (response.code() == 206 && length > 0) {
                        splitParts(mission, temp, length);
                        return;
                    }
                    // The count is reset because a retried attempt rewrites the file from the
                    // start, as FileOutputStream truncates it.
                    mission.downloaded.set(0);
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            progress(mission, read);
                        }
                    } finally {
                        out.close();
                    }
                    return;
                } finally {
                    response.close();
                }
            } catch (IOException e) {
                // attempt starts at 0, so maxRetryCount 3 allows up to four tries; a pause ends
                // the tries at once.
                if (mission.paused || attempt >= maxRetryCount) {
                    throw e;
                }
            } finally {
                // Only calls still in flight stay registered for cancelling.
                mission.calls.remove(call);
            }
        }
    }

    private void splitParts(DownloadMission mission, File temp, long length) throws IOException {
        RandomAccessFile file = new RandomAccessFile(temp, "rw");
        try {
            // The file is given its full length first, so each part can write at its own offset in
            // any order.
            file.setLength(length);
        } finally {
            file.close();
        }
        // The count never exceeds the length, so each part gets at least one byte: length 2 with
        // maxThread 3 gives 2 parts.
        int count = (int) Math.max(1, Math.min(maxThread, length));
        long partSize = length / count;
        mission.starts = new long[count];
        mission.ends = new long[count];
        mission.positions = new long[count];
        for (int i = 0; i < count; i++) {
            mission.starts[i] = i * partSize;
            // For length 10 and 3 parts, partSize is 3 and the parts cover bytes 0-2, 3-5 and 6-9;
            // the last part takes the remainder.
            mission.ends[i] = i == count - 1 ? length - 1 : (i + 1) * partSize - 1;
            mission.positions[i] = mission.starts[i];
        }
    }

    private void fetchParts(final DownloadMission mission, final File temp) throws Exception {
        int count = mission.positions.length;
        // Each part counts down once however it ends, so await returns only after every part has
        // stopped.
        final CountDownLatch done = new CountDownLatch(count);
        final AtomicReference<Exception> error = new AtomicReference<>();
        for (int i = 0; i < count; i++) {
            final int part = i;
            partExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetchPart(mission, temp, part);
                    } catch (Exception e) {
                        // Only the first error is kept; it sets failed and cancels the other
                        // calls, so the other parts stop instead of retrying.
                        if (error.compareAndSet(null, e)) {
                            mission.failed = true;
                            mission.cancelCalls();
                        }
                    } finally {
                        done.countDown();
                    }
                }
            });
        }
        // Waits on the thread that called runQueued, which keeps its download slot meanwhile.
        done.await();
        if (error.get() != null) {
            // The first part error is rethrown, and download's handler turns it into PAUSED or
            // FAILED.
            throw error.get();
        }
    }

    private void fetchPart(DownloadMission mission, File temp, int part) throws IOException {
        int attempt = 0;
        // A resumed part starts from its saved position, and a part whose position is already past
        // its end sends no request.
        while (mission.positions[part] <= mission.ends[part]) {
            Call call = newCall(mission, new Request.Builder().url(mission.url)
                    .header("Range", "bytes=" + mission.positions[part] + "-" + mission.ends[part]).build());
            try {
                Response response = call.execute();
                RandomAccessFile file = new RandomAccessFile(temp, "rw");
                try {
                    // Any reply other than 206 is treated as an error, so a body that is not the
                    // requested range is never written at the part's offset.
                    if (response.code() != 206) {
                        throw new IOException("HTTP " + response.code() + " for a range of " + mission.url);
                    }
                    file.seek(mission.positions[part]);
                    InputStream in = response.body().byteStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // Bytes past the part's end are cut off: with 2 bytes left and 8192 read,
                        // 2 are written; with none left the loop stops.
                        read = (int) Math.min(read, mission.ends[part] - mission.positions[part] + 1);
                        if (read <= 0) {
                            break;
                        }
                        file.write(buffer, 0, read);
                        // The position advances after each write, so a retried or resumed part
                        // continues right after the last byte written.
                        mission.positions[part] += read;
                        progress(mission, read);
                    }
                } finally {
                    file.close();
                    response.close();
                }
            } catch (IOException e) {
                // attempt counts failures of this part over the whole run; with maxRetryCount 3 a
                // part gets up to four failed tries, and pause or another part's failure stops it
                // at once.
                if (mission.paused || mission.failed || ++attempt > maxRetryCount) {
                    throw e;
                }
            } finally {
                mission.calls.remove(call);
            }
        }
    }

    private Call newCall(DownloadMission mission, Request request) {
        Call call = client.newCall(request);
        // The call is registered before paused is read: a pause before the check cancels it here,
        // a pause after it reaches it through cancelCalls.
        mission.calls.add(call);
        if (mission.paused) {
            call.cancel();
        }
        return call;
    }

    /** Counts the bytes and emits the progress at most every 200 ms. */
    private void progress(DownloadMission mission, int bytes) {
        // The atomic add is done outside the lock because several parts add at the same time.
        mission.downloaded.addAndGet(bytes);
        synchronized (mission) {
            long now = System.currentTimeMillis();
            // Progress is emitted at most once per 200 ms, and only while STARTED, so a late
            // progress event cannot replace PAUSED or DELETED.
            if (now - mission.lastEmitTime >= 200 && mission.flag() == DownloadEvent.STARTED) {
                mission.lastEmitTime = now;
                emit(mission, DownloadEvent.STARTED);
            }
        }
    }

    private void report(final DownloadBean bean) {
        final AppReportInterface reporter = bean.getAppReportInterface();
        // A bean without a reporter completes with no report.
        if (reporter == null) {
            return;
        }
        // The reporter is called on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                reporter.completeDownloadReport(bean.getSource(), bean.getPackName(), bean.getAppName(),
                        bean.getClassCode(), bean.getApkSize(), bean.getCostId(), bean.getMD5());
                // isAutoInstall chooses between reporting an install and showing the install
                // dialog.
                if (bean.isAutoInstall()) {
                    reporter.completeToInstall(bean.getSource(), bean.getPackName(), bean.getAppName(),
                            bean.getClassCode(), bean.getSaveName(), bean.getMD5());
                } else {
                    reporter.completeToShowInstallDialog(bean);
                }
            }
        });
    }
}
