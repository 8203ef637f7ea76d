package com.seldeno.next.irecyclerview;

/**
 * Called when the user pulls the refresh header of an {@link IRecyclerView} past its full height
 * and lets go.
 */
public interface OnRefreshListener {
    void onRefresh();
}
