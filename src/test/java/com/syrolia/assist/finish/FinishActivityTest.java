package com.syrolia.assist.finish;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.ad.AdDispatchTest;
import com.syrolia.assist.ad.AdSwitchKeys;
import com.syrolia.assist.finish.adapter.MobileFinishAdapter;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.util.NewsAdPreloader;
import com.syrolia.assist.util.PrefsHelper;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import io.reactivex.functions.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinishActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalApi.startApp();
    }

    /**
     * A junk clean's finish page: the cleaned size sent as "size", the head ad, the server's news with the
     * preloaded native ad at position 4; a news item opens the web page, the ad's click reaches the ad; scrolling loads page 2.
     */
    @Test
    public void junkCleanFinishShowsSizeAndNewsFeed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishActivity.class)
                .putExtra("from", 10002).putExtra("size", "350.5MB");
        FinishActivity activity = Robolectric.buildActivity(FinishActivity.class, intent).setup().get();
        String head = ((TextView) activity.findViewById(R.id.clean_finish_garbage_tv)).getText().toString();
        assertTrue(head, head.contains("350.5MB"));
        assertEquals(activity.getResources().getStringArray(R.array.finish_raise_percent)[3],
                ((TextView) activity.findViewById(R.id.tv_clean_finish_top_desc)).getText().toString());

        PrefsUtil.getInstance().putObject("mobile_news_ad_garbage_clean_code",
                AdDispatchTest.config(2, AdSwitchKeys.gdtSwitchKey));
        PrefsUtil.getInstance().putObject("mobile_head_ad_garbage_clean_code",
                AdDispatchTest.config(2, AdSwitchKeys.gdtSwitchKey));
        NewsAdPreloader.preloadHeadAd(10002);
        NewsAdPreloader.preloadNewsAd(10002);
        NewsAdPreloader.preloadNews();
        final MobileFinishAdapter adapter = (MobileFinishAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        LocalApi.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !adapter.getData().isEmpty();
            }
        });
        assertFalse(adapter.getData().get(0).getTitle().isEmpty());
        assertTrue(adapter.getData().get(4).isAdvert());
        assertNotNull(adapter.getData().get(4).getGdtNativeAd());

        // the head ad is shown; a news item opens the web page at its detail URL
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        TextView headAdTitle = (TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.news_summary_title_tv);
        assertFalse(headAdTitle.getText().toString().isEmpty());
        int first = adapter.getHeaderLayoutCount();
        list.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.layout_root).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MobileNewsWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(adapter.getData().get(0).getDetailUrl(), opened.getStringExtra("webUrl"));
        // the native ad's click goes to the ad (the stand-in records it)
        list.findViewHolderForAdapterPosition(first + 4).itemView.findViewById(R.id.layout_root).performClick();
        assertEquals(1, adapter.getData().get(4).getGdtNativeAd().getClickCount());

        // the app asks for the next page once a row within 10 of the end is bound: the laid-out list of the
        // short first pages does so; once they fill it, scrolling to its end does
        final int[] shown = {adapter.getData().size()};
        Callable<Boolean> nextPage = new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getData().size() >= shown[0] + 5; // a page of news.json
            }
        };
        LocalApi.waitFor(nextPage);
        shown[0] = adapter.getData().size();
        list.scrollToPosition(adapter.getItemCount() - 1);
        list.layout(0, 0, 480, 1600);
        LocalApi.waitFor(nextPage);
    }

    /** Preloading posts page 1 on the Bus and keeps it as the offline cache. */
    @Test
    public void preloadNewsPostsPageAndCachesIt() throws Exception {
        final List<MobileFinishNewsData.DataBean> received = new ArrayList<>();
        Bus.subscribe("preloadNews", new Consumer<List<MobileFinishNewsData.DataBean>>() {
            @Override
            public void accept(List<MobileFinishNewsData.DataBean> news) {
                received.addAll(news);
            }
        });
        NewsAdPreloader.preloadNews();
        LocalApi.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !received.isEmpty() && !PrefsHelper.getString("newsCache").isEmpty();
            }
        });
        Bus.clear();
    }
}
