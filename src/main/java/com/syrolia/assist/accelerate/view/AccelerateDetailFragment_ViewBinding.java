/*
 * Wires AccelerateDetailFragment to its layout: it fills the view fields and sends clicks on
 * back_rl, more and button to onViewClicked, and unbind reverses all of it. Each required lookup
 * throws if its id is not in the inflated layout, so the fragment and its layout must change
 * together.
 */
package com.syrolia.assist.accelerate.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrolia.assist.R;

public class AccelerateDetailFragment_ViewBinding implements Unbinder {
    private AccelerateDetailFragment target;

    /**
     * The three clickable views are kept so unbind can remove their listeners; more has no
     * fragment field of its own.
     */
    private View backRlView;
    private View moreView;
    private View buttonView;

    @UiThread
    public AccelerateDetailFragment_ViewBinding(final AccelerateDetailFragment target, View source) {
        this.target = target;

        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onViewClicked'");
        target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
        backRlView = view;
        // ButterKnife's debouncing listener wraps the call, on top of the fragment's own
        // fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
        target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.more, "method 'onViewClicked'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AccelerateDetailFragment target = this.target;
        // The target is nulled first, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Field references are dropped so the fragment no longer holds views after its view is
        // destroyed.
        target.mTopLayout = null;
        target.backRl = null;
        target.mCount = null;
        target.mRecyclerView = null;
        target.mEmptyImg = null;
        target.mEmptyText = null;

        // Clearing the listeners stops the views from holding this binding and, through it, the
        // fragment.
        backRlView.setOnClickListener(null);
        backRlView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
