/*
 * Static time helpers: a click throttle on one shared timestamp, a once-a-day check against a time
 * in PrefsUtil, and builders of [start, end] millisecond ranges in local time. Day and month
 * ranges begin at midnight via startOfToday and end one millisecond before the next range.
 */
package com.syrolia.assist.util;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.PrefsUtil;

import java.util.Calendar;

/**
 * 防连点，以及按天/月/秒取时间范围（流量统计用）
 */
public class ClickUtil {

    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
    /**
     * One timestamp for every caller, so a click anywhere throttles clicks elsewhere; only clicks
     * let through update it.
     */
    private static long lastClickTime;

    /**
     * 距上次有效点击不到interval毫秒时返回true
     */
    public static boolean isFastClick(long interval) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * key下存的点击时间（毫秒文字）距现在是否已过一天；没存过也返回true
     */
    public static boolean isAfterADay(String key) {
        String saved = PrefsUtil.getInstance().getString(key, "");
        if (TextUtils.isEmpty(saved)) {
            return true;
        }
        // The stored text must parse as a long; a time saved 23 hours ago gives false, 24 hours
        // gives true.
        return System.currentTimeMillis() - Long.parseLong(saved) >= ONE_DAY;
    }

    /**
     * 今天是本月几号
     */
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当前月份 1-12
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 本月day号这一天的起止时间
     */
    public static long[] convertDayTimestamp(int day) {
        Calendar start = startOfToday();
        start.set(Calendar.DAY_OF_MONTH, day);
        // Day 5 gives 00:00:00.000 to 23:59:59.999 on the 5th.
        return new long[]{start.getTimeInMillis(), start.getTimeInMillis() + ONE_DAY - 1};
    }

    /**
     * 今年month月的账期：从startDay号零点起，到下个月的startDay号零点前。
     * 当月账期日还没到时，取上一个账期
     */
    public static long[] convertMonthTimestamp(int month, int startDay) {
        Calendar start = startOfToday();
        // Day 1 is set before the month so a lenient Calendar cannot roll over, as the 31st moved
        // to February would land in March.
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.MONTH, month - 1);
        // startDay is clamped to the month's length, e.g. 31 becomes 30 in April.
        start.set(Calendar.DAY_OF_MONTH, Math.min(startDay, start.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // A start still in the future means this period has not begun: with startDay 15 on the
        // 10th of the current month, the range moves to the 15th of the previous month.
        if (start.getTimeInMillis() > System.currentTimeMillis()) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            start.add(Calendar.MONTH, -1);
            start.set(Calendar.DAY_OF_MONTH, Math.min(startDay, start.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.MONTH, 1);
        end.set(Calendar.DAY_OF_MONTH, Math.min(startDay, end.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // End is startDay, clamped again, of the following month minus 1 ms, so consecutive
        // periods do not overlap.
        return new long[]{start.getTimeInMillis(), end.getTimeInMillis() - 1};
    }

    /**
     * 最近sec秒（0 按默认60秒）
     */
    public static long[] convertSecTimestamp(int sec) {
        if (sec == 0) {
            sec = 60;
        }
        long now = System.currentTimeMillis();
        // sec 30 gives [now - 30,000, now].
        return new long[]{now - sec * 1000L, now};
    }

    /**
     * 某个时间距现在多久，如 "3天前"
     */
    public static String getTimeRange(long time) {
        // Months count as 30 days and years as 365, with integer division: 45 days gives "1个月前"; a
        // future time gives a negative diff and "刚刚".
        long diff = System.currentTimeMillis() - time;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < ONE_DAY) {
            return diff / hour + "小时前";
        } else if (diff < 30 * ONE_DAY) {
            return diff / ONE_DAY + "天前";
        } else if (diff < 365 * ONE_DAY) {
            return diff / (30 * ONE_DAY) + "个月前";
        }
        return diff / (365 * ONE_DAY) + "年前";
    }

    private static Calendar startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
