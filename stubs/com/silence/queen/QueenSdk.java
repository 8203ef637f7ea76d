// Plain stand-in for the entry of the activation-statistics SDK com.silence.queen, which no registry here serves
// (no network): init only keeps the application context for the SDK's helpers.
package com.silence.queen;

import android.content.Context;

import com.silence.queen.util.AppContext;

public class QueenSdk {
    private static QueenSdk instance;

    private QueenSdk() {
    }

    public static synchronized QueenSdk getInstance(Context context) {
        if (instance == null) {
            instance = new QueenSdk();
        }
        return instance;
    }

    public void init(Context context) {
        AppContext.setContext(context);
    }
}
