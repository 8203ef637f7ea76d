/*
 * Drives the WeChat cleaning screens against files created on the shadowed external storage, with
 * WeChat installed as a fake package. setUp builds one 32-character account folder and subscribes
 * to the scanner's Bus topics, so every posted group lands in the groups map. Each scan helper
 * clicks through home or calls the scanner directly, then waits until both finish topics have
 * posted. The tests then check the grouping, which files a clean deletes, and the chain from the
 * clean animation to the finish page. CleanTestSupport.reset clears the Bus first, so each test's
 * subscriptions start fresh.
 */
package com.syrolia.assist.clear;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.baserx.Bus;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.clear.bean.MobileWeChatClearInfo;
import com.syrolia.assist.clear.bean.MobileWeChatPicHeadInfo;
import com.syrolia.assist.clear.view.WeChatCleanListBottomActivity;
import com.syrolia.assist.clear.view.WeChatDesktopClearTipActivity;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.util.PrefsHelper;
import com.syrolia.assist.util.WeChatGarbageManager;

import io.reactivex.functions.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.syrolia.assist.clear.CleanTestSupport.file;
import static com.syrolia.assist.clear.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat scan, quick clean and file lists, with WeChat installed and files under
 * tencent/MicroMsg/&lt;account&gt;/ grouped by the rules of wxpath.db.
 */
@RunWith(RobolectricTestRunner.class)
public class WxJobsTest {
    /**
     * The 32-character folder name matters: backgroundSizeUsesPathRules shows that folders of
     * other lengths are skipped.
     */
    private static final String ACCOUNT = "tencent/MicroMsg/0123456789abcdef0123456789abcdef/";
    /**
     * Filled only by the Bus callbacks in setUp; a key is present once its topic has posted, even
     * when the value was not a list.
     */
    private final Map<String, List<MultiItemEntity>> groups = new HashMap<>();
    /**
     * Sizes are chosen so sums stay recognisable: 2000 + 300 is the quick-clean total of 2300
     * bytes.
     */
    private File moments, head, picture, thumbnail, voice;

    @Before
    public void setUp() throws Exception {
        CleanTestSupport.reset();
        CleanTestSupport.install("com.tencent.mm", "WeChat");
        moments = file(ACCOUNT + "sns/s1.jpg", 2000);
        head = file(ACCOUNT + "avatar/h1", 300);
        picture = file(ACCOUNT + "image2/p1.jpg", 1000);
        thumbnail = file(ACCOUNT + "image2/th_p1.jpg", 50);
        voice = file(ACCOUNT + "voice2/v1.amr", 400);
        // A 3-byte cache file that the scan leaves out of garbageTemp, yet the background size
        // counts it.
        file(ACCOUNT + "cache/tiny", 3);
        // The last two topics are finish signals rather than lists; they are recorded as null so
        // that scanned can test for their keys.
        for (final String key : new String[]{"garbageTemp", "friendTemp", "headImagesTemp", "wxPicChatTemp",
                "chatTalkTemp", "SCAN_OTHERS_FINISH", "SCAN_PIC_FINISH"}) {
            Bus.subscribe(key, new Consumer<Object>() {
                @SuppressWarnings("unchecked")
                public void accept(Object value) {
                    // Stores null for non-list values so containsKey still shows that the topic
                    // fired.
                    groups.put(key, value instanceof List ? (List<MultiItemEntity>) value : null);
                }
            });
        }
    }

    /**
     * The scan counts as done only when both the other-files pass and the picture pass have
     * announced their end.
     */
    private final Callable<Boolean> scanned = new Callable<Boolean>() {
        public Boolean call() {
            return groups.containsKey("SCAN_OTHERS_FINISH") && groups.containsKey("SCAN_PIC_FINISH");
        }
    };

    private WxCleanFragment scanFromPage() throws Exception {
        return scanFrom(CleanTestSupport.home());
    }

    /**
     * Clicking the WeChat entry swaps the function page to WxCleanFragment; the shimmer text click
     * starts the scan.
     */
    private WxCleanFragment scanFrom(MainActivity home) throws Exception {
        home.findViewById(R.id.ll_bg_bottom_slide_wechat).performClick();
        WxCleanFragment page = (WxCleanFragment) CleanTestSupport.functionPage(home);
        page.getView().findViewById(R.id.tv_wechat_shimmer_text).performClick();
        waitFor(scanned);
        return page;
    }

    /**
     * Each group holds one head entry; the file passed must be its only child, so a thumbnail or a
     * duplicate would fail this check.
     */
    private static MobileWeChatClearInfo only(List<MultiItemEntity> group) {
        assertEquals(1, group.size());
        List<MobileWeChatClearInfo> files = ((MobileWeChatPicHeadInfo) group.get(0)).getSubItems();
        assertEquals(1, files.size());
        return files.get(0);
    }

    @Test
    public void scanGroupsFilesByRules() throws Exception {
        WxCleanFragment page = scanFromPage();
        assertEquals(moments.getAbsolutePath(), only(groups.get("friendTemp")).getFilePath());
        assertEquals(300, only(groups.get("headImagesTemp")).getSize());
        assertEquals(picture.getAbsolutePath(), only(groups.get("wxPicChatTemp")).getFilePath());
        assertEquals(voice.getAbsolutePath(), only(groups.get("chatTalkTemp")).getFilePath());
        assertTrue(groups.get("garbageTemp").isEmpty());
        // The moments file was just written, so it falls into the head entry with this title.
        assertEquals("一周内", ((MobileWeChatPicHeadInfo) groups.get("friendTemp").get(0)).getTitle());
        // the quick groups: 2000 + 300 bytes
        assertEquals("2.2", ((TextView) page.getView().findViewById(R.id.garbage_size)).getText().toString());
        assertEquals("KB", ((TextView) page.getView().findViewById(R.id.unit)).getText().toString());
    }

    /** The scan total goes to the other pages' entry labels and the finish page's entrance text. */
    @Test
    public void scanTotalReachesTheOtherPagesAndTheFinishPage() throws Exception {
        // Created before the scan so its subscription is in place when the total is posted.
        CleanTestSupport.Posted total = new CleanTestSupport.Posted("couldWxClean");
        scanFromPage();
        waitFor(total);
        assertEquals(2300L, (long) total.value);
        assertEquals("2.2KB", PrefsHelper.getString("couldWxClean"));
    }

    @Test
    public void emptyRulesStillFinishBothScans() throws Exception {
        // Clears the scanner's static lists so it rereads rules from the empty database rather
        // than reusing earlier ones.
        forgetRules();
        File rules = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wxpath.db");
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(rules, null);
        // The table has the rule columns but no rows, so both passes run with no rules and must
        // still post their finish topics.
        db.execSQL("CREATE TABLE wxpath (filePath TEXT, type INTEGER, packageName TEXT, appName TEXT)");
        db.close();
        com.syrolia.assist.util.WxGarbageScanner.getWxGarbage1();
        com.syrolia.assist.util.WxGarbageScanner.getWxGarbage2();
        waitFor(scanned);
        // Clears the lists and deletes the empty database so neither carries into later tests.
        forgetRules();
        rules.delete();
    }

    /** The scanner keeps the rules and account folders it read in static lists. */
    private static void forgetRules() throws Exception {
        for (String name : new String[]{"wxGarbageList", "wxUserDirs"}) {
            java.lang.reflect.Field field = com.syrolia.assist.util.WxGarbageScanner.class.getDeclaredField(name);
            field.setAccessible(true);
            ((List<?>) field.get(null)).clear();
        }
    }

    @Test
    public void quickCleanDeletesCheckedGroupsAndFinishShowsSize() throws Exception {
        WxCleanFragment page = scanFromPage();
        CleanTestSupport.idle(1100);
        TextView button = (TextView) page.getView().findViewById(R.id.tv_wechat_specialty_clear);
        assertEquals(page.getString(R.string.mobile_start_clean), button.getText().toString());
        button.performClick();
        quickGroupsCleanedToFinishPage();
    }

    /** A scan that finds nothing opens one finish page (not one per function page copy), which says the phone is clean. */
    @Test
    public void emptyScanOpensOneFinishPage() throws Exception {
        // The 3-byte cache file is kept, yet the scan still reports nothing to clean, since it
        // never appears in any group.
        for (File found : new File[]{moments, head, picture, thumbnail, voice}) {
            found.delete();
        }
        scanFromPage();
        CleanTestSupport.idle(100);
        Intent finish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A second started activity would mean more than one finish page was opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(10003, finish.getIntExtra("from", 0));
        assertEquals("手机已经很干净了!", CleanJobsTest.finishPageText(finish));
    }

    /**
     * The desktop tip's clean opens home on the WeChat page, which scans first and cleans when the scan ends.
     * An earlier scan's end, kept for pages opened later, opens no finish page of its own.
     */
    @Test
    public void desktopTipScansThenCleans() throws Exception {
        // This first home runs a full scan and is destroyed before the tip is used; the final
        // assertNull in quickGroupsCleanedToFinishPage checks that its stored scan end opened no
        // finish page.
        ActivityController<MainActivity> earlier = Robolectric.buildActivity(MainActivity.class).setup();
        scanFrom(earlier.get());
        earlier.pause().stop().destroy();
        WeChatDesktopClearTipActivity tip = Robolectric.buildActivity(WeChatDesktopClearTipActivity.class).setup().get();
        tip.findViewById(R.id.tv_wx_tip_clean).performClick();
        // Home is built from the intent the tip started, so it opens with the extras the tip set.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(tip).getNextStartedActivity()).setup().get();
        assertTrue(CleanTestSupport.functionPage(home) instanceof WxCleanFragment);
        quickGroupsCleanedToFinishPage();
    }

    /**
     * The quick groups are moments and head images: those two files must go while chat pictures
     * and voice stay.
     */
    private void quickGroupsCleanedToFinishPage() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !moments.exists() && !head.exists();
            }
        });
        assertTrue(picture.exists());
        assertTrue(voice.exists());

        // Activities are started in order: first the clean animation with page WECHAT, then, after
        // 2 s of looper time, the finish page.
        Intent animation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), animation.getComponent().getClassName());
        assertEquals("WECHAT", animation.getStringExtra("page"));
        Robolectric.buildActivity(CleanAnimationActivity.class, animation).setup();
        CleanTestSupport.idle(2000);
        Intent finish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(10003, finish.getIntExtra("from", 0));
        // Same 2300-byte total as the scan, formatted as 2.2KB.
        assertEquals("2.2KB", finish.getStringExtra("totalSize"));
        assertEquals("本次清理2.2KB垃圾", CleanJobsTest.finishPageText(finish));
        // The last check proves no other activity was started after the finish page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The desktop tip's background size: path rules of types up to 6, for 32-character accounts only. */
    @Test
    public void backgroundSizeUsesPathRules() throws Exception {
        // A 50-byte file under a folder that is not 32 characters long; it must not appear in the
        // background list.
        file("tencent/MicroMsg/short/sns/b.jpg", 50);
        WeChatGarbageManager manager = WeChatGarbageManager.getInstance();
        // Must succeed before getWxCacheGarbageBackGround is read, since the list comes from the
        // rules processed here.
        assertTrue(manager.dealDbAndChangeFilePath());
        long total = 0;
        for (MobileWeChatClearInfo info : manager.getWxCacheGarbageBackGround()) {
            assertFalse(info.getFilePath(), info.getFilePath().contains("/short/"));
            total += info.getSize();
        }
        // sns, avatar and cache; chat pictures and voice are of other types
        assertEquals(2000 + 300 + 3, total);
    }

    private WxCleanDetailActivity scannedDetail() throws Exception {
        // Scans without any page, so the detail activity finds results that were already posted.
        com.syrolia.assist.util.WxGarbageScanner.scanAll();
        waitFor(scanned);
        WxCleanDetailActivity detail = Robolectric.buildActivity(WxCleanDetailActivity.class).setup().get();
        CleanTestSupport.idle(100);
        return detail;
    }

    /** The detail page's clean deletes the quick groups and records the cleaned size for the more page. */
    @Test
    public void detailCleanRecordsTheCleanedSize() throws Exception {
        WxCleanDetailActivity detail = scannedDetail();
        detail.findViewById(R.id.tv_garbage_clean).performClick();
        quickGroupsCleanedToFinishPage();
        // The stored value is the raw byte count, 2300, not the formatted 2.2KB.
        assertEquals(2300, PrefsUtil.getInstance().getLong("mobile_finish_page_wechat_clean_data_size", 0));
    }

    @Test
    public void detailListDeletesChosenPicture() throws Exception {
        WxCleanDetailActivity detail = scannedDetail();
        detail.findViewById(R.id.clean_wx_deep_clean).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(WeChatCleanListBottomActivity.class.getName(), open.getComponent().getClassName());

        WeChatCleanListBottomActivity list = Robolectric.buildActivity(WeChatCleanListBottomActivity.class, open).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_wx_list);
        // The list is measured and laid out by hand because findViewHolderForAdapterPosition
        // returns null for rows that have not been laid out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        // Row 0 is the picture group's header; its check box selects the whole group before the
        // delete and the confirming dialog button.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_app_header_check).performClick();
        list.findViewById(R.id.tv_wx_list_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !picture.exists();
            }
        });
        // The thumbnail was never listed on its own, yet it is removed together with its picture;
        // the other groups stay untouched.
        assertFalse(thumbnail.exists());
        assertTrue(voice.exists());
        assertTrue(moments.exists());
    }
}
