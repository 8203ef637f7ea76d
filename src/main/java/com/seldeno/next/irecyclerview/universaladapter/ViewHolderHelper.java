/*
 * Wraps one inflated row view for the universal adapters and caches its child views by id, so each
 * id's findViewById normally runs once per holder. The setters look a view up, cast it to the type
 * they need and return the holder, so calls can be chained. URL images are loaded through
 * ImageLoaderUtils with the holder's context.
 */
package com.seldeno.next.irecyclerview.universaladapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;

/**
 * View holder of the universal adapters: remembers the layout it was inflated from and caches
 * the views looked up by id.
 */
public class ViewHolderHelper extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id; an id with no matching view is searched again on each call, because a
     * stored null reads back as absent.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;
    private final int mLayoutId;

    public ViewHolderHelper(Context context, View itemView, int layoutId) {
        super(itemView);
        mContext = context;
        mLayoutId = layoutId;
    }

    /**
     * Inflating with the parent but attachToRoot false applies the parent's layout params while
     * leaving RecyclerView to attach the row itself.
     */
    public static ViewHolderHelper get(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolderHelper(context, itemView, layoutId);
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    /**
     * On the first call for an id the view is found under itemView and cached; later calls return
     * the cached view without searching.
     */
    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * The view must be a TextView, or the cast throws ClassCastException; an id missing from the
     * row gives a null view and a NullPointerException.
     */
    public ViewHolderHelper setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * colorRes is a color resource id, not a color value; ContextCompat resolves it through the
     * holder's context.
     */
    public ViewHolderHelper setTextColorRes(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public ViewHolderHelper setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public ViewHolderHelper setImageUrl(int viewId, String url, int placeholderResId, int errorResId) {
        ImageLoaderUtils.display(mContext, (ImageView) getView(viewId), url, placeholderResId, errorResId);
        return this;
    }

    /**
     * Like {@link #setImageUrl}, and tells the listener the loaded picture's size.
     */
    public ViewHolderHelper setImageUrlWithResScale(int viewId, String url, int placeholderResId, int errorResId,
                                                    ImageLoaderUtils.onResLoadListner listener) {
        ImageLoaderUtils.displayWithResScale(mContext, (ImageView) getView(viewId), url, placeholderResId,
                errorResId, listener);
        return this;
    }

    public ViewHolderHelper setVisible(int viewId, boolean visible) {
        // false uses GONE rather than INVISIBLE, so a hidden view also gives up its space in the
        // layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolderHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolderHelper setOnTouchListener(int viewId, View.OnTouchListener listener) {
        getView(viewId).setOnTouchListener(listener);
        return this;
    }
}
