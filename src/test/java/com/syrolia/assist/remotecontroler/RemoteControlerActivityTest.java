package com.syrolia.assist.remotecontroler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.more.view.MoreActivity;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The remote-control pad: down opens More, right speeds up (then, within the 3-minute cool-down,
 * goes to the finish page), and More's "speed" key brings the pad to its speed-up page.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlerActivityTest {

    @Test
    public void padKeysOpenTheirJobs() {
        ActivityController<RemoteControlerActivity> controller = Robolectric.buildActivity(RemoteControlerActivity.class).setup();
        RemoteControlerActivity activity = controller.get();

        activity.onDownClicked();
        assertEquals(MoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PrefsUtil.getInstance().putLong("mobile_last_send_too_much_memory", 0L);
        activity.onRightClicked();
        Intent speedUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), speedUp.getComponent().getClassName());
        assertEquals("ACCELERATE", speedUp.getStringExtra("page"));
        assertEquals("加速", ((TextView) activity.findViewById(R.id.tv_ok)).getText().toString());

        activity.onRightClicked();
        Intent cooledDown = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), cooledDown.getComponent().getClassName());
        assertEquals(10001, cooledDown.getIntExtra("from", 0));

        activity.onUpClicked();
        controller.newIntent(new Intent(activity, RemoteControlerActivity.class).putExtra("key_more_to_remote", "speed"));
        ShadowLooper.idleMainLooper();
        assertEquals("加速", ((TextView) activity.findViewById(R.id.tv_ok)).getText().toString());
    }
}
