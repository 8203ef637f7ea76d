/*
 * Wires SoftManagerActivity's views by id from a root view. Each view is found, cast to the
 * field's declared type and stored in the activity's field. The three clickable views (back_rl,
 * uninstall_tv, install_app_tv) also get listeners that call onViewClicked. A missing id or wrong
 * type throws during construction with a message naming the field. Those three views are kept so
 * unbind can detach their listeners. unbind then nulls every bound field, and a second call
 * throws.
 */
package com.syrolia.assist.software.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrolia.assist.R;

public class SoftManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SoftManagerActivity target;

  /**
   * Held only so unbind can remove the listener attached to this view.
   */
  private View backRlView;

  private View uninstallTvView;

  private View installAppTvView;

  @UiThread
  public SoftManagerActivity_ViewBinding(SoftManagerActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoftManagerActivity_ViewBinding(final SoftManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found in source, and the description text goes into the error
    // message.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'onViewClicked'");
    // Throws if the found view is not a RelativeLayout.
    target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    backRlView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so rapid taps
    // call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uninstall_tv, "field 'uninstallTv' and method 'onViewClicked'");
    target.uninstallTv = Utils.castView(view, R.id.uninstall_tv, "field 'uninstallTv'", TextView.class);
    uninstallTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Does the find and the cast in one call for views that need no click listener.
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab_1, "field 'tab1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.install_app_tv, "field 'installAppTv' and method 'onViewClicked'");
    target.installAppTv = Utils.castView(view, R.id.install_app_tv, "field 'installAppTv'", TextView.class);
    installAppTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab_2, "field 'tab2'", LinearLayout.class);
    target.underlineTab1 = Utils.findRequiredViewAsType(source, R.id.underline_tab1, "field 'underlineTab1'", TextView.class);
    target.underlineTab2 = Utils.findRequiredViewAsType(source, R.id.underline_tab2, "field 'underlineTab2'", TextView.class);
    target.mVPager = Utils.findRequiredViewAsType(source, R.id.packpage_vPager, "field 'mVPager'", ViewPager.class);
    target.actTitleTv = Utils.findRequiredViewAsType(source, R.id.act_title_tv, "field 'actTitleTv'", TextView.class);
    target.mTitleRightAd = Utils.findRequiredViewAsType(source, R.id.title_right_ad, "field 'mTitleRightAd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a failure below still leaves the binding marked as used.
    this.target = null;

    target.back_rl = null;
    target.uninstallTv = null;
    target.tab1 = null;
    target.installAppTv = null;
    target.tab2 = null;
    target.underlineTab1 = null;
    target.underlineTab2 = null;
    target.mVPager = null;
    target.actTitleTv = null;
    target.mTitleRightAd = null;

    // The listeners capture target, so detaching them keeps these views from holding the activity
    // after it is gone.
    backRlView.setOnClickListener(null);
    backRlView = null;
    uninstallTvView.setOnClickListener(null);
    uninstallTvView = null;
    installAppTvView.setOnClickListener(null);
    installAppTvView = null;
  }
}
