/*
 * Loads the separately packaged core jar and caches one CoreProxy wrapped around it. Under a class
 * lock and a file lock, it picks the jar to use in a fixed order: it restores the bundled asset
 * copy when the recorded size is missing or stale, or when the switch is on; otherwise it promotes
 * a pending "newcore.jar". It then loads the class "com.ak.torch.core.Core" from the jar through a
 * DexClassLoader. The size of the asset copy is kept in SharedPreferences, so later runs can tell
 * when the bundled core has changed.
 */
package com.ak.torch.shell.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.ak.torch.base.bridge.EventListener;
import com.ak.torch.shell.support.FileLocker;
import com.ak.torch.shell.support.Logger;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * All state is static and filled in by the first call to getCoreProxy. The private helpers rely on
 * these fields having been set there.
 */
public final class CoreLoader {
    private static String coreDir;
    private static String optDir;
    private static File coreJar;

    private static Context hostContext = null;
    private static Context appContext = null;
    /**
     * Once set, this is returned by every later call without touching any files. It stays null
     * after a failed load, so the next call tries again.
     */
    private static CoreProxy proxy;

    @Nullable
    public static CoreProxy getCoreProxy(final Context context) {

        // Locks on CoreProxy.class so that only one thread in the process runs the file steps
        // below at a time.
        synchronized (CoreProxy.class) {

            if (null != proxy) {
                return proxy;
            }

            // Both contexts are replaced on each call that gets past the cache check. The helpers
            // use hostContext for assets and appContext for preferences and the files directory.
            hostContext = context;
            appContext = context.getApplicationContext();
            // 保存 SDK 版本号
            SharedPreferences.Editor editor = appContext.getSharedPreferences("torch_sdk_config", Context.MODE_PRIVATE).edit();
            // The SDK version is written each time a load is attempted, even if that attempt later
            // fails.
            editor.putString("sdkv", "3.5");
            editor.apply();

            try {
                // The directories include the version, so each SDK version keeps its own core and
                // optimized output.
                coreDir = appContext.getFilesDir().getAbsolutePath()
                        + File.separator + "torch/core/3.5" + File.separator;
                optDir = appContext.getFilesDir().getAbsolutePath()
                        + File.separator + "torch/opt/3.5" + File.separator;

                Logger.makeDirs(coreDir);
                Logger.makeDirs(optDir);
                coreJar = new File(coreDir + "finalcore.jar");
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.logThrowable("getCoreBridge initFiles Err", e);
                return null;
            }

            // 文件锁
            FileLocker locker = createLocker();
            // The file lock guards the core files against concurrent users that do not share this
            // class lock. If the lock cannot be taken, the method returns null without changing
            // any file.
            if (!locker.lockWithRetry(15000, 50)) {
                Logger.logDebug("getCoreBridge tryLockTimeWait Err");
                return null;
            }

            // 新核心文件
            final File newJar = new File(coreDir + "newcore.jar");

            boolean hasJar = false;

            // Example: the stored size is 0 on first run, so the default core is restored. If the
            // stored size is 120000 and the asset also reports 120000, with the switch off, a
            // pending newcore.jar is renamed over finalcore.jar instead.
            if (shouldCopyDefaultCore()) {
                // 需要重新拷贝默认核心时,先移除旧核心,移除失败则放弃加载
                final boolean resetCoreStatus = resetCore();
                // If the old core cannot be deleted, loading stops here. Otherwise a stale jar
                // would be loaded.
                if (!resetCoreStatus) {
                    locker.unlock();
                    return null;
                }
            } else {  // 否则优先用新核心替换旧核心
                if (newJar.exists()) {
                    // The result of renameTo is not checked. If the rename fails, the existing
                    // finalcore.jar is used, or the asset is copied when none exists.
                    newJar.renameTo(coreJar);
                }
            }

            // This is reached after a reset, on first run, or when no core file exists. The size
            // of the copied asset is recorded so that shouldCopyDefaultCore can compare against it
            // on later runs.
            if (!coreJar.exists()) {
                try {
                    int size = Logger.copyAssetToFile(hostContext, "tcore.jar", coreJar);
                    saveDefaultCoreSize(size);
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.logThrowable("defJarToFinalJar Exception", e);
                }
            }
            hasJar = coreJar.exists();

            if (hasJar) {
                try {
                    // 初始化 JAR 包加载器
                    String filePath = coreJar.getAbsolutePath();

                    // The host's class loader is the parent, so the core resolves shared types
                    // such as EventListener from the host. optDir receives the optimized output.
                    EventListener bridge = (EventListener) new DexClassLoader(filePath, optDir, null,
                            hostContext.getClassLoader()).loadClass("com.ak.torch.core.Core").newInstance();
                    proxy = new CoreProxy(bridge);
                    Logger.logInfo("getCoreBridge suc");

                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.logThrowable("getCoreBridge loadBridge Err", e);
                    // A jar that fails to load is deleted and its size record cleared. The next
                    // attempt then restores the bundled default core.
                    resetCore();
                }
                // The lock is released on both the success path and the failure path. proxy is
                // still null here if loading threw.
                locker.unlock();
                return proxy;
            } else {
                locker.unlock();
                return null;
            }
        }
    }

    /**
     * 文件锁
     */
    private static FileLocker createLocker() {
        // The lock file sits in the versioned core directory. A failure to create it is only
        // printed, and the FileLocker is built anyway.
        File lockFile = new File(coreDir + "locker");
        if (!lockFile.exists()) {
            try {
                lockFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new FileLocker(lockFile.getAbsolutePath());
    }

    /**
     * 是用默认核心还是尝试查找新核心
     */
    private static boolean shouldCopyDefaultCore() {
        // Returns true (copy the default) when no size is recorded, when the asset's available()
        // size differs from the recorded one, when the default_core_switch preference is true, or
        // when any error occurs. available() is used here as the asset's size.
        try {
            final SharedPreferences sp = appContext.getSharedPreferences("torch_sdk_config", Context.MODE_PRIVATE);
            final int defjarsize = sp.getInt("loadeddefaultcoresize_3.5", 0);
            // 记录的默认核心大小与 asset 中的一致且未打开默认核心开关时,无需重新拷贝默认核心
            if (defjarsize == 0) {
                return true;
            }
            final InputStream in = hostContext.getAssets().open("tcore.jar");
            try {
                return defjarsize != in.available()
                        || Boolean.valueOf(sp.getBoolean("default_core_switch", false));
            } finally {
                in.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logThrowable("findFinalJar getDefaultCoreSize Err", e);
        }
        return true;
    }

    /**
     * 清除记录的默认核心大小并删除该版本核心文件
     */
    private static boolean resetCore() {
        // The stored size is cleared first, so a failed delete still forces a default copy on the
        // next run. The method returns true when there is no file to delete.
        saveDefaultCoreSize(0);
        return coreJar.exists() ? coreJar.delete() : true;
    }

    /**
     * 存储本版本默认核心大小
     */
    private static void saveDefaultCoreSize(final int size) {
        // apply() writes asynchronously. The value is visible at once in this process's
        // SharedPreferences, though the disk write may not have finished.
        SharedPreferences.Editor editor = appContext.getSharedPreferences("torch_sdk_config", Context.MODE_PRIVATE).edit();
        editor.putInt("loadeddefaultcoresize_3.5", size);
        editor.apply();
    }

}
