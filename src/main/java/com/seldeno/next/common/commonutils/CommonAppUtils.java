package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Installed-app helpers.
 */
public class CommonAppUtils {

    /**
     * Opens the launcher screen of the app with this package name; false when it isn't installed.
     */
    public static boolean openAppByPackName(Context context, String packName) {
        if (context == null || TextUtils.isEmpty(packName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
