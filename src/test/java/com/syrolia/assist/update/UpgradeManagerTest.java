package com.syrolia.assist.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.seldeno.next.util.StorageDirUtils;
import com.syrolia.assist.R;
import com.syrolia.assist.mine.view.AboutSettingActivity;
import com.syrolia.assist.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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
        System.setProperty("assist.api.host", server.getHost());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** MobileApi keeps one client per host id; one built before assist.api.host was set points elsewhere. */
    static void forgetApiClients() throws Exception {
        java.lang.reflect.Field clients = com.syrolia.assist.api.MobileApi.class.getDeclaredField("sRetrofitManager");
        clients.setAccessible(true);
        ((android.util.SparseArray<?>) clients.get(null)).clear();
    }

    @Test
    public void newerVersionOffersDownloadThenInstallsCheckedApk() throws Exception {
        forgetApiClients();
        AboutSettingActivity activity = Robolectric.buildActivity(AboutSettingActivity.class).setup().get();
        UpgradeManager.getInstance(activity).requestUpgradeInfo(null, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UpgradeTipDialog);
        assertEquals("发现新版本2.0", ((TextView) offer.findViewById(R.id.tv_upgrade_title)).getText().toString());
        offer.dismiss();

        File apk = new File(StorageDirUtils.getDir(StorageDirUtils.DirType.DOWNLOAD), activity.getPackageName() + ".apk");
        Files.copy(new File("stubs/server/data/update/assist-2.0.apk").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        UpgradeManager.getInstance(activity).requestUpgradeInfo(null, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != offer);
        Dialog install = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本2.0", ((TextView) install.findViewById(R.id.tv_upgrade_title)).getText().toString());
        install.findViewById(R.id.tv_upgrade_confirm).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
    }
}
