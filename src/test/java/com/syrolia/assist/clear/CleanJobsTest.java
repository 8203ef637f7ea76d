/*
 * Drives junk scanning, cleaning and the detail page through the real screens and GarbageScanner,
 * over files made on the shadowed external storage in setUp. Results come back over the Bus, and
 * setUp subscribes before any scan so the posted lists land in fields. The scanned condition, the
 * tests and waitFor poll until both the list has arrived and the scanner flag has dropped. Started
 * activities are read from the shadow application's queue in order.
 */
package com.syrolia.assist.clear;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.baserx.Bus;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.clear.adapter.MobileCleanScanGarbageAdapter;
import com.syrolia.assist.clear.bean.GarbageType;
import com.syrolia.assist.clear.bean.OneLevelGarbageInfo;
import com.syrolia.assist.clear.bean.SecondLevelGarbageInfo;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.util.GarbageScanner;
import com.syrolia.assist.util.PrefsHelper;

import io.reactivex.functions.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import static com.syrolia.assist.clear.CleanTestSupport.file;
import static com.syrolia.assist.clear.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Junk scan, clean and detail over junk made on the shadowed external storage: the
 * cache folder of an installed app, an APK and the folder left by an app that is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanJobsTest {
    /**
     * cache belongs to the installed app and leftover to an uninstalled one, while keep sits in
     * the installed app's files folder and must survive any clean.
     */
    private File cache, apk, leftover, keep;
    /**
     * These stay null until the scan posts them, and every later post overwrites them, so they
     * always hold the latest lists.
     */
    private List<OneLevelGarbageInfo> apkList, cacheAndAdList;
    private List<SecondLevelGarbageInfo> appCacheList;

    @Before
    public void setUp() throws Exception {
        CleanTestSupport.reset();
        CleanTestSupport.install("com.example.cachy", "Cachy");
        // File sizes in bytes are chosen so the totals are easy to trace: 3000 cache, 100 kept,
        // 1234 APK and 2048 left over.
        cache = file("Android/data/com.example.cachy/cache/c1.bin", 3000);
        keep = file("Android/data/com.example.cachy/files/keep.bin", 100);
        apk = file("Download/old.apk", 1234);
        leftover = file("Android/data/com.gone.app/files/left.dat", 2048);
        // Subscribing before the scan is what lets the lists be captured, because a post made
        // before subscription is never seen here.
        Bus.subscribe("apkFilelist", new Consumer<List<OneLevelGarbageInfo>>() {
            public void accept(List<OneLevelGarbageInfo> list) {
                apkList = list;
            }
        });
        Bus.subscribe("cacheandadFilelist", new Consumer<List<OneLevelGarbageInfo>>() {
            public void accept(List<OneLevelGarbageInfo> list) {
                cacheAndAdList = list;
            }
        });
        Bus.subscribe("appCachelist", new Consumer<List<SecondLevelGarbageInfo>>() {
            public void accept(List<SecondLevelGarbageInfo> list) {
                appCacheList = list;
            }
        });
    }

    /**
     * Both conditions are required, so a test waits for the cache list and also for the scanner to
     * report that it has stopped.
     */
    private final Callable<Boolean> scanned = new Callable<Boolean>() {
        public Boolean call() {
            return appCacheList != null && !GarbageScanner.scanning;
        }
    };

    /** Home's function page shows the clean page first; its shimmer label starts the scan. */
    private CleanFragment scanFromPage() throws Exception {
        // The scan started from the page runs asynchronously, and the page is returned only after
        // the scanned condition holds.
        CleanFragment page = (CleanFragment) CleanTestSupport.functionPage(CleanTestSupport.home());
        page.getView().findViewById(R.id.tv_scan_shimmer_text).performClick();
        waitFor(scanned);
        return page;
    }

    @Test
    public void scanListsJunkWithSizes() throws Exception {
        CleanFragment page = scanFromPage();
        assertEquals(1, appCacheList.size());
        assertEquals("Cachy", appCacheList.get(0).getGarbageName());
        assertEquals(3000, appCacheList.get(0).getGarbageSize());
        assertEquals(1, apkList.size());
        assertEquals(1234, apkList.get(0).getTotalSize());
        assertEquals(apk.getAbsolutePath(), apkList.get(0).getGarbageCatalog());
        assertEquals(1, cacheAndAdList.size());
        assertEquals(GarbageType.TYPE_REMAIN_DATA, cacheAndAdList.get(0).getGarbageType());
        assertEquals("com.gone.app", cacheAndAdList.get(0).getAppPackageName());
        assertEquals(2048, cacheAndAdList.get(0).getTotalSize());
        // 3000 + 1234 + 2048 bytes
        assertEquals("6.1", ((TextView) page.getView().findViewById(R.id.rubbish_clear_garbage_size)).getText().toString());
        assertEquals("KB", ((TextView) page.getView().findViewById(R.id.tv_rubbish_clear_unit)).getText().toString());
        assertEquals(page.getString(R.string.mobile_start_clean),
                ((TextView) page.getView().findViewById(R.id.tv_scan_garbage_text)).getText().toString());
    }

    /**
     * The scan total goes to the other pages' entry labels and the finish page's entrance text, once:
     * the lists that the detail area posts again for the detail page don't end the scan again.
     */
    @Test
    public void scanTotalReachesTheOtherPagesAndTheFinishPage() throws Exception {
        // Created before the scan so that the total posted on couldRubbishClean is recorded when
        // it arrives.
        CleanTestSupport.Posted total = new CleanTestSupport.Posted("couldRubbishClean");
        CleanFragment page = scanFromPage();
        waitFor(total);
        assertEquals(6282L, (long) total.value);
        assertEquals("6.1KB", PrefsHelper.getString("couldRubbishClean"));

        // After clearing the value, opening the detail page must leave it null, which shows the
        // reposted lists did not end the scan again.
        total.value = null;
        page.getView().findViewById(R.id.top3_layout).performClick();
        CleanTestSupport.idle(100);
        assertEquals(CleanDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(total.value);
    }

    @Test
    public void cleanDeletesCheckedJunkAndFinishShowsSize() throws Exception {
        CleanFragment page = scanFromPage();
        // Unticking the APK group keeps old.apk, while the cache and leftover stay selected.
        apkList.get(0).setAllChecked(false);
        page.getView().findViewById(R.id.tv_scan_garbage_text).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !cache.exists() && !leftover.exists();
            }
        });
        // The unticked APK and the file outside the cache folder both remain.
        assertTrue(apk.exists());
        assertTrue(keep.exists());

        Intent animation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), animation.getComponent().getClassName());
        // The animation receives the full scan total of 6282, which still counts the unticked APK.
        assertEquals(6282L, animation.getLongExtra("size", 0));
        Robolectric.buildActivity(CleanAnimationActivity.class, animation).setup();
        CleanTestSupport.idle(2000);
        Intent finish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(10002, finish.getIntExtra("from", 0));
        assertEquals("6.1KB", finish.getStringExtra("totalSize"));
        assertEquals("本次清理6.1KB垃圾", finishPageText(finish));

        // a new scan inside the three-minute cool-down opens the finish page straight away
        page.getView().findViewById(R.id.tv_scan_shimmer_text).performClick();
        assertFalse(GarbageScanner.scanning);
        assertEquals("手机已经很干净了!", finishPageText(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    /** A scan that finds nothing opens one finish page (not one per function page copy), which says the phone is clean. */
    @Test
    public void emptyScanOpensOneFinishPage() throws Exception {
        // With all three junk files gone the scan finds nothing, and only the kept file remains.
        cache.delete();
        apk.delete();
        leftover.delete();
        scanFromPage();
        CleanTestSupport.idle(100);
        Intent finish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A second read returns null, so exactly one finish page was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("手机已经很干净了!", finishPageText(finish));
    }

    /** The cleaned-size line of the finish page started by the given intent. */
    static String finishPageText(Intent finish) {
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(FinishActivity.class, finish).setup().get();
        return ((TextView) page.findViewById(R.id.clean_finish_garbage_tv)).getText().toString();
    }

    @Test
    public void detailMoreShowsTheFoundTotalOnTheMinePage() throws Exception {
        scanFromPage();
        CleanDetailActivity detail = Robolectric.buildActivity(CleanDetailActivity.class).setup().get();
        final MobileCleanScanGarbageAdapter adapter = (MobileCleanScanGarbageAdapter) ((RecyclerView) detail.findViewById(R.id.rv_wx)).getAdapter();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Item 3 of the detail adapter shows loading until the scan data arrives, so the
                // page is used only after it stops.
                return !((com.syrolia.assist.clear.bean.CleanScanGarbageInfo) adapter.getData().get(3)).isLoading();
            }
        });
        // The more button starts the mine page, whose text formats garbage_find with the scan
        // total of 6.1KB.
        detail.findViewById(R.id.more).performClick();
        Intent mine = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(com.syrolia.assist.mine.view.MobileMineActivity.class, mine).setup().get();
        assertEquals(String.format(page.getString(R.string.garbage_find), "6.1KB"),
                ((TextView) page.findViewById(R.id.mine_scan_content)).getText().toString());
    }

    @Test
    public void detailDeletesOneItem() throws Exception {
        // Scans directly through GarbageScanner without the clean page, and the Bus fields still
        // fill.
        GarbageScanner.scanAll(RuntimeEnvironment.getApplication());
        waitFor(scanned);
        CleanDetailActivity detail = Robolectric.buildActivity(CleanDetailActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_wx);
        final MobileCleanScanGarbageAdapter adapter = (MobileCleanScanGarbageAdapter) list.getAdapter();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !((com.syrolia.assist.clear.bean.CleanScanGarbageInfo) adapter.getData().get(3)).isLoading();
            }
        });
        // Expanding item 3 adds its child rows, and the loop keeps the last APK row it finds.
        adapter.expand(3, false);
        int row = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            MultiItemEntity item = adapter.getData().get(i);
            if (item instanceof OneLevelGarbageInfo && ((OneLevelGarbageInfo) item).getGarbageType() == GarbageType.TYPE_APK) {
                row = i;
            }
        }
        // A tall exact layout binds every row, so the APK row has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The click opens a dialog, and its clean button deletes only that item.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_clean).performClick();

        assertFalse(apk.exists());
        assertTrue(cache.exists());
        assertTrue(leftover.exists());
    }

    /** With no junk found, the detail page's clean button says so instead of cleaning. */
    @Test
    public void detailWithNothingSelectedSaysNoJunk() throws Exception {
        cache.delete();
        apk.delete();
        leftover.delete();
        GarbageScanner.scanAll(RuntimeEnvironment.getApplication());
        waitFor(scanned);
        CleanDetailActivity detail = Robolectric.buildActivity(CleanDetailActivity.class).setup().get();
        final TextView selected = (TextView) detail.findViewById(R.id.tv_scangarbage_selectsize);
        // The selected-size text fills once the detail page has loaded, which marks it ready to
        // press.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return selected.getText().length() > 0;
            }
        });
        detail.findViewById(R.id.tv_garbage_clean).performClick();
        CleanTestSupport.idle(100);
        assertEquals(detail.getString(R.string.rubbish_not_founded), ShadowToast.getTextOfLatestToast());
    }

    /** Rules come from the downloaded rules file when there is one, else from assets. */
    @Test
    public void rulesFileDecidesTheGroups() throws Exception {
        // A rules file in the app's files folder replaces the asset rules, which is why the junk
        // from setUp is no longer found below.
        File rules = new File(RuntimeEnvironment.getApplication().getFilesDir(), GarbageScanner.RULES_FILE);
        FileOutputStream out = new FileOutputStream(rules);
        // Each line has four tab-separated fields, and the asserts below tie them in order to the
        // group type, a path or pattern, a package, and the shown name.
        out.write(("ad\tmyads\t-\tAds\nother\t*.log\t-\tLogs\ncache\tqq/cache\tcom.example.cachy\t\n"
                + "cache\tgone/cache\tcom.gone.app\tGone\n").getBytes("UTF-8"));
        out.close();
        file("myads/a1.dat", 10);
        file("qq/cache/q.dat", 20);
        file("gone/cache/g.dat", 30);
        File log = file("Documents/x.log", 40);
        // A one-slot array lets the anonymous consumer store the system list.
        final List<?>[] system = new List<?>[1];
        Bus.subscribe("systemlist", new Consumer<List<OneLevelGarbageInfo>>() {
            public void accept(List<OneLevelGarbageInfo> list) {
                system[0] = list;
            }
        });
        GarbageScanner.scanAll(RuntimeEnvironment.getApplication());
        waitFor(scanned);

        // None of the APK, app cache or setUp leftover junk is found under these rules.
        assertTrue(apkList.isEmpty());
        assertTrue(appCacheList.isEmpty());
        assertEquals(3, cacheAndAdList.size());
        assertEquals(GarbageType.TYPE_AD, cacheAndAdList.get(0).getGarbageType());
        assertEquals("Ads", cacheAndAdList.get(0).getAppGarbageName());
        // The cache rule with an empty name takes the installed app's label, Cachy.
        assertEquals(GarbageType.TYPE_CACHE, cacheAndAdList.get(1).getGarbageType());
        assertEquals("Cachy", cacheAndAdList.get(1).getAppGarbageName());
        // The rule naming com.gone.app, which is not installed, comes back as leftover data
        // holding only gone/cache's 30 bytes.
        assertEquals(GarbageType.TYPE_REMAIN_DATA, cacheAndAdList.get(2).getGarbageType());
        assertEquals(30, cacheAndAdList.get(2).getTotalSize());
        // The other rule's *.log pattern finds the log file, and it is reported on the system list
        // under the name Logs.
        OneLevelGarbageInfo logs = (OneLevelGarbageInfo) system[0].get(0);
        assertEquals("Logs", logs.getAppGarbageName());
        assertEquals(log.getAbsolutePath(), logs.getSubGarbages().get(0).getFilecatalog());
    }
}
