/*
 * Connects RemoteControlerActivity's fields and clicks to its views, using Butter Knife. The
 * one-argument constructor searches the activity window's decor view, so it must run after
 * setContentView; the two-argument form accepts any root. Each field is filled by a required
 * lookup. Three views also receive a debounced listener that forwards to target.onViewClicked and
 * are kept so unbind() can detach them. unbind() nulls all sixteen fields, removes the three
 * listeners, and throws if called again.
 */
package com.syrolia.assist.remotecontroler.view;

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
import com.syrolia.assist.customview.MobileCustomProgressBar;
import com.syrolia.assist.customview.MobileRippleView;
import com.syrolia.assist.customview.RemoteControlView;
import com.syrolia.assist.widget.ADTextView;
import com.syrolia.assist.widget.GarbageScanBallView;

public class RemoteControlerActivity_ViewBinding implements Unbinder {
  private RemoteControlerActivity target;

  /**
   * Each of these three views is also stored in a fragment-side field; keeping them here lets
   * unbind() remove listeners after those fields are nulled.
   */
  private View viewCopyTextView;

  private View viewOkTextView;

  private View viewOkImageView;

  /**
   * The decor view is the whole window's root, so every required id must exist in the content set
   * before this call, or the lookup throws.
   */
  @UiThread
  public RemoteControlerActivity_ViewBinding(RemoteControlerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoteControlerActivity_ViewBinding(final RemoteControlerActivity target, View source) {
    this.target = target;

    View view;
    // Each call throws if the id is missing under source or the view is not of the class passed
    // in.
    target.mHead_BackGround = Utils.findRequiredViewAsType(source, R.id.rlt_remote_controler_head_bg, "field 'mHead_BackGround'", RelativeLayout.class);
    target.mScanFinishHeadBottomBg = Utils.findRequiredViewAsType(source, R.id.img_clean_scan_finish_head_bottom_bg, "field 'mScanFinishHeadBottomBg'", ImageView.class);
    target.mGarbageSizeLayout = Utils.findRequiredViewAsType(source, R.id.ll_rubbish_size, "field 'mGarbageSizeLayout'", LinearLayout.class);
    target.mRubbishClearGarbageSize = Utils.findRequiredViewAsType(source, R.id.rubbish_clear_garbage_size, "field 'mRubbishClearGarbageSize'", TextView.class);
    target.mTvRubbishClearUnit = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_clear_unit, "field 'mTvRubbishClearUnit'", TextView.class);
    target.mHeadCenterView = Utils.findRequiredViewAsType(source, R.id.img_remote_controler_head_center_view, "field 'mHeadCenterView'", ImageView.class);
    // The custom view types are checked as well: a layout view of another class under this id
    // makes castView throw.
    target.mBallView = Utils.findRequiredViewAsType(source, R.id.gsbv_ball_view, "field 'mBallView'", GarbageScanBallView.class);
    // One lookup is shared by the field and the listener; the description names both for the error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_garbage_copy_remote_controler, "field 'mCopyTextView' and method 'onViewClicked'");
    target.mCopyTextView = Utils.castView(view, R.id.tv_garbage_copy_remote_controler, "field 'mCopyTextView'", TextView.class);
    viewCopyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same method, so onViewClicked must branch on v's id.
        target.onViewClicked(v);
      }
    });
    target.mGarbagePath = Utils.findRequiredViewAsType(source, R.id.tv_garbage_path, "field 'mGarbagePath'", TextView.class);
    target.mRemoteControlView = Utils.findRequiredViewAsType(source, R.id.remote_control_view_remote_controler, "field 'mRemoteControlView'", RemoteControlView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_remote_controler, "field 'mProgressBar'", MobileCustomProgressBar.class);
    target.mobileRippleView = Utils.findRequiredViewAsType(source, R.id.mobile_ripple_view, "field 'mobileRippleView'", MobileRippleView.class);
    // The OK text and the OK image are separate views with separate listeners, each forwarding to
    // the same handler.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mOkTextView' and method 'onViewClicked'");
    target.mOkTextView = Utils.castView(view, R.id.tv_ok, "field 'mOkTextView'", TextView.class);
    viewOkTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ok, "field 'mOkImageView' and method 'onViewClicked'");
    target.mOkImageView = Utils.castView(view, R.id.img_ok, "field 'mOkImageView'", ImageView.class);
    viewOkImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both switch views are bound as ADTextView, so a plain TextView under either id fails the
    // cast.
    target.mGarbageSwitchTextView = Utils.findRequiredViewAsType(source, R.id.tv_garbage_switch_copy_view, "field 'mGarbageSwitchTextView'", ADTextView.class);
    target.mWechatSwitchTextView = Utils.findRequiredViewAsType(source, R.id.tv_wechat_switch_copy_view, "field 'mWechatSwitchTextView'", ADTextView.class);
  }

  /**
   * Undoes the constructor: nulls the sixteen activity fields, then detaches the three click
   * listeners and drops this class's references.
   */
  @Override
  @CallSuper
  public void unbind() {
    RemoteControlerActivity target = this.target;
    // A second call sees the cleared target and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHead_BackGround = null;
    target.mScanFinishHeadBottomBg = null;
    target.mGarbageSizeLayout = null;
    target.mRubbishClearGarbageSize = null;
    target.mTvRubbishClearUnit = null;
    target.mHeadCenterView = null;
    target.mBallView = null;
    target.mCopyTextView = null;
    target.mGarbagePath = null;
    target.mRemoteControlView = null;
    target.mProgressBar = null;
    target.mobileRippleView = null;
    target.mOkTextView = null;
    target.mOkImageView = null;
    target.mGarbageSwitchTextView = null;
    target.mWechatSwitchTextView = null;

    // The listener is removed before the reference is dropped, since afterwards this class can no
    // longer reach the view.
    viewCopyTextView.setOnClickListener(null);
    viewCopyTextView = null;
    viewOkTextView.setOnClickListener(null);
    viewOkTextView = null;
    viewOkImageView.setOnClickListener(null);
    viewOkImageView = null;
  }
}
