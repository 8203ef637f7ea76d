// Plain stand-in for the global settings of the 360 Torch ad base (com.ak.torch.base), which no registry here
// serves; the in-tree shell sets and reads these fields.
package com.ak.torch.base.config;

import android.annotation.SuppressLint;
import android.content.Context;

public class Config {
    public static boolean debugMode;
    public static boolean testMode;
    public static boolean debug;
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static String appId;

    private Config() {
    }
}
