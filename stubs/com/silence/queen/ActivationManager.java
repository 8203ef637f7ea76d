// Plain stand-in for the activation reporter of the statistics SDK com.silence.queen, which no registry here
// serves (no network): the activation data is only recorded.
package com.silence.queen;

import android.content.Context;

import com.silence.queen.util.AppContext;

import java.util.ArrayList;
import java.util.List;

public class ActivationManager {
    private static ActivationManager instance;
    private static final List<String> sentClickAppValues = new ArrayList<>();

    private ActivationManager() {
    }

    public static synchronized ActivationManager getInstance(Context context) {
        if (instance == null) {
            instance = new ActivationManager();
        }
        return instance;
    }

    public void init(Context context) {
        AppContext.setContext(context);
    }

    /** Records the package whose open would be reported. */
    public static void sendRealTimeClickAppValueData(String packageName) {
        sentClickAppValues.add(packageName);
    }

    public static List<String> getSentClickAppValues() {
        return sentClickAppValues;
    }
}
