/*
 * Starts the floating ball service the way the push handler does and checks the ball through
 * Robolectric shadows. onTheDesktop puts the launcher in front and sets the memory info, and tap
 * sends a down and an up at one point. The polling loops combine real sleeps with main looper
 * idling so work on other threads can post back before the ball is read. After the first display
 * the test changes the memory info, posts the bus event that asks for a new percent, taps the
 * ball, and finally destroys the service.
 */
package com.syrolia.assist.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.seldeno.next.common.baserx.Bus;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.floating.floatlib.FloatWindow2;
import com.syrolia.assist.floating.floatlib.FloatWindowManager;
import com.syrolia.assist.service.FloatWindowService;
import com.syrolia.assist.widget.ScaleCircleProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

/**
 * The floating ball: started as the push handler does, it is added to the window manager on the
 * desktop with the memory percent of the (shadowed) memory info; a tap opens the speed-up
 * animation, hides the ball, and the service shows it again on the desktop. Each later change of
 * the percent moves the ring before that, and once the service is destroyed the ball stays gone.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {
    private static final String LAUNCHER = "com.example.launcher";

    /** The launcher in front and 60 % of the memory in use. */
    static void onTheDesktop(Application app) {
        // The launcher answers the HOME intent, and the single running task's top activity is its
        // home activity, so both sources name the same package.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = LAUNCHER;
        home.activityInfo.name = LAUNCHER + ".Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Unlike the bottom menu setup, usage access is refused here.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(LAUNCHER, LAUNCHER + ".Home");
        shadowOf(am).setTasks(Collections.singletonList(task));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting by 20 turns megabytes into bytes: 1600 of 4000 MB free leaves 2400 MB in use,
        // which is 60 %.
        memory.totalMem = 4000L << 20;
        memory.availMem = 1600L << 20;
        shadowOf(am).setMemoryInfo(memory);
    }

    /**
     * Sends ACTION_DOWN and then ACTION_UP at the same point 50 ms later on the event clock, with
     * no move between them; the bottom menu test reuses it.
     */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void ballShowsMemoryPercentAndTapOpensSpeedUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        onTheDesktop(app);
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));

        FloatWindow2 ball = null;
        // Waits up to 150 rounds for the ball to be registered under its tag with its ring at 60;
        // each round sleeps 50 ms of real time for other threads and advances the looper by 200
        // ms.
        for (int i = 0; i < 150 && (ball == null || ((ScaleCircleProgressBar) ball.getView().findViewById(R.id.clv_loading)).getProgress() != 60); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            ball = FloatWindowManager.getFloatWindow("mobile_circle_float_window");
        }
        assertNotNull(ball);
        // Exactly one window was added, so the ball was shown only once.
        assertEquals(1, windows.getViews().size());
        assertEquals(60, ball.getProgress());

        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        for (int percent : new int[]{80, 70}) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            memory.totalMem = 4000L << 20;
            // Free memory of 4000 − 40 × percent MB leaves 40 × percent MB in use, which is
            // percent % of 4000; for 80 that is 800 MB free and 3200 MB used.
            memory.availMem = (4000L - 40 * percent) << 20;
            shadowOf(am).setMemoryInfo(memory);
            // The event asks the service to read the memory info again, and the inner loop waits
            // up to 60 rounds for the ring to follow.
            Bus.post("rx_service_update_float_memory_percent", "");
            for (int i = 0; i < 60 && ball.getProgress() != percent; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(percent, ball.getProgress());
        }

        tap(ball.getView(), 10, 10);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ACCELERATE", opened.getStringExtra("page"));
        // Right after the tap the ball is hidden; the next loop waits for its view to become
        // visible again on the desktop.
        assertFalse(ball.isShowing());

        for (int i = 0; i < 60 && ball.getView().getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, ball.getView().getVisibility());

        service.destroy();
        // The window is also removed from the manager, and the 60 idle rounds give the destroyed
        // service time to show it again; the null lookup shows it did not.
        FloatWindowManager.removeFloatWindow("mobile_circle_float_window");
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNull(FloatWindowManager.getFloatWindow("mobile_circle_float_window"));
    }
}
