package com.seldeno.next.irecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Puts the refresh header row and the header row in front of the wrapped adapter's items, and
 * the load-more footer row after them. The wrapped adapter sees its own positions.
 */
class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int HEAD_COUNT = 2;
    // far from the small view types the wrapped adapters use (e.g. -1 for the refresh marker row)
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 2;

    private final RecyclerView.Adapter mAdapter;
    private final View mRefreshHeaderContainer;
    private final View mHeaderContainer;
    private final View mLoadMoreFooterContainer;

    WrapperAdapter(RecyclerView.Adapter adapter, View refreshHeaderContainer, View headerContainer,
                   View loadMoreFooterContainer) {
        mAdapter = adapter;
        mRefreshHeaderContainer = refreshHeaderContainer;
        mHeaderContainer = headerContainer;
        mLoadMoreFooterContainer = loadMoreFooterContainer;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + HEAD_COUNT, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + HEAD_COUNT, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + HEAD_COUNT, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + HEAD_COUNT, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + HEAD_COUNT + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        } else if (position == 1) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_LOAD_MORE_FOOTER;
        }
        return mAdapter.getItemViewType(position - HEAD_COUNT);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_REFRESH_HEADER:
                return new FixedViewHolder(detached(mRefreshHeaderContainer));
            case TYPE_HEADER:
                return new FixedViewHolder(detached(mHeaderContainer));
            case TYPE_LOAD_MORE_FOOTER:
                return new FixedViewHolder(detached(mLoadMoreFooterContainer));
            default:
                return mAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FixedViewHolder)) {
            mAdapter.onBindViewHolder(holder, position - HEAD_COUNT);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!(holder instanceof FixedViewHolder)) {
            mAdapter.onBindViewHolder(holder, position - HEAD_COUNT, payloads);
        }
    }

    /** A fixed row is created again only after its old holder is gone; free its view first. */
    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
