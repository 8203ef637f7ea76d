package com.syrolia.assist.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer of ExVerticalViewPager: cancels the pager's horizontal slide and moves each
 * page by its offset vertically instead, so pages come in from below and leave upwards.
 */
public class ExTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(position * page.getHeight());
    }
}
