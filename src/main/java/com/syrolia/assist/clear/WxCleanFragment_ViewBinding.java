/*
 * Binds views from an inflated layout to the fields of a WxCleanFragment and wires its click
 * handling, in the Butter Knife binder style. The constructor looks up each required view in
 * `source` by resource ID, casts it to the field's type and assigns it to `target`. For nine
 * clickable views it also keeps the raw view in a private field and attaches a listener that
 * forwards to `target.onViewClicked`. `unbind` reverses this: it nulls every fragment field,
 * detaches the nine listeners and drops its own references. It can succeed only once per binder.
 */
package com.syrolia.assist.clear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrolia.assist.R;
import com.syrolia.assist.widget.ADTextView;
import com.syrolia.assist.widget.CustomLoadingTextView;
import com.syrolia.assist.widget.ShimmerFrameLayout;
import com.syrolia.assist.widget.SlideLockView;

public class WxCleanFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; a null value marks the binding as already cleared.
   */
  private WxCleanFragment target;

  /**
   * These nine fields hold the clickable views in their uncast form, so `unbind` can still detach
   * their listeners after the fragment's own fields are nulled.
   */
  private View totalCleanNumberView;

  private View top3LayoutView;

  private View specialtyClearView;

  private View entryAccelerateLayoutView;

  private View entryCleanLayoutView;

  private View entryMoreFunctionLayoutView;

  private View cleanSlideLockView;

  private View accelerateSlideLockView;

  private View shimmerTextView;

  /**
   * Must run on the UI thread after the layout is inflated; `source` is the root that every ID is
   * searched under. A missing ID or a view of the wrong class makes Butter Knife's Utils throw an
   * IllegalStateException, and the quoted description names the field in its message.
   */
  @UiThread
  public WxCleanFragment_ViewBinding(final WxCleanFragment target, View source) {
    this.target = target;

    // Reused as a scratch reference for each clickable view between its lookup and its listener
    // setup.
    View view;
    // `findRequiredViewAsType` does the lookup and the cast in one call; it is used for every
    // field that needs no click listener.
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'mImgView'", ImageView.class);
    target.mGarbageSize = Utils.findRequiredViewAsType(source, R.id.garbage_size, "field 'mGarbageSize'", TextView.class);
    target.mUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mUnit'", TextView.class);
    target.mSizeView = Utils.findRequiredViewAsType(source, R.id.size_view, "field 'mSizeView'", RelativeLayout.class);
    target.mBlockImg = Utils.findRequiredViewAsType(source, R.id.block_img, "field 'mBlockImg'", RelativeLayout.class);
    target.mWechatCleanTitle = Utils.findRequiredViewAsType(source, R.id.tv_wechat_clean_title, "field 'mWechatCleanTitle'", ADTextView.class);
    target.mWechatCleanPath = Utils.findRequiredViewAsType(source, R.id.tv_wechat_clean_path, "field 'mWechatCleanPath'", TextView.class);
    // Clickable views take two steps: the uncast view is found first so it can be stored, then
    // `castView` checks its type. The description names both the field and the method, so a
    // missing view's error mentions the click binding too.
    view = Utils.findRequiredView(source, R.id.total_clean_number, "field 'mTotalCleanNumber' and method 'onViewClicked'");
    target.mTotalCleanNumber = Utils.castView(view, R.id.total_clean_number, "field 'mTotalCleanNumber'", TextView.class);
    // Kept so that `unbind` can call `setOnClickListener(null)` on this exact view.
    totalCleanNumberView = view;
    // DebouncingOnClickListener drops further clicks on any bound view until its shared flag is
    // reset on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same method and pass the clicked view, so the fragment can
        // only tell the sources apart by that view, for example by its ID.
        target.onViewClicked(v);
      }
    });
    target.mTotalCleanNumberLayout = Utils.findRequiredViewAsType(source, R.id.total_clean_number_layout, "field 'mTotalCleanNumberLayout'", RelativeLayout.class);
    target.mBlockText = Utils.findRequiredViewAsType(source, R.id.block_text, "field 'mBlockText'", RelativeLayout.class);
    target.mBackGroundRunners = Utils.findRequiredViewAsType(source, R.id.back_ground_runners, "field 'mBackGroundRunners'", LinearLayout.class);
    // Same find, cast, store and listen pattern as the total-clean-number view above.
    view = Utils.findRequiredView(source, R.id.top3_layout, "field 'mTop3Layout' and method 'onViewClicked'");
    target.mTop3Layout = Utils.castView(view, R.id.top3_layout, "field 'mTop3Layout'", RelativeLayout.class);
    top3LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The specialty-clear text view is bound and made clickable with the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_wechat_specialty_clear, "field 'mTvWechatSpecialtyClear' and method 'onViewClicked'");
    target.mTvWechatSpecialtyClear = Utils.castView(view, R.id.tv_wechat_specialty_clear, "field 'mTvWechatSpecialtyClear'", TextView.class);
    specialtyClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSpeedBlock = Utils.findRequiredViewAsType(source, R.id.speed_block, "field 'mSpeedBlock'", RelativeLayout.class);
    target.mIconAccelerate = Utils.findRequiredViewAsType(source, R.id.icon_accelerate, "field 'mIconAccelerate'", ImageView.class);
    target.mCouldAccelerate = Utils.findRequiredViewAsType(source, R.id.could_accelerate, "field 'mCouldAccelerate'", CustomLoadingTextView.class);
    // The accelerate entry layout is clickable as a whole, while its icon and `mCouldAccelerate`
    // text are bound only as fields.
    view = Utils.findRequiredView(source, R.id.entry_accelerate_layout, "field 'mEntryAccelerateLayout' and method 'onViewClicked'");
    target.mEntryAccelerateLayout = Utils.castView(view, R.id.entry_accelerate_layout, "field 'mEntryAccelerateLayout'", RelativeLayout.class);
    entryAccelerateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIconClean = Utils.findRequiredViewAsType(source, R.id.icon_clean, "field 'mIconClean'", ImageView.class);
    target.mCouldClean = Utils.findRequiredViewAsType(source, R.id.could_clean, "field 'mCouldClean'", CustomLoadingTextView.class);
    // The clean entry layout follows the accelerate entry above: the layout gets the listener, and
    // its icon and text do not.
    view = Utils.findRequiredView(source, R.id.entry_clean_layout, "field 'mEntryCleanLayout' and method 'onViewClicked'");
    target.mEntryCleanLayout = Utils.castView(view, R.id.entry_clean_layout, "field 'mEntryCleanLayout'", RelativeLayout.class);
    entryCleanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvSlideRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_slide_right_arrow, "field 'mIvSlideRightArrow'", ImageView.class);
    target.mIvSlideRightFinger = Utils.findRequiredViewAsType(source, R.id.iv_slide_right_finger, "field 'mIvSlideRightFinger'", ImageView.class);
    target.mGesture = Utils.findRequiredViewAsType(source, R.id.gesture, "field 'mGesture'", RelativeLayout.class);
    // The more-function entry is the last of the entry layouts to forward clicks to
    // `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.entry_more_function_layout, "field 'mEntryMoreFunctionLayout' and method 'onViewClicked'");
    target.mEntryMoreFunctionLayout = Utils.castView(view, R.id.entry_more_function_layout, "field 'mEntryMoreFunctionLayout'", RelativeLayout.class);
    entryMoreFunctionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlVpWxClean = Utils.findRequiredViewAsType(source, R.id.rl_vp_wx_clean, "field 'mRlVpWxClean'", RelativeLayout.class);
    target.mWxCardView = Utils.findRequiredViewAsType(source, R.id.wx_card_view, "field 'mWxCardView'", CardView.class);
    // Bound as plain View with no cast, so these two IDs accept any view type in the layout.
    target.lineAdCache = Utils.findRequiredView(source, R.id.line_ad_cache, "field 'lineAdCache'");
    target.lineAdUnistall = Utils.findRequiredView(source, R.id.line_ad_unistall, "field 'lineAdUnistall'");
    target.vpWxClean = Utils.findRequiredViewAsType(source, R.id.vp_wx_clean, "field 'vpWxClean'", ImageView.class);
    target.iconMoreFunction = Utils.findRequiredViewAsType(source, R.id.icon_more_function, "field 'iconMoreFunction'", ImageView.class);
    // The field name and the resource ID differ here; the ID `vp_wx_garbage` decides which view is
    // bound.
    target.mBottomTipsTv = Utils.findRequiredViewAsType(source, R.id.vp_wx_garbage, "field 'mBottomTipsTv'", TextView.class);
    target.mIvCircleWxProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_wx_progress, "field 'mIvCircleWxProgress'", ImageView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", RelativeLayout.class);
    target.mLlCleanAgain = Utils.findRequiredViewAsType(source, R.id.ll_clean_again, "field 'mLlCleanAgain'", LinearLayout.class);
    target.mTvSizeCleanAgain = Utils.findRequiredViewAsType(source, R.id.tv_size_clean_again, "field 'mTvSizeCleanAgain'", TextView.class);
    target.mTvUnitCleanAgain = Utils.findRequiredViewAsType(source, R.id.tv_unit_clean_again, "field 'mTvUnitCleanAgain'", TextView.class);
    // `castView` throws unless the view at this ID is a SlideLockView; a plain click listener is
    // attached on top of whatever touch handling that class has.
    view = Utils.findRequiredView(source, R.id.ll_bg_bottom_slide_clean, "field 'mCleanSlideView' and method 'onViewClicked'");
    target.mCleanSlideView = Utils.castView(view, R.id.ll_bg_bottom_slide_clean, "field 'mCleanSlideView'", SlideLockView.class);
    cleanSlideLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The accelerate slide view is bound the same way as the clean slide view just above.
    view = Utils.findRequiredView(source, R.id.ll_bg_bottom_slide_accelerate, "field 'mAccelerateSlideView' and method 'onViewClicked'");
    target.mAccelerateSlideView = Utils.castView(view, R.id.ll_bg_bottom_slide_accelerate, "field 'mAccelerateSlideView'", SlideLockView.class);
    accelerateSlideLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the shimmer container is bound here; the clickable part is the text view found next.
    target.mShimmerView = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerView'", ShimmerFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_wechat_shimmer_text, "field 'mShimmerTv' and method 'onViewClicked'");
    target.mShimmerTv = Utils.castView(view, R.id.tv_wechat_shimmer_text, "field 'mShimmerTv'", TextView.class);
    shimmerTextView = view;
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
    // Reads the field into a local first, because the field is cleared before the fragment's views
    // are nulled through the local.
    WxCleanFragment target = this.target;
    // A second call finds null here and throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the fragment from holding on to views of a layout it no
    // longer shows. Accessing these fields afterwards yields null.
    target.mImgView = null;
    target.mGarbageSize = null;
    target.mUnit = null;
    target.mSizeView = null;
    target.mBlockImg = null;
    target.mWechatCleanTitle = null;
    target.mWechatCleanPath = null;
    target.mTotalCleanNumber = null;
    target.mTotalCleanNumberLayout = null;
    target.mBlockText = null;
    target.mBackGroundRunners = null;
    target.mTop3Layout = null;
    target.mTvWechatSpecialtyClear = null;
    target.mSpeedBlock = null;
    target.mIconAccelerate = null;
    target.mCouldAccelerate = null;
    target.mEntryAccelerateLayout = null;
    target.mIconClean = null;
    target.mCouldClean = null;
    target.mEntryCleanLayout = null;
    target.mIvSlideRightArrow = null;
    target.mIvSlideRightFinger = null;
    target.mGesture = null;
    target.mEntryMoreFunctionLayout = null;
    target.mRlVpWxClean = null;
    target.mWxCardView = null;
    target.lineAdCache = null;
    target.lineAdUnistall = null;
    target.vpWxClean = null;
    target.iconMoreFunction = null;
    target.mBottomTipsTv = null;
    target.mIvCircleWxProgress = null;
    target.mTip = null;
    target.mLlCleanAgain = null;
    target.mTvSizeCleanAgain = null;
    target.mTvUnitCleanAgain = null;
    target.mCleanSlideView = null;
    target.mAccelerateSlideView = null;
    target.mShimmerView = null;
    target.mShimmerTv = null;

    // Each anonymous listener captures `target`, so the listener is removed before the reference
    // is dropped. Otherwise these views would keep the fragment reachable.
    totalCleanNumberView.setOnClickListener(null);
    totalCleanNumberView = null;
    top3LayoutView.setOnClickListener(null);
    top3LayoutView = null;
    specialtyClearView.setOnClickListener(null);
    specialtyClearView = null;
    entryAccelerateLayoutView.setOnClickListener(null);
    entryAccelerateLayoutView = null;
    entryCleanLayoutView.setOnClickListener(null);
    entryCleanLayoutView = null;
    entryMoreFunctionLayoutView.setOnClickListener(null);
    entryMoreFunctionLayoutView = null;
    cleanSlideLockView.setOnClickListener(null);
    cleanSlideLockView = null;
    accelerateSlideLockView.setOnClickListener(null);
    accelerateSlideLockView = null;
    shimmerTextView.setOnClickListener(null);
    shimmerTextView = null;
  }
}
