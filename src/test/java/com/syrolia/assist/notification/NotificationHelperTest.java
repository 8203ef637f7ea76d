/*
 * Posts the app's notifications through NotificationHelper, reads them back from the shadow
 * NotificationManager by id, and checks the intents that their taps and buttons fire. Persistent
 * bars are inflated from their RemoteViews into a throwaway FrameLayout, so a button can be
 * clicked like an ordinary view. The started activity is then taken from the application's shadow.
 * Follow-on screens are built from those intents to check where they land: the home pager's
 * function page, or the remote pad's OK label. The traffic bar and the memory bar are both read
 * under id 4, so posting one replaces the other in the manager.
 */
package com.syrolia.assist.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.AccelerateFragment;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.flow.view.FlowMonitoringActivity;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.page.FunctionFragment;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.widget.ExVerticalViewPager;
import com.syrolia.assist.widget.FragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    /**
     * JUnit makes a new instance for each test method, so the application and its notification
     * manager are fetched again for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Inflates a notification's RemoteViews, clicks a button and returns the screen it opens. */
    private Intent click(Notification notification, int buttonId) {
        // Each call inflates a new view from the RemoteViews. The click then fires the pending
        // intent that the bar bound to that button.
        View bar = notification.contentView.apply(app, new FrameLayout(app));
        bar.findViewById(buttonId).performClick();
        // Idling lets work posted by the click run before the started activity is read. The result
        // is null if nothing was started.
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void persistentBarsShowTheirFiguresAndButtonsOpenTheirScreens() {
        // The numbers passed (1024 * 1024 = 1048576, 2048 * 1024 = 2097152, 100 and 30) are not
        // compared with the text. Only the two labels in the figures line are checked.
        NotificationHelper.showCustomNotification(app, "流量", 1024 * 1024, 2048 * 1024, 100, 30);
        Notification traffic = shadowOf(manager).getNotification(4);
        // The bitwise AND is nonzero only when FLAG_NO_CLEAR is set, which keeps the bar from
        // being cleared with the others.
        assertTrue((traffic.flags & Notification.FLAG_NO_CLEAR) != 0);
        View bar = traffic.contentView.apply(app, new FrameLayout(app));
        String figures = ((TextView) bar.findViewById(R.id.tv_notification_flow_use_count)).getText().toString();
        assertTrue(figures.startsWith("今日: ") && figures.contains("剩余: "));
        assertEquals(FlowMonitoringActivity.class.getName(), shadowOf(traffic.contentIntent).getSavedIntent().getComponent().getClassName());

        Intent clean = click(traffic, R.id.tv_notification_clear);
        assertEquals("clean_to_finish", clean.getStringExtra("command"));
        Intent speed = click(traffic, R.id.tv_notification_speed);
        assertEquals("accelerate_to_finish", speed.getStringExtra("command"));
        assertEquals(MainActivity.class.getName(), speed.getComponent().getClassName()); // home style by default
        MainActivity home = Robolectric.buildActivity(MainActivity.class, speed).setup().get();
        // The looper is idled so the page switch requested by the intent has run before the pager
        // is read.
        ShadowLooper.idleMainLooper();
        ExVerticalViewPager pager = (ExVerticalViewPager) home.findViewById(R.id.vertical_view_pager);
        // The accelerate command leaves the pager on item 3, the function page, and puts
        // AccelerateFragment in that page's content frame.
        assertEquals(3, pager.getCurrentItem());
        FunctionFragment function = (FunctionFragment) ((FragmentAdapter) pager.getAdapter()).getItem(3);
        assertTrue(function.getChildFragmentManager().findFragmentById(R.id.content_frame) instanceof AccelerateFragment);

        // This call takes no arguments and is read back under the same id 4, so it replaces the
        // traffic bar. Its speed button goes straight to the animation screen rather than through
        // home.
        NotificationHelper.showCustomSpeedNotification();
        Notification memory = shadowOf(manager).getNotification(4);
        View memoryBar = memory.contentView.apply(app, new FrameLayout(app));
        assertTrue(((TextView) memoryBar.findViewById(R.id.tv_notification_flow_use_count)).getText().toString().contains("当前使用内存:"));
        Intent boost = click(memory, R.id.tv_notification_speed);
        assertEquals(CleanAnimationActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals("ACCELERATE", boost.getStringExtra("page"));
    }

    @Test
    public void inRemoteStyleTheTrafficBarButtonsBringThePadToTheirPages() {
        // Style 1 is written before the bar is posted and clicked, so the intents its buttons fire
        // are made with that style in place.
        PrefsUtil.getInstance().putInt("mobile_switch_remote_control_style", 1);
        NotificationHelper.showCustomNotification(app, "流量", 1024 * 1024, 2048 * 1024, 100, 30);
        Notification traffic = shadowOf(manager).getNotification(4);
        Intent speed = click(traffic, R.id.tv_notification_speed);
        assertEquals(RemoteControlerActivity.class.getName(), speed.getComponent().getClassName());
        // The controller is kept so that a second intent can reach this same pad through
        // newIntent. The ok label read below therefore belongs to the running instance.
        ActivityController<RemoteControlerActivity> pad = Robolectric.buildActivity(RemoteControlerActivity.class, speed).setup();
        TextView ok = (TextView) pad.get().findViewById(R.id.tv_ok);
        assertEquals("加速", ok.getText().toString());

        pad.newIntent(click(traffic, R.id.tv_notification_clear));
        assertEquals("扫描", ok.getText().toString());
    }

    @Test
    public void remindersOpenTheirCleanPageAndCanBeCancelled() {
        // 120L * 1024 * 1024 = 125829120. This value is expected back unchanged, as a decimal
        // string, in the sizeFromNotification extra.
        NotificationHelper.sendOpenCleanApp(app, 120L * 1024 * 1024, 1);
        NotificationHelper.sendMuchWxGarbage(app, 30L * 1024 * 1024, 0);
        // Idled after both sends, so any posting they leave on the main thread has run before the
        // manager is read.
        ShadowLooper.idleMainLooper();
        Notification rubbish = shadowOf(manager).getNotification(NotificationHelper.NOTIFY_ID_CLEAN_RUBBISH);
        Intent open = shadowOf(rubbish.contentIntent).getSavedIntent();
        assertEquals(CleanAnimationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("CLEAN", open.getStringExtra("page"));
        assertEquals(String.valueOf(120L * 1024 * 1024), open.getStringExtra("sizeFromNotification"));
        Notification wechat = shadowOf(manager).getNotification(NotificationHelper.NOTIFY_ID_WECHAT_CLEAN);
        assertEquals("WECHAT", shadowOf(wechat.contentIntent).getSavedIntent().getStringExtra("page"));

        NotificationHelper.cancelNotify(app, NotificationHelper.NOTIFY_ID_CLEAN_RUBBISH);
        assertNull(shadowOf(manager).getNotification(NotificationHelper.NOTIFY_ID_CLEAN_RUBBISH));
        assertNotNull(shadowOf(manager).getNotification(NotificationHelper.NOTIFY_ID_WECHAT_CLEAN));
    }
}
