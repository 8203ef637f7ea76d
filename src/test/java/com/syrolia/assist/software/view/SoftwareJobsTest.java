/*
 * Exercises the software manager's two list pages, its queued batch uninstall, and the package
 * receiver with its install and uninstall tip screens. Apps are faked by installing PackageInfo
 * objects whose sourceDir points at a planted file of a chosen size, so sizes and update times are
 * under the test's control. The list loading and the uninstall queue run off the main thread, so
 * the tests go through waitFor, which advances the main looper in 20 ms steps and re-checks a
 * condition. They also use waitForStarted, which consumes started intents until one for the wanted
 * activity appears.
 */
package com.syrolia.assist.software.view;

import static com.syrolia.assist.clear.CleanTestSupport.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.seldeno.next.common.baserx.Bus;
import com.syrolia.assist.R;
import com.syrolia.assist.receiver.PackageChangeReceiver;
import com.syrolia.assist.software.bean.ApkInfo;
import com.syrolia.assist.software.uninstall.UninstallAdapter;
import com.syrolia.assist.tip.InstallTipActivity;
import com.syrolia.assist.tip.UnInstallActivity;
import com.syrolia.assist.util.SizeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Software manager (both pages, batch uninstall) and the package receiver with the two tips.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwareJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets Bus before each test so state left on it by an earlier test does not reach this
        // one.
        Bus.clearAll();
    }

    @Test
    public void pagesSortBySizeAndUpdateAndUninstallOneAppAtATime() throws Exception {
        // Sizes 1000, 9000, 5000 and update times 300, 100, 200 give opposite orders: largest
        // first is big, mid, small; newest update first is small, mid, big.
        install("com.demo.small", "Small", 1000, 300);
        install("com.demo.big", "Big", 9000, 100);
        install("com.demo.mid", "Mid", 5000, 200);
        ActivityController<SoftManagerActivity> controller = Robolectric.buildActivity(SoftManagerActivity.class).setup();
        // Page 0 lists by size and page 1 by update time.
        final UninstallSizeFragment bySize = page(controller.get(), 0);
        UninstallSizeFragment byUpdate = page(controller.get(), 1);
        waitFor(listed(bySize, 3));
        waitFor(listed(byUpdate, 3));
        assertEquals("[com.demo.big, com.demo.mid, com.demo.small]", demoApps(bySize).toString());
        assertEquals("[com.demo.small, com.demo.mid, com.demo.big]", demoApps(byUpdate).toString());

        // Marks big, then small, for removal; onViewClicked starts the queue, which handles them
        // one at a time, big first.
        bySize.unInstall("com.demo.big", true);
        bySize.unInstall("com.demo.small", true);
        bySize.onViewClicked();
        // the system's uninstall screen, started from the queue's thread, pauses the page at once: pause it as soon as
        // it is started (the queue looks again every 500 ms)
        for (int i = 0; i < 2000 && !deleteStarted().call(); i++) {
            Thread.sleep(2);
        }
        controller.pause();
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, first.getAction());
        assertEquals("package:com.demo.big", first.getDataString());
        // 1200 ms covers more than two of the queue's 500 ms checks; while paused with big still
        // installed, no second delete starts.
        idle(1200);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Removing big from the package manager stands in for the finished system uninstall; on
        // resume the queue moves on to small.
        shadowOf(app.getPackageManager()).removePackage("com.demo.big");
        controller.resume();
        waitFor(deleteStarted());
        assertEquals("package:com.demo.small", shadowOf(app).getNextStartedActivity().getDataString());
        // small is still listed because only big was removed; mid was never marked.
        assertEquals("[com.demo.mid, com.demo.small]", demoApps(bySize).toString());
    }

    @Test
    public void receiverDropsRemovedAppAndOpensTheTips() throws Exception {
        install("com.demo.game", "Demo Game", 3000, 100);
        // A 2048-byte APK in Download that setPackageArchiveInfo maps to the same package, so the
        // install tip can find and offer to delete it.
        File apk = file("Download/demo_game.apk", 2048);
        PackageInfo archive = packageInfo("com.demo.game", "Demo Game");
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        ActivityController<SoftManagerActivity> controller = Robolectric.buildActivity(SoftManagerActivity.class).setup();
        final UninstallSizeFragment bySize = page(controller.get(), 0);
        waitFor(listed(bySize, 1));

        // PACKAGE_ADDED opens the install tip, whose lines show the app's label and the leftover
        // APK's size.
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.demo.game")));
        Intent tip = waitForStarted(InstallTipActivity.class);
        InstallTipActivity installTip = Robolectric.buildActivity(InstallTipActivity.class, tip).setup().get();
        idle(50);
        assertTrue(text(installTip, R.id.tip1).contains("Demo Game"));
        assertTrue(text(installTip, R.id.tip2).contains(SizeFormatter.getSize(2048)));
        // Confirming on the install tip deletes the APK file.
        installTip.onViewClicked(installTip.findViewById(R.id.confirm));
        assertFalse(apk.exists());

        // 4 MiB of cache plus 6 MiB of OBB left behind make 10 MiB, the size both the uninstall
        // tip and the toast report.
        file("Android/data/com.demo.game/cache/a.dat", 4 << 20);
        file("Android/obb/com.demo.game/main.obb", 6 << 20);
        // The package leaves the package manager before PACKAGE_REMOVED arrives, and the receiver
        // also drops it from the open list.
        shadowOf(app.getPackageManager()).removePackage("com.demo.game");
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.demo.game")));
        tip = waitForStarted(UnInstallActivity.class);
        assertTrue(demoApps(bySize).isEmpty());
        UnInstallActivity uninstallTip = Robolectric.buildActivity(UnInstallActivity.class, tip).setup().get();
        idle(50);
        assertTrue(text(uninstallTip, R.id.tip1).contains("Demo Game"));
        assertTrue(text(uninstallTip, R.id.tip2).contains(SizeFormatter.getSize(10 << 20)));
        // Confirming cleans the leftovers, and the toast reports the 10 MiB cleaned.
        uninstallTip.onViewClicked(uninstallTip.findViewById(R.id.confirm));
        idle(50);
        assertEquals("极速手机助手为您清理了" + SizeFormatter.getSize(10 << 20) + "垃圾!", ShadowToast.getTextOfLatestToast());
    }

    /** Robolectric registers manifest receivers without their data scheme, so they get no package intents. */
    private void broadcast(Intent intent) {
        // Calls the receiver directly, with the application as its context.
        new PackageChangeReceiver().onReceive(app, intent);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private static PackageInfo packageInfo(String packageName, String label) {
        // Only the names and the label are set; nonLocalizedLabel supplies the label without a
        // string resource.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    private void install(String packageName, String label, int size, long updateTime) throws Exception {
        PackageInfo info = packageInfo(packageName, label);
        info.lastUpdateTime = updateTime;
        // The app's size follows the length of this planted file under apps/.
        info.applicationInfo.sourceDir = file("apps/" + packageName + ".apk", size).getAbsolutePath();
        // installPackage registers the fake with the shadowed package manager so package queries
        // return it.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static UninstallSizeFragment page(SoftManagerActivity activity, int index) {
        List<Fragment> pages = new ArrayList<>();
        // Keeps only UninstallSizeFragment pages so other fragments cannot shift the index.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UninstallSizeFragment) pages.add(f);
        }
        return (UninstallSizeFragment) pages.get(index);
    }

    /** The listed apps of this test (the app under test is a user app too). */
    private static List<String> demoApps(UninstallSizeFragment page) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's current list, so the result follows removals made by the page.
        for (ApkInfo info : ((UninstallAdapter) page.mlistView.getAdapter()).getList()) {
            if (info.getPackName().startsWith("com.demo.")) names.add(info.getPackName());
        }
        return names;
    }

    private static Callable<Boolean> listed(final UninstallSizeFragment page, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null adapter means the page has not loaded yet; the count covers demo apps
                // only.
                return page.mlistView.getAdapter() != null && demoApps(page).size() == count;
            }
        };
    }

    private Callable<Boolean> deleteStarted() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so the caller can consume and check it
                // afterwards.
                Intent next = shadowOf(app).peekNextStartedActivity();
                return next != null && Intent.ACTION_DELETE.equals(next.getAction());
            }
        };
    }

    private Intent waitForStarted(final Class<?> activity) throws Exception {
        // A one-element array lets the anonymous Callable hand the match back.
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                // Consumes each started intent; those for other activities, or with no component
                // such as ACTION_DELETE, are discarded, and the loop stops at the first match.
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time, running the tasks due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of 20 ms looper time plus 10 ms real sleep; the condition is checked
        // after each idle, and an AssertionError ends the test if it never holds.
        for (int i = 0; i < 500; i++) {
            idle(20);
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
