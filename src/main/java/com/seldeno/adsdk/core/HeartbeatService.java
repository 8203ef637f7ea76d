/*
 * Periodic upkeep service for the ad pools. Each start removes cache-pool ads that the filter pool
 * now hides and counts the remaining ads for each adId and source pair. It then preloads more ads
 * for any pair below CoreSettings.refreshThreshold. It also sets a one-shot alarm that starts the
 * service again after heartbeatInterval, which makes the heartbeat repeat.
 */
package com.seldeno.adsdk.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.seldeno.adsdk.bean.AdBean;
import com.seldeno.adsdk.config.AdConfig;
import com.weldero.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc  : 定时服务
 * </pre>
 */
public class HeartbeatService extends Service {

    private AlarmManager alarmManager;

    private PendingIntent pendingIntent;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(CoreSettings.debug)
            DebugLog.iTag(AdConfig.tag, "执行心跳:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                    + "\n缓存池广告数：" + AdCachePool.pool.size()
                    + "\n过滤池广告数：" + AdFilterPool.pool.size());

        // ELAPSED_REALTIME counts time since boot and does not wake the device, so a heartbeat
        // that falls due during sleep fires at the next wake.
        alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // The same target and request code with FLAG_UPDATE_CURRENT give back the same
        // PendingIntent each time. Each set call therefore replaces the one pending alarm instead
        // of adding another.
        pendingIntent = PendingIntent.getService(
                this,
                0,
                new Intent(this, HeartbeatService.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + CoreSettings.heartbeatInterval,
                pendingIntent);

        Map<String, Integer> map = new HashMap<>();

        /*
         * 移除缓存池中已被过滤的广告，并统计每个广告位（adId,adSource）剩余的广告数
         */
        for (int i = AdCachePool.pool.size() - 1; i >= 0; i--) {
            AdBean adBean = AdCachePool.pool.get(i);
            if (AdFilterPool.shouldShow(adBean)) {
                // The key joins adId and source with a comma, such as "123,4". The split below
                // relies on adId containing no comma of its own.
                if (map.containsKey(adBean.getAdId() + "," + adBean.getAdSource())) {
                    map.put(adBean.getAdId() + "," + adBean.getAdSource(),
                            map.get(adBean.getAdId() + "," + adBean.getAdSource()) + 1);
                } else {
                    map.put(adBean.getAdId() + "," + adBean.getAdSource(), 1);
                }
            } else {
                AdCachePool.pool.remove(i);
            }
        }

        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            // Only pairs with at least one showable ad appear in the map, so a placement whose ads
            // were all removed gets no preload here. With a threshold of 5, a pair with 4 ads is
            // preloaded and a pair with 5 is not.
            if (entry.getValue() < CoreSettings.refreshThreshold) {
                String[] adStyle = entry.getKey().split(",");
                int adSource = Integer.parseInt(adStyle[1]);
                // Takes the appId that getAd last recorded for this source. It stays null for any
                // other source code, or before getAd has run for that source.
                String id = null;
                if(adSource == AdConfig.AdSource.sourceOne){
                    id = AdLoader.baiduAppId;
                } else if (adSource == AdConfig.AdSource.sourceTwo) {
                    id = AdLoader.qqAppId;
                }
                AdLoader.preloadAd(this, adSource, id, adStyle[0]);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the alarm set by the last onStartCommand, so the heartbeat stops after
        // AdManager.finish stops the service.
        alarmManager.cancel(pendingIntent);
    }
}
