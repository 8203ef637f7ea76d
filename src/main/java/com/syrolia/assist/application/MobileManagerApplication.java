package com.syrolia.assist.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.seldeno.adsdk.core.AdManager;
import com.seldeno.next.AggHomeApplication;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.JsonUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.util.StorageUtils;
import com.weldero.DebugLog;
import com.google.gson.reflect.TypeToken;
import com.silence.queen.ActivationManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.syrolia.assist.clear.CleanNotifyPermissionNotifyActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.CrashHandler;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.PrefsHelper;
import com.syrolia.assist.push.TransparencyActivity;
import com.syrolia.assist.push.UmengCustomPushInfo;
import com.syrolia.assist.service.DaemonService;
import com.syrolia.assist.service.FloatWindowService;
import com.syrolia.assist.tip.UmengClearActivity;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.syrolia.assist.web.view.UmengDesktop360Activity;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.toolkit.Toolkit;

public class MobileManagerApplication extends Application {
    private static Application instance;
    public static boolean crashUploadEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean pushDebugEnabled = false;
    public static boolean logEnabled = true;
    public static boolean clearTaskFinished = false;
    public static boolean permissionRequested = false;
    public static boolean logInitialized = false;
    public static boolean firstClear = true;

    private Map<String, String> deviceInfo =  new HashMap<>();
    private DateFormat crashTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                DebugLog.iTag("zhxiao","rxjava 默认错误处理---> accept() called with: throwable = [" + throwable + "]\n");
            }
        });

        ActivationManager.getInstance(this).init(this);
        ActivationManager.sendRealTimeClickAppValueData(getPackageName());

        AggHomeApplication.initApplication(this);
        AdManager.init(this,false);
        initLogs();
        PrefsHelper.init(this);
        startService(new Intent(this, DaemonService.class));
        installCrashHandler();
        registerPush();
        setupPushHandlers();
        initSdkDebug();
        clearLastCleanKeys();

        initCrashReporting("YOUR_BUGLY_APP_ID",false);

        disableHiddenApiWarning();
    }

    private void initCrashReporting(String appId, boolean isDebug) {
        Context context = BaseApplication.getAppContext();

        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        // 初始化Bugly
        CrashReport.initCrashReport(context, appId, isDebug, strategy);

    }

    private void installCrashHandler() {
        CrashHandler.install(new CrashHandler.ExceptionHandler() {
            @Override
            public void handlerException(Thread t, final Throwable e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            collectDeviceInfo(instance);
                            saveCrashLog(e);

                            LogUtils.logi("zwx",getStackTraceText(e));
                        }catch (Throwable tr){
                            // 崩溃处理中的异常忽略
                        }
                    }
                });
            }
        });
    }

    public static String getStackTraceText(Throwable throwable){
        String message = "";

        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            printWriter.close();

            message = writer.toString();
        } catch (Exception e) {

        }

        return message;
    }

    public void collectDeviceInfo(Context ctx) {
        String versionName = BaseHttpParamUtils.getAppVersionName(); //获取版本
        String versionCode =String.valueOf(BaseHttpParamUtils.getAppVersionCode()); //获取版本号
        deviceInfo.put("versionName", versionName);
        deviceInfo.put("versionCode", versionCode);
        // 反射机制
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

    /**
     * 保存错误信息到文件中
     * @return 返回文件名称
     */
    private String saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        String fileName = null;
        try {
            long timestamp = System.currentTimeMillis();
            String time = crashTimeFormat.format(new Date());
            fileName = "crash-" + time + "-" + timestamp + ".log";
            if (StorageUtils.hasSDCard()) {//有sd卡
                String path = StorageUtils.Dirs.logDir;//路径

                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileName = null;
        }
        return fileName;
    }

    private void clearLastCleanKeys() {
        PrefsUtil.getInstance().removeKey("last_clear_speed_size_key");
        PrefsUtil.getInstance().removeKey("last_clear_speed_percent_key");
        PrefsUtil.getInstance().removeKey("last_clear_weixin_size_key");
        PrefsUtil.getInstance().removeKey("last_clear_laji_size_key");
    }

    private void initSdkDebug() {
        Toolkit.Config.init(this);
        Toolkit.Config.setDebug(false);
    }

    /**
     * 友盟推送注册
     */
    private static void registerPush() {
        PushAgent mPushAgent = PushAgent.getInstance(instance);
        mPushAgent.setDebugMode(false);

        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.logi("UmPush_token===" + s);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.loge("UMeng push register UmPush_token_failure, s:" + s + ",s1:" + s1);
            }
        });
    }

    /**
     * 推送消息处理的相关方法
     */
    private static void setupPushHandlers() {
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                new Handler(instance.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(msg.custom)) {
                            LogUtils.logi("msg.custom===" + msg.custom);
                            UmengCustomPushInfo info = JsonUtils.fromJson(msg.custom, new TypeToken<UmengCustomPushInfo>(){});
                            if (info != null) {
                                switch (info.getType()) {
                                    case 18:
                                        //360透传
                                        LogUtils.logi("UMENG_360_INTERACTAD-----");
                                        Intent intent = new Intent(AppUtil.getContext(), UmengDesktop360Activity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        AppUtil.getContext().startActivity(intent);
                                        break;
                                    case 4:
                                        //展示本地通知
                                        LogUtils.logi("UMENG_CUSTOM_NOTIFY_PUSH-----");
                                        if (1 == info.getClickType()) {
                                            AppUtil.getContext().startService(new Intent(AppUtil.getContext(), FloatWindowService.class));
                                            if (!AppUtil.isStatAccessPermissionSet(AppUtil.getContext())) {
                                                Intent intent2 = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                AppUtil.getContext().startActivity(intent2);
                                                ThreadPool.executeScheduledTask(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent(BaseApplication.getAppContext(), CleanNotifyPermissionNotifyActivity.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intent.putExtra("name", "允许访问使用记录");
                                                        BaseApplication.getAppContext().startActivity(intent);
                                                    }
                                                }, 2000);
                                                UTrack.getInstance(AppUtil.getContext()).trackMsgClick(msg);
                                            }
                                        } else if (3 == info.getClickType()) {
                                            Intent intent2 = new Intent(AppUtil.getContext(), UmengClearActivity.class);
                                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            AppUtil.getContext().startActivity(intent2);
                                            UTrack.getInstance(AppUtil.getContext()).trackMsgClick(msg);
                                            AdReportUtil.reportUserPvOrUv(0, "xbagg2_tstk_numbers");
                                            EventReporter.onEvent("xbagg2_tstk_numbers");
                                        } else if (info != null && !TextUtils.isEmpty(info.getDesc()) && !TextUtils.isEmpty(info.getIcon()) && !TextUtils.isEmpty(info.getTitle())) {
                                            NotificationHelper.sendUmengPushClearNotify(info);
                                            UTrack.getInstance(AppUtil.getContext()).trackMsgClick(msg);
                                        }
                                        break;
                                    case 7:
                                        LogUtils.logi("UMENG_SILENT_START...");
                                        if (13 == info.getClickType()) {
                                            Intent intent2 = new Intent(AppUtil.getContext(), TransparencyActivity.class);
                                            intent2.putExtra("mobile_1px_ummeng_push_open_statistics_key", "mobile_1px_ummeng_push_open_statistics_key");
                                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            AppUtil.getContext().startActivity(intent2);
                                            LogUtils.logi("UMENG_SILENT_START..onEvent_and_DaemonService");
                                            EventReporter.onEvent(AppUtil.getContext(), "mobile_1px_ummeng_push_open_statistics_key");
                                            EventReporter.onEvent("umeng_custom_push_count_key");
                                            AppUtil.getContext().startService(new Intent(AppUtil.getContext(), DaemonService.class));
                                            UTrack.getInstance(AppUtil.getContext()).trackMsgClick(msg);
                                        }
                                        break;
                                }
                            }
                        }
                    }
                });
            }
        };
        PushAgent.getInstance(MobileManagerApplication.getInstance()).setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                if (!TextUtils.isEmpty(msg.custom)) {
                    LogUtils.logi("notificationClickHandler_msg.custom==" + msg.custom);
                    if (msg.custom.contains("://")) {//是包含这些代表是一个链接,再打开webview
                        Intent intent2 = new Intent(MobileManagerApplication.getInstance(), MobileNewsWebActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra("webUrl", msg.custom);
                        MobileManagerApplication.getInstance().startActivity(intent2);
                    } else {
                        CommonAppUtils.openAppByPackName(AppUtil.getContext(), msg.custom);
                    }
                }
            }
        };
        PushAgent.getInstance(MobileManagerApplication.getInstance()).setNotificationClickHandler(notificationClickHandler);
    }

    private static void initLogs() {
        boolean writeLog = false;

        LogUtils.logInit(writeLog);
        initALog(writeLog);
    }

    /**
     * query the process name of the input pid
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public static void initALog(boolean showLog) {
        DebugLog.Config logConfig = DebugLog.init(MobileManagerApplication.getInstance())
                .setLogSwitch(showLog)  //设置ALog日志开关
                .setConsoleSwitch(showLog) //设置ALog控制台开关
                .setGlobalTag(null) //设置ALog全局标签
                .setLogHeadSwitch(true) //设置ALog日志头部开关
                .setLog2FileSwitch(false) //设置ALog日志写入文件开关
                .setDir("")  //ALog日志写入文件路径
                .setFilePrefix("")  //ALog日志写入文件前缀
                .setBorderSwitch(true)  //设置ALog输出边框开关
                .setSingleTagSwitch(true)   //ALog日志标签样式为单标签
                .setConsoleFilter(2) //设置ALog控制台过滤器
                .setFileFilter(2) //设置ALog文件过滤器
                .setStackDeep(1)  //设置ALog打印堆栈深度
                .setStackOffset(0) //设置ALog打印堆栈偏移值
                .setSaveDays(3) //设置ALog日志文件清除存留时间（天）
                .addFormatter(new DebugLog.Formatter<ArrayList>() {
                    @Override
                    public String format(ArrayList data) {  //增加ArrayList 数据类型的转换器
                        return "ALog Formatter ArrayList { " + data.toString() + " }";
                    }
                });

        String config = logConfig.toString();//获取当前配置信息
        DebugLog.d(config);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(base);
    }


    /**
     * 禁止 Android P 弹出隐藏 API 警告
     *
     **/
    private void disableHiddenApiWarning() {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                LogUtils.logi( "Build.VERSION.SDK_INT)"+Build.VERSION.SDK_INT);
                if (Build.VERSION.SDK_INT > 27) {
                    LogUtils.logi( "closeAndroidPDialog.....");
                    try {
                        Class cls = Class.forName("android.content.pm.PackageParser$Package");
                        Constructor declaredConstructor = cls.getDeclaredConstructor(String.class);
                        declaredConstructor.setAccessible(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Class cls = Class.forName("android.app.ActivityThread");
                        Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                        declaredMethod.setAccessible(true);
                        Object activityThread = declaredMethod.invoke(null);
                        Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                        mHiddenApiWarningShown.setAccessible(true);
                        mHiddenApiWarningShown.setBoolean(activityThread, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
