/*
 * Fades its own alpha in a loop between start and stop, reusing one animator created on first
 * start.
 */
package com.syrolia.assist.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame whose content shimmers (fades up and down) while started, to invite a tap.
 */
public class ShimmerFrameLayout extends FrameLayout {
    private ObjectAnimator shimmer;

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShimmer() {
        if (shimmer == null) {
            // Alpha goes 1 to 0.5 and back in 1.5 s, repeated without end.
            shimmer = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f, 1f);
            shimmer.setDuration(1500);
            shimmer.setRepeatCount(ValueAnimator.INFINITE);
        }
        // Repeated start calls do not restart a running fade.
        if (!shimmer.isStarted()) {
            shimmer.start();
        }
    }

    public void stopShimmer() {
        if (shimmer != null) {
            shimmer.cancel();
        }
        // Cancel leaves alpha mid-fade, so it is reset to fully opaque.
        setAlpha(1f);
    }
}
