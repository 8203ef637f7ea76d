package com.seldeno.next.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders by use, under the app's folder on external storage (its private one when the context is
 * known).
 */
public class StorageDirUtils {

    public enum DirType {
        DOWNLOAD("download/");

        private final String name;

        DirType(String name) {
            this.name = name;
        }
    }

    /**
     * The folder's path ending in "/", created when missing; null when it can't be created.
     */
    public static String getDir(DirType type) {
        File dir = new File(rootDir() + type.name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath() + "/";
    }

    static String rootDir() {
        Context context = ContextUtils.getContext();
        File base = context == null ? null : context.getExternalFilesDir(null);
        if (base == null) {
            base = new File(Environment.getExternalStorageDirectory(), "seldeno");
        }
        return base.getAbsolutePath() + "/";
    }
}
