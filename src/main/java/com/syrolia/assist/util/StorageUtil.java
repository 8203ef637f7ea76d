/*
 * Reports free and total bytes for a file-system path via StatFs. If StatFs fails on the given
 * path, it retries with the path in the SECONDARY_STORAGE environment variable, and returns 0 when
 * that also fails. A separate check tells whether external storage is mounted.
 */
package com.syrolia.assist.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {


    /**
     * 可用容量
     */
    public static Long getAvailableSize(String path) {
        Long availableSize ;
        try {
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();

            // The block count is an int, but blockSize is a long, so the product is computed in
            // long and large volumes do not overflow.
            availableSize = statFs.getAvailableBlocks() * blockSize;
        } catch (Exception e) {
            availableSize = getExternalAvailableSize();
        }
        return availableSize;
    }

    public static Long getExternalAvailableSize() {
        Long externalAvailableSize ;

        try {
            StatFs statFs = new StatFs(System.getenv("SECONDARY_STORAGE"));
            long blockSize = statFs.getBlockSize();

            // Any exception here, whether from the environment lookup or from StatFs, yields 0.
            externalAvailableSize = statFs.getAvailableBlocks() * blockSize;
        } catch (Exception e) {
            externalAvailableSize = Long.valueOf(0);

        }
        return externalAvailableSize;
    }

    /**
     * 总容量
     */
    public static Long getTotalSize(String path) {

        Long totalSize ;
        try {
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();

            // Same block arithmetic as getAvailableSize, but with the total block count.
            totalSize = statFs.getBlockCount() * blockSize;
        } catch (Exception e) {
            totalSize = getExternalTotalSize();
        }
        return totalSize;

    }

    public static Long getExternalTotalSize() {
        Long externalTotalSize ;

        try {

            StatFs statFs = new StatFs(System.getenv("SECONDARY_STORAGE"));
            long blockSize = statFs.getBlockSize();
            externalTotalSize = statFs.getBlockCount() * blockSize;
        } catch (Exception e) {
            externalTotalSize = Long.valueOf(0);
        }
        return externalTotalSize;
    }

    /**
     * 检测外部储存是否可用
     */
    public static boolean externalMemoryAvailable()    {

        // Only MEDIA_MOUNTED counts, so read-only mounts and every other state return false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
