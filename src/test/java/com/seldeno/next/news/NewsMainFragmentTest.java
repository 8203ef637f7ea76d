/*
 * Opens HotNewsActivity against the shared stub server and compares the titles on screen with
 * those in the server's news.json. waitFor polls up to 400 times at 50 ms, idling the main looper
 * each time, so replies posted to the main thread get applied. It fails the test if the condition
 * is still false after about 20 seconds. items and title convert between feed indexes and adapter
 * positions, which are offset by two rows at the top and one at the end.
 */
package com.seldeno.next.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrolia.assist.R;
import com.syrolia.assist.mine.view.HotNewsActivity;
import com.syrolia.assist.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The hot-news screen shows the first page of the news API, and the next page when the list is
 * scrolled to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsMainFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Called only so the shared stub server is up before any test runs; its return value is
        // not kept.
        StubServer.shared();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Items of the feed: the list's rows but the refresh header, header row and load-more footer. */
    private static int items(RecyclerView list) {
        // Subtracts the three rows the adapter adds around the feed; for example, 13 adapter rows
        // mean 10 articles.
        return list.getAdapter().getItemCount() - 3;
    }

    private static String title(RecyclerView list, int item) {
        // The adapter position is item + 2, past the refresh header and the header row.
        // findViewByPosition gives null for a row that is not laid out, so the row must be on
        // screen first.
        View row = list.getLayoutManager().findViewByPosition(item + 2);
        return ((TextView) row.findViewById(R.id.news_summary_title_tv)).getText().toString();
    }

    @Test
    public void showsTheFirstPageThenAppendsTheNextAtTheEnd() throws Exception {
        final HotNewsActivity activity = Robolectric.buildActivity(HotNewsActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.news_main_recycler_view) != null);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.news_main_recycler_view);
        waitFor(() -> list.getAdapter() != null && items(list) >= 5);
        // Feed item 0 has to match article 1 of the server's data.
        assertEquals(titleOfArticle(1), title(list, 0));

        // items + 2 is the footer's position, so this scrolls to the very end of the list to bring
        // in the next page.
        list.scrollToPosition(items(list) + 2);
        waitFor(() -> items(list) >= 10);
        // Item 5, the sixth article, is scrolled into view so its row exists and its title can be
        // read.
        list.scrollToPosition(5 + 2);
        ShadowLooper.idleMainLooper();
        assertEquals(titleOfArticle(6), title(list, 5));
    }

    /** The title of the server's article number (from 1). */
    private static String titleOfArticle(int number) throws Exception {
        JsonObject news = new JsonParser().parse(new String(
                Files.readAllBytes(Paths.get("stubs/server/data/news.json")), "UTF-8")).getAsJsonObject();
        return news.getAsJsonArray("articles").get(number - 1).getAsJsonObject().get("title").getAsString();
    }
}
