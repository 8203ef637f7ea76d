/*
 * Installs itself as the process-wide handler for uncaught exceptions, collects app version and
 * device build fields, and writes them with the stack trace to a timestamped log file. init stores
 * the context and the previously installed handler, then registers the single instance. On a
 * crash, uncaughtException calls handleException, which shows a toast on a helper thread and saves
 * the log, then waits two seconds and ends the process.
 */
package com.syrolia.assist.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class CrashHandler2 implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";
    private static CrashHandler2 instance;
    /**
     * The handler that was installed before init; it only receives crashes that handleException
     * declines, which happens only for a null throwable.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    /**
     * Filled by collectDeviceInfo and printed as key=value lines at the top of each log; later
     * collections overwrite the same keys rather than clearing the map.
     */
    private Map<String, String> deviceInfo = new HashMap<>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    /**
     * When false, a crash still shows the toast and ends the process, but nothing is collected or
     * written.
     */
    private boolean collectEnabled = true;
    private String tipMessage = "很抱歉,程序出现异常,即将退出！";

    private CrashHandler2() {
    }


    public static CrashHandler2 getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new CrashHandler2();
        return instance;
    }


    /**
     * Must run before any crash for the handler to take effect; the context it stores is handed to
     * collectDeviceInfo.
     */
    public static void init(Context context) {
        instance = getInstance();
        instance.context = context;
        instance.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // A null throwable with a previous handler is passed on; every other case, including a
        // null throwable with no previous handler, falls through to the sleep and kill.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        } else {
            try {
                // The pause gives the toast thread time to show its message before the process is
                // killed.
                Thread.sleep(2000);
            } catch (Exception et) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }


    private boolean handleException(Throwable e) {
        if (e == null) {
            return false;
        }
        // A toast needs a Looper, so a new thread prepares its own and loops until the process is
        // killed.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                ToastUitl.showLong(tipMessage);
                Looper.loop();
            }
        }.start();

        // Collection and saving run on the crashing thread and finish before uncaughtException
        // starts its two-second wait.
        if (collectEnabled) {	// 收集设备参数信息
            collectDeviceInfo(context);		// 保存日志文件
            saveCrashLog(e);
        }
        return true;
    }


    public void collectDeviceInfo(Context context) {
        // App的versionName,versionCode
        String versionName = BaseHttpParamUtils.getAppVersionName();
        String versionCode = BaseHttpParamUtils.getAppVersionCode() + "";
        deviceInfo.put("versionName", versionName);
        deviceInfo.put("versionCode", versionCode);

        // 获取设备的参数信息
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private String saveCrashLog(Throwable ex) {
        String fileName = null;
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Each cause in the chain is also printed as a separate trace after the top-level one.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            LogUtils.loge(TAG,sb.toString());
            long timestamp = System.currentTimeMillis();
            // Name has the form crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.log; the millisecond
            // part keeps two crashes in the same second apart.
            fileName = "crash-" + dateFormat.format(new Date()) + "-" + timestamp + ".log";
            if (StorageUtil.hasSDCard()) {
                String path = StorageUtil.Dirs.crashLogDir;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The directory and file name are joined with no separator, so the directory value
                // must end with one.
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Null marks a failed write; when no SD card is present nothing is written but the
            // name is still returned.
            fileName = null;
        }
        return fileName;
    }
}
