package com.syrolia.assist.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.clear.CleanFragment;
import com.syrolia.assist.clear.CleanTestSupport;
import com.syrolia.assist.finish.LocalApi;
import com.syrolia.assist.flow.view.FlowMonitoringActivity;
import com.syrolia.assist.more.view.MoreFunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * More functions, opened from the junk page after a clean (and the app's start): usage tiles show the cleaned size,
 * open their screens and copy the WeChat id; the news list loads.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreFunctionActivityTest {

    /** ClickUtil keeps its last click time in a static field, which outlives a test's clock. */
    public static void forgetLastClick() throws Exception {
        for (java.lang.reflect.Field field : com.syrolia.assist.util.ClickUtil.class.getDeclaredFields()) {
            if (field.getType() == long.class && java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.setLong(null, 0L);
            }
        }
    }

    @Test
    public void tilesShowUsageAndOpenTheirScreens() throws Exception {
        LocalApi.startApp();
        CleanTestSupport.reset();
        CleanFragment page = (CleanFragment) CleanTestSupport.functionPage(CleanTestSupport.home());
        PrefsUtil.getInstance().putString("mobile_finish_page_garbage_clean_data_size", "12.0MB");
        page.getView().findViewById(R.id.entry_more_function_layout).performClick();
        Intent from = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(10002, from.getIntExtra("from", 0));
        forgetLastClick();
        MoreFunctionActivity activity = Robolectric.buildActivity(MoreFunctionActivity.class, from).setup().get();
        assertEquals("已清理12.0MB", ((TextView) activity.findViewById(R.id.garbage_used)).getText().toString());
        // the news list below the tiles loads (its switch came with the start): rows between its headers and footer
        final RecyclerView news = (RecyclerView) activity.findViewById(R.id.recycler_view);
        LocalApi.waitFor(() -> news.getVisibility() == View.VISIBLE && news.getAdapter().getItemCount() > 3);

        activity.onViewClicked(activity.findViewById(R.id.float_used_layout));
        Intent flow = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlowMonitoringActivity.class.getName(), flow.getComponent().getClassName());
        assertTrue(flow.getBooleanExtra("fromMoreFunction", false));

        Thread.sleep(1100); // past the 1 s fast-click guard, which reads the wall clock
        activity.onViewClicked(activity.findViewById(R.id.btn_copy_wx));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("demoaccount", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
