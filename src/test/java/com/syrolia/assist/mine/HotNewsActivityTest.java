package com.syrolia.assist.mine;

import static org.junit.Assert.assertTrue;

import com.seldeno.next.news.main.ui.NewsMainFragment;
import com.seldeno.next.video.main.ui.VideoMainFragment;
import com.syrolia.assist.R;
import com.syrolia.assist.mine.view.HotNewsActivity;
import com.syrolia.assist.mine.view.HotShortVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Hot news and short video host the base library's news and video pages full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HotNewsActivityTest {

    @Test
    public void hostsNewsAndVideoPages() {
        HotNewsActivity news = Robolectric.buildActivity(HotNewsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(news.getSupportFragmentManager().findFragmentById(R.id.fullScrrenContainer) instanceof NewsMainFragment);

        HotShortVideoActivity video = Robolectric.buildActivity(HotShortVideoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(video.getSupportFragmentManager().findFragmentById(R.id.fullScrrenContainer) instanceof VideoMainFragment);
    }
}
