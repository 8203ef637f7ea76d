/*
 * Collects mobile traffic into the repository and chooses where usage figures come from.
 * fetchTraffic compares the device's cumulative mobile byte counters with the stored total and
 * records the increase as a new row; startRepeatingService schedules a service to run on a fixed
 * interval. Month and day usage come from NetworkStatsManager on Android 6.0 and later when usage
 * access is granted, and otherwise from the rows the repository has recorded.
 */
package com.syrolia.assist.flow.traffic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.provider.Settings;

import com.seldeno.next.util.ContextUtils;
import com.weldero.DebugLog;
import com.syrolia.assist.constants.TrafficPeriod;
import com.syrolia.assist.util.AppUtil;

/**
 * description:处理流量查询存储
 */
public class TrafficUtils {


    public static final int INTERVAL_SECONDS = 60;//1分钟执行一次
    public static final int OFF_VALUE = 0;
    public static final int ON_VALUE = 1;

    /**
     * Returning records last month and today's record data
     * @param context
     * @return
     */
    public static long[] getMobileTrafficData(Context context) {
        // Index 0 holds this billing month's bytes and index 1 today's, both summed from recorded
        // increments.
        long[] dateSet = new long[2];

        dateSet[0] = TrafficRepository.getInstance(context).queryTraffic(TrafficPeriod.MONTH,0);//本月流量
        dateSet[1] = TrafficRepository.getInstance(context).queryTraffic(TrafficPeriod.DAY,0);//今日流量

        return dateSet;
    }

    /**
     * 根据版本获取月使用流量
     * @param context
     * @return
     */
    public static long getMonthTotalTraffic(Context context) {
        // Usage access is checked together with the API level; without it, the fallback counts
        // only the increments stored by recordTrafficDelta.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M&&AppUtil.isStatAccessPermissionSet(ContextUtils.getContext())) {
            return NetworkTrafficStats.getInstance(AppUtil.getContext()).getAllMonthMobile();
        }else{
            return TrafficRepository.getInstance(context).queryTraffic(TrafficPeriod.MONTH, 0);
        }
    }
    /**
     * 根据版本获取天使用流量
     * @param context
     * @return
     */
    public static long getDayTotalTraffic(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M&&AppUtil.isStatAccessPermissionSet(ContextUtils.getContext())) {
            return NetworkTrafficStats.getInstance(ContextUtils.getContext()).getAllTodayMobile();
        }else{
            return TrafficRepository.getInstance(context).queryTraffic(TrafficPeriod.DAY,0);
        }
    }

    /**
     * fetch traffic
     * @param context
     */
    public static void fetchTraffic(Context context) {
        recordTrafficDelta(context);
    }

    /**
     * 记录移动流量相对上次总量的增量
     * @param context
     */
    private static void recordTrafficDelta(Context context) {
        try {
            // These counters are cumulative since boot; on devices without support each returns
            // TrafficStats.UNSUPPORTED (-1), and the resulting negative delta is never stored.
            long curTraffic = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
            long lastTraffic = TrafficRepository.getInstance(context).queryTrafficTotal();
            if (curTraffic < lastTraffic) {
                // 计数器已重置(如重启),从零开始计算增量
                lastTraffic = 0L;
            }
            // Increments of 2047 bytes or less write nothing and leave the stored total alone, so
            // they accumulate: with a total of 10,000, counters at 11,000 store nothing, then at
            // 13,000 store total 13,000 and a row of 3,000.
            if(curTraffic-lastTraffic > 2L*1024L-1L){
                // The total is written before the increment row, and both use the same curTraffic
                // reading.
                TrafficRepository.getInstance(context).updateTrafficTotal(curTraffic);//存储总流量
                TrafficRepository.getInstance(context).updateTrafficChange(curTraffic-lastTraffic);//存本次增加的流量
            }
        } catch (Exception e) {
            // Failures are only logged; the next run measures again from the last stored total.
            DebugLog.eTag("jdoe","fetchTotalTraffic() called with: context = [" + context + "]");
        }
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }



    /**
     * Start using the Alarm Manager, perform a service
     */
    public static void startRepeatingService(Context context,int intervalSeconds,Class<?> service,String action) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, service);
        i.setAction(action);
        PendingIntent pi= PendingIntent.getService(context, 0,i, PendingIntent.FLAG_UPDATE_CURRENT);
        // ELAPSED_REALTIME does not wake the device; the first run is immediate, then every
        // intervalSeconds, e.g. INTERVAL_SECONDS of 60 gives 60,000 ms.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime(), intervalSeconds * 1000, pi);
    }

    /**
     * Close alarm manager (turn off a repeat service)
     */
    public static void stopRepeatingService(Context context,Class<?> service,String action) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancel matches only when the component, the action and request code 0 equal those used
        // in startRepeatingService.
        Intent i = new Intent(context,service);
        i.setAction(action);
        PendingIntent pi =  PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pi);
    }


    private static void openUsageAccessSettings(Context context){
        // Opens the system screen where the user grants usage access, which getMonthTotalTraffic
        // and getDayTotalTraffic check before using NetworkStatsManager.
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



}
