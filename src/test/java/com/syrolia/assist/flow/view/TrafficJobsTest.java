/*
 * Checks the traffic monitor, with its database holder and bus reset before each test. The
 * sampling test starts the fetch service several times through run, which waits for each pass to
 * post update_progress, then reads rows and period totals back from TrafficRepository. The screen
 * test saves a plan in one monitoring screen and reads it back in a second. The period test puts
 * rows on both sides of midnight and of the billing period's start. waitFor and idle step the main
 * looper in small slices while background work finishes.
 */
package com.syrolia.assist.flow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.seldeno.next.common.baserx.Bus;
import com.syrolia.assist.bean.TrafficModel;
import com.syrolia.assist.constants.TrafficPeriod;
import com.syrolia.assist.dao.DaoSession;
import com.syrolia.assist.flow.traffic.TrafficRepository;
import com.syrolia.assist.flow.traffic.WebJsBridge;
import com.syrolia.assist.service.TrafficFetchService;
import com.syrolia.assist.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Consumer;

/**
 * Traffic monitor: sampling by the service, the monitor screen with a plan, the day / month windows.
 * Usage access is off, so the totals come from the app's own samples.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.shared(); // the screen asks the server for the plan while none is saved
        app = RuntimeEnvironment.getApplication();
        // the database holder outlives one test's application
        Field instance = WebJsBridge.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Subscribers left by earlier tests are dropped, so the counters registered by run only
        // see this test's passes.
        Bus.clearAll();
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
    }

    @Test
    public void serviceSchedulesItselfAndRecordsMobileDataDeltas() throws Exception {
        ShadowTrafficStats.setMobileRxBytes(3_000_000);
        ShadowTrafficStats.setMobileTxBytes(1_000_000);
        TrafficRepository.getInstance(app).insertSimCardInfo("1", "1", "", "");
        ServiceController<TrafficFetchService> service = Robolectric.buildService(TrafficFetchService.class).create();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Creating the service, without any start, already schedules a repeating alarm with a 60 s
        // interval.
        assertEquals(60_000L, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());

        // The first pass stores the full counters as one row: 3,000,000 received plus 1,000,000
        // sent gives the 4,000,000 checked below.
        run(service, 1);
        ShadowTrafficStats.setMobileRxBytes(3_001_000); // below 2 KB: no row
        run(service, 2);
        // The 1,000 bytes skipped in the second pass are not lost: 4,010,000 against the stored
        // 4,000,000 gives the 10,000-byte second row.
        ShadowTrafficStats.setMobileRxBytes(3_010_000);
        run(service, 3);
        assertEquals(2, session().getTrafficModelDao().count());
        List<TrafficModel> rows = session().getTrafficModelDao().loadAll();
        assertEquals(4_000_000L, rows.get(0).getRx());
        assertEquals(10_000L, rows.get(1).getRx());
        // The month total sums both rows: 4,000,000 + 10,000.
        assertEquals(4_010_000L, TrafficRepository.getInstance(app).queryTraffic(TrafficPeriod.MONTH, 0));
        // a reboot resets the counters below the stored total: their new value is the delta
        ShadowTrafficStats.setMobileRxBytes(50_000);
        ShadowTrafficStats.setMobileTxBytes(0);
        run(service, 4);
        // The counters now read 50,000, which is below the stored 4,010,000, so the whole 50,000
        // is added: 4,010,000 + 50,000 = 4,060,000.
        assertEquals(4_060_000L, TrafficRepository.getInstance(app).queryTraffic(TrafficPeriod.MONTH, 0));
        // the pass's "plan,monthUsed,dayUsed" reached the handler: 3.8 MB used of a 1 MB plan
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void screenShowsUsedPercentAndMbLeftAndKeepsThePlan() throws Exception {
        // 300 MB of usage is recorded before the screen opens, so with the 1000 MB plan saved
        // below the screen reads 30 % used and 700 MB left.
        TrafficRepository.getInstance(app).updateTrafficChange(300L << 20);
        FlowMonitoringActivity first = Robolectric.buildActivity(FlowMonitoringActivity.class).setup().get();
        // With no plan saved, the percent field shows its not-set text.
        assertEquals("未设置", first.mPercent.getText().toString());
        first.et_flow_count.setText("1000");
        first.et_flow_start_day.setText("5");
        first.tv_province_city.setText("广东 深圳");
        first.tv_operator_businessman.setText("中国移动");
        // The finish click saves the plan of 1000 MB from billing day 5 with the chosen operator,
        // and closes the screen.
        first.onFlowSettingFinishClick();
        assertTrue(first.isFinishing());

        // A second screen must load the saved values back into its fields; it is final so the
        // anonymous callback can read it.
        final FlowMonitoringActivity again = Robolectric.buildActivity(FlowMonitoringActivity.class).setup().get();
        assertEquals("1000", again.et_flow_count.getText().toString());
        assertEquals("5", again.et_flow_start_day.getText().toString());
        assertEquals("中国移动", again.tv_operator_businessman.getText().toString());
        // The left-over tip can appear later than the fields, so the test waits for it before
        // checking the numbers.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.mTip2.getText().toString().contains("还剩");
            }
        });
        assertEquals("30", again.mPercent.getText().toString());
        assertTrue(again.mTip1.getText().toString().contains("1000M"));
        assertTrue(again.mTip2.getText().toString().contains("还剩700M"));
    }

    @Test
    public void dayStartsAtMidnightAndMonthOnTheLastBillingDay() throws Exception {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();
        // One millisecond before midnight belongs to yesterday and midnight itself to today, so
        // the day total is 2, not 3.
        insert(1, today - 1);
        insert(2, today);
        assertEquals(2, TrafficRepository.getInstance(app).queryTraffic(TrafficPeriod.DAY, 0));

        for (int billingDay : new int[]{1, 31}) {
            // the billing period began on the latest day, up to today, that is the billing day
            // (or the month's last day when the month is shorter)
            Calendar start = (Calendar) midnight.clone();
            // Walks back one day at a time from today's midnight. The target is the billing day
            // clamped to the length of the month being visited. Billing day 1 stops on the 1st of
            // this month. Billing day 31, seen on the 15th of a 30-day month, walks into the
            // previous month and stops on its 31st, or on its 30th if that month has 30 days.
            while (start.get(Calendar.DAY_OF_MONTH) != Math.min(billingDay, start.getActualMaximum(Calendar.DAY_OF_MONTH))) {
                start.add(Calendar.DAY_OF_MONTH, -1);
            }
            // The previous round's rows are cleared so each billing day is summed on its own.
            session().getTrafficModelDao().deleteAll();
            insert(10, start.getTimeInMillis() - 1);
            insert(20, start.getTimeInMillis());
            // The rows straddle the start: the 10 one millisecond before it is left out, and the
            // 20 at the start plus the 40 now give 60.
            insert(40, System.currentTimeMillis());
            // The second argument is the billing day under test, given as a string.
            TrafficRepository.getInstance(app).insertSimCardInfo("1000", String.valueOf(billingDay), "", "");
            assertEquals("billing day " + billingDay, 60, TrafficRepository.getInstance(app).queryTraffic(TrafficPeriod.MONTH, 0));
        }
    }

    /** One start of the service, until its pass has posted "update_progress". */
    private void run(ServiceController<TrafficFetchService> service, int startId) throws Exception {
        // Each call gets a new counter and a new subscriber; the counter only has to rise above
        // zero, so subscribers from earlier calls do no harm.
        final AtomicInteger passes = new AtomicInteger();
        Bus.subscribe("update_progress", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                passes.incrementAndGet();
            }
        });
        // startId numbers each start, as the system would number them.
        service.startCommand(0, startId);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return passes.get() > 0;
            }
        });
    }

    private DaoSession session() {
        return WebJsBridge.getInstance().getSession();
    }

    private void insert(long bytes, long time) {
        session().getTrafficModelDao().insert(new TrafficModel(null, bytes, 0, time));
    }

    /**
     * Advances the main looper clock by millis and runs whatever falls due in that time.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper 20 ms at a time until done, for at most 10 s. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Between rounds, a real 10 ms sleep lets background threads post their results; if done
        // never returns true, an AssertionError ends the test.
        for (int i = 0; i < 500; i++) {
            idle(20);
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
