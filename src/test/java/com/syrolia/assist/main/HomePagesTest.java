package com.syrolia.assist.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrolia.assist.R;
import com.syrolia.assist.clear.CleanFragment;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.page.FunctionFragment;
import com.syrolia.assist.page.PersenalCenterFragment;
import com.syrolia.assist.page.SafeRecommendFragment;
import com.syrolia.assist.widget.ExVerticalViewPager;
import com.syrolia.assist.widget.FragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    @Test
    public void homeLoopsThroughItsPagesFromTheFunctionPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExVerticalViewPager pager = (ExVerticalViewPager) main.findViewById(R.id.vertical_view_pager);
        FragmentAdapter adapter = (FragmentAdapter) pager.getAdapter();
        assertEquals(6, adapter.getCount());
        assertEquals(3, pager.getCurrentItem());
        assertTrue(adapter.getItem(1) instanceof SafeRecommendFragment);
        assertTrue(adapter.getItem(2) instanceof PersenalCenterFragment);
        // each function page copy holds its clean page in its own frame
        FunctionFragment function = (FunctionFragment) adapter.getItem(3);
        assertTrue(function.getChildFragmentManager().findFragmentById(R.id.content_frame) instanceof CleanFragment);

        main.findViewById(R.id.second_view).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.third_view).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());

        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
