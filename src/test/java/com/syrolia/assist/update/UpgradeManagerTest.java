/*
 * Runs the app's self-upgrade flow under Robolectric against a StubServer that is started once for
 * the whole class, with its host published through the assist.api.host system property. Before
 * building the About screen, each test drops MobileApi's cached clients by reflection, so the next
 * client reads that property, and @Before empties FileProvider's root cache. The tests then drive
 * UpgradeManager or the About screen. They poll with waitFor, which also idles the main looper,
 * and check the resulting dialog, started service, ACTION_VIEW activity or toast.
 */
package com.syrolia.assist.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.seldeno.next.service.DownloadService;
import com.seldeno.next.util.StorageDirUtils;
import com.syrolia.assist.R;
import com.syrolia.assist.mine.view.AboutSettingActivity;
import com.syrolia.assist.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Self-upgrade against the local update server: a newer version shows the new-version dialog;
 * with the APK downloaded, its md5 is checked and the install starts.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        // This must be set before any API client is built; forgetApiClients removes clients that
        // were built earlier in the same process.
        System.setProperty("assist.api.host", server.getHost());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls at most 100 times, 50 ms apart (about 5 seconds), and idles the main looper each round
     * so posted callbacks run. On timeout it returns quietly, and the caller's next assertion
     * reports the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** MobileApi keeps one client per host id; one built before assist.api.host was set points elsewhere. */
    static void forgetApiClients() throws Exception {
        // Reflection on a private static field: renaming sRetrofitManager makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field clients = com.syrolia.assist.api.MobileApi.class.getDeclaredField("sRetrofitManager");
        clients.setAccessible(true);
        ((android.util.SparseArray<?>) clients.get(null)).clear();
    }

    /** FileProvider keeps the roots it read first; each test's app has its own folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Same reflective reset as for the API clients; a stale root would point at the previous
        // test app's folders.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void newerVersionOffersDownloadThenInstallsCheckedApk() throws Exception {
        forgetApiClients();
        AboutSettingActivity activity = Robolectric.buildActivity(AboutSettingActivity.class).setup().get();
        // The first request runs with no APK on disk, so the dialog offers the download.
        UpgradeManager.getInstance(activity).requestUpgradeInfo(null, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UpgradeTipDialog);
        assertEquals("发现新版本2.0", ((TextView) offer.findViewById(R.id.tv_upgrade_title)).getText().toString());
        offer.dismiss();

        // Copying the server's APK to the download folder as <package>.apk lets the second request
        // find it already there. The source path is relative to the working directory.
        File apk = new File(StorageDirUtils.getDir(StorageDirUtils.DirType.DOWNLOAD), activity.getPackageName() + ".apk");
        Files.copy(new File("stubs/server/data/update/assist-2.0.apk").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        UpgradeManager.getInstance(activity).requestUpgradeInfo(null, null);
        // The wait compares against the dismissed dialog, because getLatestDialog still returns
        // that dialog until a new one appears.
        waitFor(() -> ShadowDialog.getLatestDialog() != offer);
        Dialog install = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本2.0", ((TextView) install.findViewById(R.id.tv_upgrade_title)).getText().toString());
        // Confirming with the APK present leads straight to an ACTION_VIEW install intent, which
        // is the last assertion.
        install.findViewById(R.id.tv_upgrade_confirm).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
    }

    /** Confirming the offer downloads the APK through the download service, and its install starts. */
    @Test
    public void confirmedOfferDownloadsThroughServiceAndInstalls() throws Exception {
        forgetApiClients();
        AboutSettingActivity activity = Robolectric.buildActivity(AboutSettingActivity.class).setup().get();
        UpgradeManager.getInstance(activity).requestUpgradeInfo(null, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Storage permission is granted before the click, so confirming goes straight to the
        // download.
        app.grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_upgrade_confirm).performClick();
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] download = new Intent[1];
        // Each poll takes the next started service; any service other than DownloadService is
        // consumed and dropped.
        waitFor(() -> {
            Intent next = app.getNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(DownloadService.class.getName())) {
                download[0] = next;
            }
            return download[0] != null;
        });
        // Robolectric does not run started services by itself, so the captured intent is fed to a
        // service built here (flags 0, start id 1).
        Robolectric.buildService(DownloadService.class, download[0]).create().startCommand(0, 1);
        // Peek leaves the activity queued, so getNextStartedActivity below still returns it.
        waitFor(() -> app.peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, app.getNextStartedActivity().getAction());
    }

    /** Installed at the server's version, About's update check says the current one is the newest. */
    @Test
    public void sameVersionSaysCurrentIsNewest() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The version code is set before the activity is built, so the update check sees the same
        // version as the server's.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        forgetApiClients();
        AboutSettingActivity activity = Robolectric.buildActivity(AboutSettingActivity.class).setup().get();
        activity.findViewById(R.id.check_update_layout).performClick();
        String newest = activity.getString(R.string.current_is_new_version);
        waitFor(() -> newest.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(newest, ShadowToast.getTextOfLatestToast());
        // The "newest" toast must come without any upgrade dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
