/*
 * Connects MainActivity's fields and clicks to the views in its layout. The constructor looks up
 * five required views in the source tree and assigns them straight into the activity's fields. It
 * then attaches debouncing click listeners to two more views, and both forward to the activity's
 * single onViewClicked. unbind undoes all of this and may run only once per binding, because a
 * second call finds target already null and throws.
 */
package com.syrolia.assist.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrolia.assist.R;
import com.syrolia.assist.widget.ExVerticalViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View secondView;

  private View thirdView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit source, lookups start at the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws at once, and the quoted field description
    // goes into that exception's message.
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.vertical_view_pager, "field 'mVerticalViewPager'", ExVerticalViewPager.class);
    target.mMainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mMainText'", TextView.class);
    target.mTopBlock = Utils.findRequiredViewAsType(source, R.id.top_block, "field 'mTopBlock'", RelativeLayout.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mTitleRightAd = Utils.findRequiredViewAsType(source, R.id.title_right_ad, "field 'mTitleRightAd'", ImageView.class);
    // The two clickable views are kept in fields only so that unbind can detach their listeners
    // later.
    view = Utils.findRequiredView(source, R.id.second_view, "method 'onViewClicked'");
    secondView = view;
    // Both listeners call the same target method, so onViewClicked must tell second_view and
    // third_view apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_view, "method 'onViewClicked'");
    thirdView = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of nulling fields a
    // second time.
    this.target = null;

    target.mVerticalViewPager = null;
    target.mMainText = null;
    target.mTopBlock = null;
    target.mLogo = null;
    target.mTitleRightAd = null;

    // Removing the listeners drops the anonymous classes that captured target, so the views no
    // longer hold the activity.
    secondView.setOnClickListener(null);
    secondView = null;
    thirdView.setOnClickListener(null);
    thirdView = null;
  }
}
