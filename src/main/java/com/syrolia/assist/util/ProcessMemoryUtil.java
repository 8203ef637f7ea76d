/*
 * Lists running user-installed apps with their memory use, kills their background processes, and
 * keeps a device memory percentage in preferences. The two listing methods match installed
 * packages against a package-to-pid map and keep only packages with an entry there. They drop
 * system apps, fixed package-name prefixes and recently killed apps, then read per-app memory
 * through appMemoryCache. The kill methods record times in lastKillTimes, and
 * clearHasAccelerateAppOfOutTime prunes those times at the start of each listing, so a killed app
 * reappears after three minutes.
 */
package com.syrolia.assist.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.silence.queen.util.AppContext;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.AppInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class ProcessMemoryUtil {

    /**
     * Megabytes per package name. Nothing in this class removes entries, so the first value
     * measured for a package is reused by every later listing.
     */
    public static Map<String,Double> appMemoryCache = new HashMap();

    /**
     * 获取进程pid集合map（key为进程名）
     */
    private static Map<String, List<Integer>> getProcessPidMap(Context context) {
        // Keys are package names. Above Android N each package seen in usage stats gets an empty
        // pid list. From API 21 through N the lists hold running service pids, and below 21 they
        // hold running app process pids.
        Map<String, List<Integer>> pidMap = new HashMap<>();

        ActivityManager am = ((ActivityManager)context.getSystemService(context.ACTIVITY_SERVICE));

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N){//above Android N.
            // If usage access is not granted, this branch adds nothing and the empty map makes no
            // app count as running.
            if(hasEnableUsageStatsManager(context)){

                try{
                    long time = System.currentTimeMillis();
                    // We get usage stats for the last 30 mins
                    List<UsageStats> stats2 =
                            ((UsageStatsManager)context.getSystemService("usagestats")).queryUsageStats(UsageStatsManager.INTERVAL_BEST, time - 1000 * 60 * 30, time);


                    // Any package with usage stats in the last 30 minutes counts as running,
                    // whether or not it still has a process.
                    if (stats2 != null && stats2.size() > 0) {
                        for (UsageStats s:stats2){
                            pidMap.put(s.getPackageName(), new ArrayList<Integer>());
                        }
                    }

                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        }else {
            //包括后台和前台的
            if (Build.VERSION.SDK_INT >= 21) {
                List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);
                for (ActivityManager.RunningServiceInfo info : infos) {
                    // A service process name such as "pkg:remote" is cut at the first colon, so
                    // every process of one app is collected under its package name.
                    String pkgname = info.process.split(":")[0];
                    if (pidMap.containsKey(pkgname)) {
                        List<Integer> pidList = pidMap.get(pkgname);
                        pidList.add(info.pid);
                        pidMap.put(pkgname, pidList);
                    } else {
                        List<Integer> pidList = new ArrayList<Integer>();
                        pidList.add(info.pid);
                        pidMap.put(pkgname, pidList);
                    }
                }
            } else {
                List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    // Only the first package loaded into the process is used as the key.
                    String pkgname = info.pkgList[0];
                    if (pidMap.containsKey(pkgname)) {
                        List<Integer> pidList = pidMap.get(pkgname);
                        pidList.add(info.pid);
                        pidMap.put(pkgname, pidList);
                    } else {
                        List<Integer> pidList = new ArrayList<Integer>();
                        pidList.add(info.pid);
                        pidMap.put(pkgname, pidList);
                    }
                }
            }
        }



        return pidMap;
    }

    /**
     * Package name to kill time in milliseconds. It is concurrent because the pool task in
     * killAllThirdApp writes to it while listings iterate and prune it.
     */
    private static Map<String,Long> lastKillTimes = new ConcurrentHashMap<>();



    /***************************************管理器动作***********************************************/


    /**
     * 杀死指定进程
     */
    public synchronized static void killProcess(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Recording the time hides the package from both listings for three minutes.
        activityManager.killBackgroundProcesses(packageName);
        lastKillTimes.put(packageName,System.currentTimeMillis());
    }

    /**
     * 杀死所有第三方白名单以外的应用
     */
    public synchronized static void killAllThirdApp(final Context context) {
        // 杀死所有第三方白名单以外的应用
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // This runs later on a pool thread, so the method's synchronized only covers
                // submitting the task, not the kills.
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<AppInfo> list = getRunningThirdAppList();
                for (AppInfo appInfo : list) {
                    activityManager.killBackgroundProcesses(appInfo.getPackageName());
                    lastKillTimes.put(appInfo.getPackageName(),System.currentTimeMillis());
                }
            }
        });

    }


    /**
     * 获取第三方正在运行的应用列表（不包含系统应用）
     */
    public static List<AppInfo> getRunningThirdAppList() {
        Context context = AppContext.getContext();

        // Pruning first lets apps killed more than three minutes ago be listed again.
        clearHasAccelerateAppOfOutTime();

        List<AppInfo> appInfoList = new ArrayList();
        try {
            PackageManager pm;

            List<PackageInfo> packageInfoList;

            // Locks the shared PackageManager so other code holding the same lock does not query
            // packages at the same time.
            synchronized (BaseApplication.getPackManager()){
                pm = BaseApplication.getPackManager();
                packageInfoList = pm.getInstalledPackages(0);
            }

            Map<String, List<Integer>> pidMap = getProcessPidMap(context);
            // Walks backwards so that remove(i) on skipped entries does not shift indexes still to
            // be visited.
            for (int i = packageInfoList.size() - 1; i >= 0; i--) {
                PackageInfo packageInfo = packageInfoList.get(i);
                String packageName = packageInfo.packageName;
                if (pidMap.containsKey(packageName) && !packageName.contains("com.syrolia") && !packageName.contains("com.shyz") &&
                        !packageName.contains("com.seldeno") && !packageName.contains("com.yizhuo") && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 &&
                        !lastKillTimes.keySet().contains(packageName)) {//运行中
                    //运行中的第三方应用
                    Integer[] pids = pidMap.get(packageName).toArray(new Integer[]{});
                    double pss = 0;
                    AppInfo appInfo = new AppInfo();
                    appInfo.setPackageName(packageInfo.packageName);
                    // A cached size is used even if the app's processes have changed since it was
                    // measured.
                    if(appMemoryCache.containsKey(packageInfo.packageName)){
                        pss = appMemoryCache.get(packageInfo.packageName);
                    }else {
                        pss = getPssMemoryMb(context , pids);
                        appMemoryCache.put(packageInfo.packageName,pss);
                    }

                    appInfo.setAppMemoryUsed(pss);
                    // Loading the label and icon also holds the PackageManager lock; the
                    // notification variant skips both.
                    synchronized (pm){
                        appInfo.setAppName(packageInfo.applicationInfo.loadLabel(pm).toString());
                        appInfo.setAppIcon(packageInfo.applicationInfo.loadIcon(pm));
                    }
                    appInfoList.add(appInfo);
                } else {
                    packageInfoList.remove(i);
                }
            }
        } catch (Exception e) {
            // Any failure throws away the partial results and returns an empty list.
            e.printStackTrace();
            appInfoList = new ArrayList<>();
        }

        return appInfoList;
    }

    /**
     * 获取第三方正在运行的应用列表（不包含系统应用）for notification
     */
    public static List<AppInfo> getRunningThirdAppListForNotification() {
        // Same selection and memory lookup as getRunningThirdAppList, but the app name and icon
        // are left unset.
        Context context = AppContext.getContext();

        clearHasAccelerateAppOfOutTime();

        List<AppInfo> appInfoList = new ArrayList();
        try {
            List<PackageInfo> packageInfoList ;

            synchronized (BaseApplication.getPackManager()){
                packageInfoList = BaseApplication.getPackManager().getInstalledPackages(0);
            }

            Map<String, List<Integer>> pidMap = getProcessPidMap(context);
            for (int i = packageInfoList.size() - 1; i >= 0; i--) {
                PackageInfo packageInfo = packageInfoList.get(i);
                String packageName = packageInfo.packageName;
                if (pidMap.containsKey(packageName) && !packageName.contains("com.syrolia") && !packageName.contains("com.shyz") &&
                        !packageName.contains("com.seldeno") && !packageName.contains("com.yizhuo") && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 &&
                        !lastKillTimes.keySet().contains(packageName)) {//运行中
                    //运行中的第三方应用
                    Integer[] pids = pidMap.get(packageName).toArray(new Integer[]{});
                    double pss = 0;
                    AppInfo appInfo = new AppInfo();
                    appInfo.setPackageName(packageInfo.packageName);
                    if(appMemoryCache.containsKey(packageInfo.packageName)){
                        pss = appMemoryCache.get(packageInfo.packageName);
                    }else {
                        pss = getPssMemoryMb(context , pids);
                        appMemoryCache.put(packageInfo.packageName,pss);
                    }

                    appInfo.setAppMemoryUsed(pss);
                    appInfoList.add(appInfo);
                } else {
                    packageInfoList.remove(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            appInfoList = new ArrayList<>();
        }

        return appInfoList;


    }

    private static double getPssMemoryMb(Context context, Integer[] pids) {
        // Unboxes the pids for getProcessMemoryInfo, which returns one MemoryInfo per pid.
        int[] pidsResult = new int[pids.length];
        for (int i = 0; i < pids.length; i++) {
            pidsResult[i] = pids[i];
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pidsResult);
        double mem = 0;
        for (Debug.MemoryInfo memoryInfo : memoryInfos) {
            mem += memoryInfo.getTotalPss();
        }

        // Total PSS is in kilobytes, so dividing by 1000 and formatting to two decimals gives
        // megabytes. For example, 45678 becomes 45.68.
        String MbStr = String.format(Locale.US, "%.2f", mem / 1000.0);
        double parseDouble = Double.parseDouble(MbStr);
        // After this point mem is only tested against zero, so the scaling does not change the
        // returned value.
        if(mem < 10){
            mem = mem*10;
        }

        // no memory info: fall back to a random value between 50 and 120
        if(mem==0){
            // nextInt(7000) gives 0 to 6999, which plus 5000 and divided by 100 gives 50.00 to
            // 119.99. An empty pid array, as produced by the usage-stats path, sums to zero and
            // lands here.
            parseDouble = Double.parseDouble(String.format(Locale.US, "%.2f", (new Random().nextInt(7000)+5000)/100.0));
        }

        return  parseDouble;
    }




    public static int getMemoryPercent(){
        int memoryPer = 0;

        // Starts from the stored percentage. That value is returned unchanged unless more than
        // three minutes have passed since the time stored under mobile_last_send_too_much_memory.
        memoryPer = PrefsUtil.getInstance().getInt("clean_memory_record", 0);

        long currentTime = System.currentTimeMillis() ;
        long lastSendTooMuchMemoryTime = PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory", 0) ;
        long diffTime = currentTime - lastSendTooMuchMemoryTime ;
        if(diffTime > 3*60*1000) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) MobileManagerApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && mi.totalMem / 100 != 0l) {
                // Used percent is (total - available) / (total / 100). For example, 4,000,000,000
                // total and 1,000,000,000 available gives 3,000,000,000 / 40,000,000 = 75.
                memoryPer = (int) ((mi.totalMem - mi.availMem) / (mi.totalMem / 100l));
            }else {
                // Below KitKat, or when totalMem is under 100, the total is read from
                // /proc/meminfo instead.
                long memSize = getTotalMemory();
                memoryPer = (int) ((memSize - mi.availMem) / (memSize / 100l));


            }
            // Stores the fresh value so that memoryReduce and later calls can read it.
            PrefsUtil.getInstance().putInt("clean_memory_record", memoryPer);
            Log.i("zwx","memoryPer:"+memoryPer);
        }

        return memoryPer;
    }


    /**
     * 内存回收
     */
    public static void memoryReduce(){
        LogUtils.logi("memoryReduce...");
        int memPer = PrefsUtil.getInstance().getInt("clean_memory_record", 0);
        // Lowers the stored percentage without measuring anything. Above 40 it drops by 30 percent
        // (80 becomes 56), from 28 to 40 it drops by 8, and the result is raised to at least 28,
        // so 30 becomes 22 and then 28.
        if(memPer > 40){
                memPer = (int) (memPer - memPer*0.3);
        }else if(memPer >= 28){
            memPer = memPer - 8;
        }

        if(memPer < 28)
            memPer = 28;


        PrefsUtil.getInstance().putInt("clean_memory_record", memPer);
    }

    public static long getTotalMemory() {
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            // The first line of /proc/meminfo is expected to read like "MemTotal: 3887652 kB", so
            // the second whitespace-separated field is the size in kilobytes.
            String[] arrayOfString = localBufferedReader.readLine().split("\\s+");
            long memoryKb = Integer.valueOf(arrayOfString[1]).intValue();
            localBufferedReader.close();
            LogUtils.loge("内存总大小："+memoryKb);
            // Kilobytes times 1024 gives bytes, the unit that getMemoryPercent divides by. If the
            // file cannot be read, 0 is returned.
            initial_memory = 1024L * memoryKb;
        } catch (IOException e) {
        }

        return initial_memory;
    }
    /**
     * 加速完三分钟之后的app可以轮询到了，从缓存里面清除
     */
    public static void clearHasAccelerateAppOfOutTime() {
        //轮询出三分钟内没杀死的app
        Iterator<Map.Entry<String, Long>> iterator = lastKillTimes.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String,Long> entry = iterator.next();

            // Removing through the iterator of a ConcurrentHashMap view is allowed while other
            // threads add kill times.
            if(System.currentTimeMillis() - entry.getValue() > 3*60*1000){
              //出三分钟之外  从缓存中删除它
                iterator.remove();
            }
        }



    }
    @SuppressLint("NewApi")
    public static boolean hasEnableUsageStatsManager(Context context) {
        // Usage access counts as enabled when any usage stats exist from the epoch to now, because
        // a missing grant shows up as an empty result. Below Lollipop this method always returns
        // true.
        boolean isEnable = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            long ts = System.currentTimeMillis();
            UsageStatsManager usageStatsManager = (UsageStatsManager) context
                    .getSystemService(Context.USAGE_STATS_SERVICE);
            List<UsageStats> queryUsageStats = usageStatsManager
                    .queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, ts);
            if (queryUsageStats == null || queryUsageStats.isEmpty()) {
                isEnable = false;
            }
        }
        return isEnable;
    }

    public static double getRunningThirdAppMemoryUsed(){
        // Each call rebuilds the full list, so it also prunes kill times and fills the memory
        // cache. Cached and random fallback sizes are summed as they are.
        List<AppInfo> runningThirdAppList = getRunningThirdAppList();
        double count = 0;
        for(AppInfo appInfo : runningThirdAppList){
            count+=appInfo.getAppMemoryUsed();
        }
        return count;
    }
    public static double getRunningThirdAppMemoryUseForNotification(){
        List<AppInfo> runningThirdAppList = getRunningThirdAppListForNotification();
        double count = 0;
        for(AppInfo appInfo : runningThirdAppList){
            count+=appInfo.getAppMemoryUsed();
        }
        return count;
    }


}
