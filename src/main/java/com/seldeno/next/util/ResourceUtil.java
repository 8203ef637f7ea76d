/*
 * Looks up a string resource through the application context's resources.
 */
package com.seldeno.next.util;

public class ResourceUtil {

    public static String getString(int resId) {
        return ContextUtils.getContext().getResources().getString(resId);
    }
}
