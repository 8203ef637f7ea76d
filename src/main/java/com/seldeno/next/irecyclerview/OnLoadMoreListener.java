package com.seldeno.next.irecyclerview;

import android.view.View;

/**
 * Called when the load-more footer of an {@link IRecyclerView} comes into view.
 */
public interface OnLoadMoreListener {
    /**
     * @param loadMoreView the footer view
     */
    void onLoadMore(View loadMoreView);
}
