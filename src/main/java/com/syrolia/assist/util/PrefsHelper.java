/*
 * Wraps a single SharedPreferences file behind static put and get calls. Primitives, strings and
 * string sets are stored directly, and other objects are stored as Gson JSON. init must run first,
 * since prefs, editor and gson stay null until it does; calling init again sends all later calls
 * to the newly named file. Every write goes through one shared editor and is saved asynchronously
 * with apply, unless remove is asked to commit.
 */
package com.syrolia.assist.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Set;

public class PrefsHelper {
    private static SharedPreferences prefs;
    /**
     * One editor is reused for all writes, so every apply or commit also saves any other edits
     * still pending on it.
     */
    private static SharedPreferences.Editor editor;
    private static Gson gson;

    public static void init(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
        gson = new Gson();
    }

    public static void init(Context context) {
        // Same as the two-argument init, with the file name fixed to "Sp".
        prefs = context.getSharedPreferences("Sp", Context.MODE_PRIVATE);
        editor = prefs.edit();
        gson = new Gson();
    }

    public static <T> void put(String key, T obj) {
        // Overload resolution picks this method for arguments with no exact primitive, String or
        // Set<String> match. Boxed values such as Integer also land here, because they match T
        // without unboxing. The value is stored as JSON text; read it back with getObj or
        // getGenericObj.
        editor.putString(key, gson.toJson(obj));
        editor.apply();
    }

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

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public static float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public static float getFloat(String key) {
        return prefs.getFloat(key, 0);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }


    public static String getString(String key) {
        // A missing key comes back as the empty string, which getObj and getGenericObj take to
        // mean nothing was saved.
        return prefs.getString(key, "");
    }

    public static Boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static Boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static Set getStringSet(String key, Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }
    public static Set getStringSet(String key) {
        // Returns a raw Set, and null for a missing key.
        return prefs.getStringSet(key, null);
    }

    //getObj from prefs, must have existed your saved object.
    public static  <T> T getGenericObj(String key, Type classOfT) throws Exception{
         // Takes a Type rather than a Class so generic targets such as a list built with a Gson
         // TypeToken can be restored. It throws when nothing is stored under the key.
         String json = getString(key);
         if("".equals(json)){
             throw new Exception("获取key对应的value失败,请检查是否提前有保存对应的值");
         }
         return  gson.fromJson(json,classOfT);
    }

    public static  <T> T getObj(String key, Class<T> typeOfT) throws Exception {

        String json = getString(key);
        // A stored empty string cannot be told apart from a missing key, so both cases throw.
        if ("".equals(json)) {
            throw new Exception("获取key对应的value失败,请检查是否提前有保存对应的值");
        }
        return gson.fromJson(json, typeOfT);
    }

    public static void remove(@NonNull String key) {
        remove(key, false);
    }

    public static void remove(@NonNull String key, boolean sync) {
        // commit blocks until the write is stored, while apply queues it; either way the shared
        // editor also flushes other pending edits.
        if (sync) {
            editor.remove(key).commit();
        } else {
            editor.remove(key).apply();
        }
    }
}
