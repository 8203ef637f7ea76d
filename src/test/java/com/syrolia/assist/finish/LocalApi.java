package com.syrolia.assist.finish;

import android.os.Looper;

import com.syrolia.assist.stubserver.StubServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test help for the finish and ad tests: one replacement API server per test sandbox (MobileApi
 * keeps one client per host id, so the host must not change), and waiting for the app's
 * background requests while the main looper runs.
 */
public final class LocalApi {
    private static StubServer server;

    public static synchronized String start() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("assist.api.host", server.getHost());
        return server.getHost();
    }

    /** Runs the main looper 50 ms at a time until done is true, at most 100 steps. */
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
