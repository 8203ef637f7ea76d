/*
 * Exercises IRecyclerView's load-more footer and pull-to-refresh header inside an activity. The
 * list is laid out at a fixed 480 by 1000 px with an adapter of 30 rows, each 100 px high, so
 * about ten rows fit at once. The listeners only count calls. Both the scroll and touch helpers
 * end with settle, which remeasures, lays out and idles the main looper, so scroll and animation
 * results are in place before the asserts.
 */
package com.seldeno.next.irecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IRecyclerViewTest {

    private IRecyclerView recyclerView;
    /**
     * Both counters are bumped by the listeners set in setUp; JUnit creates a new test instance
     * per method, so each test starts at zero.
     */
    private int loadMoreCalls;
    private int refreshCalls;

    /** 30 rows of 100 px each */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count = 30;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new IRecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new Rows());
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                loadMoreCalls++;
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshCalls++;
            }
        });
        // The 1000 px height matches settle's measure spec and leaves room for ten 100 px rows.
        activity.setContentView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
        settle();
    }

    private void settle() {
        // Measuring and laying out by hand with EXACTLY specs fixes the list's size no matter what
        // the window would give it.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scrollTo(int position) {
        recyclerView.scrollToPosition(position);
        settle();
    }

    @Test
    public void loadMoreRunsOnceEachTimeTheFooterComesIntoViewWhileItsStatusIsGone() {
        assertEquals(0, loadMoreCalls);

        // Position 32 lies past the 30 data rows, at the end of the list where the footer sits, so
        // scrolling there brings the footer into view.
        scrollTo(32);
        assertEquals(1, loadMoreCalls);

        // at the end of the list, or while a page loads, the footer asks for nothing
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        // Scrolling back to 0 first takes the footer off screen, so the following scroll to 32
        // counts as a fresh appearance.
        scrollTo(0);
        scrollTo(32);
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        scrollTo(0);
        scrollTo(32);
        assertEquals(1, loadMoreCalls);

        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        scrollTo(0);
        scrollTo(32);
        // Once the status is back to GONE, the next appearance asks again, taking the count from 1
        // to 2.
        assertEquals(2, loadMoreCalls);

        // With load-more disabled, the footer stays silent even though its status is GONE.
        recyclerView.setLoadMoreEnabled(false);
        scrollTo(0);
        scrollTo(32);
        assertEquals(2, loadMoreCalls);
    }

    private void pull(int distance) {
        // All events share one down time, and each event time grows with y so the moves stay in
        // order.
        long t = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves step 20 px from 100 up to 100 + distance, so when the distance is not a multiple
        // of 20 the last move falls short; the UP event carries the full distance.
        for (int y = 100; y <= 100 + distance; y += 20) {
            recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
        settle();
    }

    @Test
    public void aPullPastTheHeaderRefreshesAndAShortPullDoesNot() {
        // the header is 56 dp high and opens at half the pull
        int header = (int) (56 * recyclerView.getResources().getDisplayMetrics().density);

        // Pulling by one header height moves the header by only half that, which is not enough: no
        // refresh fires and the header goes back to zero height.
        pull(header);
        assertEquals(0, refreshCalls);
        assertEquals(0, recyclerView.getChildAt(0).getHeight());

        // Three header heights move it by 1.5 headers, past its full height, so the refresh fires
        // and the header stays open at exactly its own height.
        pull(3 * header);
        assertEquals(1, refreshCalls);
        assertTrue(recyclerView.getChildAt(0) instanceof RefreshHeaderLayout);
        assertEquals(header, recyclerView.getChildAt(0).getHeight());

        // Ending the refresh collapses the header again once layout has settled.
        recyclerView.setRefreshing(false);
        settle();
        assertEquals(0, recyclerView.getChildAt(0).getHeight());
    }
}
