/*
 * Connects SafeRecommendFragment's fields and click handling to an inflated view tree, using
 * Butter Knife. The constructor finds each view by id under source and writes it into a field of
 * the fragment. It also gives six views a debounced click listener that forwards to
 * target.onViewClicked. The references it keeps to those six views let unbind() detach the
 * listeners later. Create it once the layout is inflated, and call unbind() exactly once, because
 * a second call throws.
 */
package com.syrolia.assist.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrolia.assist.R;

/**
 * The six View fields exist only so unbind() can remove the listeners set here, since five of
 * those views have no field on the fragment.
 */
public class SafeRecommendFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it to null; that null is how a repeated
   * unbind() is detected.
   */
  private SafeRecommendFragment target;

  /**
   * The same object is also stored in target.authorizationLayout; the other five clickable views
   * are held only by this class.
   */
  private View viewAuthorizationLayout;

  private View viewAppManagerLayout;

  private View viewFlowManagerLayout;

  private View viewPowerManagerLayout;

  private View viewNewsLayout;

  private View viewMore;

  /**
   * Every lookup is required: Butter Knife's findRequiredView throws if source has no view with
   * that id. The quoted description is used in that error message.
   */
  @UiThread
  public SafeRecommendFragment_ViewBinding(final SafeRecommendFragment target, View source) {
    this.target = target;

    View view;
    target.appManagerUsed = Utils.findRequiredViewAsType(source, R.id.app_manager_used, "field 'appManagerUsed'", TextView.class);
    target.flowCouldUse = Utils.findRequiredViewAsType(source, R.id.flow_could_use, "field 'flowCouldUse'", TextView.class);
    target.powerManagerLeft = Utils.findRequiredViewAsType(source, R.id.power_manager_left, "field 'powerManagerLeft'", TextView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
    target.newsContent = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'newsContent'", TextView.class);
    target.newsImg = Utils.findRequiredViewAsType(source, R.id.news_img, "field 'newsImg'", ImageView.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.couldUse = Utils.findRequiredViewAsType(source, R.id.could_use, "field 'couldUse'", TextView.class);
    target.imgPower = Utils.findRequiredViewAsType(source, R.id.img_power, "field 'imgPower'", ImageView.class);
    target.imgFlow = Utils.findRequiredViewAsType(source, R.id.img_flow, "field 'imgFlow'", ImageView.class);
    target.textPower = Utils.findRequiredViewAsType(source, R.id.text_power, "field 'textPower'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", RelativeLayout.class);
    target.newsBlockLayout = Utils.findRequiredViewAsType(source, R.id.news_block_layout, "field 'newsBlockLayout'", LinearLayout.class);
    // A single lookup serves both the field and the click listener, so the description names both
    // uses for the error message.
    view = Utils.findRequiredView(source, R.id.authorization_layout, "field 'authorizationLayout' and method 'onViewClicked'");
    // castView throws if the view found under authorization_layout is not a RelativeLayout.
    target.authorizationLayout = Utils.castView(view, R.id.authorization_layout, "field 'authorizationLayout'", RelativeLayout.class);
    viewAuthorizationLayout = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicking after the previous one, so rapid double taps reach the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method, so onViewClicked must tell the sources apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    // This view and the next four have no fragment field; they are found only to attach the shared
    // click handler.
    view = Utils.findRequiredView(source, R.id.app_manager_layout, "method 'onViewClicked'");
    viewAppManagerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_manager_layout, "method 'onViewClicked'");
    viewFlowManagerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_manager_layout, "method 'onViewClicked'");
    viewPowerManagerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_layout, "method 'onViewClicked'");
    viewNewsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onViewClicked'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears everything the constructor set, in two passes: first the fragment's view fields, then
   * the listeners on the six clickable views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SafeRecommendFragment target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Taken into a local and cleared first, so the fields below are nulled through the local copy.
    this.target = null;

    target.appManagerUsed = null;
    target.flowCouldUse = null;
    target.powerManagerLeft = null;
    target.newsTitle = null;
    target.newsContent = null;
    target.newsImg = null;
    target.line = null;
    target.couldUse = null;
    target.imgPower = null;
    target.imgFlow = null;
    target.textPower = null;
    target.mTip = null;
    target.newsBlockLayout = null;
    target.authorizationLayout = null;

    // Each clickable view has its listener removed before the reference is dropped, so later
    // clicks no longer reach the fragment.
    viewAuthorizationLayout.setOnClickListener(null);
    viewAuthorizationLayout = null;
    viewAppManagerLayout.setOnClickListener(null);
    viewAppManagerLayout = null;
    viewFlowManagerLayout.setOnClickListener(null);
    viewFlowManagerLayout = null;
    viewPowerManagerLayout.setOnClickListener(null);
    viewPowerManagerLayout = null;
    viewNewsLayout.setOnClickListener(null);
    viewNewsLayout = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
