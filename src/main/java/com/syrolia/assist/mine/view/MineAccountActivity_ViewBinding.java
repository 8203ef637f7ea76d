/*
 * Connects MineAccountActivity's annotated fields and its onViewClicked handler to views in a
 * layout, and disconnects them again in unbind. The one-argument constructor searches the window's
 * decor view. The two-argument constructor looks up each id under source and stores the view into
 * the target field with a type check. For the six clickable ids it also keeps the view in its own
 * field and attaches a listener that passes the tapped view to target.onViewClicked. unbind
 * reverses all of this and may be called only once.
 */
package com.syrolia.assist.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrolia.assist.R;

public class MineAccountActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private MineAccountActivity target;

  /**
   * Clickable views are kept here, apart from the target's fields, so unbind can still detach
   * their listeners after it has nulled those fields.
   */
  private View backRlView;

  private View accountRlytView;

  private View miguAggMemberLayoutView;

  private View miguRedPacketLayoutView;

  private View mmAggVipLayoutIconView;

  private View mmAggVipLayoutView;

  @UiThread
  public MineAccountActivity_ViewBinding(MineAccountActivity target) {
    // Uses the whole window as the search root, so it must run after the content view is set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAccountActivity_ViewBinding(final MineAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not under source; the text names the field and the
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout before assigning it to the field.
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
    backRlView = view;
    // DebouncingOnClickListener filters repeated taps before doClick. Every clickable view here
    // leads into the same onViewClicked, which tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.backContainer = Utils.findRequiredViewAsType(source, R.id.back_container, "field 'backContainer'", LinearLayout.class);
    target.actTitleTv = Utils.findRequiredViewAsType(source, R.id.act_title_tv, "field 'actTitleTv'", TextView.class);
    // headLine is declared as a plain View, so it needs no type check.
    target.headLine = Utils.findRequiredView(source, R.id.head_line, "field 'headLine'");
    target.accountIconIv = Utils.findRequiredViewAsType(source, R.id.account_icon_iv, "field 'accountIconIv'", ImageView.class);
    target.accountNameTv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'accountNameTv'", TextView.class);
    target.accountDescTv = Utils.findRequiredViewAsType(source, R.id.account_desc_tv, "field 'accountDescTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_rlyt, "field 'accountRlyt' and method 'onViewClicked'");
    target.accountRlyt = Utils.castView(view, R.id.account_rlyt, "field 'accountRlyt'", RelativeLayout.class);
    accountRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.miguAggMemberIcon = Utils.findRequiredViewAsType(source, R.id.migu_agg_member_icon, "field 'miguAggMemberIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.migu_agg_member_layout, "field 'miguAggMemberLayout' and method 'onViewClicked'");
    target.miguAggMemberLayout = Utils.castView(view, R.id.migu_agg_member_layout, "field 'miguAggMemberLayout'", RelativeLayout.class);
    miguAggMemberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.miguRedPacketLayoutIcon = Utils.findRequiredViewAsType(source, R.id.migu_red_packet_layout_icon, "field 'miguRedPacketLayoutIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.migu_red_packet_layout, "field 'miguRedPacketLayout' and method 'onViewClicked'");
    target.miguRedPacketLayout = Utils.castView(view, R.id.migu_red_packet_layout, "field 'miguRedPacketLayout'", RelativeLayout.class);
    miguRedPacketLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollViewId = Utils.findRequiredViewAsType(source, R.id.scrollViewId, "field 'scrollViewId'", ScrollView.class);
    target.ntbAgreementDetail = Utils.findRequiredViewAsType(source, R.id.ntb_agreement_detail, "field 'ntbAgreementDetail'", RelativeLayout.class);
    // Both the vip icon and its enclosing layout get listeners, and onViewClicked handles the two
    // ids in one case.
    view = Utils.findRequiredView(source, R.id.mm_agg_vip_layout_icon, "field 'mmAggVipLayoutIcon' and method 'onViewClicked'");
    target.mmAggVipLayoutIcon = Utils.castView(view, R.id.mm_agg_vip_layout_icon, "field 'mmAggVipLayoutIcon'", ImageView.class);
    mmAggVipLayoutIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mm_agg_vip_layout, "field 'mmAggVipLayout' and method 'onViewClicked'");
    target.mmAggVipLayout = Utils.castView(view, R.id.mm_agg_vip_layout, "field 'mmAggVipLayout'", RelativeLayout.class);
    mmAggVipLayoutView = view;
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
    MineAccountActivity target = this.target;
    // A second call throws here instead of running on an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views.
    target.backRl = null;
    target.backContainer = null;
    target.actTitleTv = null;
    target.headLine = null;
    target.accountIconIv = null;
    target.accountNameTv = null;
    target.accountDescTv = null;
    target.accountRlyt = null;
    target.miguAggMemberIcon = null;
    target.miguAggMemberLayout = null;
    target.miguRedPacketLayoutIcon = null;
    target.miguRedPacketLayout = null;
    target.scrollViewId = null;
    target.ntbAgreementDetail = null;
    target.mmAggVipLayoutIcon = null;
    target.mmAggVipLayout = null;

    // Listeners are detached through the kept views after the target fields are cleared, and each
    // kept view is then nulled as well.
    backRlView.setOnClickListener(null);
    backRlView = null;
    accountRlytView.setOnClickListener(null);
    accountRlytView = null;
    miguAggMemberLayoutView.setOnClickListener(null);
    miguAggMemberLayoutView = null;
    miguRedPacketLayoutView.setOnClickListener(null);
    miguRedPacketLayoutView = null;
    mmAggVipLayoutIconView.setOnClickListener(null);
    mmAggVipLayoutIconView = null;
    mmAggVipLayoutView.setOnClickListener(null);
    mmAggVipLayoutView = null;
  }
}
