package com.syrolia.assist.clear;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.seldeno.next.common.baserx.Bus;
import com.syrolia.assist.R;
import com.syrolia.assist.stubserver.StubServer;
import com.syrolia.assist.util.ClickUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test help of the clean, WeChat and speed-up tests: files on the shadowed external
 * storage, installed apps, a host for one page fragment, and waiting while the main looper runs.
 */
public final class CleanTestSupport {
    private static StubServer server;

    /** Local replacement API server, fresh Bus, clicks allowed again. */
    public static void reset() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("assist.api.host", server.getHost());
        Bus.clearAll();
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    public static File file(String path, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    public static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper 20 ms at a time until done is true, for at most 10 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Fragment> Host host(T fragment) {
        Host.next = fragment;
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    /** Shows one page fragment, as the home pager does. */
    public static class Host extends FragmentActivity {
        static Fragment next;
        Fragment fragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.fragment_clean_detail);
            setContentView(frame);
            fragment = next;
            getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        }
    }
}
