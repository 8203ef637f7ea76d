/*
 * Connects FinishActivity's view fields to its layout. The constructor looks up each id under a
 * root view, checks its type and assigns the field; unbind clears the same fields and drops the
 * activity. A view missing from the layout, or of another type, makes the constructor throw,
 * naming the field in the message.
 */
package com.syrolia.assist.finish.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.next.common.commonwidget.LoadingTip;
import com.syrolia.assist.R;

/**
 * Binds the ten @BindView fields of FinishActivity. It has no @OnClick methods.
 */
public class FinishActivity_ViewBinding implements Unbinder {
  private FinishActivity target;

  @UiThread
  public FinishActivity_ViewBinding(FinishActivity target) {
    // Without an explicit root, the whole window's decor view is searched, so the activity must
    // set its content view before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishActivity_ViewBinding(FinishActivity target, View source) {
    this.target = target;

    target.mAdContainerBottom = Utils.findRequiredViewAsType(source, R.id.ad_container_bottom, "field 'mAdContainerBottom'", LinearLayout.class);
    target.mAdTitleTv = Utils.findRequiredViewAsType(source, R.id.ad_title_tv, "field 'mAdTitleTv'", TextView.class);
    target.mImgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'mImgAd'", ImageView.class);
    target.mLlCleanTitle = Utils.findRequiredViewAsType(source, R.id.ll_clean_title, "field 'mLlCleanTitle'", LinearLayout.class);
    target.mNewsLoadedTip = Utils.findRequiredViewAsType(source, R.id.news_loadedTip, "field 'mNewsLoadedTip'", LoadingTip.class);
    target.mNewsSummaryAd = Utils.findRequiredViewAsType(source, R.id.news_summary_ad, "field 'mNewsSummaryAd'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The view with id rl_ad must be a LinearLayout in the layout, or this lookup fails.
    target.mRlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'mRlAd'", LinearLayout.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FinishActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views with the activity, so any later use of them fails at
    // once with a null reference.
    target.mAdContainerBottom = null;
    target.mAdTitleTv = null;
    target.mImgAd = null;
    target.mLlCleanTitle = null;
    target.mNewsLoadedTip = null;
    target.mNewsSummaryAd = null;
    target.mRecyclerView = null;
    target.mRlAd = null;
    target.mRlBack = null;
    target.mTvTitle = null;
  }
}
