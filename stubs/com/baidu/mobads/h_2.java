// Plain stand-in for the short-named start-up class `h_2` of the Baidu ad SDK (com.baidu.mobads), not served by
// any registry here (no network): init only keeps the application context.
package com.baidu.mobads;

import android.content.Context;

public class h_2 {
    private static Context context;

    private h_2() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
