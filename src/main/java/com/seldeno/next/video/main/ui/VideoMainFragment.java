package com.seldeno.next.video.main.ui;

import com.seldeno.next.news.main.ui.NewsMainFragment;

/**
 * The short-video screen: the news feed of the video category (video rows play nothing here;
 * a tap opens the item's page, like a news row).
 */
public class VideoMainFragment extends NewsMainFragment {

    @Override
    protected String getCategory() {
        return "video";
    }
}
