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

import android.os.Environment;

import com.syrolia.assist.more.MoreFunctionActivityTest;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The remote-control pad: down opens More, right speeds up (then, within the 3-minute cool-down,
 * goes to the finish page), More's "speed" key brings the pad to its speed-up page, and the centre
 * key scans junk and then cleans it.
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

    @Test
    public void centreKeyScansJunkThenCleansIt() throws Exception {
        File junk = new File(Environment.getExternalStorageDirectory(), "junk.tmp");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[512 * 1024]);
        }
        RemoteControlerActivity activity = Robolectric.buildActivity(RemoteControlerActivity.class).setup().get();
        TextView ok = (TextView) activity.findViewById(R.id.tv_ok);
        MoreFunctionActivityTest.forgetLastClick();
        activity.onViewClicked(ok);
        for (int i = 0; i < 100 && !"清理".equals(ok.getText().toString()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("清理", ok.getText().toString());

        MoreFunctionActivityTest.forgetLastClick();
        activity.onViewClicked(ok);
        Intent cleaned = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), cleaned.getComponent().getClassName());
        assertEquals("CLEAN", cleaned.getStringExtra("page"));
        for (int i = 0; i < 40 && junk.exists(); i++) {
            Thread.sleep(50);
        }
        assertEquals(false, junk.exists());
    }
}
