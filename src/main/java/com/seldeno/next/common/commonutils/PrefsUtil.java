/*
 * Wraps one SharedPreferences file chosen by init. getInstance returns null until init runs, and a
 * later init replaces the instance. Writes use apply, so memory changes at once and the disk write
 * happens asynchronously. Objects are stored through a shared Gson as JSON strings, so they can
 * also be read back raw with getString.
 */
package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The shared preferences file of the app, named once by init. Objects are stored as their Gson JSON.
 */
public class PrefsUtil {
    private static PrefsUtil instance;
    private static final Gson gson = new Gson();
    private final SharedPreferences prefs;

    private PrefsUtil(Context context, String name, int mode) {
        // Takes the application context, so keeping the singleton does not hold on to an Activity.
        prefs = context.getApplicationContext().getSharedPreferences(name, mode);
    }

    /**
     * The synchronization covers only the creation of the instance, not getInstance or the reads
     * and writes.
     */
    public static synchronized void init(Context context, String name, int mode) {
        instance = new PrefsUtil(context, name, mode);
    }

    public static PrefsUtil getInstance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false; the matching int and long getters give 0.
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * null when the key is missing.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Stores object as JSON; null removes the key.
     */
    public void putObject(String key, Object object) {
        // null removes the key, so a later getObject returns null rather than parsing a stored
        // "null".
        if (object == null) {
            removeKey(key);
        } else {
            putString(key, gson.toJson(object));
        }
    }

    /**
     * The object stored under key, or null when there is none or it no longer reads as clazz.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // JSON that no longer fits clazz, e.g. "abc" for a class with fields, is logged and
            // gives null instead of an exception.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtils.loge("PrefsUtil.getObject " + key + ": " + e);
            return null;
        }
    }

    public void removeKey(String key) {
        prefs.edit().remove(key).apply();
    }
}
