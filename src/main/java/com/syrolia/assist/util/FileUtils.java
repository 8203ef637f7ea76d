/*
 * Icon lookups through PackageManager, recursive deletion and the app's directories on external
 * storage. forceDelete and cleanDirectory call each other to empty a folder before removing it and
 * stop at the first failure with an IOException, while deleDirectory makes the same walk but
 * ignores every failure.
 */
package com.syrolia.assist.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具：应用/安装包图标、删除目录、应用的存储目录
 */
public class FileUtils {

    /**
     * 应用在外部存储上的目录
     */
    public static class StoragePaths {
        /**
         * Fixed when the class loads, from the external storage root; ApiHelper saves the splash
         * image under splashDir.
         */
        private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "SyroliaAssist" + File.separator;
        // 开屏图片目录
        public static final String splashDir = ROOT + "splash" + File.separator;
        // 下载的软件目录
        public static final String officialSoftDir = ROOT + "soft" + File.separator;
    }

    /**
     * 未安装的apk文件的图标，读不到返回null
     */
    public static Drawable getApkIconFromPath(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // Pointing both source paths at the archive lets loadIcon read the icon from the
        // uninstalled apk's resources.
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        return appInfo.loadIcon(pm);
    }

    /**
     * 已装应用的图标，未安装返回null
     */
    public static Drawable getAppIconFromPackageName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationInfo(packageName, 0).loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        return getAppIconFromPackageName(context, packageName);
    }

    /**
     * 删除文件或整个目录，删不掉时抛出IOException
     */
    public static void forceDelete(File file) throws IOException {
        // A folder is emptied first because File.delete() fails on a non-empty directory.
        if (file.isDirectory()) {
            cleanDirectory(file);
        }
        // A path that no longer exists is not an error.
        if (file.exists() && !file.delete()) {
            throw new IOException("Unable to delete " + file);
        }
    }

    /**
     * 清空目录里的内容，目录本身保留
     */
    public static void cleanDirectory(File directory) throws IOException {
        File[] files = directory.listFiles();
        // listFiles returns null for a path that is not a readable directory.
        if (files == null) {
            throw new IOException("Not a readable directory: " + directory);
        }
        for (File file : files) {
            forceDelete(file);
        }
    }

    /**
     * 删除目录下的全部文件；deleteSelf为true时连目录一起删。传入文件时直接删除该文件
     */
    public static void deleDirectory(File file, boolean deleteSelf) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Children are always removed along with their own folders; deleteSelf only
                    // decides about the top folder, and failed deletes are not reported.
                    deleDirectory(child, true);
                }
            }
            if (deleteSelf) {
                file.delete();
            }
        } else {
            file.delete();
        }
    }
}
