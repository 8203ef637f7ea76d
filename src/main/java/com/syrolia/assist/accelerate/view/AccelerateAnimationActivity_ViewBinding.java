/*
 * Fills six view fields of AccelerateAnimationActivity by id from a root view, checking each
 * view's type, and clears them again in unbind. The one-argument constructor uses the activity
 * window's decor view as that root, so it must run after the activity's content view is in place.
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

/**
 * Binds the views of AccelerateAnimationActivity and clears them in unbind.
 */
public class AccelerateAnimationActivity_ViewBinding implements Unbinder {
  private AccelerateAnimationActivity target;

  @UiThread
  public AccelerateAnimationActivity_ViewBinding(AccelerateAnimationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccelerateAnimationActivity_ViewBinding(AccelerateAnimationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type. The quoted
    // field name appears in that error message.
    target.mRocket = Utils.findRequiredViewAsType(source, R.id.rocket, "field 'mRocket'", ImageView.class);
    target.mBg1 = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'mBg1'", ImageView.class);
    target.mBg2 = Utils.findRequiredViewAsType(source, R.id.bg2, "field 'mBg2'", ImageView.class);
    target.mGarbageUsed = Utils.findRequiredViewAsType(source, R.id.garbage_used, "field 'mGarbageUsed'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mAnimatorLayout = Utils.findRequiredViewAsType(source, R.id.animator_layout, "field 'mAnimatorLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccelerateAnimationActivity target = this.target;
    // unbind works only once, because the target is nulled on the first call and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.mRocket = null;
    target.mBg1 = null;
    target.mBg2 = null;
    target.mGarbageUsed = null;
    target.mTip = null;
    target.mAnimatorLayout = null;
  }
}
