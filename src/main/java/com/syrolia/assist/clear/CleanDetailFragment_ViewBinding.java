/*
 * Wires CleanDetailFragment's layout to its fields. The constructor looks up fifteen views in the
 * given root by id and assigns each to the fragment. It also hooks the views with ids back_rl,
 * more and tv_garbage_clean to the fragment's onViewClicked. unbind undoes all of this and may run
 * only once; afterwards the fragment holds no view references and those three views no longer call
 * into it.
 */
package com.syrolia.assist.clear;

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

public class CleanDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CleanDetailFragment target;

  /**
   * Kept only so unbind can detach the click listener set on this view; the two fields below serve
   * the same purpose for their views.
   */
  private View backRlView;

  private View moreView;

  private View garbageCleanView;

  @UiThread
  public CleanDetailFragment_ViewBinding(final CleanDetailFragment target, View source) {
    this.target = target;

    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBackTv'", TextView.class);
    View view;
    // A clickable view is fetched once as a plain View, then cast for the typed field and also
    // kept in a holder field for unbind.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'mBackRl' and method 'onViewClicked'");
    target.mBackRl = Utils.castView(view, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners pass the tapped view to the same onViewClicked method, so the
        // fragment has to tell them apart from the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onViewClicked'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
    target.mTvScangarbageNumber = Utils.findRequiredViewAsType(source, R.id.tv_scangarbage_number, "field 'mTvScangarbageNumber'", TextView.class);
    target.mTvScangarbageSize = Utils.findRequiredViewAsType(source, R.id.tv_scangarbage_size, "field 'mTvScangarbageSize'", TextView.class);
    target.mTvContainer = Utils.findRequiredViewAsType(source, R.id.tv_container, "field 'mTvContainer'", RelativeLayout.class);
    target.mTvScangarbageFinishSize = Utils.findRequiredViewAsType(source, R.id.tv_scangarbage_finish_size, "field 'mTvScangarbageFinishSize'", TextView.class);
    target.mTvScangarbageScaningTitle = Utils.findRequiredViewAsType(source, R.id.tv_scangarbage_scaning_title, "field 'mTvScangarbageScaningTitle'", TextView.class);
    target.mTvScangarbageDesc = Utils.findRequiredViewAsType(source, R.id.tv_scangarbage_desc, "field 'mTvScangarbageDesc'", TextView.class);
    target.mTvScangarbageSelectsize = Utils.findRequiredViewAsType(source, R.id.tv_scangarbage_selectsize, "field 'mTvScangarbageSelectsize'", TextView.class);
    target.mRvWx = Utils.findRequiredViewAsType(source, R.id.rv_wx, "field 'mRvWx'", RecyclerView.class);
    target.mIvBigEmpty = Utils.findRequiredViewAsType(source, R.id.iv_big_empty, "field 'mIvBigEmpty'", ImageView.class);
    target.mTvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'mTvEmptyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_garbage_clean, "field 'mTvGarbageClean' and method 'onViewClicked'");
    target.mTvGarbageClean = Utils.castView(view, R.id.tv_garbage_clean, "field 'mTvGarbageClean'", TextView.class);
    garbageCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanDetailFragment target = this.target;
    // A second call fails here because the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be freed while the fragment object
    // lives on.
    target.mBackTv = null;
    target.mBackRl = null;
    target.mMore = null;
    target.mTopLayout = null;
    target.mTvScangarbageNumber = null;
    target.mTvScangarbageSize = null;
    target.mTvContainer = null;
    target.mTvScangarbageFinishSize = null;
    target.mTvScangarbageScaningTitle = null;
    target.mTvScangarbageDesc = null;
    target.mTvScangarbageSelectsize = null;
    target.mRvWx = null;
    target.mIvBigEmpty = null;
    target.mTvEmptyText = null;
    target.mTvGarbageClean = null;

    // Removing the listeners drops the captured fragment reference from views that may outlive
    // this binding.
    backRlView.setOnClickListener(null);
    backRlView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    garbageCleanView.setOnClickListener(null);
    garbageCleanView = null;
  }
}
