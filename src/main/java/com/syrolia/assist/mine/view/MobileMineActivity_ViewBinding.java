/*
 * Connects MobileMineActivity's title, header, close icon, recycler view and loading tip fields to
 * views in a layout. Taps on the close icon and on the back row are both sent to its
 * onViewClicked, which tells them apart by view id. Each lookup fails when its id is missing under
 * source, and unbind may run once only.
 */
package com.syrolia.assist.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.syrolia.assist.R;

public class MobileMineActivity_ViewBinding implements Unbinder {
  private MobileMineActivity target;

  private View navigationCloseView;

  private View backRlView;

  @UiThread
  public MobileMineActivity_ViewBinding(MobileMineActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileMineActivity_ViewBinding(final MobileMineActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.act_title_tv, "field 'mTitleTv'", TextView.class);
    // The header parent is stored as a plain View, with no type check.
    target.mHeaderParent = Utils.findRequiredView(source, R.id.ntb_agreement_detail, "field 'mHeaderParent'");
    view = Utils.findRequiredView(source, R.id.navigation_close, "field 'mRightIcon' and method 'onViewClicked'");
    // castView checks that the close view is an ImageView before it is stored in mRightIcon.
    target.mRightIcon = Utils.castView(view, R.id.navigation_close, "field 'mRightIcon'", ImageView.class);
    navigationCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", IRecyclerView.class);
    target.mLoadingTip = Utils.findRequiredViewAsType(source, R.id.more_function_loadedTip, "field 'mLoadingTip'", LoadingTip.class);
    // back_rl has no field on the target; only its click is wired, so its view is kept here for
    // unbind to detach the listener.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileMineActivity target = this.target;
    // A second unbind throws instead of running on a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mHeaderParent = null;
    target.mRightIcon = null;
    target.mRecyclerView = null;
    target.mLoadingTip = null;

    // Listeners are detached through the kept views, because back_rl has no target field to reach
    // it by.
    navigationCloseView.setOnClickListener(null);
    navigationCloseView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
