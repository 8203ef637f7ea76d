/*
 * Butter Knife binding for the SIM plan screen. It finds every required view under the root,
 * writes each into the activity's fields, and sets debounced click listeners on five of them. The
 * province/city row and its text both call onProvinceCitySelectClick, the operator row and its
 * text both call onOperatorBusinessmanSelectClick, and the finish button calls
 * onFlowSettingFinishClick. unbind clears all of it, once.
 */
package com.syrolia.assist.flow.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.next.common.commonwidget.LoadingTip;
import com.syrolia.assist.R;

/**
 * Binds the plan form, the usage ring and the title of FlowMonitoringActivity; the province/city
 * row, the operator row and the finish button go to their click handlers.
 */
public class FlowMonitoringActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here means the bindings are gone, and a further unbind throws.
   */
  private FlowMonitoringActivity target;

  /**
   * These five views are kept only so unbind can detach their click listeners; each is also stored
   * in an activity field.
   */
  private View viewRlProvinceCity;

  private View viewTvProvinceCity;

  private View viewBtnFlowSettingFinish;

  private View viewTvOperatorBusinessman;

  private View viewRlOperatorBusinessman;

  @UiThread
  public FlowMonitoringActivity_ViewBinding(FlowMonitoringActivity target) {
    // Binds against the activity's decor view, so the content view must be set before this
    // constructor runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowMonitoringActivity_ViewBinding(final FlowMonitoringActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener: it is first found as a plain
    // View, then cast for the field, then given the listener.
    View view;
    // Every lookup throws if the layout lacks the id or the view is of another type, and the
    // message names the field. Missing any one of these views stops the binding.
    target.et_flow_count = Utils.findRequiredViewAsType(source, R.id.et_flow_count, "field 'et_flow_count'", EditText.class);
    target.et_flow_start_day = Utils.findRequiredViewAsType(source, R.id.et_flow_start_day, "field 'et_flow_start_day'", EditText.class);
    // The field name differs from the id here: loadingTip is bound to R.id.loadedTip.
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadingTip'", LoadingTip.class);
    view = Utils.findRequiredView(source, R.id.rl_province_city, "field 'mRlProvinceCity' and method 'onProvinceCitySelectClick'");
    target.mRlProvinceCity = Utils.castView(view, R.id.rl_province_city, "field 'mRlProvinceCity'", RelativeLayout.class);
    viewRlProvinceCity = view;
    // The listener ignores the clicked view and calls the no-argument handler, so this row and the
    // text view below behave the same.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProvinceCitySelectClick();
      }
    });
    target.mRlFlowCount = Utils.findRequiredViewAsType(source, R.id.rl_flow_count, "field 'mRlFlowCount'", RelativeLayout.class);
    target.mRlFlowStartDay = Utils.findRequiredViewAsType(source, R.id.rl_flow_start_day, "field 'mRlFlowStartDay'", RelativeLayout.class);
    // A second view for the same handler, so a tap on the text itself also reaches
    // onProvinceCitySelectClick.
    view = Utils.findRequiredView(source, R.id.tv_province_city, "field 'tv_province_city' and method 'onProvinceCitySelectClick'");
    target.tv_province_city = Utils.castView(view, R.id.tv_province_city, "field 'tv_province_city'", TextView.class);
    viewTvProvinceCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProvinceCitySelectClick();
      }
    });
    target.iv_province_city_arrows = Utils.findRequiredViewAsType(source, R.id.iv_province_city_arrows, "field 'iv_province_city_arrows'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_flow_setting_finish, "field 'btn_flow_setting_finish' and method 'onFlowSettingFinishClick'");
    target.btn_flow_setting_finish = Utils.castView(view, R.id.btn_flow_setting_finish, "field 'btn_flow_setting_finish'", Button.class);
    viewBtnFlowSettingFinish = view;
    // Debounced like the others, so back-to-back taps do not each call onFlowSettingFinishClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlowSettingFinishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operator_businessman, "field 'tv_operator_businessman' and method 'onOperatorBusinessmanSelectClick'");
    target.tv_operator_businessman = Utils.castView(view, R.id.tv_operator_businessman, "field 'tv_operator_businessman'", TextView.class);
    viewTvOperatorBusinessman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperatorBusinessmanSelectClick();
      }
    });
    // The operator row repeats the province/city pattern: both the text and its row call
    // onOperatorBusinessmanSelectClick.
    view = Utils.findRequiredView(source, R.id.rl_operator_businessman, "field 'mRlOperatorBusinessman' and method 'onOperatorBusinessmanSelectClick'");
    target.mRlOperatorBusinessman = Utils.castView(view, R.id.rl_operator_businessman, "field 'mRlOperatorBusinessman'", RelativeLayout.class);
    viewRlOperatorBusinessman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperatorBusinessmanSelectClick();
      }
    });
    target.iv_operator_businessman_arrows = Utils.findRequiredViewAsType(source, R.id.iv_operator_businessman_arrows, "field 'iv_operator_businessman_arrows'", ImageView.class);
    // The usage ring views, meaning the big and small circles and the text views in them, are
    // bound only as fields, with no listeners.
    target.mBigCircle = Utils.findRequiredViewAsType(source, R.id.big_circle, "field 'mBigCircle'", RelativeLayout.class);
    target.mPercent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'mPercent'", TextView.class);
    target.mTvM = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'mTvM'", TextView.class);
    target.mUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mUnit'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mSmallCircle = Utils.findRequiredViewAsType(source, R.id.small_circle, "field 'mSmallCircle'", RelativeLayout.class);
    target.mTip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'mTip1'", TextView.class);
    target.mTip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'mTip2'", TextView.class);
    // The dividers and mmtb_flow_monitoring are bound as plain View, so no type check applies to
    // them.
    target.mDividerView1 = Utils.findRequiredView(source, R.id.divider_view_1, "field 'mDividerView1'");
    target.mDividerView2 = Utils.findRequiredView(source, R.id.divider_view_2, "field 'mDividerView2'");
    target.mDividerView3 = Utils.findRequiredView(source, R.id.divider_view_3, "field 'mDividerView3'");
    target.mDividerView4 = Utils.findRequiredView(source, R.id.divider_view_4, "field 'mDividerView4'");
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", RelativeLayout.class);
    target.mmtb_flow_monitoring = Utils.findRequiredView(source, R.id.mmtb_flow_monitoring, "field 'mmtb_flow_monitoring'");
    target.mStatusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'mStatusBarView'", LinearLayout.class);
    // The title area views are bound last, only as fields.
    target.mTitleRightAd = Utils.findRequiredViewAsType(source, R.id.title_right_ad, "field 'mTitleRightAd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowMonitoringActivity target = this.target;
    // Guards against a second unbind; it is checked before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, in the same order, so the activity holds no
    // views after unbinding.
    target.et_flow_count = null;
    target.et_flow_start_day = null;
    target.loadingTip = null;
    target.mRlProvinceCity = null;
    target.mRlFlowCount = null;
    target.mRlFlowStartDay = null;
    target.tv_province_city = null;
    target.iv_province_city_arrows = null;
    target.btn_flow_setting_finish = null;
    target.tv_operator_businessman = null;
    target.mRlOperatorBusinessman = null;
    target.iv_operator_businessman_arrows = null;
    target.mBigCircle = null;
    target.mPercent = null;
    target.mTvM = null;
    target.mUnit = null;
    target.mTvDay = null;
    target.mSmallCircle = null;
    target.mTip1 = null;
    target.mTip2 = null;
    target.mDividerView1 = null;
    target.mDividerView2 = null;
    target.mDividerView3 = null;
    target.mDividerView4 = null;
    target.mHeadLayout = null;
    target.mmtb_flow_monitoring = null;
    target.mStatusBarView = null;
    target.mTitleRightAd = null;

    // Detaching the five listeners removes the closures that hold the activity, so the views stop
    // keeping it reachable.
    viewRlProvinceCity.setOnClickListener(null);
    viewRlProvinceCity = null;
    viewTvProvinceCity.setOnClickListener(null);
    viewTvProvinceCity = null;
    viewBtnFlowSettingFinish.setOnClickListener(null);
    viewBtnFlowSettingFinish = null;
    viewTvOperatorBusinessman.setOnClickListener(null);
    viewTvOperatorBusinessman = null;
    viewRlOperatorBusinessman.setOnClickListener(null);
    viewRlOperatorBusinessman = null;
  }
}
