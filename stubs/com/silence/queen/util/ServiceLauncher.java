// Plain stand-in for the schedule helper of the activation-statistics SDK com.silence.queen, which no registry
// here serves. Only the member the app calls.
package com.silence.queen.util;

import java.util.Calendar;

public class ServiceLauncher {
    private ServiceLauncher() {
    }

    /**
     * True at the first call for a key on a new calendar day (or ever); the day is then stored under the key, so
     * later calls that day give false.
     */
    public static boolean isTimeToGetData(String key) {
        Calendar calendar = Calendar.getInstance();
        long today = calendar.get(Calendar.YEAR) * 1000L + calendar.get(Calendar.DAY_OF_YEAR);
        if (SharedPrefs.getLong(key, -1L) == today) {
            return false;
        }
        SharedPrefs.putLong(key, today);
        return true;
    }
}
