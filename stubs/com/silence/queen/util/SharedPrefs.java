// Plain stand-in for the preference helper of the activation-statistics SDK com.silence.queen, which no registry
// here serves. It stores its values in the app's own SharedPreferences file "queen_prefs".
package com.silence.queen.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private SharedPrefs() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("queen_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
