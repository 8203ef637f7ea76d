/*
 * Static entry point for the host app. initSdk stores debug, test and context settings in Config
 * and starts loading the core through CoreManager. The other public methods each queue a task on
 * TaskScheduler. That task gets a CoreProxy from CoreManager, which can block until the core has
 * loaded, and then forwards the request to the core. Splash-ad load failures go back to the
 * caller's listener on the main thread. Channel and leave-app errors are only logged.
 */
package com.ak.torch.shell;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ak.common.TaskDispatcher;
import com.ak.common.thread.ThreadTask;
import com.ak.torch.base.config.Config;
import com.ak.torch.base.task.TaskScheduler;
import com.ak.torch.shell.adcontrol.AdController;
import com.ak.torch.shell.adcontrol.AdLoader;
import com.ak.torch.shell.ads.ProxyAd;
import com.ak.torch.shell.core.CoreManager;
import com.ak.torch.shell.core.CoreProxy;
import com.ak.torch.shell.leaveapp.LeaveAppListener;
import com.ak.torch.shell.leaveapp.LeaveAppListenerBridge;
import com.ak.torch.shell.linkedad.LinkedAdController;
import com.ak.torch.shell.support.AdLoadListener;
import com.ak.torch.shell.support.AdSpace;
import com.ak.torch.shell.support.Logger;
import com.lucan.ajtools.annotations.AJDelete;
import com.lucan.ajtools.tag.Indate;

import java.io.File;
import java.io.IOException;

/**
 * SDK SHELL,接入侧
 */
@AJDelete
public final class TorchSdk {

    /**
     * 等待执行
     */
    public static final int STATUS_PENDING = 0;
    /**
     * 准备就绪
     */
    public static final int STATUS_READY = 1;
    /**
     * 执行成功
     */
    public static final int STATUS_OK = 1;
    /**
     * 执行失败
     */
    public static final int STATUS_FAILED = -1;


    /**
     * 初始化 SDK,调试模式下会对运行环境进行检查
     *
     * @param context   :用于获取应用上下文,getApplicationContext
     * @param isDebug   :是否是调试模式
     * @param testModel :是否是测试模式
     */
    @AJDelete(indate = Indate.INNER)
    public static void initSdk(
            @NonNull final Context context, final boolean isDebug, final boolean testModel) {
        // Initialization is done entirely by inspectRuntime, so the debug checks and the start of
        // core loading both happen on the caller's thread.
        inspectRuntime(context, isDebug, testModel);
    }


    /**
     * 初始化并安检运行时
     */
    private static void inspectRuntime(
            @NonNull final Context context, final boolean isDebug, final boolean testModel) {
        // Config is filled in before any check runs. The core loader later reads Config.context,
        // so these values must be set even when isDebug is false and the inspection block is
        // skipped.
        Config.debug = isDebug;
        Config.testMode = testModel;
        Config.context = context;
        // 调试模式下检查运行环境并输出日志
        if (isDebug) {
            // Every check in this block only logs. A missing context, files directory or asset
            // does not stop the core loading that follows. On Android File.pathSeparator is ":",
            // so each message reads as "label:value".
            Logger.logDebug("-------------------SDK Shell Runtime Inspection start-------------------");
            if (null == context) {
                Logger.logError("致命错误" + File.pathSeparator + "无法获取开发者上下文");
            } else {
                Logger.logDebug("开发者上下文" + File.pathSeparator + context);
                final Context applicationContext = context.getApplicationContext();
                if (null == applicationContext) {
                    Logger.logError("致命错误" + File.pathSeparator + "无法获取应用上下文");
                } else {
                    Logger.logDebug("应用上下文" + File.pathSeparator + applicationContext);
                    final File privateFileDir = applicationContext.getFilesDir();
                    if (null == privateFileDir) {
                        Logger.logError("致命错误" + File.pathSeparator + "无法获取私有文件目录");
                    } else {
                        Logger.logDebug("私有文件目录" + File.pathSeparator + privateFileDir);
                    }
                    final AssetManager assetManager = applicationContext.getAssets();
                    if (null == assetManager) {
                        Logger.logError("致命错误" + File.pathSeparator + "无法获取应用资产管理器");
                    } else {
                        try {
                            // Opening and at once closing the asset proves that the bundled
                            // default core exists. It is the same "tcore.jar" that CoreLoader
                            // copies into private storage when it has no usable core.
                            assetManager.open("tcore.jar").close();
                        } catch (IOException e) {
                            Logger.logError("致命错误" + File.pathSeparator + "无法获取核心依赖");
                        }
                        // The end marker is logged only when the asset manager was obtained. Other
                        // failure branches leave the inspection log without it.
                        Logger.logDebug("-------------------SDK Shell Runtime inspection end-------------------");
                    }
                }
            }
        }

        // 预处理启动
        CoreManager.getInstance().initialize();
    }


    /**
     * @param activity    ：上下文
     */
    @Nullable
    public static AdLoader getNativeAdLoader(final Context activity,
                                             final AdLoadListener<AdController> adLoadListener,
                                             final AdSpace... adSpaces) {
            // The loader object is built right away, without waiting for the core to be ready.
            return new ProxyAd(activity, adLoadListener, adSpaces);
    }

    /**
     * 获取开屏广告
     */
    @Deprecated
    public static void getNativeSplashAd(final Context activity,
                                         final String adSpaceId,
                                         final int adNum,
                                         final AdLoadListener<LinkedAdController>
                                                 adLoadListener) {
        // Wraps the raw ad space id in an AdSpace and then uses the default-timeout overload.
        getNativeSplashAd(activity, new AdSpace(adSpaceId), adNum, adLoadListener);
    }

    /**
     * 获取开屏广告 : 超时时间 2s
     */
    public static void getNativeSplashAd(final Context activity,
                                         final AdSpace space,
                                         final int adNum,
                                         final AdLoadListener<LinkedAdController>
                                                 adLoadListener) {
        // The default timeout is 2000 ms, as the method comment states.
        getNativeSplashAd(activity, space, adNum, 2000L, adLoadListener);
    }

    /**
     * Does the work for both splash overloads. The call returns at once, and the result arrives
     * later through adLoadListener.
     */
    public static void getNativeSplashAd(final Context activity,
                                         final AdSpace space,
                                         final int adNum,
                                         final long timeout,
                                         final AdLoadListener<LinkedAdController>
                                                 adLoadListener) {

        // The time is taken on the caller's thread before scheduling. The value passed on
        // therefore marks when the request was made, not when the worker task started.
        final long startTime = System.currentTimeMillis();

        // Runs on a TaskScheduler worker because getProxy may wait for the core to finish loading,
        // and that must not block the caller.
        TaskScheduler.getInstance().execute(new ThreadTask("native_splash", 99) {
            @Override
            public void run() {

                try {
                    final CoreProxy proxy = CoreManager.getInstance().getProxy(activity);
                    if (null != proxy) {
                        proxy.loadNativeSplash(activity, space, adNum, timeout, startTime, adLoadListener);
                    } else {
                        // A null proxy means the core could not be loaded. It is reported to the
                        // listener like any other failure, with code 0.
                        notifyLoadFailed(adLoadListener, 0, "未与内核建立连接");
                    }
                } catch (Throwable e) {
                    // A wait that was interrupted, a failed load or an error from the core all
                    // lead to the same code-0 failure as a null proxy. The listener cannot tell
                    // these cases apart.
                    notifyLoadFailed(adLoadListener, 0, "未与内核建立连接");
                }
            }
        });
    }


    /**
     * Fire-and-forget. If the core is not available, the channel is dropped without any message,
     * and errors are only logged.
     */
    public static void setChannel(final Context activity,
                                  final String channel) {

        TaskScheduler.getInstance().execute(new ThreadTask("setChannel", 99) {
            @Override
            public void run() {
                try {
                    final CoreProxy proxy = CoreManager.getInstance().getProxy(activity);
                    if (null != proxy) {
                        // 内核调用号:设置渠道
                        proxy.invoke(71012, activity, channel);
                    }
                } catch (Throwable e) {
                    Logger.logError("设置渠道失败" + File.pathSeparator + e);
                }
            }
        });
    }

    /**
     * Private so that the class is used only through its static methods.
     */
    private TorchSdk() {
    }


    /**
     * Posts the failure to the main thread through TaskDispatcher, so listeners always get it on
     * the main thread no matter which worker failed. A null listener is skipped.
     */
    private static void notifyLoadFailed(final AdLoadListener<LinkedAdController> listener,
                                         final int code,
                                         final String msg) {
        TaskDispatcher.getInstance().forMain(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onAdLoadFailed(code, msg);
                }
            }
        });
    }


    /**
     * The listener is wrapped in LeaveAppListenerBridge before it goes to the core. As with
     * setChannel, nothing happens when no proxy is available, and failures are only logged.
     */
    public static void setLeaveAppListener(final Context activity,
                                           final LeaveAppListener authEventListener) {
        TaskScheduler.getInstance().execute(new ThreadTask("leave_app", 99) {
            @Override
            public void run() {
                try {
                    final CoreProxy proxy = CoreManager.getInstance().getProxy(activity);
                    if (null != proxy) {
                        // 内核调用号:设置离开应用监听
                        proxy.invoke(71013,
                                activity,
                                new LeaveAppListenerBridge(authEventListener));
                    }
                } catch (Throwable e) {
                    Logger.logError("设置离开应用监听失败" + File.pathSeparator + e);
                }
            }
        });

    }
}
