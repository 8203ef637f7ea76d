package com.seldeno.next.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.rxdownload.entity.DownloadBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the downloads of {@link RxDownload} on its own threads, so that they go on while no screen
 * is open; the service stops when the last one has ended. Progress is read through
 * {@code RxDownload.receiveDownloadStatus(url)}.
 * <p>
 * Started by RxDownload with the url of a queued download, or directly with the app's extras
 * app_download_url, app_name, app_source, app_pack_name and app_class_code: such a download is
 * saved under the package name (or the app name) in the default save path, and its file is kept
 * in the pref "download.path", so that the next one can remove it.
 */
public class DownloadService extends Service {

    public static final String EXTRA_URL = "app_download_url";

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private int running;
    private int lastStartId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        final String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            if (running == 0) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        final RxDownload rxDownload = RxDownload.getInstance(this);
        if (intent.hasExtra("app_name")) {
            String packName = intent.getStringExtra("app_pack_name");
            String appName = intent.getStringExtra("app_name");
            DownloadBean bean = new DownloadBean.Builder(url)
                    .setSaveName(TextUtils.isEmpty(packName) ? appName : packName)
                    .setAppName(appName)
                    .setPackName(packName)
                    .setSource(intent.getStringExtra("app_source"))
                    .setClassCode(intent.getStringExtra("app_class_code"))
                    .build();
            rxDownload.enqueue(bean);
            PrefsUtil.getInstance().putString("download.path",
                    rxDownload.getRealFiles(bean.getSaveName())[0].getAbsolutePath());
        }
        running++;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    rxDownload.runQueued(url);
                } finally {
                    ended();
                }
            }
        });
        return START_NOT_STICKY;
    }

    private void ended() {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                running--;
                if (running == 0) {
                    stopSelf(lastStartId);
                }
            }
        });
    }
}
