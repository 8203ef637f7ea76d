package com.syrolia.assist.mine;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.mine.view.MobileMineActivity;
import com.syrolia.assist.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Mine: with operations on, the liked header lists the web links from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileMineActivityTest {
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

    /** MobileApi keeps one client per host id; one built before assist.api.host was set points elsewhere. */
    static void forgetApiClients() throws Exception {
        java.lang.reflect.Field clients = com.syrolia.assist.api.MobileApi.class.getDeclaredField("sRetrofitManager");
        clients.setAccessible(true);
        ((android.util.SparseArray<?>) clients.get(null)).clear();
    }

    @Test
    public void likedHeaderListsWebLinksFromServer() throws Exception {
        forgetApiClients();
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        MobileMineActivity activity = Robolectric.buildActivity(MobileMineActivity.class).setup().get();
        ListView links = (ListView) activity.findViewById(com.syrolia.assist.R.id.listview);
        for (int i = 0; i < 100 && links.getAdapter().getCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, links.getAdapter().getCount());
    }

    @Test
    public void batteryNotificationOpensMineWithPowerSavingPrompt() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.syrolia.assist.notification.NotificationHelper.showBatteryNotification(app, 15);
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(
                org.robolectric.Shadows.shadowOf(manager).getNotification(1).contentIntent).getSavedIntent();
        Robolectric.buildActivity(MobileMineActivity.class, opened).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("请打开省电模式开关", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
