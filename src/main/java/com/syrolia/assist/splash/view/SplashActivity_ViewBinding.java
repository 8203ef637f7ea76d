/*
 * Connects SplashActivity's annotated fields to views found by id under a source view, and sends
 * clicks on the container, the ad image and the skip text to onViewClicked. It keeps the target
 * and those three views so that unbind can clear both the fields and the listeners. SplashActivity
 * holds this binder as mUnBind and unbinds it in onDestroy.
 */
package com.syrolia.assist.splash.view;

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

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View rlOpenScreenRealView;
  private View ivAdCpmView;
  private View tvSkipView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The one-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under the source; the description names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_open_screen_real, "field 'rlOpenScreenReal' and method 'onViewClicked'");
    target.rlOpenScreenReal = Utils.castView(view, R.id.rl_open_screen_real, "field 'rlOpenScreenReal'", RelativeLayout.class);
    rlOpenScreenRealView = view;
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_cpm, "field 'ivAdCpm' and method 'onViewClicked'");
    target.ivAdCpm = Utils.castView(view, R.id.iv_ad_cpm, "field 'ivAdCpm'", ImageView.class);
    ivAdCpmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two views are bound without click handling.
    target.rlCleanSplash = Utils.findRequiredViewAsType(source, R.id.rl_clean_splash, "field 'rlCleanSplash'", RelativeLayout.class);
    target.mIvAdSplashBottom = Utils.findRequiredViewAsType(source, R.id.iv_ad_splash_bottom, "field 'mIvAdSplashBottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlOpenScreenReal = null;
    target.ivAdCpm = null;
    target.tvSkip = null;
    target.rlCleanSplash = null;
    target.mIvAdSplashBottom = null;

    // Removing the anonymous listeners stops the views from keeping a reference to the activity
    // after unbinding.
    rlOpenScreenRealView.setOnClickListener(null);
    rlOpenScreenRealView = null;
    ivAdCpmView.setOnClickListener(null);
    ivAdCpmView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
