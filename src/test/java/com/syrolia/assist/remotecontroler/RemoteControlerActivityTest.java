/*
 * Drives the remote-control pad activity under Robolectric and checks which screen each pad key
 * starts, reading the started intents off the activity shadow. The first test taps the drawn pad
 * by coordinates and calls the key handlers directly. The other two start background scans, then
 * use foundJunk, which idles the main looper until the centre key's text changes. They then poll
 * the file system until the planted junk is deleted. Files are planted with CleanTestSupport, and
 * MoreFunctionActivityTest.forgetLastClick is called before each click on the centre key.
 */
package com.syrolia.assist.remotecontroler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.clear.CleanTestSupport;
import com.syrolia.assist.customview.RemoteControlView;
import com.syrolia.assist.floating.FloatWindowServiceTest;
import com.syrolia.assist.splash.view.SplashActivity;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.more.view.MoreActivity;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.syrolia.assist.more.MoreFunctionActivityTest;

import java.io.File;

/**
 * The remote-control pad: its lower sector, tapped, opens More, right speeds up (then, within the 3-minute cool-down,
 * goes to the finish page), More's "speed" key brings the pad to its speed-up page; from the launcher
 * the centre key scans junk, cleans it and reaches the finish page; left scans and cleans WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlerActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the sectors' regions are real shapes
    public void padKeysOpenTheirJobs() {
        // setup() takes the activity through create, start, resume and visible, and the pad's size
        // is read right after, relying on it being laid out by then.
        ActivityController<RemoteControlerActivity> controller = Robolectric.buildActivity(RemoteControlerActivity.class).setup();
        RemoteControlerActivity activity = controller.get();

        RemoteControlView pad = (RemoteControlView) activity.findViewById(R.id.remote_control_view_remote_controler);
        int w = pad.getWidth(), h = pad.getHeight();
        // The tap point is 31% of the shorter side below the centre; on a 400 × 600 pad that is
        // 124 px down from (200, 300), inside the lower sector that opens More.
        float down = Math.min(w, h) * 0.31f;
        tapPad(pad, w / 2f, h / 2f + down);
        assertEquals(MoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // laid out at half the size, the old sector's inner edge is off the pad
        pad.measure(View.MeasureSpec.makeMeasureSpec(w / 2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h / 2, View.MeasureSpec.EXACTLY));
        // Measure then layout, in the order Android needs; the pad keeps its top-left corner and
        // takes half the width and half the height.
        pad.layout(pad.getLeft(), pad.getTop(), pad.getLeft() + w / 2, pad.getTop() + h / 2);
        // In the half-size pad the centre is (w/4, h/4), and 0.235 of the full shorter side is
        // 0.47 of the new one; on a 400 × 600 pad the tap lands 94 px below (100, 150), and
        // nothing must start there.
        tapPad(pad, w / 4f, h / 4f + Math.min(w, h) * 0.235f);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A zero last-send time puts the memory cool-down far in the past, so the first right
        // press opens the speed-up page rather than the finish page.
        PrefsUtil.getInstance().putLong("mobile_last_send_too_much_memory", 0L);
        activity.onRightClicked();
        Intent speedUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), speedUp.getComponent().getClassName());
        assertEquals("ACCELERATE", speedUp.getStringExtra("page"));
        // The same press also switches the centre key's text to 加速.
        assertEquals("加速", ((TextView) activity.findViewById(R.id.tv_ok)).getText().toString());

        // The second press falls inside the cool-down started by the first, so it goes to
        // FinishActivity.
        activity.onRightClicked();
        Intent cooledDown = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), cooledDown.getComponent().getClassName());
        // Reading with default 0 makes the check fail if the from extra is missing; the cool-down
        // path sends 10001.
        assertEquals(10001, cooledDown.getIntExtra("from", 0));

        // onUpClicked runs before the new intent arrives, as in the round trip through More; the
        // intent it starts is left unread here.
        activity.onUpClicked();
        // newIntent hands the reply, with key_more_to_remote set to speed, to the running pad
        // instead of creating another one.
        controller.newIntent(new Intent(activity, RemoteControlerActivity.class).putExtra("key_more_to_remote", "speed"));
        // Idling the main looper runs any work the pad posts while handling the new intent, before
        // the text is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("加速", ((TextView) activity.findViewById(R.id.tv_ok)).getText().toString());
    }

    private static void tapPad(View pad, float x, float y) {
        // Drawing into a throwaway bitmap of the pad's current size runs the pad's drawing pass
        // before each tap, so the tap meets what was last drawn at that size.
        pad.draw(new Canvas(Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888)));
        FloatWindowServiceTest.tap(pad, x, y);
    }

    /** Waits until the centre key reads "清理" (something found). */
    private static TextView foundJunk(RemoteControlerActivity activity) throws Exception {
        // Polls up to 100 times with 50 ms sleeps, about 5 s, idling the main looper each round so
        // results posted by the scan reach the view; the final assert fails the test on timeout.
        TextView ok = (TextView) activity.findViewById(R.id.tv_ok);
        for (int i = 0; i < 100 && !"清理".equals(ok.getText().toString()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("清理", ok.getText().toString());
        return ok;
    }

    @Test
    public void fromLauncherCentreKeyScansCleansAndReachesFinish() throws Exception {
        // A 512 KiB (524288-byte) junk file that the clean must delete.
        File junk = CleanTestSupport.file("junk.tmp", 512 * 1024);
        // With the agreement already accepted (stored as false), the splash goes straight to the
        // home screen, which must be the pad.
        PrefsUtil.getInstance().putBoolean("user_agreement", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(RemoteControlerActivity.class.getName(), home.getComponent().getClassName());
        // The pad is built from the splash's own intent, so it starts exactly as launched from the
        // launcher.
        ActivityController<RemoteControlerActivity> pad = Robolectric.buildActivity(RemoteControlerActivity.class, home).setup();
        RemoteControlerActivity activity = pad.get();

        activity.onCenterClicked();
        TextView ok = foundJunk(activity);
        // Cycling the lifecycle imitates the detail page covering and uncovering the pad between
        // the scan and the clean.
        pad.pause().stop().restart().start().resume(); // the detail page opened and closed
        MoreFunctionActivityTest.forgetLastClick();
        // Clicking tv_ok, now reading 清理, starts the clean.
        activity.onViewClicked(ok);
        Intent cleaned = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), cleaned.getComponent().getClassName());
        assertEquals("CLEAN", cleaned.getStringExtra("page"));
        // Deletion happens off the main thread, so the file is polled for up to 40 × 50 ms = 2 s.
        for (int i = 0; i < 40 && junk.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(junk.exists());
        // Running the animation page with the clean intent and advancing 2000 ms lets it start the
        // finish page, whose intent is then read through the pad's shadow.
        Robolectric.buildActivity(CleanAnimationActivity.class, cleaned).setup();
        CleanTestSupport.idle(2000);
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        // The clean path sends from = 10002, distinct from the 10001 sent on the speed-up
        // cool-down.
        assertEquals(10002, finish.getIntExtra("from", 0));
    }

    @Test
    public void leftKeyScansWeChatThenCleansIt() throws Exception {
        // Clears state from earlier tests before WeChat is added as an installed package.
        CleanTestSupport.reset();
        CleanTestSupport.install("com.tencent.mm", "WeChat");
        // the pad registers with the WeChat SDK, which reads the installed WeChat's signature
        PackageInfo wechat = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.tencent.mm", 0);
        // Sets the shadowed package's signatures and reinstalls it so the package manager reports
        // them.
        wechat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // A 2000-byte file in the sns folder of an account directory under tencent/MicroMsg; the
        // scan must find it and the clean must remove it.
        File moments = CleanTestSupport.file("tencent/MicroMsg/0123456789abcdef0123456789abcdef/sns/s1.jpg", 2000);
        RemoteControlerActivity activity = Robolectric.buildActivity(RemoteControlerActivity.class).setup().get();

        // onLeftClicked starts the WeChat scan; foundJunk then waits for the centre key to read
        // 清理.
        activity.onLeftClicked();
        TextView ok = foundJunk(activity);
        MoreFunctionActivityTest.forgetLastClick();
        activity.onViewClicked(ok);
        Intent cleaned = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), cleaned.getComponent().getClassName());
        // The clean intent carries page WECHAT, where the centre-key path carried CLEAN.
        assertEquals("WECHAT", cleaned.getStringExtra("page"));
        // Same 2 s poll for the off-thread deletion.
        for (int i = 0; i < 40 && moments.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(moments.exists());
    }
}
