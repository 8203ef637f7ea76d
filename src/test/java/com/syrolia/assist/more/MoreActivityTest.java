/*
 * Clicks the More activity's rows one at a time and reads each started intent from the activity's
 * shadow to check its target class and extras. MoreActivity is not built bare: the remote pad's
 * down-key handler runs first, and the intent it starts is what builds the page, so any extras
 * that handler adds reach it. Each getNextStartedActivity call takes one intent off the queue.
 * Clicks and reads must therefore stay paired in order, or an assertion reads another row's
 * intent.
 */
package com.syrolia.assist.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.finish.LocalApi;
import com.syrolia.assist.mine.view.HotNewsActivity;
import com.syrolia.assist.mine.view.HotShortVideoActivity;
import com.syrolia.assist.flow.view.FlowMonitoringActivity;
import com.syrolia.assist.more.view.MoreActivity;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;
import com.syrolia.assist.software.view.SoftManagerActivity;
import com.syrolia.assist.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The More page, opened by the pad's down key after the app's start: memory figure, rows opening their screens, and the battery-saver switch.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        LocalApi.startApp();
        RemoteControlerActivity pad = Robolectric.buildActivity(RemoteControlerActivity.class).setup().get();
        pad.onDownClicked();
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class, shadowOf(pad).getNextStartedActivity()).setup().get();
        // Only the trailing percent sign is checked, so any numeric figure before it passes.
        assertTrue(((TextView) activity.findViewById(R.id.more_memory_used)).getText().toString().endsWith("%"));

        activity.onViewClicked(activity.findViewById(R.id.more_wechat));
        Intent wechat = shadowOf(activity).getNextStartedActivity();
        // This row does not open a screen of its own. It reopens the pad and names the page to
        // show in the key_more_to_remote extra, as the clean row does next.
        assertEquals(RemoteControlerActivity.class.getName(), wechat.getComponent().getClassName());
        assertEquals("wechat", wechat.getStringExtra("key_more_to_remote"));

        activity.onViewClicked(activity.findViewById(R.id.more_clean));
        assertEquals("clean", shadowOf(activity).getNextStartedActivity().getStringExtra("key_more_to_remote"));
        // The stored time is zeroed before the speed row is clicked. The result then does not
        // depend on a value left behind by an earlier click or run, and the assertions below
        // expect the animation screen in accelerate mode.
        PrefsUtil.getInstance().putLong("mobile_last_send_too_much_memory", 0L);
        activity.onViewClicked(activity.findViewById(R.id.more_speed));
        Intent speed = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), speed.getComponent().getClassName());
        assertEquals("ACCELERATE", speed.getStringExtra("page"));
        // the hot-news and short-video rows show: their switches came with the start
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_hot_news).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_hot_video).getVisibility());
        activity.onViewClicked(activity.findViewById(R.id.more_hot_news));
        assertEquals(HotNewsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onViewClicked(activity.findViewById(R.id.more_hot_video));
        assertEquals(HotShortVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onViewClicked(activity.findViewById(R.id.more_soft));
        assertEquals(SoftManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onViewClicked(activity.findViewById(R.id.more_flow));
        assertEquals(FlowMonitoringActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The switch is read before the click and expected to be flipped after it, so the check
        // passes whichever value earlier steps left. A missing key reads as false.
        boolean saving = PrefsHelper.getBoolean("power_setting_key", false);
        activity.onViewClicked(activity.findViewById(R.id.more_battery));
        assertEquals(!saving, PrefsHelper.getBoolean("power_setting_key", false));
    }
}
