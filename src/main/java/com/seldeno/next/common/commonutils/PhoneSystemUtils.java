/*
 * Detects phone makers' system builds from Build fields and from system properties, through one
 * shared, stateless instance.
 */
package com.seldeno.next.common.commonutils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which phone maker's system the app runs on.
 */
public class PhoneSystemUtils {
    private static final PhoneSystemUtils instance = new PhoneSystemUtils();

    private PhoneSystemUtils() {
    }

    public static PhoneSystemUtils getInstance() {
        return instance;
    }

    public boolean isVIVOStyle() {
        // The manufacturer is compared ignoring case, or the vivo OS version property is
        // non-empty.
        return is(Build.MANUFACTURER, "vivo") || !TextUtils.isEmpty(property("ro.vivo.os.version"));
    }

    /**
     * An OPPO phone or another of its ColorOS family.
     */
    public boolean isOPPOStyle() {
        // Beyond the OPPO maker or brand, a non-empty opporom property also counts.
        return IsOPPO() || !TextUtils.isEmpty(property("ro.build.version.opporom"));
    }

    public boolean IsOPPO() {
        return is(Build.MANUFACTURER, "oppo") || is(Build.BRAND, "oppo");
    }

    public boolean isEMUI() {
        return !TextUtils.isEmpty(property("ro.build.version.emui"));
    }

    public boolean isFlyme() {
        // Build.DISPLAY is lower-cased, so "Flyme" and "FLYME" both match.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static boolean is(String value, String name) {
        return value != null && value.equalsIgnoreCase(name);
    }

    private static String property(String key) {
        try {
            // SystemProperties is reached by reflection; any failure returns null, which the
            // callers treat like an empty property.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
