/*
 * Shortcuts to the context from BaseApplication.getAppContext, for the package name, strings and
 * colours. Each call fetches that context again.
 */
package com.seldeno.next.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * The application context and its resources.
 */
public class ContextUtils {

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        // ContextCompat picks the right colour lookup for the running platform level.
        return ContextCompat.getColor(getContext(), resId);
    }
}
