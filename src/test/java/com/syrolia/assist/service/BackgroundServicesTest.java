package com.syrolia.assist.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.seldeno.next.common.commonutils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String nextStartedService() {
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    @Test
    public void daemonKeepsTheRemindersAndTheBarGoingAndTheTickRunsTheWork() {
        while (shadowOf(app).getNextStartedService() != null) {
            // the app's own start of DaemonService
        }
        Service daemon = Robolectric.buildService(DaemonService.class).create().startCommand(0, 1).get();
        assertEquals(MobileManagerAliveService.class.getName(), shadowOf(daemon).getNextStartedService().getComponent().getClassName());
        assertEquals(TrafficFetchService.class.getName(), shadowOf(daemon).getNextStartedService().getComponent().getClassName());

        // opened 11 minutes ago: the first tick runs the minute work, which stamps its window
        PrefsUtil.getInstance().putLong("first_open_app", System.currentTimeMillis() - 11 * 60 * 1000L);
        Robolectric.buildService(MobileManagerAliveService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertTrue(PrefsUtil.getInstance().getLong("fifty_minutes_past", 0L) > 0);

        // the 61st tick is the hourly one: it starts DaemonService again
        for (int tick = 2; tick <= 61; tick++) {
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        }
        ShadowLooper.idleMainLooper();
        String started = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started = next.getComponent().getClassName();
        }
        assertEquals(DaemonService.class.getName(), started);
    }
}
