/*
 * Static wrapper around one SharedPreferences file and one shared Editor: init opens the file and
 * creates the editor, each put writes a single key and applies it at once, and each get reads
 * straight from the file.
 */
package com.seldeno.adsdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharedPrefs {
    /**
     * Both fields stay null until init runs, so any put or get before that throws
     * NullPointerException; calling init again replaces both.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;


    public static void init(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Same as the two-argument init, using the file name "Sp".
     */
    public static void init(Context context) {
        prefs = context.getSharedPreferences("Sp", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Every put overload calls apply, which updates the in-memory values immediately and writes to
     * disk in the background, so a following get already sees the value.
     */
    public static void put(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public static void put(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public static void put(String key, float value) {
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void put(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public static void put(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void put(String key, Set<String> value) {
        editor.putStringSet(key, value);
        editor.apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Returns a boxed Boolean, built from the primitive the preferences give back.
     */
    public static Boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static Set getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public static Map<String, ?> getAll() {
        return prefs.getAll();
    }
}
