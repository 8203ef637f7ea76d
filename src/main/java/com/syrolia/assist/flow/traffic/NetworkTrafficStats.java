/*
 * Reads the device's mobile data usage from the system NetworkStatsManager for two windows: the
 * current billing cycle and the current day. Both public queries pass the SIM subscriber ID and a
 * start timestamp to querySummaryForDevice, end the window at the current time, and add received
 * and sent bytes. The billing-cycle start comes from the stored SIM record's start day, or day 1
 * when no record exists. Any exception during a query, including a start day that fails to parse,
 * yields 0 instead of a usage figure.
 */
package com.syrolia.assist.flow.traffic;

import android.annotation.TargetApi;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.util.ContextUtils;
import com.syrolia.assist.flow.bean.SimCardInfo;
import com.syrolia.assist.util.AppUtil;

import java.util.Calendar;

/**
 * description:获取6.0以上的流量
 */
@TargetApi(23)
public class NetworkTrafficStats {
    /**
     * Lazily created single instance; volatile so the double-checked creation below publishes a
     * fully built object.
     */
    private static volatile NetworkTrafficStats instance;
    /**
     * Shared by the instance and set once by the constructor, so the context given to the first
     * getInstance call decides where the service comes from.
     */
    private static NetworkStatsManager statsManager;

    private NetworkTrafficStats(Context context) {
        statsManager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
    }

    public static NetworkTrafficStats getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkTrafficStats.class) {
                if (instance == null) {
                    instance = new NetworkTrafficStats(context);
                }
            }
        }
        return instance;
    }

    /**
     * 本月从套餐第一天到目前的使用流量
     */
    public long getAllMonthMobile() {
        NetworkStats.Bucket bucket;
        try {
            // getMonthStartMillis runs inside the try, so a stored start day that is not a number
            // is also caught and reported as 0 bytes.
            bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, getSubscriberId2(AppUtil.getContext(), ConnectivityManager.TYPE_MOBILE), getMonthStartMillis(), System.currentTimeMillis());

        } catch (Exception e) {
            return 0;
        }
        LogUtils.loge("6.0以上获取本月使用流量:" + AppUtil.convertStorage(bucket.getRxBytes()+bucket.getTxBytes()));
        return bucket.getRxBytes()+bucket.getTxBytes();
    }

    /**
     * 今天0点到目前的使用流量
     */
    public long getAllTodayMobile() {
        NetworkStats.Bucket bucket;
        try {
            bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, getSubscriberId2(AppUtil.getContext(), ConnectivityManager.TYPE_MOBILE), getTodayStartMillis(), System.currentTimeMillis());

        } catch (Exception e) {
            return 0;
        }
        LogUtils.loge("6.0以上获取今天使用流量:" + AppUtil.convertStorage(bucket.getRxBytes()+bucket.getTxBytes()));
        return bucket.getTxBytes()+bucket.getRxBytes();
    }

    /**
     * 移动网络返回SIM卡的订阅者ID，其它网络返回空串
     */
    private static String getSubscriberId2(Context context, int networkType) {
        if (networkType == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Needs phone-state permission; when it is refused, the SecurityException reaches the
            // caller's catch and the usage becomes 0.
            return tm.getSubscriberId();
        } else if (networkType == ConnectivityManager.TYPE_WIFI) {
            return "";
        }
        return "";
    }


    /**
     * 获取计费开始日期(毫秒)
     */
    private long getMonthStartMillis() {

        int flowStartDay = 1;
        SimCardInfo simCardInfo = TrafficRepository.getInstance(ContextUtils.getContext()).querySimCardInfo();
        if (simCardInfo != null) {
            flowStartDay = Integer.parseInt(simCardInfo.getDinnerStartDay());
        }

        Calendar cal = Calendar.getInstance();
        // Example with start day 15: on 20 March the cycle starts 15 March 00:00:00; on 10 March
        // it starts 15 February; on 10 January the branch below gives 15 December of the previous
        // year.
        if (cal.get(Calendar.DAY_OF_MONTH) >= flowStartDay) {
            //今天已到套餐开始日，计费从本月的开始日算起
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), flowStartDay, 0, 0, 0);
        } else {
            if (cal.get(Calendar.MONTH) == 0) {
                cal.set(cal.get(Calendar.YEAR) - 1, 11, flowStartDay, 0, 0, 0);//如果是1月份那么上一个月就是去年的12月份
            } else {
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) - 1, flowStartDay, 0, 0, 0);
            }
        }
        LogUtils.loge("流量套餐开始日期的时间戳:"+ TimeUtil.getStringByFormat(cal.getTimeInMillis(),"yyyy-MM-dd HH:mm:ss"));
        return cal.getTimeInMillis();
    }


    /**
     * 获取今天开始的时间戳
     */
    private long getTodayStartMillis() {
        Calendar cal = Calendar.getInstance();
        // Clearing hour, minute, second and millisecond moves the calendar to local midnight of
        // today.
        cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.MILLISECOND,0);
        LogUtils.loge("今天0点开始的时间戳:"+ TimeUtil.getStringByFormat(cal.getTimeInMillis(),"yyyy-MM-dd HH:mm:ss"));
        return cal.getTimeInMillis();
    }
}
