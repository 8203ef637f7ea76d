/*
 * Binds eight views of a CleanAnimationActivity to its fields by resource id and clears them
 * again, following the ButterKnife Unbinder contract. The one-argument constructor looks up every
 * view under the activity window's decor view, and the two-argument one searches any root it is
 * given. unbind is meant to run once, and afterwards the activity holds none of the bound views.
 */
package com.syrolia.assist.accelerate.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrolia.assist.R;

public class CleanAnimationActivity_ViewBinding implements Unbinder {
  private CleanAnimationActivity target;

  @UiThread
  public CleanAnimationActivity_ViewBinding(CleanAnimationActivity target) {
    // The decor view is the root of the window, so the layout must already be set on the activity
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanAnimationActivity_ViewBinding(CleanAnimationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name goes into that error.
    target.mPopSpeedBig = Utils.findRequiredViewAsType(source, R.id.pop_speed_big, "field 'mPopSpeedBig'", ImageView.class);
    target.mPopSpeedMiddle = Utils.findRequiredViewAsType(source, R.id.pop_speed_middle, "field 'mPopSpeedMiddle'", ImageView.class);
    target.mPopSpeedSmall = Utils.findRequiredViewAsType(source, R.id.pop_speed_small, "field 'mPopSpeedSmall'", ImageView.class);
    target.mPopCircleTick = Utils.findRequiredViewAsType(source, R.id.pop_circle_tick, "field 'mPopCircleTick'", ImageView.class);
    target.mIvAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'mIvAnim'", ImageView.class);
    target.mTvPopGarbageSize = Utils.findRequiredViewAsType(source, R.id.tv_pop_garbage_size, "field 'mTvPopGarbageSize'", TextView.class);
    target.mTvPopGarbageUnit = Utils.findRequiredViewAsType(source, R.id.tv_pop_garbage_unit, "field 'mTvPopGarbageUnit'", TextView.class);
    target.mRlPopClean = Utils.findRequiredViewAsType(source, R.id.rl_pop_clean, "field 'mRlPopClean'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanAnimationActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPopSpeedBig = null;
    target.mPopSpeedMiddle = null;
    target.mPopSpeedSmall = null;
    target.mPopCircleTick = null;
    target.mIvAnim = null;
    target.mTvPopGarbageSize = null;
    target.mTvPopGarbageUnit = null;
    target.mRlPopClean = null;
  }
}
