package com.syrolia.assist.clear;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.seldeno.next.common.baserx.Bus;
import com.syrolia.assist.R;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.stubserver.StubServer;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.widget.ExVerticalViewPager;
import com.syrolia.assist.widget.FragmentAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test help of the clean, WeChat and speed-up tests: files on the shadowed external
 * storage, installed apps, home and its function page, and waiting while the main looper runs.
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
        info.signatures = new Signature[]{new Signature(new byte[1])};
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

    /** The last size posted on a topic from its making on; waitFor(it) waits until one comes. */
    public static final class Posted implements Callable<Boolean> {
        public Long value;

        public Posted(String topic) {
            Bus.subscribe(topic, new Consumer<Long>() {
                public void accept(Long size) {
                    value = size;
                }
            });
        }

        public Boolean call() {
            return value != null;
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The page that home's function page (pager item 3) shows: the clean page until an entry switches it. */
    public static Fragment functionPage(MainActivity home) {
        idle(0);
        ExVerticalViewPager pager = (ExVerticalViewPager) home.findViewById(R.id.vertical_view_pager);
        Fragment function = ((FragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return function.getChildFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Home, started as the app starts it. */
    public static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
