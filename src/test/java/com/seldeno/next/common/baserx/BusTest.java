package com.seldeno.next.common.baserx;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusTest {

    /** A screen that isn't an activity: its handlers belong to it, and its clear() is its own. */
    static class Screen {
        final List<Object> received = new ArrayList<>();

        void listen(String topic) {
            Bus.subscribe(topic, new Consumer<Object>() {
                @Override
                public void accept(Object value) {
                    received.add(value);
                }
            });
        }

        void leave() {
            Bus.clear();
        }
    }

    /** Subscribes on create and clears on destroy, like the app's screens. */
    public static class FlowScreen extends Activity {
        final List<Object> received = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bus.subscribe("update_flow", new Consumer<Object>() {
                @Override
                public void accept(Object value) {
                    received.add(value);
                }
            });
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            Bus.clear();
        }
    }

    @After
    public void tearDown() {
        Bus.clearAll();
    }

    @Test
    public void lateSubscriberGetsLastResultListOnceButNoOldEvent() {
        List<String> firstScan = Collections.singletonList("a.apk");
        List<String> reposted = Arrays.asList("a.apk", "b.apk");
        Bus.post("apkFilelist", firstScan);
        Bus.post("apkFilelist", reposted);
        Bus.post("switch_to_clean", "");

        Screen detail = new Screen();
        detail.listen("apkFilelist");
        detail.listen("switch_to_clean");
        idle();
        assertEquals(Collections.<Object>singletonList(reposted), detail.received);

        // subscribing again (as screens do in onStart) doesn't deliver the same value twice
        detail.listen("apkFilelist");
        idle();
        assertEquals(1, detail.received.size());

        Bus.post("switch_to_clean", "now");
        idle();
        assertEquals(Arrays.<Object>asList(reposted, "now"), detail.received);
    }

    @Test
    public void clearDropsOnlyTheCallingScreensSubscriptions() {
        ActivityController<FlowScreen> closing = Robolectric.buildActivity(FlowScreen.class).setup();
        ActivityController<FlowScreen> staying = Robolectric.buildActivity(FlowScreen.class).setup();
        Screen other = new Screen();
        other.listen("update_flow");

        closing.get().finish();
        closing.pause().stop().destroy();
        Bus.post("update_flow", "1");
        idle();
        assertEquals(0, closing.get().received.size());
        assertEquals(Collections.<Object>singletonList("1"), staying.get().received);
        assertEquals(Collections.<Object>singletonList("1"), other.received);

        other.leave();
        Bus.post("update_flow", "2");
        idle();
        assertEquals(Arrays.<Object>asList("1", "2"), staying.get().received);
        assertEquals(1, other.received.size());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
