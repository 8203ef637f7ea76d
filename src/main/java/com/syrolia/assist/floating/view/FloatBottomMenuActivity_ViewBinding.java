/*
 * Butter Knife binding created with the activity and a root view. It looks up the required views,
 * stores six of them in the activity's fields, and gives seven views a debounced click listener
 * that calls handleClick with the clicked view. unbind reverses all of this and may run only once.
 */
package com.syrolia.assist.floating.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrolia.assist.R;
import com.syrolia.assist.widget.HorizontalListView;

/**
 * Binds FloatBottomMenuActivity views to its fields and sends the menu clicks to handleClick.
 */
public class FloatBottomMenuActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private FloatBottomMenuActivity target;

  /**
   * These seven view fields keep the clickable views only so unbind can remove their listeners.
   * Five of them are never stored on the activity.
   */
  private View viewOneKeySpeedUp;

  private View viewBackground;

  private View viewJoinMobileManager;

  private View viewWechatClear;

  private View viewRubbishClear;

  private View viewFlowMonitoring;

  private View viewSoftwareManage;

  @UiThread
  public FloatBottomMenuActivity_ViewBinding(FloatBottomMenuActivity target) {
    // Uses the activity window's decor view as the root, so the layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FloatBottomMenuActivity_ViewBinding(final FloatBottomMenuActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type. The quoted text names the field in that error.
    target.hlv_memory_used_app = Utils.findRequiredViewAsType(source, R.id.hlv_memory_used_app, "field 'hlv_memory_used_app'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.ll_one_key_speed_up, "field 'll_one_key_speed_up' and method 'handleClick'");
    target.ll_one_key_speed_up = Utils.castView(view, R.id.ll_one_key_speed_up, "field 'll_one_key_speed_up'", LinearLayout.class);
    viewOneKeySpeedUp = view;
    // All seven listeners call the same handleClick, so the activity has to tell the menu items
    // apart by the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The call is made only if the click passes the debounce, so rapid repeat taps on a menu
        // item are dropped.
        target.handleClick(v);
      }
    });
    target.iv_one_key_speed_up_left = Utils.findRequiredViewAsType(source, R.id.iv_one_key_speed_up_left, "field 'iv_one_key_speed_up_left'", ImageView.class);
    target.tv_float_one_key_speed_up = Utils.findRequiredViewAsType(source, R.id.tv_float_one_key_speed_up, "field 'tv_float_one_key_speed_up'", TextView.class);
    target.tv_one_key_clear_finish_thanks = Utils.findRequiredViewAsType(source, R.id.tv_one_key_clear_finish_thanks, "field 'tv_one_key_clear_finish_thanks'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_background, "field 'iv_background' and method 'handleClick'");
    target.iv_background = Utils.castView(view, R.id.iv_background, "field 'iv_background'", ImageView.class);
    viewBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    // From here on, the views are found only for their click listener; no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.tv_float_join_mobile_manager, "method 'handleClick'");
    viewJoinMobileManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_float_wechat_clear, "method 'handleClick'");
    viewWechatClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_float_rubbish_clear, "method 'handleClick'");
    viewRubbishClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_float_flow_monitoring, "method 'handleClick'");
    viewFlowMonitoring = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_float_software_manage, "method 'handleClick'");
    viewSoftwareManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatBottomMenuActivity target = this.target;
    // A second unbind throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding its views after unbinding.
    target.hlv_memory_used_app = null;
    target.ll_one_key_speed_up = null;
    target.iv_one_key_speed_up_left = null;
    target.tv_float_one_key_speed_up = null;
    target.tv_one_key_clear_finish_thanks = null;
    target.iv_background = null;

    // Removing the listeners releases the closures that hold the activity, so the views no longer
    // keep it reachable.
    viewOneKeySpeedUp.setOnClickListener(null);
    viewOneKeySpeedUp = null;
    viewBackground.setOnClickListener(null);
    viewBackground = null;
    viewJoinMobileManager.setOnClickListener(null);
    viewJoinMobileManager = null;
    viewWechatClear.setOnClickListener(null);
    viewWechatClear = null;
    viewRubbishClear.setOnClickListener(null);
    viewRubbishClear = null;
    viewFlowMonitoring.setOnClickListener(null);
    viewFlowMonitoring = null;
    viewSoftwareManage.setOnClickListener(null);
    viewSoftwareManage = null;
  }
}
