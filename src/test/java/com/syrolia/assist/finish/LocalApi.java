package com.syrolia.assist.finish;

import android.os.Looper;

import com.syrolia.assist.stubserver.StubServer;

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
