/*
 * Starts the background services under Robolectric with shadowed memory, traffic and app-ops
 * figures, then checks the notifications they post and the screens those notifications open. Work
 * runs on a pool and reaches the notification manager through the main looper, so every check
 * polls: sleep briefly, run main-looper tasks, look again. MobileManagerAliveService does its
 * timed work when an ACTION_TIME_TICK broadcast arrives after it is created. The prefs keys set
 * before each tick choose which reminder is sent.
 */
package com.syrolia.assist.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.app.Service;
import android.content.Intent;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.flow.traffic.TrafficRepository;
import com.syrolia.assist.notification.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    /**
     * Shared by every helper; Robolectric gives each test a fresh application, so these are
     * rebuilt per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Consumes the next queued service start and returns its class name; it fails with
     * NullPointerException when none is queued.
     */
    private String nextStartedService() {
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    /**
     * Polls up to 200 × 20 ms, about 4 s; returns null if the notification never appears, leaving
     * the caller's assert to fail.
     */
    private Notification waitFor(int id) throws InterruptedException {
        for (int i = 0; i < 200 && shadowOf(manager).getNotification(id) == null; i++) {
            Thread.sleep(20); // the services work on the pool and post on the main looper
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(manager).getNotification(id);
    }

    private String figures(Notification bar) {
        // Inflates the notification's RemoteViews into a throwaway parent and reads the figure
        // line; the traffic bar and the memory bar share id 4 and this text view.
        View view = bar.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.tv_notification_flow_use_count)).getText().toString();
    }

    @Test
    public void servicesPostTheBarsAndMemoryReminderFromShadowedFigures() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4000 MiB total with 1000 MiB free is 3000/4000 = 75% in use, the figure both the memory
        // bar and the reminder show.
        memory.totalMem = 4000L << 20;
        memory.availMem = 1000L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 3 MiB received on mobile shows as 今日: 3.0MB; with the 1024 stored in the SIM record
        // below, 1024 − 3 leaves 剩余: 1021MB.
        ShadowTrafficStats.setMobileRxBytes(3 << 20);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED); // the app records the traffic itself
        TrafficRepository.getInstance(app).insertSimCardInfo("1024", "1", "", "");
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(TrafficFetchService.class).create().startCommand(0, 1);
        // Running one main-looper task per round stops as soon as id 4 exists, so the traffic text
        // is read before the memory bar, queued after it, replaces it.
        for (int i = 0; i < 200 && shadowOf(manager).getNotification(4) == null; i++) {
            Thread.sleep(20); // the pool queues the traffic bar, then the memory bar, on the main looper
            ShadowLooper.runMainLooperOneTask();
        }
        assertEquals("今日: 3.0MB    剩余: 1021MB", figures(shadowOf(manager).getNotification(4)));
        // The rest of the queue then runs until id 4 no longer shows the traffic text.
        for (int i = 0; i < 200 && figures(shadowOf(manager).getNotification(4)).startsWith("今日"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("当前使用内存:75%", figures(shadowOf(manager).getNotification(4)));

        // scanned already: the minute work sends the memory reminder, which opens the speed-up page
        PrefsUtil.getInstance().putLong("first_open_app", System.currentTimeMillis() - 11 * 60 * 1000L);
        // Any non-zero stamp counts as scanned; with the 11-minute age this steers the tick to the
        // memory path.
        PrefsUtil.getInstance().putLong("mobile_clean_click_sacn_btn", 1L);
        Robolectric.buildService(MobileManagerAliveService.class).create();
        // The broadcast reaches the service created on the previous line, whose tick handling does
        // the minute work.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Notification reminder = waitFor(NotificationHelper.NOTIFY_ID_MEMORY);
        // The reminder's expanded view carries the 内存占用75% title, the same 75% as the memory bar.
        View view = reminder.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("内存占用75%", ((TextView) view.findViewById(R.id.tv_clean_garbage_title)).getText().toString());
        // Sending the content intent records the activity start it wraps, read back from the
        // application shadow.
        reminder.contentIntent.send();
        Intent speed = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), speed.getComponent().getClassName());
        assertEquals("ACCELERATE", speed.getStringExtra("page"));
    }

    /** An old user reminded of the junk within 36 hours gets the 36-hour cleaning reminder. */
    @Test
    public void oldUserGetsTheCleaningReminderAfterTheJunkOne() throws Exception {
        long now = System.currentTimeMillis();
        // Opened 40 hours ago, past the 36-hour mark, with the junk reminder sent only 1 hour ago.
        PrefsUtil.getInstance().putLong("first_open_app", now - 40 * 3600 * 1000L);
        PrefsUtil.getInstance().putLong("mobile_clean_click_sacn_btn", 1L);
        PrefsUtil.getInstance().putLong("mobile_last_send_too_much_garbage", now - 3600 * 1000L);
        Robolectric.buildService(MobileManagerAliveService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertNotNull(waitFor(NotificationHelper.NOTIFY_ID_CLEAN_RUBBISH));
        // The cleaning reminder stamps its send time; reading with default 0 and requiring at
        // least the test's start time proves the stamp was written during this tick.
        assertTrue(PrefsUtil.getInstance().getLong("mobile_last_cleaning_garbage", 0L) >= now);
    }

    @Test
    public void daemonKeepsTheRemindersAndTheBarGoingAndTheTickRunsTheWork() throws Exception {
        while (shadowOf(app).getNextStartedService() != null) {
            // the app's own start of DaemonService
        }
        // create() then startCommand(0, 1) on DaemonService queues its two service starts on its
        // own shadow, read in this order below.
        Service daemon = Robolectric.buildService(DaemonService.class).create().startCommand(0, 1).get();
        assertEquals(MobileManagerAliveService.class.getName(), shadowOf(daemon).getNextStartedService().getComponent().getClassName());
        assertEquals(TrafficFetchService.class.getName(), shadowOf(daemon).getNextStartedService().getComponent().getClassName());

        // opened 11 minutes ago: the first tick runs the minute work, which stamps its window
        PrefsUtil.getInstance().putLong("first_open_app", System.currentTimeMillis() - 11 * 60 * 1000L);
        Robolectric.buildService(MobileManagerAliveService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Idling lets the posted tick work run before the stamp is read.
        ShadowLooper.idleMainLooper();
        assertTrue(PrefsUtil.getInstance().getLong("fifty_minutes_past", 0L) > 0);
        // the new user never scanned: the scan reminder (empty files, so 50 MB added) opens the clean page
        Notification scan = waitFor(NotificationHelper.NOTIFY_ID_CLEAN_RUBBISH);
        // Opening the scan reminder starts the clean page, with the 50 MB estimate passed as a
        // string extra.
        scan.contentIntent.send();
        Intent clean = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), clean.getComponent().getClassName());
        assertEquals("CLEAN", clean.getStringExtra("page"));
        // 50 × 1024 × 1024 = 52428800, compared as text because the extra is read with
        // getStringExtra.
        assertEquals(String.valueOf(50L * 1024 * 1024), clean.getStringExtra("sizeFromNotification"));

        // the 61st tick is the hourly one: it starts DaemonService again
        for (int tick = 2; tick <= 61; tick++) {
            // Sixty more broadcasts bring the tick count to 61.
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        }
        ShadowLooper.idleMainLooper();
        String started = null;
        // Drains every queued service start and keeps only the last class name, which must be
        // DaemonService.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started = next.getComponent().getClassName();
        }
        assertEquals(DaemonService.class.getName(), started);
    }
}
