package com.syrolia.assist.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.seldeno.next.common.commonutils.LogUtils;

/**
 * 守护服务. Started at app start, every hour by MobileManagerAliveService and by the one-pixel push
 * screen: each start makes sure the reminder service runs and refreshes the persistent bar through
 * TrafficFetchService. Sticky, so the system starts it again after killing the process.
 */
public class DaemonService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logi("DaemonService onStartCommand");
        startService(new Intent(this, MobileManagerAliveService.class));
        startService(new Intent(this, TrafficFetchService.class));
        return START_STICKY;
    }
}
