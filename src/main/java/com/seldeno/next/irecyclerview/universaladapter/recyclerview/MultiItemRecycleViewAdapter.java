/*
 * Lets rows of one adapter use different layouts. getItemViewType asks the MultiItemTypeSupport
 * for the type of each item, RecyclerView passes that type back when it needs a new holder, and
 * the holder is inflated from the layout the support maps that type to. Binding, clicks and list
 * changes come from the parent adapter.
 */
package com.seldeno.next.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.List;

/**
 * A {@link CommonRecycleViewAdapter} whose rows use several layouts, chosen per item by a
 * {@link MultiItemTypeSupport}.
 */
public abstract class MultiItemRecycleViewAdapter<T> extends CommonRecycleViewAdapter<T> {

    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemRecycleViewAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        // The -1 layout id is never inflated, because onCreateViewHolder below takes the layout
        // from the type support instead.
        super(context, -1, datas);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolderHelper.get(mContext, parent, mMultiItemTypeSupport.getLayoutId(viewType));
    }
}
