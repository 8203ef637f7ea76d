/*
 * Feeds push messages to the library's PushAgent and checks what the app starts in reply: screens,
 * services and notifications. Most messages are UMessage objects with a JSON custom payload; one
 * test sends a plain link as a notification click. The push helper dispatches and idles once.
 * nextScreen then polls the application's started-activity queue, catching work that runs later or
 * off the main thread. lastStartedService drains the service queue and keeps the last class, so
 * calling it first clears older starts. Type 4 is tried with three click types, type 7 opens the
 * one-pixel screen, and type 18 opens the desktop icon screen.
 */
package com.syrolia.assist.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.clear.CleanNotifyPermissionNotifyActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.service.DaemonService;
import com.syrolia.assist.service.FloatWindowService;
import com.syrolia.assist.tip.UmengClearActivity;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.syrolia.assist.web.view.UmengDesktop360Activity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only the custom field is set before dispatch. The idle then runs whatever the handling
     * posted to the main thread.
     */
    private void push(String custom) {
        UMessage msg = new UMessage();
        msg.custom = custom;
        PushAgent.getInstance(app).dispatchMessage(msg);
        ShadowLooper.idleMainLooper();
    }

    /** The next screen started, waiting up to 3 s for work done off the main thread or delayed. */
    private Intent nextScreen() throws InterruptedException {
        // Thirty rounds of a 100 ms sleep plus 100 ms of looper time allow about 3 s. The queue is
        // checked before each sleep, so a start that has already happened returns at once.
        for (int i = 0; i < 30; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    @Test
    public void type18OpensTheDesktopIconScreen() throws Exception {
        // a payload that isn't valid JSON is dropped
        push("{\"type\":18,");
        // The broken payload goes first and must start nothing within the wait. Otherwise the
        // valid payload's check below could read the wrong intent.
        assertNull(nextScreen());
        push("{\"type\":18}");
        assertEquals(UmengDesktop360Activity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** With the master switch off no request is sent: the one-pixel screen closes at once. */
    @Test
    public void desktopIconScreenClosesWithoutAnAnswer() {
        assertTrue(Robolectric.buildActivity(UmengDesktop360Activity.class).setup().get().isFinishing());
    }

    @Test
    public void type4StartsTheFloatAndPromptOrOpensTheCleanTipOrNotifies() throws Exception {
        // usage access not granted yet
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // With usage access denied, click type 1 starts the float service, opens the system
        // usage-access settings, and then opens the prompt naming the switch. The two screens are
        // read in the order they were started.
        push("{\"type\":4,\"clickType\":1}");
        assertEquals(FloatWindowService.class.getName(), lastStartedService());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextScreen().getAction());
        Intent prompt = nextScreen();
        assertEquals(CleanNotifyPermissionNotifyActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("允许访问使用记录", prompt.getStringExtra("name"));

        // Click type 3 opens the clear tip screen, whose confirm button leads to the animation
        // screen's clean page.
        push("{\"type\":4,\"clickType\":3}");
        Intent tip = nextScreen();
        assertEquals(UmengClearActivity.class.getName(), tip.getComponent().getClassName());
        Activity clear = Robolectric.buildActivity(UmengClearActivity.class, tip).setup().get();
        assertTrue(((TextView) clear.findViewById(R.id.tip1)).getText().toString().startsWith("检测到"));
        clear.findViewById(R.id.confirm).performClick();
        Intent clean = shadowOf(clear).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), clean.getComponent().getClassName());
        assertEquals("CLEAN", clean.getStringExtra("page"));
        // The size arrives as a decimal string. Only its range is checked: from 300L * 1024 * 1024
        // = 314572800 inclusive up to 600L * 1024 * 1024 = 629145600 exclusive.
        long size = Long.parseLong(clean.getStringExtra("sizeFromNotification"));
        assertTrue(size >= 300L * 1024 * 1024 && size < 600L * 1024 * 1024);

        // the icon can't be loaded: the notification still comes, without it
        push("{\"type\":4,\"clickType\":2,\"title\":\"垃圾太多\",\"desc\":\"立即清理\",\"icon\":\"http://localhost:1/icon.png\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = null;
        // The loop polls for up to 30 rounds of 100 ms, idling the looper each time, because the
        // notification appears only after the icon load has been tried. It is read under
        // NOTIFY_ID_WECHAT_CLEAN.
        for (int i = 0; i < 30 && note == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            note = shadowOf(manager).getNotification(NotificationHelper.NOTIFY_ID_WECHAT_CLEAN);
        }
        assertNotNull(note);
        // A tap on this notification opens the animation screen on its clean page.
        assertEquals("CLEAN", shadowOf(note.contentIntent).getSavedIntent().getStringExtra("page"));
    }

    @Test
    public void type7OpensTheOnePixelScreenWhichStartsTheDaemonAndCloses() throws Exception {
        // Called first to drain service starts left by earlier steps, so the reads below see only
        // this push's starts.
        lastStartedService();
        push("{\"type\":7,\"clickType\":13}");
        Intent onePixel = nextScreen();
        assertEquals(TransparencyActivity.class.getName(), onePixel.getComponent().getClassName());
        // By the time the screen's intent has been read, the last service started is the daemon.
        assertEquals(DaemonService.class.getName(), lastStartedService());

        Activity screen = Robolectric.buildActivity(TransparencyActivity.class, onePixel).setup().get();
        ShadowLooper.idleMainLooper();
        // The earlier read emptied the queue, so a non-null daemon here means building the screen
        // started it again. The screen also finishes itself during setup or the idle that follows.
        assertEquals(DaemonService.class.getName(), lastStartedService());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNotificationClickWithALinkOpensTheWebPage() throws Exception {
        UMessage msg = new UMessage();
        msg.custom = "https://news.example/today";
        // dispatchNotificationClick takes the notification-tap path. Here custom holds a plain URL
        // instead of JSON, and it must arrive unchanged as the webUrl extra.
        PushAgent.getInstance(app).dispatchNotificationClick(msg);
        Intent web = nextScreen();
        assertEquals(MobileNewsWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.example/today", web.getStringExtra("webUrl"));
    }

    /**
     * Drains the application's started-service queue and returns the class of the last entry, or
     * null when the queue was already empty. Each call empties the queue, so a later call sees
     * only starts made since.
     */
    private String lastStartedService() {
        String last = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            last = next.getComponent().getClassName();
        }
        return last;
    }
}
