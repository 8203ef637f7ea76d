/*
 * Both sizes are read from the display metrics of the given context's resources on every call,
 * with nothing cached.
 */
package com.syrolia.assist.floating.floatlib;

import android.content.Context;

/**
 * Screen size in pixels.
 */
class ScreenUtil {

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
