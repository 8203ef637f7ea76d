/*
 * Extends the adapter library's view holder with chained setters that colour a TextView from a
 * colour resource and load a URL into an ImageView through ImageLoaderUtils. Each setter finds the
 * view by id and returns the holder, so several calls can be chained on one row.
 */
package com.syrolia.assist.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;

/**
 * Row holder of the news adapters: BaseViewHolder plus colour-resource text and network images.
 */
public class CommonHolder extends BaseViewHolder {

    public CommonHolder(View view) {
        super(view);
    }

    public CommonHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // Resolves the resource id to a colour value first, because setTextColor would read a bare
        // resource id as an ARGB value and paint the wrong colour.
        view.setTextColor(view.getResources().getColor(colorRes));
        return this;
    }

    public CommonHolder setImageUrl(int viewId, String url, int placeholderRes, int errorRes) {
        ImageView view = getView(viewId);
        ImageLoaderUtils.display(view.getContext(), view, url, placeholderRes, errorRes);
        return this;
    }

    /** Like setImageUrl; the listener gets the loaded image's size. */
    public CommonHolder setImageUrlWithResScale(int viewId, String url, int placeholderRes, int errorRes,
                                                ImageLoaderUtils.onResLoadListner listener) {
        ImageView view = getView(viewId);
        ImageLoaderUtils.displayWithResScale(view.getContext(), view, url, placeholderRes, errorRes, listener);
        return this;
    }
}
