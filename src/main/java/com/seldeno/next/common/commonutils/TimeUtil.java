package com.seldeno.next.common.commonutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and once-a-day gates.
 */
public class TimeUtil {

    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }

    /**
     * Today as yyyyMMdd, e.g. 20240131.
     */
    public static int getCurrentDayInt() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Once-a-day gate: true on the first call of a day for this key (the day is then stored in
     * PrefsUtil under key), false on later calls of the same day.
     */
    public static boolean isNextDay(String key) {
        int today = getCurrentDayInt();
        if (PrefsUtil.getInstance().getInt(key, 0) == today) {
            return false;
        }
        PrefsUtil.getInstance().putInt(key, today);
        return true;
    }
}
