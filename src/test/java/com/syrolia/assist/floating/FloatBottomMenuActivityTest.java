/*
 * Drives the floating ball's bottom menu end to end under Robolectric. runningApp fakes a
 * third-party app that usage stats report as used right now, with usage access granted and a
 * cached memory figure; the rocket test reuses it. Each test opens the menu, waits in listedApps
 * until the horizontal list holds the expected number of children, taps items, and reads back the
 * package the ActivityManager shadow recorded as killed along with the menu's finish texts.
 */
package com.syrolia.assist.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.floating.floatlib.FloatWindow2;
import com.syrolia.assist.floating.floatlib.FloatWindowManager;
import com.syrolia.assist.floating.view.FloatBottomMenuActivity;
import com.syrolia.assist.util.ProcessMemoryUtil;
import com.syrolia.assist.widget.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

/**
 * The bottom menu: a second tap on the ball within 5 s opens it; it lists the running app and
 * kills it on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatBottomMenuActivityTest {

    /** Installs a third-party app that usage stats show running now, with its memory in the app's cache. */
    static String runningApp(Application app, String packageName) {
        // A PackageInfo carrying an ApplicationInfo of the same package is installed so the
        // package manager knows the app by name.
        PackageInfo game = new PackageInfo();
        game.packageName = packageName;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Usage access is granted to the app under test, under its own uid and package, so it may
        // read the usage stats added next.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long now = System.currentTimeMillis();
        // A window from one minute ago to now, with a last use of now, makes the package look in
        // use at this moment.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(now - 60000).setLastTimeStamp(now).setLastTimeUsed(now).build());
        ProcessMemoryUtil.appMemoryCache.put(packageName, 80.0); // the shadow has no per-process memory
        return packageName;
    }

    @Test
    public void secondTapOpensMenuWhichKillsTheRunningApp() {
        Application app = RuntimeEnvironment.getApplication();
        FloatWindowManager.with(app).setTag("menu_test_ball")
                .setView(LayoutInflater.from(app).inflate(R.layout.float_window_view, null))
                .setWidth(150).setHeight(150).setMoveType(3).build();
        FloatWindow2 ball = FloatWindowManager.getFloatWindow("menu_test_ball");
        ball.show();
        // Stamping a ball click at the current time puts the tap below within 5 s of it, so the
        // tap counts as the second one and opens the menu.
        PrefsUtil.getInstance().putLong("mobile_last_send_window_click", System.currentTimeMillis());
        FloatWindowServiceTest.tap(ball.getView(), 10, 10);
        Intent menu = shadowOf(app).getNextStartedActivity();
        assertEquals(FloatBottomMenuActivity.class.getName(), menu.getComponent().getClassName());

        // The app is faked after the tap but before the activity is built, so it is in place when
        // the menu loads its list.
        String game = runningApp(app, "com.example.game");
        // The menu is built from the intent the ball started, so it receives the same extras.
        FloatBottomMenuActivity activity = Robolectric.buildActivity(FloatBottomMenuActivity.class, menu).setup().get();
        HorizontalListView apps = listedApps(activity, 1);

        apps.performItemClick(apps.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The ActivityManager shadow reports the package of the latest background kill, which must
        // be the tapped app.
        assertEquals(game, shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_one_key_clear_finish_thanks).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tv_float_one_key_speed_up)).getText().toString().startsWith("提速"));
    }

    /** Two apps tapped within the kill delay: each tap kills the app it was on, and the list empties. */
    @Test
    public void twoQuickTapsKillTheirOwnApps() {
        Application app = RuntimeEnvironment.getApplication();
        runningApp(app, "com.example.quick1");
        runningApp(app, "com.example.quick2");
        FloatBottomMenuActivity activity = Robolectric.buildActivity(FloatBottomMenuActivity.class).setup().get();
        HorizontalListView apps = listedApps(activity, 2);
        // The second item's package is read from the adapter because the test does not fix the
        // order of the two apps.
        String second = ((AppInfo) apps.getAdapter().getItem(1)).getPackageName();
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        apps.performItemClick(apps.getChildAt(1), 1, 1);
        // Both taps come before the looper runs; the latest kill being the second item's package
        // shows the later tap acted on its own app.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(second, shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_one_key_clear_finish_thanks).getVisibility());
    }

    /**
     * Runs at most 40 rounds. Each round idles the main looper for 50 ms, then measures the list
     * at exactly 1080 by 240 and lays it out so pending items become child views. It stops once
     * the child count reaches count, and the assertion fails the test if 2 s of looper time pass
     * first.
     */
    private static HorizontalListView listedApps(FloatBottomMenuActivity activity, int count) {
        HorizontalListView apps = (HorizontalListView) activity.findViewById(R.id.hlv_memory_used_app);
        for (int i = 0; i < 40 && apps.getChildCount() < count; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            apps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
            apps.layout(0, 0, 1080, 240);
        }
        assertEquals(count, apps.getChildCount());
        return apps;
    }
}
