/*
 * Runs the Mine activity under Robolectric in two separate cases. The first case starts the app
 * through LocalApi and then waits for the link list and the news list to fill. The second case
 * builds the activity from the intent saved in the battery notification and reads the toast it
 * shows.
 */
package com.syrolia.assist.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.syrolia.assist.finish.LocalApi;
import com.syrolia.assist.mine.view.MobileMineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * Mine, after the app's start (operations and the news feed switched on): the liked header lists the web links
 * from the server, and the news feed loads.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileMineActivityTest {

    @Test
    public void likedHeaderListsWebLinksAndTheNewsFeedFromServer() throws Exception {
        LocalApi.startApp();
        MobileMineActivity activity = Robolectric.buildActivity(MobileMineActivity.class).setup().get();
        final ListView links = (ListView) activity.findViewById(com.syrolia.assist.R.id.listview);
        final RecyclerView news = (RecyclerView) activity.findViewById(com.syrolia.assist.R.id.recycler_view);
        // the news rows come between the list's refresh header, header row and load-more footer
        LocalApi.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both counts are read again on every check. The link list must hold exactly 2
                // rows, while the news list only needs more than 3 items.
                return links.getAdapter().getCount() == 2 && news.getAdapter().getItemCount() > 3;
            }
        });
    }

    @Test
    public void batteryNotificationOpensMineWithPowerSavingPrompt() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The notification is read back under id 1, so this call has to post under that id for the
        // lookup below to find it.
        com.syrolia.assist.notification.NotificationHelper.showBatteryNotification(app, 15);
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(
                org.robolectric.Shadows.shadowOf(manager).getNotification(1).contentIntent).getSavedIntent();
        Robolectric.buildActivity(MobileMineActivity.class, opened).setup();
        // The main looper runs its queued tasks before the toast is read, so a toast posted during
        // setup is counted.
        ShadowLooper.idleMainLooper();
        assertEquals("请打开省电模式开关", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
