package com.syrolia.assist.finish;

import android.os.Looper;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.splash.view.SplashActivity;
import com.syrolia.assist.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test help for the finish and ad tests: the sandbox's shared replacement API server, and waiting
 * for the app's background requests while the main looper runs.
 */
public final class LocalApi {

    public static String start() throws Exception {
        return StubServer.shared().getHost();
    }

    /**
     * The app's start against the server, past the agreement: the splash goes home (no master switch is
     * stored yet, so it shows no ad) and stores the common switches it fetches, all of them on (1) in the
     * server's data. The screens it opened are taken off the started list.
     */
    public static void startApp() throws Exception {
        start();
        PrefsUtil.getInstance().putBoolean("user_agreement", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                PrefsUtil prefs = PrefsUtil.getInstance();
                return prefs.getInt("mobile_operation_master_switch") == 1 && prefs.getInt("switch_load_finish_news_key") == 1
                        && prefs.getInt("Mobile_Hot_News_Entrance_Key") == 1 && prefs.getInt("Mobile_Hot_Short_Video_Entrance_Key") == 1;
            }
        });
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** Runs the main looper in short steps until done is true, at most 100 steps (about 5 s). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    private LocalApi() {
    }
}
