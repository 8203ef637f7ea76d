/*
 * Static helpers that forward APK download and install commands to the core proxy for the given
 * context. Download commands go under event 71004, with an opcode as the first parameter: 100 sets
 * the listener, 21 starts, 22 pauses and 23 cancels. Install goes under 71011 with opcode 24. Any
 * failure, including a missing proxy, ends in a null result.
 */
package com.ak.torch.shell.apkdownload;

import android.content.Context;

import com.ak.torch.api.listener.ApkDownloadListener;
import com.ak.torch.shell.core.CoreManager;
import com.ak.torch.shell.core.CoreProxy;
import com.lucan.ajtools.annotations.AJDelete;

import java.io.File;

/**
 * Apk下载，简单封装Apk的下载功能
 */
@AJDelete
public class ApkDownloads {

    public static void setAPKListener(Context context, String key, ApkDownloadListener apkDownloadListener) {
        // A null listener is sent as a null argument, not wrapped in a bridge.
        invokeDownloadTask(context, key, 100, apkDownloadListener == null ? null : new ApkDownloadListenerBridge(apkDownloadListener));
    }

    public static void startDownload(Context context, String key, String downUrl) {
        // Start is the only command with an extra value, 10000, between the opcode and the URL.
        invokeDownloadTask(context, key, 21, 10000, downUrl);
    }

    public static void pauseDownload(Context context, String key, String downUrl) {
        invokeDownloadTask(context, key, 22, downUrl);
    }

    public static void cancelDownload(Context context, String key, String downUrl) {
        invokeDownloadTask(context, key, 23, downUrl);
    }

    /**
     * The core's result is compared with Boolean.TRUE, so anything other than a true Boolean,
     * including null, gives false.
     */
    public static boolean installApk(Context context, String key, File apk) {
        return Boolean.TRUE.equals(invokeInstallTask(context, key, 24, apk));
    }

    /**
     * params is passed through as the varargs array, so params[0] is the opcode, for example {22,
     * downUrl} for pause. The adspaceid argument is not used in the call.
     */
    private static Object invokeDownloadTask(Context context, String adspaceid, Object... params) {
        try {
            CoreProxy coreProxy = CoreManager.getInstance().getProxy(context);
            if (coreProxy != null) {
                return coreProxy.invoke(71004, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same pattern as invokeDownloadTask, but under event 71011.
     */
    private static Object invokeInstallTask(Context context, String adspaceid, Object... params) {
        try {
            CoreProxy coreProxy = CoreManager.getInstance().getProxy(context);
            if (coreProxy != null) {
                return coreProxy.invoke(71011, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
