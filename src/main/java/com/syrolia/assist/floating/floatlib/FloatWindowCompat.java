package com.syrolia.assist.floating.floatlib;

import android.content.Context;
import android.view.WindowManager;

/**
 * Fixed window for systems before Android 7.1, where a toast window needs no overlay permission.
 */
class FloatWindowCompat extends FloatWindowO {

    FloatWindowCompat(Context context) {
        super(context);
    }

    @Override
    @SuppressWarnings("deprecation")
    int windowType() {
        return WindowManager.LayoutParams.TYPE_TOAST;
    }
}
