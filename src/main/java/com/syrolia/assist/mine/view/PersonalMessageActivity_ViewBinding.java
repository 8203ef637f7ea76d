/*
 * Binds a PersonalMessageActivity to its layout. The constructor looks up each required view by
 * resource ID, casts it and stores it in the activity's fields. It also attaches debouncing click
 * listeners to two views: one calls onViewClicked() and the other calls onViewClicked(v). The
 * binding keeps the activity and those two views so that unbind can later null every field and
 * detach both listeners. Construction must come before unbind, and unbind may run only once.
 */
package com.syrolia.assist.mine.view;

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

public class PersonalMessageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private PersonalMessageActivity target;

  /**
   * Held only so that unbind can remove the click listener set on the tv_btn_text view.
   */
  private View viewTvBtnText;

  private View viewBackRl;

  /**
   * Uses the activity's decor view as the root, so every lookup searches the whole window.
   */
  @UiThread
  public PersonalMessageActivity_ViewBinding(PersonalMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the ID is missing from source or the view is not of the requested class,
   * and the quoted description names the field in that error message.
   */
  @UiThread
  public PersonalMessageActivity_ViewBinding(final PersonalMessageActivity target, View source) {
    this.target = target;

    View view;
    target.headimgIv = Utils.findRequiredViewAsType(source, R.id.headimg_Iv, "field 'headimgIv'", ImageView.class);
    target.myaccountHeadimgRlyt = Utils.findRequiredViewAsType(source, R.id.myaccount_headimg_Rlyt, "field 'myaccountHeadimgRlyt'", RelativeLayout.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.nickNameRlyt = Utils.findRequiredViewAsType(source, R.id.nick_name_Rlyt, "field 'nickNameRlyt'", RelativeLayout.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.sexRlyt = Utils.findRequiredViewAsType(source, R.id.sex_Rlyt, "field 'sexRlyt'", RelativeLayout.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.ageRlyt = Utils.findRequiredViewAsType(source, R.id.age_Rlyt, "field 'ageRlyt'", RelativeLayout.class);
    target.placeTitle = Utils.findRequiredViewAsType(source, R.id.place_title, "field 'placeTitle'", TextView.class);
    target.placeTv = Utils.findRequiredViewAsType(source, R.id.place_tv, "field 'placeTv'", TextView.class);
    target.placeRlyt = Utils.findRequiredViewAsType(source, R.id.place_Rlyt, "field 'placeRlyt'", RelativeLayout.class);
    target.emailTitle = Utils.findRequiredViewAsType(source, R.id.email_title, "field 'emailTitle'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", TextView.class);
    target.emailRlyt = Utils.findRequiredViewAsType(source, R.id.email_Rlyt, "field 'emailRlyt'", RelativeLayout.class);
    // Found as a plain View first so that the same instance can be cast for the field, kept for
    // unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_btn_text, "field 'tvBtnText' and method 'onViewClicked'");
    target.tvBtnText = Utils.castView(view, R.id.tv_btn_text, "field 'tvBtnText'", RelativeLayout.class);
    viewTvBtnText = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after an earlier one, so rapid
    // taps trigger the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'statusBarView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onViewClicked'");
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
    viewBackRl = view;
    // Unlike the tv_btn_text listener, this one passes the clicked view through, so the activity
    // can tell which view was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.backContainer = Utils.findRequiredViewAsType(source, R.id.back_container, "field 'backContainer'", LinearLayout.class);
    target.actTitleTv = Utils.findRequiredViewAsType(source, R.id.act_title_tv, "field 'actTitleTv'", TextView.class);
    target.ntbAgreementDetail = Utils.findRequiredViewAsType(source, R.id.ntb_agreement_detail, "field 'ntbAgreementDetail'", RelativeLayout.class);
  }

  /**
   * Call at most once: a second call finds target already null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a later unbind call fail fast instead of
    // repeating the work.
    this.target = null;

    target.headimgIv = null;
    target.myaccountHeadimgRlyt = null;
    target.nickNameTv = null;
    target.nickNameRlyt = null;
    target.sexTv = null;
    target.sexRlyt = null;
    target.ageTv = null;
    target.ageRlyt = null;
    target.placeTitle = null;
    target.placeTv = null;
    target.placeRlyt = null;
    target.emailTitle = null;
    target.emailTv = null;
    target.emailRlyt = null;
    target.tvBtnText = null;
    target.statusBarView = null;
    target.backRl = null;
    target.backContainer = null;
    target.actTitleTv = null;
    target.ntbAgreementDetail = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it through them.
    viewTvBtnText.setOnClickListener(null);
    viewTvBtnText = null;
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
  }
}
