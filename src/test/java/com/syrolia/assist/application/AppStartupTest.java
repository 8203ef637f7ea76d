package com.syrolia.assist.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.seldeno.next.util.StorageUtils;
import com.syrolia.assist.service.DaemonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    @Test
    public void startRunsWholeAndAnUncaughtExceptionIsLogged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MobileManagerApplication);
        java.util.List<String> started = new java.util.ArrayList<>();
        for (android.content.Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.contains(DaemonService.class.getName()));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("worker broke");
            }
        });
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();

        String log = crashLog("worker broke");
        assertTrue(log.contains("versionName=") && log.contains("MODEL="));
    }

    /**
     * A throw in a task of the main looper ends the main thread's loop on a phone; the thread hands it to its
     * uncaught-exception handler and is then over. The host (its main looper on a thread of its own here) catches
     * such throws itself, so the task catches its own throw and plays the phone's part: it hands the throw on and
     * then runs nothing more. The app's handler keeps the main loop going: the crash log is written and the app goes on.
     */
    @Test
    @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
    public void aMainThreadCrashIsLoggedAndTheMainLoopGoesOn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                try {
                    throw new RuntimeException("main broke");
                } catch (RuntimeException e) {
                    thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
                }
                try {
                    Thread.sleep(10000); // a thread that is over runs no more tasks (bounded, so a fault fails, not hangs)
                } catch (InterruptedException e) {
                    thread.interrupt();
                }
            }
        });
        String log = null;
        for (int i = 0; i < 50 && log == null; i++) {
            Thread.sleep(100);
            log = crashLog("main broke");
        }
        assertNotNull("no crash log", log);
        assertTrue(log.contains("versionName=") && log.contains("MODEL="));

        final boolean[] ran = {false};
        main.post(new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
    }

    /** The text of the crash log in the log folder that holds message, or null. */
    private static String crashLog(String message) throws Exception {
        File[] files = new File(StorageUtils.Dirs.logDir).listFiles();
        for (File file : files == null ? new File[0] : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (file.getName().startsWith("crash-") && text.contains(message)) {
                return text;
            }
        }
        return null;
    }
}
