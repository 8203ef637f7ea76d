package com.syrolia.assist.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;

import com.seldeno.next.util.StorageUtils;
import com.syrolia.assist.service.DaemonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        assertEquals(DaemonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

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

        String log = null;
        for (File file : new File(StorageUtils.Dirs.logDir).listFiles()) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (file.getName().startsWith("crash-") && text.contains("worker broke")) {
                log = text;
            }
        }
        assertTrue(log.contains("versionName=") && log.contains("MODEL="));
    }
}
