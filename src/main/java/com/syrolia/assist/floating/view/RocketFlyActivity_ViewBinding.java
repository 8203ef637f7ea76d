/*
 * Butter Knife binding for the rocket screen. The constructor fills the launch container and
 * rocket icon fields from the decor view or a given root, and unbind clears them. No click
 * listeners are set.
 */
package com.syrolia.assist.floating.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrolia.assist.R;

/**
 * Binds RocketFlyActivity views to its fields.
 */
public class RocketFlyActivity_ViewBinding implements Unbinder {
  private RocketFlyActivity target;

  @UiThread
  public RocketFlyActivity_ViewBinding(RocketFlyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RocketFlyActivity_ViewBinding(RocketFlyActivity target, View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the id or the view has another type.
    target.rl_rocket_launch_container = Utils.findRequiredViewAsType(source, R.id.rl_rocket_launch_container, "field 'rl_rocket_launch_container'", RelativeLayout.class);
    target.iv_rocket_icon = Utils.findRequiredViewAsType(source, R.id.iv_rocket_icon, "field 'iv_rocket_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RocketFlyActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_rocket_launch_container = null;
    target.iv_rocket_icon = null;
  }
}
