package com.seldeno.next.util;

/**
 * Same folders as StorageUtils, plus the crash-log folder.
 */
public class StorageUtil {

    public static boolean hasSDCard() {
        return StorageUtils.hasSDCard();
    }

    public static final class Dirs {
        public static final String crashLogDir = StorageUtils.Dirs.rootDir + "crash/";
    }
}
