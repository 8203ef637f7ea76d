package com.seldeno.next.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The first row of an {@link IRecyclerView}: holds the refresh header view at its bottom edge. Its
 * height follows the pull, so at rest (height 0) the header is hidden.
 */
public class RefreshHeaderLayout extends FrameLayout {

    public RefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public RefreshHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
