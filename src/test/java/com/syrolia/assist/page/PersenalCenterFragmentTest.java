/*
 * Builds home after LocalApi.startApp with a user profile and a login record stored in PrefsUtil,
 * then switches the pager to item 2 and reads that page's view. Each entry is checked through
 * open, which clicks the entry, idles the looper and asserts the class of the next started
 * activity. It returns the intent so the test can build that screen from it. The web screen is
 * searched for its WebView to see the JavaScript bridge added and then dropped by host. The two
 * feed screens are polled until their lists fill.
 */
package com.syrolia.assist.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.clear.CleanTestSupport;
import com.syrolia.assist.finish.LocalApi;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.mine.bean.MobileUserInfo;
import com.syrolia.assist.mine.view.AboutSettingActivity;
import com.syrolia.assist.mine.view.HotNewsActivity;
import com.syrolia.assist.mine.view.HotShortVideoActivity;
import com.syrolia.assist.mine.view.MineAccountActivity;
import com.syrolia.assist.mine.view.PersonalMessageActivity;
import com.syrolia.assist.stubserver.StubServer;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.syrolia.assist.widget.ExVerticalViewPager;
import com.syrolia.assist.widget.FragmentAdapter;
import com.syrolia.assist.wxapi.WxUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The personal centre page of home, after the app's start (operations, the hot-news and short-video entrances on) with a
 * signed-in user: it shows the server's daily site, and its entries open the site, hot news (with the
 * server's news), short video, the account, the profile and About.
 */
@RunWith(RobolectricTestRunner.class)
public class PersenalCenterFragmentTest {

    /**
     * Each call takes one intent off the activity's queue, so a start left over from setup would
     * fail the class check. For that reason the queue is drained before the first call.
     */
    private static Intent open(MainActivity main, View page, int entry, Class<?> screen) {
        page.findViewById(entry).performClick();
        ShadowLooper.idleMainLooper(); // the bound clicks take one tap per main-looper turn
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Searches depth first: the view itself, then each child in order, returning the first WebView
     * it meets. It returns null when there is none. A view that is not a ViewGroup has no
     * children, so the loop ends at once.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = webViewIn(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    @Test
    public void homePageShowsServerSiteAndEntriesOpenTheMineScreens() throws Exception {
        LocalApi.startApp();
        Gson gson = new Gson();
        // The beans are built from JSON and stored under the keys the page reads. Only soleID,
        // nickName, sex and address are set, and the nickname is what both the page and the
        // account screen must show.
        PrefsUtil.getInstance().putObject("self_userinfo_bean", gson.fromJson(
                "{\"detail\":{\"soleID\":\"u1\",\"nickName\":\"小明\",\"sex\":1,\"address\":\"北京-北京市-朝阳区\"}}", MobileUserInfo.class));
        PrefsUtil.getInstance().putObject("wx_userinfo_bean", gson.fromJson("{\"unionid\":\"w1\"}", WxUserInfo.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExVerticalViewPager pager = (ExVerticalViewPager) main.findViewById(R.id.vertical_view_pager);
        // Clicking the third tab moves the pager to index 2, since items count from zero.
        main.findViewById(R.id.third_view).performClick();
        assertEquals(2, pager.getCurrentItem());
        final View page = ((FragmentAdapter) pager.getAdapter()).getItem(2).getView();
        assertEquals("小明", ((TextView) page.findViewById(R.id.person_name_tv)).getText().toString());
        // The award text is filled only after the server answers, so the test waits for it to be
        // non-empty before comparing it.
        CleanTestSupport.waitFor(() -> ((TextView) page.findViewById(R.id.txt_award)).length() > 0);
        assertEquals("本地资讯", ((TextView) page.findViewById(R.id.txt_award)).getText().toString());
        while (shadowOf(main).getNextStartedActivity() != null) ;

        // The empty loop just above drains every start queued during setup, so this call sees only
        // the site entry's intent.
        Intent site = open(main, page, R.id.rl_win_prize_everyday, MobileNewsWebActivity.class);
        // The expected URL is built from the stub server's host, so the check holds whatever
        // address the server runs on.
        assertEquals(StubServer.shared().getHost() + "news/1", site.getStringExtra("webUrl"));
        // the site's page gets the app's bridge, a page on another host that it leads to doesn't
        WebView web = webViewIn(Robolectric.buildActivity(MobileNewsWebActivity.class, site).setup().get().getWindow().getDecorView());
        // roid is the name under which the bridge object is registered on the WebView.
        assertNotNull(shadowOf(web).getJavascriptInterface("roid"));
        // The client's onPageStarted is called directly with a URL on another host, as the WebView
        // would call it when loading that page. The bridge must be gone afterwards.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/", null);
        assertNull(shadowOf(web).getJavascriptInterface("roid"));
        // the hot-news and short-video rows show (their switches came with the start) and open feeds of the server's items
        for (Class<? extends Activity> screen : Arrays.asList(HotNewsActivity.class, HotShortVideoActivity.class)) {
            int row = screen == HotNewsActivity.class ? R.id.rl_hotpoint_today : R.id.rl_recommend;
            assertEquals(View.VISIBLE, page.findViewById(row).getVisibility());
            final Activity feed = Robolectric.buildActivity(screen, open(main, page, row, screen)).setup().get();
            // The list is looked up again on each poll, because the view or its adapter may not
            // exist yet. More than 3 items means at least one row beyond the list's fixed rows.
            CleanTestSupport.waitFor(() -> {
                RecyclerView list = (RecyclerView) feed.findViewById(R.id.news_main_recycler_view);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 3;
            });
        }
        MineAccountActivity account = Robolectric.buildActivity(MineAccountActivity.class,
                open(main, page, R.id.rl_benefits, MineAccountActivity.class)).setup().get();
        // The account screen must show the same stored nickname as the page.
        assertEquals("小明", ((TextView) account.findViewById(R.id.account_name_tv)).getText().toString());
        // This entry and the About entry below are checked only for the screen they open. Their
        // intents are not used further.
        open(main, page, R.id.person_login_layout, PersonalMessageActivity.class);
        open(main, page, R.id.rl_about, AboutSettingActivity.class);
    }
}
