/*
 * Exercises the speed-up page, its detail list and the rocket animation under Robolectric against
 * apps that the shadowed package and usage-stats managers report as recently used. running() fakes
 * those apps, stillRunning() rereads the running list, and lastKilled() reports what the shadow
 * activity manager last recorded as killed. Each test starts from CleanTestSupport.reset(), clicks
 * through the real screens, and uses waitFor to poll until asynchronous work lands. Started
 * activities are read from the shadow application's queue in start order, and each
 * getNextStartedActivity call consumes one.
 */
package com.syrolia.assist.accelerate;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.AccelerateAnimationActivity;
import com.syrolia.assist.accelerate.view.AccelerateFragment;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.clear.AccelerateDetailActivity;
import com.syrolia.assist.clear.CleanTestSupport;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.more.MoreFunctionActivityTest;
import com.syrolia.assist.util.ProcessMemoryUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.List;
import java.util.concurrent.Callable;

import static com.syrolia.assist.clear.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Speed-up page, detail and rocket with third-party apps installed and running (recent
 * usage) in the shadowed package and usage-stats managers.
 */
@RunWith(RobolectricTestRunner.class)
public class AccelerateJobsTest {

    @Before
    public void setUp() throws Exception {
        CleanTestSupport.reset();
    }

    /** Each test uses its own packages: killed ones stay off the list for three minutes. */
    private static void running(String... packages) {
        // One timestamp anchors the usage window: first seen 60 s ago and last used 1 s ago, so
        // each package counts as recently used.
        long now = System.currentTimeMillis();
        Context app = RuntimeEnvironment.getApplication();
        for (String pkg : packages) {
            // The label is the text after the last dot, for example "com.example.detd" gives
            // "detd", which the detail test matches against row names.
            CleanTestSupport.install(pkg, pkg.substring(pkg.lastIndexOf('.') + 1));
            // The shadowed usage-stats manager is what makes the package show up as running;
            // without this entry, installing alone does not list it.
            shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                    UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                            .setPackageName(pkg).setFirstTimeStamp(now - 60000).setLastTimeStamp(now - 1000)
                            .setLastTimeUsed(now - 1000).build());
            // the shadow has no per-process memory
            ProcessMemoryUtil.appMemoryCache.put(pkg, 80.0);
        }
    }

    /**
     * Queries the list anew on each call, so waitFor can poll it until killed apps drop out.
     */
    private static List<AppInfo> stillRunning() {
        return ProcessMemoryUtil.getRunningThirdAppList();
    }

    private static String lastKilled() {
        // The shadow ActivityManager keeps only the package most recently passed to
        // killBackgroundProcesses, so this returns one name even after several kills.
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        return shadowOf(am).getBackgroundPackage();
    }

    @Test
    public void pageListsRunningAppsAndKillsThem() throws Exception {
        // Two apps at 80.0 MB each from the memory cache give the 160.0 MB total asserted below.
        running("com.example.runa", "com.example.runb");
        MainActivity home = CleanTestSupport.home();
        home.findViewById(R.id.rl_accelerate).performClick();
        final AccelerateFragment page = (AccelerateFragment) CleanTestSupport.functionPage(home);
        final LinearLayout top = (LinearLayout) page.getView().findViewById(R.id.back_ground_runners);
        // The page fills its runner row asynchronously, so this waits for both app icons before
        // the size text is read.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return top.getChildCount() == 2;
            }
        });
        assertEquals("160.0", ((TextView) page.getView().findViewById(R.id.garbage_size)).getText().toString());
        assertEquals("MB", ((TextView) page.getView().findViewById(R.id.garbage_size_unit)).getText().toString());

        // The button kills every listed app, and the wait ends when the running list comes back
        // empty.
        page.getView().findViewById(R.id.block_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return stillRunning().isEmpty();
            }
        });
        // Either package may be the last one killed, so only the shared prefix is checked.
        assertTrue(lastKilled().startsWith("com.example.run"));
        Intent animation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), animation.getComponent().getClassName());
        assertEquals("ACCELERATE", animation.getStringExtra("page"));
        // Building the animation and idling 2 s lets its timer start the finish page, which is
        // then read from the queue.
        Robolectric.buildActivity(CleanAnimationActivity.class, animation).setup();
        CleanTestSupport.idle(2000);
        Intent finish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(10001, finish.getIntExtra("from", 0));

        // back on the page within the 3-minute cool-down the killed apps stay off the list, so
        // the button goes straight to the finish page
        page.onResume();
        // The slogan in the tip view shows that the list is empty, because the killed apps are
        // still inside their cool-down.
        final TextView tip = (TextView) page.getView().findViewById(R.id.vp_speed_precent);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.getString(R.string.phone_speedup_slogan).equals(tip.getText().toString());
            }
        });
        // Clears the remembered last click, so this second press of the same button is handled.
        MoreFunctionActivityTest.forgetLastClick();
        page.getView().findViewById(R.id.block_btn).performClick();
        Intent cooledDown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), cooledDown.getComponent().getClassName());
        assertEquals(10001, cooledDown.getIntExtra("from", 0));
    }

    /** Leaving the rocket page during its countdown stops it: no ticks on the unbound views, no finish page. */
    @Test
    public void rocketLeftDuringCountdownOpensNoFinishPage() throws Exception {
        // A rocket page opened with from 10002 and a size text, as the detail page would open it.
        Intent rocket = new Intent(RuntimeEnvironment.getApplication(), AccelerateAnimationActivity.class)
                .putExtra("from", 10002).putExtra("size", "12.5 MB");
        // The activity runs through its whole lifecycle to destroy before the countdown has
        // finished.
        Robolectric.buildActivity(AccelerateAnimationActivity.class, rocket).setup().pause().stop().destroy();
        // Idling past the countdown would deliver any pending ticks, so the null below shows that
        // nothing was left scheduled.
        CleanTestSupport.idle(2000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void detailKillsOnlyTickedApps() throws Exception {
        running("com.example.detc", "com.example.detd");
        // The detail activity loads the running apps asynchronously, so the count label is polled
        // until it reads 2.
        AccelerateDetailActivity detail = Robolectric.buildActivity(AccelerateDetailActivity.class).setup().get();
        final TextView count = (TextView) detail.findViewById(R.id.count);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(count.getText().toString());
            }
        });
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        // The two app rows are looked up at adapter positions 1 and 2, and position 0 is never
        // treated as an app row.
        for (int i = 1; i <= 2; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if ("detd".equals(((TextView) row.findViewById(R.id.tv_accelerate_app_name)).getText().toString())) {
                // Unticking detd leaves only detc selected, so only detc should be killed.
                row.findViewById(R.id.cb_accelerate_app).performClick();
                assertTrue(!((CheckBox) row.findViewById(R.id.cb_accelerate_app)).isChecked());
            }
        }
        // The button starts the rocket activity and does not kill directly, so the intent is
        // replayed below.
        detail.findViewById(R.id.button).performClick();

        Intent rocket = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccelerateAnimationActivity.class.getName(), rocket.getComponent().getClassName());
        Robolectric.buildActivity(AccelerateAnimationActivity.class, rocket).setup();
        // Idles past the rocket's countdown, after which the kill and the finish page follow
        // asynchronously.
        CleanTestSupport.idle(3100);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "com.example.detc".equals(lastKilled());
            }
        });
        // Peeking leaves the intent in the queue, so the getNextStartedActivity below still reads
        // the finish page.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        // The unticked app survives and stays the only entry in the running list.
        List<AppInfo> left = stillRunning();
        assertEquals(1, left.size());
        assertEquals("com.example.detd", left.get(0).getPackageName());
        Intent finish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(10001, finish.getIntExtra("from", 0));
    }
}
