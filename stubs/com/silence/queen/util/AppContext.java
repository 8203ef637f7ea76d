// Plain stand-in for the context holder of the activation-statistics SDK com.silence.queen, which no registry
// here serves. It keeps the application context that QueenSdk/ActivationManager.init are given.
package com.silence.queen.util;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContext {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private AppContext() {
    }

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The application context; before any init, the running application's. */
    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (Exception ignored) {
                // no running application: stays null
            }
        }
        return context;
    }
}
