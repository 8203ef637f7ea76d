package com.syrolia.assist.floating.floatlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Follows the app's activities for one floating window. Mode MODE_IN_APP shows the window while a
 * screen of the app is in front and hides it when none is; in every mode the listener hears
 * onBackToDesktop when the last screen of the app leaves the front.
 */
class FloatLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    static final int MODE_IN_APP = 1;
    private final int mode;
    private final FloatLifecycleListener listener;
    private int startedCount;

    FloatLifecycleHelper(Context context, String tag, int mode, FloatLifecycleListener listener) {
        this.mode = mode;
        this.listener = listener;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (mode == MODE_IN_APP) {
            listener.onShow();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount <= 0) {
            startedCount = 0;
            if (mode == MODE_IN_APP) {
                listener.onHide();
            }
            listener.onBackToDesktop();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
