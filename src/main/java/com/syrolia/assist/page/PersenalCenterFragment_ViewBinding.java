/*
 * Connects a PersenalCenterFragment to the views inside an already inflated layout root, and later
 * disconnects it. The constructor finds each view by resource id in source, casts it where a
 * specific widget type is expected and writes it into the fragment's fields. It also gives ten of
 * the views a click listener that forwards to the fragment's onViewClicked. Those ten views are
 * kept in this object's own fields as well, so that unbind can still detach their listeners after
 * it has cleared the fragment fields. The login layout has no fragment field at all. The expected
 * order is one constructor call followed by a single unbind call.
 */
package com.syrolia.assist.page;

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

/**
 * Implements Unbinder, so the fragment can keep the returned handle and call unbind when its view
 * is torn down. Every view lookup happens in the constructor, so a layout that lacks any listed id
 * throws at construction time rather than on first use.
 */
public class PersenalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind. unbind uses null here to detect and reject
   * a second call.
   */
  private PersenalCenterFragment target;

  /**
   * Each of these view fields keeps a clickable view whose listener the constructor installed, so
   * that unbind can detach it. They are written once in the constructor and nulled in unbind.
   */
  private View viewHotpointToday;

  private View viewRecommend;

  private View viewWinPrizeEveryday;

  private View viewUpdateCheck;

  private View viewBenefits;

  private View viewAbout;

  private View viewGarbageClean;

  private View viewWechatClean;

  private View viewAccelerate;

  /**
   * The login view is stored only here, because the fragment has no field for it.
   */
  private View viewLogin;

  /**
   * Must run on the main thread, as it touches views and sets listeners. Each required lookup
   * throws IllegalStateException naming the quoted field or method when the id is absent from
   * source, so every listed id must exist under source.
   */
  @UiThread
  public PersenalCenterFragment_ViewBinding(final PersenalCenterFragment target, View source) {
    this.target = target;

    // A reused scratch variable. Each clickable view is found once, then cast into the fragment
    // field and given its listener, so the field and the listener share the same instance.
    View view;
    // Plain display views are found and cast in one step. A view that has the id but is of another
    // widget class makes the lookup throw instead of assigning it.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mPersonDescTv = Utils.findRequiredViewAsType(source, R.id.person_desc_tv, "field 'mPersonDescTv'", TextView.class);
    target.mImgHeadPoint = Utils.findRequiredViewAsType(source, R.id.img_head_point, "field 'mImgHeadPoint'", ImageView.class);
    target.mRightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'mRightArrow'", ImageView.class);
    target.mHotNewsNum = Utils.findRequiredViewAsType(source, R.id.person_hot_news_num, "field 'mHotNewsNum'", TextView.class);
    // The description names both the field and the method, so the error for a missing id reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.rl_hotpoint_today, "field 'mRlHotpointToday' and method 'onViewClicked'");
    // castView only checks and narrows the type of the view already found; it does no second
    // lookup.
    target.mRlHotpointToday = Utils.castView(view, R.id.rl_hotpoint_today, "field 'mRlHotpointToday'", RelativeLayout.class);
    viewHotpointToday = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs, so a double
    // tap on a row does not reach onViewClicked twice. The anonymous class captures the final
    // target parameter, not the field, so clicks would still reach the fragment after this.target
    // is nulled. Detaching the listener in unbind is what stops them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners call this same method with the clicked view, so the view passed in is
        // the only thing that tells the rows apart.
        target.onViewClicked(v);
      }
    });
    target.mImgMedia = Utils.findRequiredViewAsType(source, R.id.img_media, "field 'mImgMedia'", ImageView.class);
    target.mRightArrow1 = Utils.findRequiredViewAsType(source, R.id.right_arrow1, "field 'mRightArrow1'", ImageView.class);
    target.mShortVideoNum = Utils.findRequiredViewAsType(source, R.id.person_short_video_num, "field 'mShortVideoNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_recommend, "field 'mRlRecommend' and method 'onViewClicked'");
    target.mRlRecommend = Utils.castView(view, R.id.rl_recommend, "field 'mRlRecommend'", RelativeLayout.class);
    viewRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgAward = Utils.findRequiredViewAsType(source, R.id.img_award, "field 'mImgAward'", ImageView.class);
    target.mRightArrow2 = Utils.findRequiredViewAsType(source, R.id.right_arrow2, "field 'mRightArrow2'", ImageView.class);
    target.mTxtAward = Utils.findRequiredViewAsType(source, R.id.txt_award, "field 'mTxtAward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_win_prize_everyday, "field 'mRlWinPrizeEveryday' and method 'onViewClicked'");
    target.mRlWinPrizeEveryday = Utils.castView(view, R.id.rl_win_prize_everyday, "field 'mRlWinPrizeEveryday'", RelativeLayout.class);
    viewWinPrizeEveryday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgCheckUpdate = Utils.findRequiredViewAsType(source, R.id.img_check_update, "field 'mImgCheckUpdate'", ImageView.class);
    target.mRightArrow3 = Utils.findRequiredViewAsType(source, R.id.right_arrow3, "field 'mRightArrow3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_update_check, "field 'mRlUpdateCheck' and method 'onViewClicked'");
    target.mRlUpdateCheck = Utils.castView(view, R.id.rl_update_check, "field 'mRlUpdateCheck'", RelativeLayout.class);
    viewUpdateCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgMember = Utils.findRequiredViewAsType(source, R.id.img_member, "field 'mImgMember'", ImageView.class);
    target.mRightArrow4 = Utils.findRequiredViewAsType(source, R.id.right_arrow4, "field 'mRightArrow4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_benefits, "field 'mRlBenefits' and method 'onViewClicked'");
    target.mRlBenefits = Utils.castView(view, R.id.rl_benefits, "field 'mRlBenefits'", RelativeLayout.class);
    viewBenefits = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgAbout = Utils.findRequiredViewAsType(source, R.id.img_about, "field 'mImgAbout'", ImageView.class);
    target.mRightArrow5 = Utils.findRequiredViewAsType(source, R.id.right_arrow5, "field 'mRightArrow5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'mRlAbout' and method 'onViewClicked'");
    target.mRlAbout = Utils.castView(view, R.id.rl_about, "field 'mRlAbout'", RelativeLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgGarbageClean = Utils.findRequiredViewAsType(source, R.id.img_garbage_clean, "field 'mImgGarbageClean'", ImageView.class);
    target.mTvCleanRight = Utils.findRequiredViewAsType(source, R.id.tv_clean_right, "field 'mTvCleanRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_garbage_clean, "field 'mRlGarbageClean' and method 'onViewClicked'");
    target.mRlGarbageClean = Utils.castView(view, R.id.rl_garbage_clean, "field 'mRlGarbageClean'", RelativeLayout.class);
    viewGarbageClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgWechatClean = Utils.findRequiredViewAsType(source, R.id.img_wechat_clean, "field 'mImgWechatClean'", ImageView.class);
    target.mTvWechatRight = Utils.findRequiredViewAsType(source, R.id.tv_wechat_right, "field 'mTvWechatRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat_clean, "field 'mRlWechatClean' and method 'onViewClicked'");
    target.mRlWechatClean = Utils.castView(view, R.id.rl_wechat_clean, "field 'mRlWechatClean'", RelativeLayout.class);
    viewWechatClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgAccelerate = Utils.findRequiredViewAsType(source, R.id.img_accelerate, "field 'mImgAccelerate'", ImageView.class);
    target.mTvAccelerateRight = Utils.findRequiredViewAsType(source, R.id.tv_accelerate_right, "field 'mTvAccelerateRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_accelerate, "field 'mRlAccelerate' and method 'onViewClicked'");
    target.mRlAccelerate = Utils.castView(view, R.id.rl_accelerate, "field 'mRlAccelerate'", RelativeLayout.class);
    viewAccelerate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mTip is only looked up and cast; it gets no listener.
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", RelativeLayout.class);
    // These two are kept as plain View, so no cast or type check is applied.
    target.mOperateLayout = Utils.findRequiredView(source, R.id.person_operate_layout, "field 'mOperateLayout'");
    target.mFunctionLayout = Utils.findRequiredView(source, R.id.person_function_layout, "field 'mFunctionLayout'");
    // The description lists only the method because this view is assigned to no fragment field.
    // viewLogin is its only reference in this class.
    view = Utils.findRequiredView(source, R.id.person_login_layout, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before the field is cleared, so the fragment can still be
    // reached for the field resets below.
    PersenalCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any view work, so a repeated call fails at the null check above.
    this.target = null;

    // Drops the fragment's references to each of the 36 views assigned in the constructor, so the
    // fragment no longer points into the old view tree.
    target.mHeadImg = null;
    target.mPersonNameTv = null;
    target.mPersonDescTv = null;
    target.mImgHeadPoint = null;
    target.mRightArrow = null;
    target.mHotNewsNum = null;
    target.mRlHotpointToday = null;
    target.mImgMedia = null;
    target.mRightArrow1 = null;
    target.mShortVideoNum = null;
    target.mRlRecommend = null;
    target.mImgAward = null;
    target.mRightArrow2 = null;
    target.mTxtAward = null;
    target.mRlWinPrizeEveryday = null;
    target.mImgCheckUpdate = null;
    target.mRightArrow3 = null;
    target.mRlUpdateCheck = null;
    target.mImgMember = null;
    target.mRightArrow4 = null;
    target.mRlBenefits = null;
    target.mImgAbout = null;
    target.mRightArrow5 = null;
    target.mRlAbout = null;
    target.mImgGarbageClean = null;
    target.mTvCleanRight = null;
    target.mRlGarbageClean = null;
    target.mImgWechatClean = null;
    target.mTvWechatRight = null;
    target.mRlWechatClean = null;
    target.mImgAccelerate = null;
    target.mTvAccelerateRight = null;
    target.mRlAccelerate = null;
    target.mTip = null;
    target.mOperateLayout = null;
    target.mFunctionLayout = null;

    // Removing each listener cuts the link from the view back to the fragment captured by the
    // anonymous listener; nulling the fields alone would leave that link in place. The constructor
    // sets all ten of these fields unconditionally, so no null check is needed.
    viewHotpointToday.setOnClickListener(null);
    viewHotpointToday = null;
    viewRecommend.setOnClickListener(null);
    viewRecommend = null;
    viewWinPrizeEveryday.setOnClickListener(null);
    viewWinPrizeEveryday = null;
    viewUpdateCheck.setOnClickListener(null);
    viewUpdateCheck = null;
    viewBenefits.setOnClickListener(null);
    viewBenefits = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewGarbageClean.setOnClickListener(null);
    viewGarbageClean = null;
    viewWechatClean.setOnClickListener(null);
    viewWechatClean = null;
    viewAccelerate.setOnClickListener(null);
    viewAccelerate = null;
    // The login view gets the same treatment, even though its listener is the only tie this class
    // ever made to it.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
