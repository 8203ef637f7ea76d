/*
 * Checks the app's Bus in two ways: for topics posted before anyone subscribes, and for clearing
 * subscriptions per caller. Screen stands in for an owner that is not an activity, and FlowScreen
 * for an activity that subscribes in onCreate and clears in onDestroy. Deliveries are checked only
 * after idling the main looper, so consumers are expected to run there. tearDown calls clearAll to
 * reset the bus between tests.
 */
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
            // Bus.clear takes no argument, so what it drops depends on who calls it; the second
            // test shows that only the caller's own subscriptions go.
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
            // Clearing in onDestroy ends this screen's subscription together with the activity,
            // which the second test relies on for the closing screen.
            Bus.clear();
        }
    }

    @After
    public void tearDown() {
        Bus.clearAll();
    }

    @Test
    public void lateSubscribersGetLastResultListAndWaitingRequestButNoOldEvent() {
        List<String> firstScan = Collections.singletonList("a.apk");
        List<String> reposted = Arrays.asList("a.apk", "b.apk");
        Bus.post("apkFilelist", firstScan);
        // Two posts to the same topic: a subscriber that arrives later is expected to see only the
        // second list.
        Bus.post("apkFilelist", reposted);
        // Posted while nobody listens, this event is expected to be lost rather than held for
        // later.
        Bus.post("finishtickanimation", "");

        Screen detail = new Screen();
        detail.listen("apkFilelist");
        detail.listen("finishtickanimation");
        idle();
        // Only one value arrives, the latest list; neither the first scan nor the unheard event is
        // delivered.
        assertEquals(Collections.<Object>singletonList(reposted), detail.received);

        // subscribing again (as screens do in onStart, or after clear() when their view is made
        // again) doesn't deliver the same value twice
        detail.listen("apkFilelist");
        detail.leave();
        detail.listen("apkFilelist");
        detail.listen("finishtickanimation");
        idle();
        assertEquals(1, detail.received.size());

        // A post made while subscribed is delivered at once, so the topic still works after clear
        // and resubscription.
        Bus.post("finishtickanimation", "now");
        idle();
        assertEquals(Arrays.<Object>asList(reposted, "now"), detail.received);

        // a navigation request nobody heard waits for the first screen that subscribes, only for it
        Bus.post("function_switch", "accelerate");
        Screen home = new Screen();
        home.listen("function_switch");
        Screen otherCopy = new Screen();
        otherCopy.listen("function_switch");
        idle();
        assertEquals(Collections.<Object>singletonList("accelerate"), home.received);
        // otherCopy subscribed in the same idle round as home, yet it receives nothing once home
        // has taken the waiting request.
        assertEquals(0, otherCopy.received.size());
    }

    @Test
    public void clearDropsOnlyTheCallingScreensSubscriptions() {
        ActivityController<FlowScreen> closing = Robolectric.buildActivity(FlowScreen.class).setup();
        ActivityController<FlowScreen> staying = Robolectric.buildActivity(FlowScreen.class).setup();
        Screen other = new Screen();
        other.listen("update_flow");

        // finish is called before destroy so the activity is finishing when its onDestroy calls
        // Bus.clear.
        closing.get().finish();
        closing.pause().stop().destroy();
        Bus.post("update_flow", "1");
        idle();
        assertEquals(0, closing.get().received.size());
        assertEquals(Collections.<Object>singletonList("1"), staying.get().received);
        assertEquals(Collections.<Object>singletonList("1"), other.received);

        // other leaves while the remaining activity keeps its subscription, so the second post
        // reaches only that activity.
        other.leave();
        Bus.post("update_flow", "2");
        idle();
        assertEquals(Arrays.<Object>asList("1", "2"), staying.get().received);
        assertEquals(1, other.received.size());
    }

    private static void idle() {
        // Runs every task queued on the main looper, where the Bus deliveries are expected to
        // land.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
