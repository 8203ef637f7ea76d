/*
 * Keeps a floating memory ring on the home screen and decides when it carries a memory or junk
 * bubble. onCreate registers a minute-tick receiver and starts a thread that subscribes a
 * 1.5-second polling task. Each poll checks whether the home screen is in front, sends
 * SHOW_FLOAT_WINDOW or HIDE_FLOAT_WINDOW to the main-thread handler, and posts rx_is_desktop for
 * the desktop ad window. Memory percent is read on pool threads and animated by UPDATE_PROGRESS
 * messages in the handler. Which bubble shows is chosen by two preference flags: the scans write
 * them, and openFloatWindow and initFloatWindow read them.
 */
package com.syrolia.assist.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.BounceInterpolator;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.syrolia.assist.R;
import com.syrolia.assist.floating.floatlib.FloatWindowManager;
import com.syrolia.assist.floating.floatlib.FloatWindow2;
import com.syrolia.assist.util.ProcessMemoryUtil;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.widget.FloatAdWindow;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;

public class FloatWindowService extends Service {
    /**
     * Period in milliseconds of the desktop poll in executePeriodicityTask; the first poll fires
     * after 1 ms.
     */
    private static final int UPDATE_TIME = 1500;
    private static final int SHOW_FLOAT_WINDOW = 4388;
    private static final int HIDE_FLOAT_WINDOW = 4389;
    /**
     * Handler case that shows msg.arg1 as a released-memory percent in a toast.
     */
    private static final int ROCKET_RELEASE_MEMORY_COUNT = 4390;
    /**
     * Created during field initialisation, so it binds to the Looper of the thread that constructs
     * the service, which for a Service is the main thread. All window changes made from pool and
     * io threads are routed through it.
     */
    private MyHandler mHandler = new MyHandler(this);
    private static final int UPDATE_PROGRESS = 4387;
    /**
     * Set while an UPDATE_PROGRESS animation runs so rx events do not restart it; only the handler
     * clears it.
     */
    private boolean updatingPercent = false;
    /**
     * True until an UPDATE_PROGRESS step first finds the ring already at its target. While true
     * the ring moves in 5-point steps; afterwards a changed value is drawn in one jump.
     */
    private boolean isFirstLoadFloat = true;

    private CheckDesktopThread mUpdateThread;
    /**
     * Volatile because it is assigned on CheckDesktopThread and disposed on the main thread in
     * onDestroy.
     */
    private volatile Disposable periodicityTask;
    /**
     * Target and currently drawn ring values, used inside a single handler step; progressValue is
     * capped at 99.
     */
    private int progressValue;
    private int lastProgressValue;
    /**
     * Every poll that sees the home screen sets this and every other poll clears it;
     * SHOW_FLOAT_WINDOW also clears it after reporting. Because polls send that message only while
     * the ring is absent or hidden, the report and refresh happen roughly once each time the ring
     * appears.
     */
    private boolean isShowDesktopUpdateFloat = true;
    private Vibrator mVibrator;

    /**
     * Ring window looked up by the tag mobile_circle_float_window. It is nulled whenever the
     * window is removed, so the next show rebuilds it. It is written from pool threads as well as
     * the main thread.
     */
    private FloatWindow2 iFloatWindow;

    /**
     * Static, so the memory-percent subscription and the rx_is_desktop posts use one manager
     * shared by every instance of the service.
     */
    private static RxManager rxManager = new RxManager();
    /**
     * Nine gradient colours for the ring, starting and ending on the same colour; the red set
     * replaces it once the capped percent reaches 70.
     */
    private int[] blueProgressColors;
    private int[] redProgressColors;
    private final int MEMORY_MEMORY_SIZE_SHOW_BUBBLE = 70;//悬浮球显示内存大小
    /**
     * Junk-size threshold; the junk checks in checkRubbishSize and the poll compare against the
     * literal 50.
     */
    private final int MEMORY_RUBBISH_SIZE_SHOW_BUBBLE = 50;//悬浮球垃圾大小
    // 时间广播计数，每分钟加一
    private int time = 0;
    public FloatWindowService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Colours are resolved once here, and the handler passes these arrays to
        // updateProgressCircleColor on each update.
        blueProgressColors = new int[]{
                getResources().getColor(R.color.scale_circle_progress_1),
                getResources().getColor(R.color.scale_circle_progress_2),
                getResources().getColor(R.color.scale_circle_progress_7),
                getResources().getColor(R.color.scale_circle_progress_8),
                getResources().getColor(R.color.scale_circle_progress_9),
                getResources().getColor(R.color.scale_circle_progress_4),
                getResources().getColor(R.color.scale_circle_progress_3),
                getResources().getColor(R.color.scale_circle_progress_2),
                getResources().getColor(R.color.scale_circle_progress_1)};
        redProgressColors = new int[]{
                getResources().getColor(R.color.scale_circle_progress_red_1),
                getResources().getColor(R.color.scale_circle_progress_red_2),
                getResources().getColor(R.color.scale_circle_progress_red_7),
                getResources().getColor(R.color.scale_circle_progress_red_8),
                getResources().getColor(R.color.scale_circle_progress_red_9),
                getResources().getColor(R.color.scale_circle_progress_red_4),
                getResources().getColor(R.color.scale_circle_progress_red_3),
                getResources().getColor(R.color.scale_circle_progress_red_2),
                getResources().getColor(R.color.scale_circle_progress_red_1)};
        // The receiver is registered before the desktop thread starts, so minute counting begins
        // at creation.
        startTimerServer();
        LogUtils.loge("FloatWindowService --> onCreate ");
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        // The thread only subscribes the interval. Polling then runs on RxJava's io scheduler, so
        // the thread itself finishes almost at once.
        mUpdateThread = new CheckDesktopThread();
        mUpdateThread.start();
        // The event is ignored while updatingPercent is set. That flag is cleared when a handler
        // step finds the ring already at the target value, or a later update has jumped to it.
        rxManager.on("rx_service_update_float_memory_percent", new Consumer<String>() {
            @Override
            public void accept(String text) throws Exception {
                if (!updatingPercent)
                    updateFloatMemoryPercent();
            }
        });
    }

    /**
     * ACTION_TIME_TICK is delivered only to receivers registered in code, once a minute, which is
     * why the receiver is registered here.
     */
    private void startTimerServer() {

        //注册广播接受者
        FloatTimerBroadcastReceiver receiver = new FloatTimerBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        //接受时间改变的广播
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(receiver, filter);
    }


    private void doOneMinutesWork() {
        LogUtils.loge("FloatWindowService doOneMinutesWork ");
        updateFloatMemoryPercent();
    }

    /**
     * Runs on the tick that finds the counter at 120, which is the 121st tick after start or after
     * a reset.
     */
    private void doTwoHourWork() {
        LogUtils.loge("FloatWindowService checkRubbishSize doTwoHourWork ");
        checkRubbishSize();
    }

    /**
     * Builds and registers the ring window under its tag without showing it; openFloatWindow shows
     * it. The window is wider when either bubble flag is set, so the bubble text fits. It is
     * placed 6 dp in from the right edge and centred vertically; for example, a 1080-pixel screen,
     * a 150-pixel ring and 18 pixels for 6 dp give x = 912. Builder failures are only logged.
     */
    private synchronized void initFloatWindow() {
        LogUtils.loge("FloatWindowService --> initFloatWindow ");

        int widthSize;
        if (PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_memory")
                || PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_rubbish"))
            widthSize = (int) FloatWindowService.this.getResources().getDimension(R.dimen.float_window_text_width);
        else
            widthSize = (int) FloatWindowService.this.getResources().getDimension(R.dimen.float_progress_bg_size);

        try {
            FloatWindowManager.with(this.getApplicationContext())
                    .setTag("mobile_circle_float_window")
                    .setView(LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.float_window_view, null))
                    .setWidth(widthSize)
                    .setHeight((int) FloatWindowService.this.getResources().getDimension(R.dimen.float_progress_bg_size))
                    .setX(DisplayUtil.getScreenWidth(this.getApplicationContext()) - (int) this.getResources().getDimension(R.dimen.float_progress_bg_size) - DisplayUtil.dp2px(this.getApplicationContext(), 6))
                    .setY((DisplayUtil.getScreenHeight(this.getApplicationContext())
                            - (int) this.getResources().getDimension(R.dimen.float_progress_bg_size)) / 2)
                    .setMoveType(3)
                    .setMoveStyle(500, new BounceInterpolator())
                    .setDesktopShow(true)
                    .build();
        } catch (Exception e) {
            LogUtils.logi("Exception" + e.toString());

        }
    }

    /**
     * Returns the base Service result, START_STICKY or its compatibility variant, so the system
     * may recreate the service after killing it.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {


        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Shows the ring if it exists but is hidden, and builds it first if the tag lookup finds
     * nothing. On each show the memory flag takes precedence over the junk flag, and showing
     * either bubble reports xbagg_xfcqp_show; with neither flag set the bubble is hidden. An
     * already showing window is left untouched, so a flag set later only affects the next show.
     */
    private synchronized void openFloatWindow() {
        iFloatWindow = FloatWindowManager.getFloatWindow("mobile_circle_float_window");
        if (iFloatWindow != null) {
            if (!iFloatWindow.isShowing()) {
                iFloatWindow.show();
                if (PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_memory")) {
                    iFloatWindow.showBubble(getResources().getString(R.string.memory_high));
                    AdReportUtil.reportUserPvOrUv(1, "xbagg_xfcqp_show");
                    EventReporter.onEvent("xbagg_xfcqp_show");
                } else if (PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_rubbish")) {
                    iFloatWindow.showBubble(getResources().getString(R.string.rubbish_much));
                    AdReportUtil.reportUserPvOrUv(1, "xbagg_xfcqp_show");
                    EventReporter.onEvent("xbagg_xfcqp_show");
                } else {
                    iFloatWindow.hideBubble(true);
                }
            }

        } else {
            initFloatWindow();
            iFloatWindow = FloatWindowManager.getFloatWindow("mobile_circle_float_window");
            if (iFloatWindow != null && !iFloatWindow.isShowing()) {
                iFloatWindow.show();
                if (PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_memory")) {
                    iFloatWindow.showBubble(getResources().getString(R.string.memory_high));
                    AdReportUtil.reportUserPvOrUv(1, "xbagg_xfcqp_show");
                    EventReporter.onEvent("xbagg_xfcqp_show");
                } else if (PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_rubbish")) {
                    iFloatWindow.showBubble(getResources().getString(R.string.rubbish_much));
                    AdReportUtil.reportUserPvOrUv(1, "xbagg_xfcqp_show");
                    EventReporter.onEvent("xbagg_xfcqp_show");
                } else {
                    iFloatWindow.hideBubble(true);
                }
            }
        }
    }

    /**
     * Hides and also unregisters the ring, so the next SHOW_FLOAT_WINDOW goes through
     * initFloatWindow again and picks the width for the current flags.
     */
    private void hiddenFloatWindow() {
        iFloatWindow = FloatWindowManager.getFloatWindow("mobile_circle_float_window");
        if (iFloatWindow != null && iFloatWindow.isShowing()) {
            iFloatWindow.hide();
            FloatWindowManager.removeFloatWindow("mobile_circle_float_window");
            iFloatWindow = null;
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Starting itself here brings the service back right after it is destroyed. Clearing the
        // handler drops any queued animation steps, and this instance's desktop check stops.
        startService(new Intent(getApplicationContext(), FloatWindowService.class));
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (periodicityTask != null) {
            periodicityTask.dispose();
        }
    }

    /**
     * Clearing the handler first stops any ring animation in progress, and also drops any pending
     * show or hide messages. The percent is then read on a pool thread. While online, and at most
     * once per two hours (7,200,000 ms) by mobile_last_scan_memory, it may switch the flags to the
     * memory bubble. That needs memory at 70% or more, an hour since
     * mobile_last_show_float_bubble_memory_time, and TimeUtil.isNextDay passing for the memory
     * key.
     */
    private synchronized void updateFloatMemoryPercent() {
        updatingPercent = true;
        mHandler.removeCallbacksAndMessages(null);
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                int percent = ProcessMemoryUtil.getMemoryPercent();
                LogUtils.logi("percent======percent" + percent);
                if (NetWorkUtils.hasNetwork(FloatWindowService.this)) {
                    if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_scan_memory") > 2 * 3600 * 1000) {
                        // The scan time is stored before the threshold checks, so a low reading
                        // still uses up the two-hour window.
                        PrefsUtil.getInstance().putLong("mobile_last_scan_memory", System.currentTimeMillis());
                        if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_show_float_bubble_memory_time") > 3600 * 1000 && percent >= 70) {
                            if (TimeUtil.isNextDay("mobile_today_is_show_float_bubble_memory")) {
                                PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_memory", true);
                                PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_rubbish", false);
                            }
                        }
                    }
                }
                // The handler animates toward this value; the cap at 99 is applied there.
                msg.what = UPDATE_PROGRESS;
                msg.arg1 = percent;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Scans junk on a pool thread. If there is a network, an hour has passed since the last memory
     * bubble, the size is at least 50 and TimeUtil.isNextDay passes for the junk key, it switches
     * the flags to the junk bubble. It then removes the ring so the next show rebuilds it at
     * bubble width.
     */
    private void checkRubbishSize() {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                final int rubbishSize = (int) AppUtil.convertDoubleMBStorage(AppUtil.scanGarbageInBackground());
                if (NetWorkUtils.hasNetwork(BaseApplication.getAppContext())) {
                    if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_show_float_bubble_memory_time") > 3600 * 1000 &&
                            rubbishSize >= 50) {
                        if (TimeUtil.isNextDay("mobile_today_is_show_float_bubble_rubbish")) {
                            PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_rubbish", true);
                            PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_memory", false);
                            // Nulled before the removal so the next home-screen poll sees no
                            // window and sends SHOW_FLOAT_WINDOW.
                            iFloatWindow = null;
                            FloatWindowManager.removeFloatWindow("mobile_circle_float_window");
                        }
                    }
                }
            }
        });
    }

    /**
     * Polls every 1500 ms on the io scheduler. On the home screen, while the ring is absent or
     * hidden, it runs a pool-thread bubble check and then sends SHOW_FLOAT_WINDOW. It also posts
     * rx_is_desktop true when the desktop ad is not showing and its data is ready. Elsewhere it
     * sends HIDE_FLOAT_WINDOW if the ring shows, and posts rx_is_desktop false if the ad shows.
     */
    private void executePeriodicityTask() {
        periodicityTask = Observable.interval(1, UPDATE_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (AppUtil.isHome(getApplicationContext())) {
                            isShowDesktopUpdateFloat = true;
                            if (iFloatWindow == null || !iFloatWindow.isShowing()) {
                                ThreadPool.executeNormalTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        int percent = AppUtil.getMemoryPer();
                                        LogUtils.logi("CheckDesktopThread---percent==----" + percent);
                                        // The memory check runs first and here needs neither a
                                        // network nor the two-hour scan gap. Only when it fails is
                                        // the junk scan tried, and that needs a network, an hour
                                        // since the last memory bubble and two hours since
                                        // mobile_last_scan_memory.
                                        if ((System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_show_float_bubble_memory_time") > 3600 * 1000) && percent >= 70
                                                && TimeUtil.isNextDay("mobile_today_is_show_float_bubble_memory")) {
                                            PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_memory", true);
                                            PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_rubbish", false);
                                        } else if (NetWorkUtils.hasNetwork(FloatWindowService.this)) {
                                            if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_show_float_bubble_memory_time") > 3600 * 1000) {
                                                if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_scan_memory") > 2 * 3600 * 1000) {
                                                    final int rubbishSize = (int) AppUtil.convertDoubleMBStorage(AppUtil.scanGarbageInBackground());
                                                    if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_show_float_bubble_memory_time") > 3600 * 1000 && rubbishSize >= 50) {
                                                        if (TimeUtil.isNextDay("mobile_today_is_show_float_bubble_rubbish")) {
                                                            PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_rubbish", true);
                                                            PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_memory", false);
                                                            iFloatWindow = null;
                                                            FloatWindowManager.removeFloatWindow("mobile_circle_float_window");
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // Sent whatever the checks decided, so openFloatWindow on
                                        // the main thread reads the flags just written.
                                        mHandler.sendEmptyMessage(SHOW_FLOAT_WINDOW);
                                    }
                                });
                            }

                            // Fully qualified because this ad-window manager shares its simple
                            // name with the imported float library class.
                            FloatAdWindow adWindow = com.syrolia.assist.ad.FloatWindowManager.get("float_tag_desktop_360");
                            if ((adWindow == null || !adWindow.isShowing()) && com.syrolia.assist.ad.FloatWindowManager.isDesktopDataPrepare()) {
                                Log.i("jdoe", "post  RX_IS_DESKTOP---");
                                rxManager.post("rx_is_desktop", true);
                            }
                        } else {
                            isShowDesktopUpdateFloat = false;
                            if (iFloatWindow != null && iFloatWindow.isShowing()) {
                                mHandler.sendEmptyMessage(HIDE_FLOAT_WINDOW);
                            }
                            FloatAdWindow adWindow = com.syrolia.assist.ad.FloatWindowManager.get("float_tag_desktop_360");
                            if (adWindow != null && adWindow.isShowing()) {
                                rxManager.post("rx_is_desktop", false);
                            }
                        }
                    }
                });

    }

    /**
     * Any exception from subscribing is caught and dropped, which leaves the service without
     * desktop polling.
     */
    private class CheckDesktopThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                executePeriodicityTask();
            } catch (Exception e) {
            }
        }
    }

    /**
     * As an inner class it reads and writes the service's fields directly; handleMessage returns
     * early once the soft reference has been cleared.
     */
    class MyHandler extends Handler {
        SoftReference<FloatWindowService> softReference;

        public MyHandler(FloatWindowService service) {
            softReference = new SoftReference<FloatWindowService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            if (softReference.get() == null)
                return;
            switch (msg.what) {
                // While isFirstLoadFloat is true, each message moves the ring 5 points toward the
                // target and reposts itself 200 ms later with the same target. Example: ring at 0
                // with target 62 steps through 5, 10 … 60, then is clamped to 62. The next message
                // finds 62 equal to the target and clears both flags.
                case UPDATE_PROGRESS:
                    if (iFloatWindow == null) {
                        iFloatWindow = FloatWindowManager.getFloatWindow("mobile_circle_float_window");
                    }
                    if (iFloatWindow != null) {
                        lastProgressValue = iFloatWindow.getProgress();
                        progressValue = msg.arg1;
                        // Caps the target at 99 so the ring never reads 100.
                        progressValue = progressValue < 100 ? progressValue : 99;
                        if (lastProgressValue != progressValue) {
                            if (isFirstLoadFloat) {
                                if (lastProgressValue < progressValue) {
                                    lastProgressValue = lastProgressValue + 5;
                                    lastProgressValue = lastProgressValue >= progressValue ? progressValue : lastProgressValue;
                                } else {
                                    lastProgressValue = lastProgressValue - 5;
                                    lastProgressValue = lastProgressValue <= progressValue ? progressValue : lastProgressValue;
                                }
                                iFloatWindow.updateProgress(lastProgressValue);
                                Message mMessage = Message.obtain();
                                mMessage.what = UPDATE_PROGRESS;
                                mMessage.arg1 = progressValue;
                                mHandler.sendMessageDelayed(mMessage, 200);
                            } else {
                                iFloatWindow.updateProgress(progressValue);
                                updatingPercent = false;
                            }
                            // Colour follows the target rather than the intermediate step, so it
                            // switches on the first step of an animation.
                            if (progressValue >= MEMORY_MEMORY_SIZE_SHOW_BUBBLE) {
                                iFloatWindow.updateProgressCircleColor(redProgressColors);
                            } else {
                                iFloatWindow.updateProgressCircleColor(blueProgressColors);
                            }
                        } else {
                            // Reached when the ring already shows the target. This ends the
                            // current animation and turns stepping off for the rest of this
                            // instance.
                            isFirstLoadFloat = false;
                            updatingPercent = false;
                        }
                    }
                    break;

                // Reporting and refreshing happen only on the first SHOW after a poll marked the
                // desktop; the window is opened every time.
                case SHOW_FLOAT_WINDOW:
                    LogUtils.loge("打开悬浮窗");
                    if (isShowDesktopUpdateFloat) {
                        isShowDesktopUpdateFloat = false;
                        AdReportUtil.reportUserPvOrUv(1, "xbagg_xfc_show");
                        EventReporter.onEvent("xbagg_xfc_show");
                        // Called before openFloatWindow, but the reading returns as a later
                        // message. If iFloatWindow is still null at that point, UPDATE_PROGRESS
                        // looks the window up by tag.
                        updateFloatMemoryPercent();
                    }
                    openFloatWindow();
                    break;

                case HIDE_FLOAT_WINDOW:
                    LogUtils.loge("隐藏悬浮窗");
                    hiddenFloatWindow();
                    break;

                case ROCKET_RELEASE_MEMORY_COUNT:
                    ToastUitl.showShort("释放了" + msg.arg1 + "%内存");
                    break;
            }
        }
    }

    /**
     * Counts minute ticks in time. The tick that finds the count at 120 runs the junk check and
     * restarts the count, so the check runs every 121 ticks. A count above 120 is only reset.
     */
    private class FloatTimerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_TIME_TICK)) {
                if (120 > time) {
                    time++;
                } else if (120 == time) {
                    doTwoHourWork();               //每两小时的时候执行该方法，time=0，开始下次计数
                    time = 0;
                } else if (120 < time) {
                    time = 0;
                }
            }
        }
    }
}
