/*
 * Builds and posts the app's status-bar notifications through NotificationManager: a low-battery
 * alert, a demo progress bar, a heads-up notice, two persistent panels that share one ID, and
 * reminders for junk, memory, the "WECHAT" page and push-driven cleaning. Every method is static
 * and the class holds only ID constants, so state between calls lives in posted notifications
 * keyed by ID, in PendingIntents matched by request code and target, and in PrefsUtil keys. The
 * reminder senders build a Handler on the main looper and post themselves one message, so building
 * and notifying happen on the main thread after the sender has returned. Most reminder taps open
 * CleanAnimationActivity with a "page" extra and a size string in "sizeFromNotification".
 */
package com.syrolia.assist.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NotificationTextColorCompat;
import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.silence.queen.util.AppContext;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.ad.AdConfigUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.AppInfoWithNoDrawable;
import com.syrolia.assist.flow.view.FlowMonitoringActivity;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.ApiHelper;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.ProcessMemoryUtil;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.mine.view.MobileMineActivity;
import com.syrolia.assist.more.view.MoreActivity;
import com.syrolia.assist.push.UmengCustomPushInfo;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Nothing here is instance state; every helper takes a context or uses AppUtil.getContext() or
 * AppContext.getContext(), and repeated calls interact only through shared notification IDs and
 * request codes.
 */
public class NotificationHelper {

    /**
     * Public so that callers can cancel these reminders with cancelNotify. Each ID must stay
     * distinct, because posting with an ID already showing replaces that notification instead of
     * adding a second one. NOTIFY_ID_CLEAN_RUBBISH and NOTIFY_ID_MEMORY are also used as
     * PendingIntent request codes in the reminder methods.
     */
    public static final int NOTIFY_ID_CLEAN_RUBBISH = 2018051201;
    public static final int NOTIFY_ID_MEMORY = 2018051202;
    public static final int NOTIFY_ID_CLEAN_REMINDER = 2018051203;
    public static final int NOTIFY_ID_WECHAT_CLEAN = 2018051304;
    /**
     * NOTIFY_ID_BATTERY is also used as the request code of the battery content intent.
     */
    private static final int NOTIFY_ID_BATTERY = 1;
    /**
     * IDs 2 to 4 identify the progress, heads-up and persistent-panel notifications.
     * NOTIFY_ID_FLOW is posted by both showCustomNotification and showCustomSpeedNotification, so
     * whichever runs last replaces the other. The two REQUEST_CODE values are only request codes
     * for the panel buttons, which is why they may equal nothing in the notify-ID set.
     */
    private static final int NOTIFY_ID_PROGRESS = 2;
    private static final int NOTIFY_ID_FULL_SCREEN = 3;
    private static final int NOTIFY_ID_FLOW = 4;
    private static final int REQUEST_CODE_CLEAN = 5;
    private static final int REQUEST_CODE_SPEED = 6;


    /**
     * 电量通知栏
     *
     * @param context
     */
    public static void showBatteryNotification(Context context, int leftPercent) {
        // leftPercent is put into the title as given, with no range check; for example, 15 gives a
        // title ending in "15%".
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // The tap opens MoreActivity when isRemoteControlStyle() is true and MobileMineActivity
        // otherwise, with "go_to_setting_for_notification_tag" set to true. FLAG_CANCEL_CURRENT
        // voids any earlier PendingIntent with the same code and an equal intent before creating
        // the new one.
        Notification notification = builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.power_low)).setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("你有一条消息!")
                .setContentTitle("电量已降至" + leftPercent + "%")
                .setContentText("建议开启省电模式")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID_BATTERY,
                        new Intent(context, AppUtil.isRemoteControlStyle() ? MoreActivity.class : MobileMineActivity.class).putExtra("go_to_setting_for_notification_tag", true), PendingIntent.FLAG_CANCEL_CURRENT))
                .build();

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 通过通知管理器来发起通知，如果id不同，则每click，在statu那里增加一个提示
        mNotificationManager.notify(NOTIFY_ID_BATTERY, notification);
    }


    /**
     * @param context
     * @description自定义进度条
     */
    public static void showNotificationProgress(Context context) {
        // The builder is final so the TimerTask below can keep changing its progress and
        // rebuilding from the same object. The first notify shows the bar at 0 of 100.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle("下载中");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker("进度条通知");
        builder.setProgress(100, 0, false);
        Notification notification = builder.build();
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFY_ID_PROGRESS, notification);
        // The Timer runs the task once, with no delay, on its own background thread. The task
        // cancels the timer when it finishes, so that thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            int progress = 0;

            @Override
            public void run() {
                Log.i("progress", progress + "");
                // Each pass raises progress, sleeps 100 ms and re-posts under the same ID, so the
                // bar moves in place. Starting from 0, the condition admits 101 passes, about 10
                // seconds in which the timer thread is held. An interrupt is only printed and the
                // loop carries on.
                while (progress <= 100) {
                    progress++;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    builder.setProgress(100, progress, false);
                    manager.notify(NOTIFY_ID_PROGRESS, builder.build());
                }
                // After the loop the notification is removed, so it disappears rather than staying
                // at the end of the bar.
                timer.cancel();
                manager.cancel(NOTIFY_ID_PROGRESS);
            }
        }, 0);
    }


    /**
     * 悬挂式通知
     * @param context
     */
    public static void showFullScreen(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Tapping the body sends an ACTION_VIEW intent for the parsed URI, handled by whatever
        // activity the system resolves for it.
        Intent viewFIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/author/"));
        PendingIntent viewFPendingIntent = PendingIntent.getActivity(context, NOTIFY_ID_FULL_SCREEN, viewFIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(viewFPendingIntent).setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setAutoCancel(true);
        builder.setContentTitle("悬挂式通知");
        Intent fullScreenIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because the full-screen intent may start MainActivity
        // from outside any task of this app.
        fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fullScreenIntent.setClass(context, MainActivity.class);
        // This request code equals the body intent's code, but the two intents differ (one is an
        // ACTION_VIEW with data, the other is explicit for MainActivity), so they do not match.
        // FLAG_CANCEL_CURRENT here therefore leaves the body intent valid.
        PendingIntent fullFScreenPendingIntent = PendingIntent.getActivity(context, NOTIFY_ID_FULL_SCREEN, fullScreenIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The true argument marks the full-screen intent as high priority, so the system may
        // launch it instead of only listing the notification.
        builder.setFullScreenIntent(fullFScreenPendingIntent, true);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        mNotificationManager.notify(NOTIFY_ID_FULL_SCREEN, notification);
    }

    /**
     * 流量自定义通知
     *
     * @param title
     * @param todayFlow
     * @param leftFlow
     * @param progressBarMax
     * @param progressBarDrawable
     */
    public static void showCustomNotification(Context context, String title, long todayFlow, long leftFlow, int progressBarMax, int progressBarDrawable) {
        LogUtils.logi("showCustomNotification..........");
        // The values below are written into the RemoteViews once. To change any of them, the whole
        // panel has to be rebuilt and re-posted under NOTIFY_ID_FLOW.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.mobile_flow_customnotification);
        remoteViews.setImageViewResource(R.id.notification_flow_icon, R.drawable.notification_flow_icon);
        remoteViews.setTextViewText(R.id.tv_flow_notification_title, title);
        // A todayFlow of -1 means no plan has been set. The usage line then shows only the not-set
        // text, and leftFlow is ignored.
        if (todayFlow == -1) {
            remoteViews.setTextViewText(R.id.tv_notification_flow_use_count, "尚未设置流量套餐");
        } else {
            // A leftFlow of zero or more is shown as the remaining amount. A negative leftFlow is
            // the overrun, shown as its absolute value; for example, -1048576 is shown as
            // convertStorage(1048576) after the over label.
            if (leftFlow >= 0)
                remoteViews.setTextViewText(R.id.tv_notification_flow_use_count, "今日: " + AppUtil.convertStorage(todayFlow) + "    剩余: " + AppUtil.convertStorage(leftFlow));
            else
                remoteViews.setTextViewText(R.id.tv_notification_flow_use_count, "今日: " + AppUtil.convertStorage(todayFlow) + "    已超: " + AppUtil.convertStorage(Math.abs(leftFlow)));
        }
        // progressBarDrawable is used as the bar's current progress out of progressBarMax. It is
        // not clamped here, and false keeps the bar determinate.
        remoteViews.setProgressBar(R.id.progressBar_flow_notification, progressBarMax, progressBarDrawable, false);
        // Both buttons target RemoteControlerActivity or MainActivity, depending on
        // isRemoteControlStyle(). Each carries a boolean detail flag and a "command" string for
        // that activity to read.
        Intent cleaningIntent = null;
        if (AppUtil.isRemoteControlStyle()) {
            cleaningIntent = new Intent(context, RemoteControlerActivity.class);
        } else {
            cleaningIntent = new Intent(context, MainActivity.class);
        }
        cleaningIntent.putExtra("notification_to_rubbish_clear_detail", true);  //通知栏跳转平板去清理详情页
        cleaningIntent.putExtra("command", "clean_to_finish");
        // Separate request codes keep the clean and speed PendingIntents apart even though both
        // target the same activity, because extras do not count when PendingIntents are matched.
        // showCustomSpeedNotification creates an equal clean PendingIntent under
        // REQUEST_CODE_CLEAN without these extras. Because of FLAG_UPDATE_CURRENT, the panel built
        // last decides which extras the clean button delivers.
        remoteViews.setOnClickPendingIntent(R.id.tv_notification_clear, PendingIntent.getActivity(context, REQUEST_CODE_CLEAN, cleaningIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent acceleratingIntent = null;
        if (AppUtil.isRemoteControlStyle()) {
            acceleratingIntent = new Intent(context, RemoteControlerActivity.class);
        } else {
            acceleratingIntent = new Intent(context, MainActivity.class);
        }
        acceleratingIntent.putExtra("notification_to_speed_up_detail", true); //通知栏跳转平板去加速详情页
        acceleratingIntent.putExtra("command", "accelerate_to_finish");
        remoteViews.setOnClickPendingIntent(R.id.tv_notification_speed, PendingIntent.getActivity(context, REQUEST_CODE_SPEED, acceleratingIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationTextColorCompat.byAuto(context).setContentTitleColor(remoteViews, R.id.tv_flow_notification_title);
        NotificationTextColorCompat.byAuto(AppUtil.getContext()).setContentTitleColor(remoteViews, R.id.tv_notification_clear);
        NotificationTextColorCompat.byAuto(AppUtil.getContext()).setContentTitleColor(remoteViews, R.id.tv_notification_speed);
        NotificationTextColorCompat.byAuto(AppUtil.getContext()).setContentTitleColor(remoteViews, R.id.tv_notification_flow_use_count);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Tapping the panel body opens FlowMonitoringActivity with "fromNotification" set to true,
        // using request code NOTIFY_ID_FLOW.
        Intent openAppIntent = new Intent(context, FlowMonitoringActivity.class);
        openAppIntent.putExtra("fromNotification", true);
        builder.setContent(remoteViews).setContentIntent(
                PendingIntent.getActivity(context, NOTIFY_ID_FLOW, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setPriority(Notification.PRIORITY_HIGH).setAutoCancel(false).setOngoing(true).setSmallIcon(R.drawable.notification_flow_small_icon);
        Notification notification = builder.build();
        // setOngoing(true) plus FLAG_NO_CLEAR, added after build, keep the panel from being swiped
        // away or removed by clear-all. It goes away only through cancelNotify with NOTIFY_ID_FLOW
        // or a post that replaces it.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFY_ID_FLOW, notification);

        LogUtils.logi("MobileManagerApplication.showNotify==" + MobileManagerApplication.logEnabled);
        // The show report is sent only while the static flag is true, and the flag is then
        // cleared. Repeated panel refreshes therefore report once until the flag is set true
        // again. showCustomSpeedNotification shares the same flag.
        if (MobileManagerApplication.logEnabled) {
            AdReportUtil.reportUserPvOrUv(1, "xbagg_cztzl_show");
            MobileManagerApplication.logEnabled = false;
        }
    }

    /**
     * 通知栏提示产生太多垃圾
     */
    public static void sendOpenCleanApp(final Context mContext, final long size, int fromSuspension) {
        LogUtils.loge("MobileManagerNotificationBuilder---sendOpenCleanApp  通知栏提示产生太多垃圾");
        // This receive event is logged on every call, before any other check.
        EventReporter.onEvent(mContext, "receive_noticeboardtrashclean");
        // When the stored first-click day equals today and the one-shot preference is still at its
        // default of true, the preference is set to false. That stops this branch from running
        // again on later calls. The show event is then logged only if
        // getNotificationAppOps(mContext) returns true.
        int dayInt = PrefsUtil.getInstance().getInt("mobile_clean_newuser_first_day_click");
        int todayInt = TimeUtil.getCurrentDayInt();
        boolean newUserShow = PrefsUtil.getInstance().getBoolean("mobile_clean_newuser_notice_clean_show1.0.1", true);
        if (dayInt == todayInt && newUserShow) {
            PrefsUtil.getInstance().putBoolean("mobile_clean_newuser_notice_clean_show1.0.1", false);
            if (AppUtil.getNotificationAppOps(mContext)) {
                EventReporter.onEvent(mContext, "mobile_clean_newuser_notice_clean_show");
            }
        }
        // Cancelling the reminder and NOTIFY_ID_WECHAT_CLEAN notifications first leaves the junk
        // alert showing on its own rather than next to them.
        NotificationHelper.cancelNotify(MobileManagerApplication.getInstance(), NotificationHelper.NOTIFY_ID_CLEAN_REMINDER);
        NotificationHelper.cancelNotify(MobileManagerApplication.getInstance(), NotificationHelper.NOTIFY_ID_WECHAT_CLEAN);
        // The handler is bound to mContext's main looper. handleMessage runs only after the
        // message sent at the end of this method is dispatched, so the method returns before
        // anything is posted.
        Handler mHandler = new Handler(mContext.getMainLooper()) {//在主线程中修改UI
            @SuppressLint("NewApi")
            @Override
            public void handleMessage(Message msg) {
                Intent intent = new Intent(AppContext.getContext(), CleanAnimationActivity.class);
                // size is already a long, so the Double round trip keeps ordinary values
                // unchanged, and the extra holds it as a decimal string; for example, 52428800
                // becomes "52428800".
                intent.putExtra("sizeFromNotification", "" + (new Double(size)).longValue());
                intent.putExtra("page", "CLEAN");
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                // CleanAnimationActivity in its task, instead of stacking a new one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String fileSize = AppUtil.convertStorage(size);
                // When IsOPPO() or isVIVOStyle() is true, a plain notification is posted with the
                // size highlighted by an HTML font tag; other devices get the custom layout. Here
                // hasFullFlags is true and showAlways is false, so sendNormalNotification makes
                // the alert auto-cancel but also ongoing and not clearable.
                if (PhoneSystemUtils.getInstance().IsOPPO() || PhoneSystemUtils.getInstance().isVIVOStyle()) {
                    sendNormalNotification(mContext, R.mipmap.ic_launcher, Html.fromHtml("垃圾超过"+"<font color='#ff3c00'>"+fileSize+"</font>"),
                            "点击清理，运行如飞~", intent, NotificationHelper.NOTIFY_ID_CLEAN_RUBBISH, true, false);
                } else {
                    Intent cleanIntent = new Intent();
                    cleanIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // This broadcast wraps an empty intent and only fills the builder's content
                    // slot; it is overwritten by the contentIntent assignment before posting. Its
                    // request code NOTIFY_ID_MEMORY and its empty intent equal the ones in
                    // sendMuchMemory, so both methods get the same PendingIntent.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, NOTIFY_ID_MEMORY, cleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    RemoteViews rv = new RemoteViews(AppContext.getContext().getPackageName(), R.layout.mobile_manager_notify_clean_rubbish);
                    rv.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.mipmap.ic_launcher);
                    rv.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("垃圾超过" + fileSize));
                    rv.setTextViewText(R.id.tv_recomment_app_download_notify_content, Html.fromHtml("立即清理，运行如飞~"));
                    rv.setTextViewText(R.id.clean_finish_tv, "立即清理");
                    // The second argument to setSmallIcon is the icon level, which is 0 here. The
                    // MAX priority and the empty ticker apply only to this custom-layout path.
                    Notification noti = new android.support.v4.app.NotificationCompat.Builder(AppContext.getContext())
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setContent(rv)
                            .setOngoing(false)
                            .setTicker("")
                            .setPriority(Notification.PRIORITY_MAX)
                            .setSmallIcon(R.drawable.notification_flow_small_icon,0)
                            .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher)
                            ).build();
                    // FLAG_AUTO_CANCEL is set again on the built object, alongside
                    // setAutoCancel(true).
                    noti.flags |= Notification.FLAG_AUTO_CANCEL;
                    // The tap target is CleanAnimationActivity with page "CLEAN", using request
                    // code NOTIFY_ID_CLEAN_RUBBISH. FLAG_UPDATE_CURRENT makes a repeated post
                    // carry the newest size instead of the first one's.
                    PendingIntent contentIntent = PendingIntent.getActivity(mContext, NOTIFY_ID_CLEAN_RUBBISH, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    // The bigContentView field exists only from API 16, where the layout also
                    // becomes the expanded view. Older versions just get it as the normal content
                    // view, which setContent has already set.
                    if (Build.VERSION.SDK_INT >= 16) {
                        noti.bigContentView = rv;
                    } else {
                        noti.contentView = rv;
                    }
                    // This event is logged only on the custom-layout path, not on the plain one.
                    EventReporter.onEvent(mContext, "c_wndowinfm");
                    noti.contentIntent = contentIntent;
                    NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.notify(NotificationHelper.NOTIFY_ID_CLEAN_RUBBISH, noti);
                }
            }
        };
        // handleMessage reads neither what nor obj. Sending the message only moves the build onto
        // the main thread.
        Message message = mHandler.obtainMessage();
        message.obj = null;
        message.what = 1;
        mHandler.sendMessage(message);


    }


    /**
     * This removes this app's notification with notifyId. If nothing is showing under that ID, the
     * call does nothing.
     */
    public static void cancelNotify(Context mContext, int notifyId) {
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notifyId);
    }


    /**
     * iconId sets only the large icon; the small icon is always the launcher mipmap. hasFullFlags
     * becomes auto-cancel, and showAlways decides whether the notification is made persistent
     * after it is built.
     */
    public static void sendNormalNotification(final Context mContext, int iconId, CharSequence contentTitle,
                                              CharSequence contentText,
                                              Intent intent, int notificationId, boolean hasFullFlags, boolean showAlways) {
        LogUtils.loge("MobileManagerNotificationBuilder---sendNormalNotification ---- " + contentTitle);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        // The content intent uses notificationId as its request code. FLAG_CANCEL_CURRENT voids
        // any earlier PendingIntent with that code and an equal intent, so the posted notification
        // always holds a fresh one. Default sound and vibration play on each post, including
        // re-posts under the same ID.
        Notification notification = builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), iconId)).setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("你有一条消息!")
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(hasFullFlags)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentIntent(PendingIntent.getActivity(mContext, notificationId,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .build();


        // When showAlways is false, FLAG_ONGOING_EVENT and FLAG_NO_CLEAR are added after build, so
        // the user cannot swipe the notification away or clear it with clear-all. sendOpenCleanApp
        // passes false; the memory and NOTIFY_ID_WECHAT_CLEAN callers pass true.
        if (!showAlways) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // 通过通知管理器来发起通知，如果id不同，则每click，在statu那里增加一个提示
        mNotificationManager.notify(notificationId, notification);
    }

    /**
     * 发送内存过高提醒通知
     *
     * @param context 上下文
     */
    public static void sendMuchMemoryNoPer(final Context context, final double memorySize, final List<AppInfoWithNoDrawable> appInfos) {
        LogUtils.loge("MobileManagerNotificationBuilder---sendOpenCleanAppEachDay  通知栏提示内存过高");
        EventReporter.onEvent(context, "receive_noticeboardmemoryacceleration");
        // The handler is bound to context's main looper, so the notification below is built and
        // posted on the main thread after this method has returned.
        Handler mHandler = new Handler(context.getMainLooper()) {//在主线程中修改UI
            @SuppressLint("NewApi")
            @Override
            public void handleMessage(Message msg) {
                Intent intent = new Intent(AppContext.getContext(), CleanAnimationActivity.class);
                Bundle bundle = new Bundle();
                // The list is stored as a single Serializable entry, so the List the caller passes
                // must really be Serializable. Otherwise the cast throws a ClassCastException when
                // handleMessage runs.
                bundle.putSerializable("appInfos", (Serializable) appInfos);
                intent.putExtras(bundle);
                // memorySize is a double, so longValue truncates it; for example, 1536.7 becomes
                // "1536".
                intent.putExtra("sizeFromNotification", "" + (new Double(memorySize)).longValue());
                intent.putExtra("page", "ACCELERATE");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                // The plain path posts under NOTIFY_ID_MEMORY with hasFullFlags and showAlways
                // both true, so unlike the junk alert this one can be swiped away.
                if (PhoneSystemUtils.getInstance().IsOPPO() || PhoneSystemUtils.getInstance().isVIVOStyle()) {
                    sendNormalNotification(context, R.mipmap.ic_launcher, Html.fromHtml("内存占用过高"),
                            "手机卡慢，点击加速~", intent, NotificationHelper.NOTIFY_ID_MEMORY, true, true);
                } else {
                    Intent cleanIntent = new Intent();
                    cleanIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The builder's broadcast here uses request code 0, not NOTIFY_ID_MEMORY as in
                    // sendMuchMemory. Either way it is replaced by the contentIntent assignment
                    // before posting.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, cleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    RemoteViews rv = new RemoteViews(AppContext.getContext().getPackageName(), R.layout.mobile_manager_notify_clean_rubbish);
                    rv.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.mipmap.ic_launcher);
                    // The title is fixed text with no percentage, unlike sendMuchMemory, which
                    // shows per.
                    rv.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("内存占用过高"));
                    rv.setTextViewText(R.id.tv_recomment_app_download_notify_content, "手机卡慢，急需加速~");
                    rv.setTextViewText(R.id.clean_finish_tv, "立即加速");
                    Notification noti = new android.support.v4.app.NotificationCompat.Builder(AppContext.getContext())
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setContent(rv)
                            .setOngoing(false)
                            .setTicker("")
                            .setPriority(Notification.PRIORITY_MAX)
                            .setSmallIcon(R.drawable.notification_flow_small_icon,0)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)
                            ).build();
                    noti.flags |= Notification.FLAG_AUTO_CANCEL;
                    // Request code NOTIFY_ID_MEMORY is also used in sendMuchMemory, targeting
                    // CleanAnimationActivity. PendingIntent matching ignores extras, so with
                    // FLAG_UPDATE_CURRENT each post rewrites the extras ("page",
                    // "sizeFromNotification", "appInfos") behind the memory notification.
                    PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_ID_MEMORY, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    if (Build.VERSION.SDK_INT >= 16) {
                        noti.bigContentView = rv;
                    } else {
                        noti.contentView = rv;
                    }
                    noti.contentIntent = contentIntent;
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Both memory methods post under NOTIFY_ID_MEMORY, so each replaces whatever
                    // the other posted.
                    mNotificationManager.notify(NotificationHelper.NOTIFY_ID_MEMORY, noti);
                }
            }
        };
        // 发送消息
        Message message = mHandler.obtainMessage();
        // handleMessage does not read what or obj; the message only triggers the main-thread
        // build.
        message.obj = null;
        message.what = 1;
        mHandler.sendMessage(message);

    }

    /**
     * 发送内存过高提醒通知
     *
     * @param context 上下文
     * @param per     百分比
     */
    public static void sendMuchMemory(final Context context, final int per, final double memorySize, final List<AppInfoWithNoDrawable> appInfos) {
        LogUtils.loge("MobileManagerNotificationBuilder---sendOpenCleanAppEachDay  通知栏提示内存过高");
        EventReporter.onEvent(context, "receive_noticeboardmemoryacceleration");
        // As in sendMuchMemoryNoPer, the work below runs later on the main thread. context, per,
        // memorySize and appInfos are captured as finals for that later call.
        Handler mHandler = new Handler(context.getMainLooper()) {//在主线程中修改UI
            @SuppressLint("NewApi")
            @Override
            public void handleMessage(Message msg) {
                // This only logs the raw memorySize next to its convertDoubleMBStorage form and
                // has no effect on the notification.
                LogUtils.loge("内存占用:" + memorySize + "-->" + AppUtil.convertDoubleMBStorage(memorySize));
                Intent intent = new Intent(AppContext.getContext(), CleanAnimationActivity.class);
                Bundle bundle = new Bundle();
                // The same Serializable cast applies: the caller's list must be Serializable, or
                // building the intent throws on the main thread.
                bundle.putSerializable("appInfos", (Serializable) appInfos);
                intent.putExtras(bundle);
                intent.putExtra("sizeFromNotification", "" + (new Double(memorySize)).longValue());
                intent.putExtra("page", "ACCELERATE");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (PhoneSystemUtils.getInstance().IsOPPO() || PhoneSystemUtils.getInstance().isVIVOStyle()) {
                    // per is placed unchecked inside a colored font tag; for example, 85 gives a
                    // title with "85%" highlighted. The custom layout below shows the same number
                    // without color.
                    sendNormalNotification(context, R.mipmap.ic_launcher, Html.fromHtml("内存占用" + "<font color='#ff3c00'>" + per + "%</font>"),
                            "手机卡慢，点击加速~", intent, NotificationHelper.NOTIFY_ID_MEMORY, true, true);
                } else {
                    Intent cleanIntent = new Intent();
                    cleanIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The broadcast set on the builder is replaced below by contentIntent. Only the
                    // assignment after build() decides what a tap does.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NOTIFY_ID_MEMORY, cleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    RemoteViews rv = new RemoteViews(AppContext.getContext().getPackageName(), R.layout.mobile_manager_notify_clean_rubbish);
                    rv.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.mipmap.ic_launcher);
                    // fromHtml gets plain text here, so the title appears uncolored on non-plain
                    // devices.
                    rv.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("内存占用" + per + "%"));
                    rv.setTextViewText(R.id.tv_recomment_app_download_notify_content, "手机卡慢，急需加速~");
                    rv.setTextViewText(R.id.clean_finish_tv, "立即加速");
                    Notification noti = new android.support.v4.app.NotificationCompat.Builder(AppContext.getContext())
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setContent(rv)
                            .setOngoing(false)
                            .setTicker("")
                            .setPriority(Notification.PRIORITY_MAX)
                            .setSmallIcon(R.drawable.notification_flow_small_icon,0)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)
                            ).build();
                    noti.flags |= Notification.FLAG_AUTO_CANCEL;
                    PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_ID_MEMORY, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    if (Build.VERSION.SDK_INT >= 16) {
                        noti.bigContentView = rv;
                    } else {
                        noti.contentView = rv;
                    }
                    noti.contentIntent = contentIntent;
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // This posts under NOTIFY_ID_MEMORY, replacing any memory notification from
                    // either memory method.
                    mNotificationManager.notify(NotificationHelper.NOTIFY_ID_MEMORY, noti);
                }
            }
        };
        // 发送消息
        Message message = mHandler.obtainMessage();
        message.obj = null;
        message.what = 1;
        mHandler.sendMessage(message);

    }

    /**
     * 带有多垃圾清理的
     *
     * @param mContext
     * @param wxGarbageSize
     */
    public static void sendMuchWxGarbage(final Context mContext, final long wxGarbageSize, int fromSuspension) {
        LogUtils.loge("MobileManagerNotificationBuilder---sendMuchWxGarbage  通知栏提示微信垃圾过多");
        // Any current NOTIFY_ID_WECHAT_CLEAN notification is removed first. The show event depends
        // only on getNotificationAppOps, and a fromSuspension of 1 adds a second event.
        NotificationHelper.cancelNotify(MobileManagerApplication.getInstance(), NotificationHelper.NOTIFY_ID_WECHAT_CLEAN);
        if (AppUtil.getNotificationAppOps(mContext)) {
            EventReporter.onEvent(mContext, "mobile_notice_wxclean_show");
        }
        if (fromSuspension == 1) {
            EventReporter.onEvent(MobileManagerApplication.getInstance(), "mobile_popup_suspension_notice_wxclean_show");
        }
        // The send time in milliseconds is stored at call time, before the handler runs, so it is
        // recorded even though posting happens later.
        PrefsUtil.getInstance().putLong("mobile_last_send_too_much_wx_garbage", System.currentTimeMillis());
        Handler mHandler = new Handler(mContext.getMainLooper()) {//在主线程中修改UI
            @SuppressLint("NewApi")
            @Override
            public void handleMessage(Message msg) {
                Intent intent = new Intent(AppContext.getContext(), CleanAnimationActivity.class);
                intent.putExtra("sizeFromNotification", "" + (new Double(wxGarbageSize)).longValue());
                intent.putExtra("page", "WECHAT");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Only IsOPPO() selects the plain path here. A device where only isVIVOStyle() is
                // true gets the custom layout, unlike with the junk and memory reminders.
                if (PhoneSystemUtils.getInstance().IsOPPO()) {
                    // formetFileSize is called with false in both branches, so the plain title and
                    // the layout title show the same formatted size.
                    sendNormalNotification(mContext, R.mipmap.ic_launcher, Html.fromHtml("发现"+"<font color='#ff3c00'>"+
                                    AppUtil.formetFileSize(wxGarbageSize, false) + "</font>" + "微信垃圾"),
                            "立即清理，释放空间~", intent, NotificationHelper.NOTIFY_ID_WECHAT_CLEAN, true, true);
                } else {
                    Intent cleanIntent = new Intent();
                    cleanIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, NOTIFY_ID_WECHAT_CLEAN, cleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    RemoteViews rv = new RemoteViews(AppContext.getContext().getPackageName(), R.layout.mobile_manager_notify_clean_rubbish);
                    rv.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.mipmap.ic_launcher);
                    rv.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("发现" + AppUtil.formetFileSize(wxGarbageSize, false) + "微信垃圾"));
                    rv.setTextViewText(R.id.tv_recomment_app_download_notify_content, "立即清理，释放空间~");
                    rv.setTextViewText(R.id.clean_finish_tv, "立即清理");
                    // Unlike the other custom-layout reminders, this path sets no large icon.
                    Notification noti = new android.support.v4.app.NotificationCompat.Builder(AppContext.getContext())
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setContent(rv)
                            .setOngoing(false)
                            .setTicker("")
                            .setPriority(Notification.PRIORITY_MAX)
                            .setSmallIcon(R.drawable.notification_flow_small_icon,0)
                            .build();
                    noti.flags |= Notification.FLAG_AUTO_CANCEL;
                    // Request code 2017102002 is also used by sendUmengPushClearNotify, which also
                    // targets CleanAnimationActivity. Because extras are ignored when matching,
                    // each post rewrites the shared PendingIntent's extras, so the method that
                    // posted last decides the page and size a tap opens. Both methods post under
                    // NOTIFY_ID_WECHAT_CLEAN, so only one of these notifications shows at a time.
                    PendingIntent contentIntent = PendingIntent.getActivity(mContext, 2017102002, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    if (Build.VERSION.SDK_INT >= 16) {
                        noti.bigContentView = rv;
                    } else {
                        noti.contentView = rv;
                    }
                    noti.contentIntent = contentIntent;
                    NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Posting under NOTIFY_ID_WECHAT_CLEAN replaces any push notification from
                    // sendUmengPushClearNotify as well.
                    mNotificationManager.notify(NotificationHelper.NOTIFY_ID_WECHAT_CLEAN, noti);
                }
            }
        };

        // 发送消息
        Message message = mHandler.obtainMessage();
        message.obj = null;
        message.what = 1;
        mHandler.sendMessage(message);

    }

    /**
     * 友盟push消息
     *
     * @param mUmengCustomPushInfo
     */
    public static void sendUmengPushClearNotify(final UmengCustomPushInfo mUmengCustomPushInfo) {
        LogUtils.loge("MobileManagerNotificationBuilder---sendMuchWxGarbage  通知栏提示微信垃圾过多");
        // The NOTIFY_ID_WECHAT_CLEAN slot is cleared first, because the push notification reuses
        // that ID.
        NotificationHelper.cancelNotify(MobileManagerApplication.getInstance(), NotificationHelper.NOTIFY_ID_WECHAT_CLEAN);
        // No context is passed in, so the handler and everything below use AppUtil.getContext().
        Handler mHandler = new Handler(AppUtil.getContext().getMainLooper()) {//在主线程中修改UI
            @SuppressLint("NewApi")
            @Override
            public void handleMessage(Message msg) {
                // This picks a random size in bytes between 300 MB and 600 MB, computed as
                // 314572800 * r + 314572800. All the int products fit in an int; for example, r =
                // 0.5 gives 471859200, which is 450 MB. The value is not measured; it only fills
                // "sizeFromNotification".
                long pushRandom = (long) ((600 * 1024 * 1024 - 300 * 1024 * 1024) * (new Random().nextDouble())) + 300 * 1024 * 1024;
                LogUtils.logi("pushRandom====" + pushRandom);
                Intent intent = new Intent(AppContext.getContext(), CleanAnimationActivity.class);
                intent.putExtra("sizeFromNotification", "" + (new Double(pushRandom)).longValue());
                // "fromNotification" is false here, whereas showCustomSpeedNotification sends true
                // to the same activity.
                intent.putExtra("fromNotification", false);
                intent.putExtra("page", "CLEAN");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent cleanIntent = new Intent();
                cleanIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(AppUtil.getContext(), NOTIFY_ID_WECHAT_CLEAN, cleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                RemoteViews rv = new RemoteViews(AppContext.getContext().getPackageName(), R.layout.mobile_manager_notify_clean_rubbish);
                // This handler receives messages from ApiHelper.returnBitmap below, or an empty one
                // when there is no image, and it casts msg.obj to Bitmap. Any message sent here must carry a Bitmap or null in
                // obj, or the cast throws.
                rv.setImageViewBitmap(R.id.iv_recomment_app_download_notify_icon, (Bitmap) msg.obj);
                // The push title and description are parsed as HTML, so any markup they carry is
                // rendered instead of shown as text.
                rv.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml(mUmengCustomPushInfo.getTitle()));
                rv.setTextViewText(R.id.tv_recomment_app_download_notify_content, Html.fromHtml(mUmengCustomPushInfo.getDesc()));
                rv.setTextViewText(R.id.clean_finish_tv, "立即清理");
                NotificationTextColorCompat.byAuto(AppUtil.getContext()).setContentTitleColor(rv, R.id.tv_clean_garbage_title);
                NotificationTextColorCompat.byAuto(AppUtil.getContext()).setContentTitleColor(rv, R.id.tv_recomment_app_download_notify_content);
                NotificationTextColorCompat.byAuto(AppUtil.getContext()).setContentTitleColor(rv, R.id.clean_finish_tv);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(AppUtil.getContext());
                // Later setters win: priority ends up HIGH and ongoing ends up true, so the
                // earlier MAX and false calls have no effect.
                builder
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setContent(rv)
                        .setOngoing(false)
                        .setTicker("")
                        .setPriority(Notification.PRIORITY_MAX)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.notification_flow_small_icon,0);
                Notification noti = builder.build();
                noti.flags |= Notification.FLAG_AUTO_CANCEL;
                // The tap opens the CLEAN page with the random size. This PendingIntent is shared
                // with sendMuchWxGarbage through request code 2017102002.
                PendingIntent contentIntent = PendingIntent.getActivity(AppUtil.getContext(), 2017102002, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                if (Build.VERSION.SDK_INT >= 16) {
                    noti.bigContentView = rv;
                } else {
                    noti.contentView = rv;
                }
                noti.contentIntent = contentIntent;
                NotificationManager mNotificationManager = (NotificationManager) AppUtil.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(NotificationHelper.NOTIFY_ID_WECHAT_CLEAN, noti);
            }
        };
        // 发送消息
        if (!TextUtils.isEmpty(mUmengCustomPushInfo.getIcon())) {
            ApiHelper.returnBitmap(mUmengCustomPushInfo.getIcon(), mHandler);
        } else if (!TextUtils.isEmpty(mUmengCustomPushInfo.getNoticeImg())) {
            ApiHelper.returnBitmap(mUmengCustomPushInfo.getNoticeImg(), mHandler);
        } else {
            mHandler.sendEmptyMessage(0);
        }

    }

    /**
     * 创建自定义常驻速度通知
     */
    public static void showCustomSpeedNotification() {
        // The speed panel is built without a passed context. The memory percent is read once, so
        // the text stays fixed until the panel is rebuilt and posted again.
        LogUtils.logi("showCustomNotification..........");
        RemoteViews remoteViews = new RemoteViews(AppUtil.getPackageName(), R.layout.mobile_speed_customnotification);
        remoteViews.setImageViewResource(R.id.notification_flow_icon, R.drawable.ic_launcher);
        remoteViews.setTextViewText(R.id.tv_flow_notification_title, Html.fromHtml("极速手机助手保护中"));
        remoteViews.setTextViewText(R.id.tv_notification_flow_use_count, Html.fromHtml("<font color='#1672fa'>" + "当前使用内存:" + ProcessMemoryUtil.getMemoryPercent() + "%</font>"));
        Intent cleaningIntent;
        if (AppUtil.isRemoteControlStyle()) {
            cleaningIntent = new Intent(AppUtil.getContext(), RemoteControlerActivity.class);
        } else {
            cleaningIntent = new Intent(AppUtil.getContext(), MainActivity.class);
        }
        // This uses the same request code and target activities as the flow panel's clean button
        // but carries no extras. With FLAG_UPDATE_CURRENT, posting this panel strips the "command"
        // extras from that shared PendingIntent.
        cleaningIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        remoteViews.setOnClickPendingIntent(R.id.tv_notification_clear, PendingIntent.getActivity(AppUtil.getContext(), REQUEST_CODE_CLEAN, cleaningIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        // When isTimeToGetData returns true for the once-a-day key, the red-point key is removed.
        // getBoolean then falls back to true and the speed button shows the
        // notification_speed_up_point drawable again; otherwise the stored value decides.
        if (AdConfigUtils.isTimeToGetData("notify_speed_red_point_once_day")) {
            PrefsUtil.getInstance().removeKey("notify_speed_red_point");
        }
        if (PrefsUtil.getInstance().getBoolean("notify_speed_red_point", true)) {
            remoteViews.setTextViewCompoundDrawablesRelative(R.id.tv_notification_speed, 0, R.drawable.notification_speed_up_point, 0, 0);
        } else {
            remoteViews.setTextViewCompoundDrawablesRelative(R.id.tv_notification_speed, 0, R.drawable.notification_speed_up, 0, 0);
        }
        Intent intent = new Intent(AppContext.getContext(), CleanAnimationActivity.class);
        // The memory figure is multiplied by 1024 * 1024 and then truncated; for example, 512.0
        // becomes "536870912".
        intent.putExtra("sizeFromNotification", "" + ((new Double(ProcessMemoryUtil.getRunningThirdAppMemoryUseForNotification() * 1024.0 * 1024.0)).longValue()));
        intent.putExtra("fromNotification", true);
        intent.putExtra("page", "ACCELERATE");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // REQUEST_CODE_SPEED here targets CleanAnimationActivity, while the flow panel's speed
        // button targets RemoteControlerActivity or MainActivity, so the two PendingIntents stay
        // separate.
        remoteViews.setOnClickPendingIntent(R.id.tv_notification_speed, PendingIntent.getActivity(AppUtil.getContext(), REQUEST_CODE_SPEED, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationTextColorCompat.byAuto(AppUtil.getContext()).setContentTitleColor(remoteViews, R.id.tv_flow_notification_title);
        NotificationTextColorCompat.byAuto(AppUtil.getContext()).setContentTitleColor(remoteViews, R.id.tv_notification_clear);
        NotificationTextColorCompat.byAuto(AppUtil.getContext()).setContentTitleColor(remoteViews, R.id.tv_notification_speed);
        NotificationTextColorCompat.byAuto(AppUtil.getContext()).setContentTitleColor(remoteViews, R.id.tv_notification_flow_use_count);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppUtil.getContext());
        Intent openAppIntent = null;
        // The body tap opens RemoteControlerActivity or MainActivity with "fromNotification" set
        // to true, using request code NOTIFY_ID_FLOW. The flow panel's body intent targets
        // FlowMonitoringActivity, so the two do not collide.
        if (com.syrolia.assist.util.AppUtil.isRemoteControlStyle()) {
            openAppIntent = new Intent(AppUtil.getContext(), RemoteControlerActivity.class);
        } else {
            openAppIntent = new Intent(AppUtil.getContext(), MainActivity.class);
        }
        openAppIntent.putExtra("fromNotification", true);
        builder.setContent(remoteViews).setContentIntent(
                PendingIntent.getActivity(AppUtil.getContext(), NOTIFY_ID_FLOW, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setPriority(Notification.PRIORITY_HIGH).setAutoCancel(false).setOngoing(true).setSmallIcon(R.drawable.notification_flow_small_icon);
        Notification notification = builder.build();
        // Like the flow panel, this is posted under NOTIFY_ID_FLOW, so the two persistent panels
        // replace each other. FLAG_NO_CLEAR keeps it through clear-all.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        NotificationManager mNotificationManager = (NotificationManager) AppUtil.getContext().getSystemService(AppUtil.getContext().NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFY_ID_FLOW, notification);

        LogUtils.logi("MobileManagerApplication.showNotify==" + MobileManagerApplication.logEnabled);
        // This is the same one-shot flag as in showCustomNotification. Whichever panel is posted
        // first after the flag turns true sends the report and clears it.
        if (MobileManagerApplication.logEnabled) {
            AdReportUtil.reportUserPvOrUv(1, "xbagg_cztzl_show");
            MobileManagerApplication.logEnabled = false;
        }
    }
}
