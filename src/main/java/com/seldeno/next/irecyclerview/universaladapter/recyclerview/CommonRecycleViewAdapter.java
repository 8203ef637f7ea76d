/*
 * Binds a list the caller owns to a RecyclerView: every row is inflated from one layout through
 * ViewHolderHelper and filled by the subclass's convert. Click and long-click listeners are
 * attached at bind time when a listener is set, and they report the item's index at the moment of
 * the click. addAll, addAllAt and remove change the shared list and send the matching range
 * notification, so only the affected rows are redrawn. The PageBean lets the screen record whether
 * the next page is a refresh or a load-more.
 */
package com.seldeno.next.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.next.irecyclerview.bean.PageBean;
import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.List;

/**
 * A RecyclerView adapter over a list the caller keeps: every row uses one layout and is filled by
 * {@link #convert}. Changes through addAll/addAllAt/remove go into the caller's list.
 */
public abstract class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    /**
     * While null, onBindViewHolder attaches no click listeners.
     */
    private OnItemClickListener<T> mOnItemClickListener;
    private final PageBean pageBean = new PageBean();

    public CommonRecycleViewAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolderHelper helper, T t);

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolderHelper.get(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(final ViewHolderHelper holder, final int position) {
        final T item = mDatas.get(position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time rather than taken from the bound
                    // position, so rows inserted since binding are counted. indexOf uses equals,
                    // so with equal items it gives the first match, and -1 once the item has been
                    // removed.
                    mOnItemClickListener.onItemClick((ViewGroup) v.getParent(), v, item, mDatas.indexOf(item));
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mOnItemClickListener.onItemLongClick((ViewGroup) v.getParent(), v, item, mDatas.indexOf(item));
                }
            });
        }
        convert(holder, item);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public void addAll(List<T> items) {
        // The start is read before adding: with 10 items, adding 5 notifies positions 10 to 14.
        int start = mDatas.size();
        mDatas.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void addAllAt(int position, List<T> items) {
        // Position 0 puts the items on top; rows that were at position or later shift down by
        // items.size().
        mDatas.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    public void remove(T item) {
        // Only the first equal item is removed; an item not in the list changes nothing and sends
        // no notification.
        int index = mDatas.indexOf(item);
        if (index >= 0) {
            mDatas.remove(index);
            notifyItemRemoved(index);
        }
    }
}
