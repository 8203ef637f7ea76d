/*
 * showLoading starts the runnable tick, which rewrites the text every 400 ms; showText stops it
 * and sets the final text. The loading flag makes repeated showLoading calls post only one tick.
 */
package com.syrolia.assist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that shows moving dots until the real text arrives.
 */
public class CustomLoadingTextView extends TextView {
    private int dots;
    private boolean loading;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Cycles 1, 2, 3, 1: from 3 dots, 3 % 3 + 1 gives 1.
            dots = dots % 3 + 1;
            // Builds a string of that many NUL characters and turns each into a dot.
            setText(new String(new char[dots]).replace('\0', '.'));
            postDelayed(this, 400);
        }
    };

    public CustomLoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        if (!loading) {
            loading = true;
            post(tick);
        }
    }

    public void showText(String text) {
        loading = false;
        removeCallbacks(tick);
        setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
