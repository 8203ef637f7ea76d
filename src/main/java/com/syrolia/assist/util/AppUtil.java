/*
 * Static helpers that read the device through the application context from
 * MobileManagerApplication: package queries, permission checks that branch on the API level,
 * memory and storage sizes, the install intent and byte-size text. The only state lives in
 * PrefsUtil: a flag for the home style and the first-request time. Some helpers build on others:
 * isHome asks isStatAccessPermissionSet before using usage stats, getUserAppTotalSize sums
 * getUserApp, and installApk resolves a download name before handing the path to
 * installApkByFileName.
 */
package com.syrolia.assist.util;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.download.DownloadHolder;
import com.syrolia.assist.software.bean.ApkInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 应用相关的通用方法：上下文、包信息、权限状态、安装、大小格式化
 */
public class AppUtil {

    /**
     * 与SplashActivity写入的开关同名：值为1时首页是遥控器样式
     */
    private static final String KEY_REMOTE_CONTROL_STYLE = "mobile_switch_remote_control_style";
    /**
     * Holds the millisecond time of the first getFirstLinkTime call; 0 means not yet stored.
     */
    private static final String KEY_FIRST_LINK_TIME = "mobile_first_link_time";
    // 安装包的FileProvider授权名（清单中的provider）
    private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    /**
     * The application object, so callers without an activity, such as BrightnessUtil and
     * killProcess, still get a context.
     */
    public static Context getContext() {
        return MobileManagerApplication.getInstance();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static boolean isRemoteControlStyle() {
        return PrefsUtil.getInstance().getInt(KEY_REMOTE_CONTROL_STYLE) == 1;
    }

    /**
     * 本应用是否装在系统分区
     */
    public static boolean isSystemAppliation() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * 第一次请求服务器的时间，首次调用时记下
     */
    public static String getFirstLinkTime() {
        long time = PrefsUtil.getInstance().getLong(KEY_FIRST_LINK_TIME);
        // A stored 0 counts as unset, so the first call saves the current time and every later
        // call returns that same value as text.
        if (time == 0) {
            time = System.currentTimeMillis();
            PrefsUtil.getInstance().putLong(KEY_FIRST_LINK_TIME, time);
        }
        return String.valueOf(time);
    }

    /**
     * 是否已授予“查看应用使用情况”权限
     */
    public static boolean isStatAccessPermissionSet(Context context) {
        // Below Lollipop the check is not made and access counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, context.getApplicationInfo().uid, context.getPackageName());
        // Only MODE_ALLOWED counts as granted; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all
        // give false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 系统里有没有“查看应用使用情况”的设置页
     */
    public static boolean isNoOption(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity answers the usage-access intent, so callers can open
        // that page without an ActivityNotFoundException.
        return list.size() > 0;
    }

    /**
     * 通知栏是否允许本应用发通知
     */
    public static boolean getNotificationAppOps(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 是否有悬浮窗权限
     */
    public static boolean getAppOps(Context context) {
        // Three cases: Marshmallow and later ask Settings.canDrawOverlays, releases before KitKat
        // report true, and KitKat to Lollipop query the hidden checkOp through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        try {
            // AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            Object mode = checkOp.invoke(appOps, 24, context.getApplicationInfo().uid, context.getPackageName());
            // Compares boxed values so a null result reads as denied; any reflection failure also
            // reads as denied.
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 已装的非系统应用
     */
    public static List<ApkInfo> getUserApp(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ApkInfo> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // Entries without applicationInfo are skipped together with system packages.
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            // Size is only the length of the base apk file; a null sourceDir gives 0.
            long size = app.sourceDir == null ? 0 : new File(app.sourceDir).length();
            apps.add(new ApkInfo(info.packageName, app.loadLabel(pm).toString(), size, info.lastUpdateTime));
        }
        return apps;
    }

    /**
     * 非系统应用安装包的总大小（字节）
     */
    public static long getUserAppTotalSize(Context context) {
        long total = 0;
        // Builds the full app list again on every call; an empty list gives 0.
        for (ApkInfo apkInfo : getUserApp(context)) {
            total += (long) apkInfo.getSize();
        }
        return total;
    }

    public static boolean hasInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is the only false case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 已装应用的versionCode，未安装返回-1
     */
    public static int getInstalledAPkVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * 安装下载好的apk：文件路径，或下载时用的地址/保存名
     */
    public static void installApk(Context context, String fileName, String packName) {
        File apkFile = new File(fileName);
        if (!apkFile.exists()) {
            // When fileName is not an existing file, it is taken as the key of a download and the
            // first of its real files is installed.
            apkFile = DownloadHolder.getRxDownLoad().getRealFiles(fileName)[0];
        }
        installApkByFileName(context, apkFile.getAbsolutePath());
    }

    /**
     * 调起系统安装界面
     */
    public static void installApkByFileName(Context context, String apkPath) {
        File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 结束一个应用的后台进程
     */
    public static void killProcess(String packageName) {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only processes in the background are ended; a foreground app keeps running.
        am.killBackgroundProcesses(packageName);
    }

    /**
     * 内存占用百分比
     */
    public static int getMemoryPer() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // Guards the division below against a zero total.
        if (memoryInfo.totalMem <= 0) {
            return 0;
        }
        // Used share in whole percent, truncated: 4,000 MB total with 1,000 MB available gives
        // 3,000 * 100 / 4,000 = 75.
        return (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
    }

    /**
     * 当前前台是否是桌面
     */
    public static boolean isHome(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<String> homes = new ArrayList<>();
        // Every package with a HOME activity counts as a home screen.
        for (ResolveInfo info : pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            homes.add(info.activityInfo.packageName);
        }
        String top = null;
        // With usage access on 5.1 and later, the top app is the package used most recently in the
        // last minute; otherwise, including 5.0, it falls back to getRunningTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && isStatAccessPermissionSet(context)) {
            long now = System.currentTimeMillis();
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            // If nothing was used in the 60 seconds before now, top stays null and the result is
            // false.
            List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - 60 * 1000, now);
            long last = 0;
            if (stats != null) {
                for (UsageStats s : stats) {
                    if (s.getLastTimeUsed() > last) {
                        last = s.getLastTimeUsed();
                        top = s.getPackageName();
                    }
                }
            }
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                top = tasks.get(0).topActivity.getPackageName();
            }
        }
        return top != null && homes.contains(top);
    }

    /**
     * 后台估算垃圾大小：外部存储上的缓存、缩略图、安装包、日志和临时文件
     */
    public static long scanGarbageInBackground() {
        // Unmounted or missing external storage gives 0 without scanning.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return garbageSize(Environment.getExternalStorageDirectory(), false, 0);
    }

    /**
     * Recursive walk: once a folder's name contains "cache" or is ".thumbnails", every file
     * beneath it counts; elsewhere only .apk, .log and .tmp files count. Names are lower-cased
     * first, so "Cache" matches too. Example: a/cache/x.png and Download/b.apk count, DCIM/c.jpg
     * does not.
     */
    private static long garbageSize(File dir, boolean inGarbageDir, int depth) {
        File[] files = dir.listFiles();
        // depth starts at 0 for the storage root, so folders nested more than 8 levels below it
        // add nothing; an unreadable folder also adds 0.
        if (files == null || depth > 8) {
            return 0;
        }
        long size = 0;
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            // A file whose own name contains "cache" counts as well, not only folders.
            boolean garbage = inGarbageDir || name.contains("cache") || name.equals(".thumbnails");
            if (file.isDirectory()) {
                size += garbageSize(file, garbage, depth + 1);
            } else if (garbage || name.endsWith(".apk") || name.endsWith(".log") || name.endsWith(".tmp")) {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * assets下是否有这个文件
     */
    public static boolean assetsFileExsit(Context context, String fileName) {
        try {
            // Only the root of assets is listed, so a name inside a subfolder is never found; an
            // IOException reads as absent.
            String[] names = context.getAssets().list("");
            return names != null && Arrays.asList(names).contains(fileName);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 字节数转成 "350.5MB" 这样的文字
     */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        // Above 100 units the decimal is dropped: 157,286,400 bytes is 150 MB and prints "150MB",
        // while 52,428,800 bytes prints "50.0MB"; under 1024 bytes the count prints as is, e.g.
        // "500B".
        if (size >= gb) {
            return String.format(Locale.US, "%.1fGB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(Locale.US, f > 100 ? "%.0fMB" : "%.1fMB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(Locale.US, f > 100 ? "%.0fKB" : "%.1fKB", f);
        } else {
            return String.format(Locale.US, "%dB", size);
        }
    }

    /**
     * 字节数转成MB（保留两位小数）
     */
    public static double convertDoubleMBStorage(double size) {
        // Rounds to two places via hundredths: 1,572,864 bytes gives 150 hundredths, then 1.5.
        return Math.round(size * 100 / 1024 / 1024) / 100d;
    }

    /**
     * 字节数转成带单位的文字
     *
     * @param integer true时不带小数
     */
    public static String formetFileSize(long size, boolean integer) {
        // US symbols keep '.' as the decimal mark on every locale; with integer false, 1,536 bytes
        // gives "1.50KB".
        DecimalFormat df = new DecimalFormat(integer ? "0" : "0.00", DecimalFormatSymbols.getInstance(Locale.US));
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }
    }
}
