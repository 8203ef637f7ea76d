/*
 * Runs two Robolectric checks on the ad SDK core. The first follows AdManager from init, through a
 * request, to finish. It finds HeartbeatService in the shadow application's started-service queue
 * and idles the main looper so a delivery posted there reaches the listener. It then checks the
 * stopped-service queue and the static AdCachePool. The second check sets CoreSettings.poolSize to
 * one and shows which of two exposures AdFilterPool keeps after saving.
 */
package com.seldeno.adsdk.core;

import android.app.Application;
import android.content.Intent;

import com.seldeno.adsdk.bean.AdBean;
import com.seldeno.adsdk.listener.AdListener;
import com.seldeno.adsdk.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdPoolTest {

    /** init starts the heartbeat; a GDT request reaches the listener; finish stops the heartbeat and empties the pools. */
    @Test
    public void poolStartsHeartbeatAndDeliversAds() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.init(app, false);
        List<String> started = new ArrayList<>();
        // Each getNextStartedService call removes one intent from the shadow's queue, so the loop
        // collects every service started so far, in order, and stops at null.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.contains(HeartbeatService.class.getName()));

        final List<AdBean> received = new ArrayList<>();
        AdManager.getAd(2, "a1", "p1", 1, new AdListener() {
            @Override
            public void onSuccess(List<AdBean> ads) {
                received.addAll(ads);
            }
        });
        // If the main looper were not idled, a result posted to the main thread would not have run
        // yet and received would still be empty.
        ShadowLooper.idleMainLooper();
        assertFalse(received.isEmpty());

        AdManager.finish();
        // getNextStoppedService returns the earliest stop recorded, so the heartbeat has to be the
        // first service stopped by finish.
        assertEquals(HeartbeatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, AdCachePool.pool.size());
    }

    /** A full filter pool drops its oldest record on saving, so the ad exposed last stays filtered. */
    @Test
    public void fullFilterPoolKeepsTheNewestExposure() {
        SharedPrefs.init(RuntimeEnvironment.getApplication());
        // With room for a single record, saving after two exposures leaves space for only one of
        // them; the asserts show that the older one is dropped.
        CoreSettings.poolSize = 1;
        AdBean older = new AdBean(), newer = new AdBean();
        older.setTitle("older");
        newer.setTitle("newer");
        AdFilterPool.recordExposure(older, "test");
        AdFilterPool.recordExposure(newer, "test");
        AdFilterPool.saveToDisk();
        assertFalse(AdFilterPool.shouldShow(newer));
        assertTrue(AdFilterPool.shouldShow(older));
    }
}
