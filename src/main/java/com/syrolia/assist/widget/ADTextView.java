/*
 * init resets the index, writes the first item into the current view at once, and schedules next
 * only when there are two or more items. Each run of next advances the index, fills the hidden
 * view through show, swaps views with the fade animations and reschedules itself. One pending
 * callback drives the rotation until init or detaching removes it.
 */
package com.syrolia.assist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.Collections;
import java.util.List;

/**
 * Rolling one-line text, like an ad ticker: shows the items in turn, one every three seconds.
 * The decorator gets each TextView with the index of the item it shows.
 */
public class ADTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private static final long INTERVAL = 3000;
    private List<String> items = Collections.emptyList();
    private TextViewDecorator decorator;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with three items the index runs 0, 1, 2, 0.
            current = (current + 1) % items.size();
            // The hidden view gets its text before showNext, so it fades in already showing the
            // new item.
            show((TextView) getNextView());
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        return textView;
    }

    public void init(String text, TextViewDecorator decorator) {
        init(Collections.singletonList(text), decorator);
    }

    public void init(List<String> list, TextViewDecorator decorator) {
        // Removing first keeps repeated init calls from stacking tickers; an empty or null list
        // stops the rotation and leaves the old text shown.
        removeCallbacks(next);
        if (list == null || list.isEmpty()) {
            return;
        }
        this.items = list;
        this.decorator = decorator;
        current = 0;
        show((TextView) getCurrentView());
        if (items.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    private void show(TextView textView) {
        textView.setText(items.get(current));
        if (decorator != null) {
            decorator.DiyTextView(textView, current);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing here restarts the ticker on reattach; a new init call is needed.
        removeCallbacks(next);
    }
}
