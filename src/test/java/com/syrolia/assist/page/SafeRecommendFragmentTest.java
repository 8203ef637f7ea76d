/*
 * Hosts SafeRecommendFragment in a bare FragmentActivity after a sticky battery broadcast. It
 * checks the battery figure, two taps on the power-saving row, the three rows that start screens,
 * and a tip posted on the Bus to a replacement fragment. Every click is followed by a looper idle
 * so posted work runs, and started screens are read from the host's shadow.
 */
package com.syrolia.assist.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.baserx.Bus;
import com.syrolia.assist.R;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.flow.view.FlowMonitoringActivity;
import com.syrolia.assist.software.view.SoftManagerActivity;
import com.syrolia.assist.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SafeRecommendFragmentTest {

    @Test
    public void showsBatteryAndTogglesPowerSavingAndOpensItsScreens() throws Exception {
        // The broadcast is sticky, so a receiver registered later still gets it. Level 45 over
        // scale 50 gives 45 * 100 / 50 = 90, the percent expected below.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SafeRecommendFragment page = new SafeRecommendFragment();
        // commitNow attaches the fragment and creates its view synchronously, so getView is
        // non-null right after this line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals("90%", text(page, R.id.power_manager_left));

        page.getView().findViewById(R.id.power_manager_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PrefsHelper.getBoolean("power_setting_key", false));
        // The brightness is read after the first tap, with saving on. The value after saving is
        // switched off must be strictly higher.
        int saving = Settings.System.getInt(host.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        page.getView().findViewById(R.id.power_manager_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已关闭省电模式", text(page, R.id.text_power));
        assertTrue(saving < Settings.System.getInt(host.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        assertEquals(SoftManagerActivity.class.getName(), clickAndOpen(host, page, R.id.app_manager_layout).getComponent().getClassName());
        assertEquals(FlowMonitoringActivity.class.getName(), clickAndOpen(host, page, R.id.flow_manager_layout).getComponent().getClassName());
        Intent more = clickAndOpen(host, page, R.id.more);
        assertEquals(FinishActivity.class.getName(), more.getComponent().getClassName());
        // The default of 0 in this read means a missing extra fails the check against 10004.
        assertEquals(10004, more.getIntExtra("from", 0));

        // a page made again in its place takes the tip; the removed one's handlers are gone
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        SafeRecommendFragment again = new SafeRecommendFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, again).commitNow();
        Bus.post("showSafeRecommendTip", "");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.tip).getVisibility());
        // Every entry logged under the Bus tag is read, and the list must be empty after the post.
        assertTrue(ShadowLog.getLogsForTag("Bus").isEmpty());
    }

    /**
     * Reads the text from the fragment's current view. The id must name a TextView, or the cast
     * fails.
     */
    private static String text(SafeRecommendFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view, idles the main looper, and takes the next activity started from the host,
     * or null if none was started.
     */
    private static Intent clickAndOpen(Activity host, SafeRecommendFragment page, int id) {
        page.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(host).getNextStartedActivity();
    }
}
