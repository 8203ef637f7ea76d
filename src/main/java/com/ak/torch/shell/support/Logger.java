/*
 * Combines Android logging with two file helpers. logError always writes, while logDebug, logInfo
 * and logThrowable write only when Config.debug is set. Every message is tagged by buildTag with
 * the level, the process id and the thread. makeDirs and copyAssetToFile prepare a directory and
 * copy an asset into a file.
 */
package com.ak.torch.shell.support;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ak.torch.base.config.Config;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * log辅助类
 */
public final class Logger {

    /**
     * 创建文件夹
     *
     * @param path 文件夹路径
     * @return result
     */
    public static boolean makeDirs(String path) throws Exception {
        boolean result = false;
        // An empty or null path gives false. A path that already exists gives true without calling
        // mkdirs.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            result = true;
            if (!file.exists())
                result = file.mkdirs();
        }
        return result;
    }

    /**
     * 将assets里的文件复制到指定位置
     *
     * @param context 上下文
     * @param jarName assets文件名
     * @param desFile 文件
     * @throws IOException
     */
    public static int copyAssetToFile(final Context context, final String jarName, final File desFile) throws IOException {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        int size;
        BufferedOutputStream dest = null;

        try {
            // The target is deleted and recreated first, so its earlier content is lost even if
            // the copy later fails.
            desFile.delete();
            desFile.createNewFile();

            inputStream = context.getAssets().open(jarName);
            // The returned size is the count available() reports right after opening, not a tally
            // of bytes written.
            size = inputStream.available();

            outputStream = new FileOutputStream(desFile, false);
            dest = new BufferedOutputStream(outputStream);
            byte[] data = new byte[1024];
            int count;
            while ((count = inputStream.read(data)) != -1)
                dest.write(data, 0, count);
            dest.flush();
        } finally {
            // The streams are closed even when the copy throws, and the IOException still reaches
            // the caller.
            if (dest != null) {
                dest.close();
            }
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return size;
    }

    /**
     * 打印错误日志
     *
     * @param msg msg
     */
    public static void logError(String msg) {
        Log.e(buildTag("E"), msg);
    }

    /**
     * log接管log
     *
     * @param msg       msg
     * @param throwable 异常
     */
    public static void logThrowable(String msg, Throwable throwable) {
        if (Config.debug) {
            Log.d(buildTag("O"), msg, throwable);
        }
    }

    /**
     * log接管log.d
     *
     * @param msg msg
     */
    public static void logDebug(String msg) {
        if (Config.debug) {
            Log.d(buildTag("O"), msg);
        }
    }

    /**
     * log接管log
     *
     * @param msg msg
     */
    public static void logInfo(String msg) {
        if (Config.debug) {
            Log.d(buildTag("M"), msg);
        }
    }

    /**
     * log打印 tag
     *
     * @param level 等级
     * @return tag
     */
    private static String buildTag(String level) {
        StringBuilder sb = new StringBuilder();
        // Example: level E in process 1234 on thread main with id 1 gives
        // E_"TORCH"_[3.5_SHELL]_[1234]_[main:1].
        sb.append(level)
                .append("_")
                .append("\"TORCH\"")
                .append("_[3.5_SHELL]_[")
                .append(android.os.Process.myPid())
                .append("]_[")
                .append(Thread.currentThread().getName())
                .append(":")
                .append(Thread.currentThread().getId())
                .append("]");
        return sb.toString();
    }
}
