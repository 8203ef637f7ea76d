/*
 * Tells whether external storage is mounted. Also fixes the app's root and log folder paths, taken
 * from StorageDirUtils.
 */
package com.seldeno.next.util;

import android.os.Environment;

/**
 * The app's folders on external storage.
 */
public class StorageUtils {

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static final class Dirs {
        /**
         * Computed once when Dirs is first loaded, so a later storage change is not seen.
         */
        public static final String rootDir = StorageDirUtils.rootDir();
        public static final String logDir = rootDir + "log/";
    }
}
