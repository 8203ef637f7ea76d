/*
 * A load-more footer built in code: a small spinner and a line of text, centred in a horizontal
 * row. setStatus is the one place the status changes, and it sets the spinner, the text and the
 * footer's own visibility together so the three stay consistent.
 */
package com.seldeno.next.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrolia.assist.R;

/**
 * The load-more footer of an IRecyclerView: hidden (GONE), a spinner while the next page loads
 * (LOADING), or a note that there is nothing more (THE_END).
 */
public class LoadMoreFooterView extends LinearLayout {

    public enum Status {
        GONE, LOADING, THE_END
    }

    private Status mStatus = Status.GONE;
    private final ProgressBar mProgressBar;
    private final TextView mTextView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels; at a density of 2.0 this gives 24 px of padding on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(context);
        // The spinner is 20 dp square, e.g. 40 px at a density of 2.0.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(mProgressBar, new LayoutParams(size, size));
        mTextView = new TextView(context);
        mTextView.setPadding(padding, 0, 0, 0);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The footer starts hidden, matching the initial status.
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
        switch (status) {
            case LOADING:
                // The spinner is shown again here because THE_END hides it.
                mProgressBar.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.irecyclerview_loading);
                setVisibility(View.VISIBLE);
                break;
            case THE_END:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText(R.string.irecyclerview_the_end);
                setVisibility(View.VISIBLE);
                break;
            // GONE hides the whole footer and leaves the spinner and text as they were, so the
            // next visible status sets them again.
            default:
                setVisibility(View.GONE);
                break;
        }
    }
}
