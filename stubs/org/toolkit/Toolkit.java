// Working replacement for the settings entry `org.toolkit.Toolkit.Config` of an outside toolkit that no registry
// here serves. Only the members the app calls: it keeps the application context and the debug flag.
package org.toolkit;

import android.content.Context;

public final class Toolkit {
    private Toolkit() {
    }

    /** The toolkit's global settings. */
    public static final class Config {
        private static Context context;
        private static boolean debug;

        private Config() {
        }

        public static void init(Context ctx) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }
}
