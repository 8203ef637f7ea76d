/*
 * Reads this app's version name and code from the package manager for the package that
 * ContextUtils reports. A failed lookup gives an empty name and code 0.
 */
package com.seldeno.next.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Values sent with every request.
 */
public class BaseHttpParamUtils {

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Flag 0 asks for no extra package details. NameNotFoundException becomes null so that both
     * getters can choose their defaults.
     */
    private static PackageInfo packageInfo() {
        try {
            return ContextUtils.getContext().getPackageManager().getPackageInfo(ContextUtils.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
