/*
 * Builds a ball directly with the float window builder, drags it to the bottom of the display with
 * raw touch events, and follows the intent it starts into the rocket page. The window count from
 * the WindowManager shadow shows whether the launch platform is up. The running app faked by the
 * bottom menu test is the one the rocket page must kill.
 */
package com.syrolia.assist.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.syrolia.assist.R;
import com.syrolia.assist.floating.floatlib.FloatWindow2;
import com.syrolia.assist.floating.floatlib.FloatWindowManager;
import com.syrolia.assist.floating.view.RocketFlyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The rocket: dragging the ball shows the launch platform, dropping it at the bottom launches
 * the rocket page, which flies, closes and kills the running apps.
 */
@RunWith(RobolectricTestRunner.class)
public class RocketFlyActivityTest {

    @Test
    public void ballDroppedOnPlatformLaunchesRocket() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        FloatWindowManager.with(app).setTag("rocket_test_ball")
                .setView(LayoutInflater.from(app).inflate(R.layout.float_window_view, null))
                .setWidth(150).setHeight(150).setMoveType(3).build();
        FloatWindow2 ball = FloatWindowManager.getFloatWindow("rocket_test_ball");
        ball.show();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View view = ball.getView();
        // The display height in pixels is the drop point, so the move and the release land on the
        // bottom edge.
        int bottom = app.getResources().getDisplayMetrics().heightPixels;

        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // One move from near the top-left corner to the bottom edge, before any up, brings up the
        // platform window.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, bottom, 0));
        assertEquals(2, windows.getViews().size()); // ball and launch platform
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, bottom, 0));
        // Releasing there takes the platform away again and leaves only the ball.
        assertEquals(1, windows.getViews().size());
        Intent rocket = shadowOf(app).getNextStartedActivity();
        assertEquals(RocketFlyActivity.class.getName(), rocket.getComponent().getClassName());

        // The app is faked only after the rocket intent has started, so it is in place when the
        // rocket page is built and runs.
        String game = FloatBottomMenuActivityTest.runningApp(app, "com.example.game");
        RocketFlyActivity activity = Robolectric.buildActivity(RocketFlyActivity.class, rocket).setup().get();
        // Four seconds of looper time cover the flight, after which the page must have called
        // finish.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        for (int i = 0; i < 50 && am.getBackgroundPackage() == null; i++) {
            Thread.sleep(20); // the kill runs on the pool
        }
        assertEquals(game, am.getBackgroundPackage());
        // Either toast text passes, since the test does not fix which message follows the kill.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("内存") || ShadowToast.getTextOfLatestToast().contains("干净"));
    }
}
