/*
 * Binds CleanFragment's layout to its view fields and routes taps on nine views to one handler.
 * The constructor resolves each id against the source root and stores the result in the fragment's
 * matching field. For the nine clickable views (ids top3_layout, tv_scan_garbage_text,
 * entry_wx_clean_layout, entry_accelerate_layout, entry_more_function_layout, tv_clean_title,
 * ll_bg_bottom_slide_wechat, ll_bg_bottom_slide_accelerate and tv_scan_shimmer_text), it also
 * keeps the view in a holder field and installs a listener that calls onViewClicked. unbind nulls
 * every field the constructor set and detaches those nine listeners. The fragment's fields and
 * these listeners are valid from construction until the single unbind call.
 */
package com.syrolia.assist.clear;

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
import com.syrolia.assist.widget.ADTextView;
import com.syrolia.assist.widget.CustomLoadingTextView;
import com.syrolia.assist.widget.ShimmerFrameLayout;
import com.syrolia.assist.widget.SlideLockView;

public class CleanFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until unbind; the null
   * that unbind leaves is the only record that the binding was cleared.
   */
  private CleanFragment target;

  /**
   * This and the eight fields below each hold one clickable view, typed as plain View, because
   * unbind only needs to call setOnClickListener on them. Views without a listener get no holder
   * field.
   */
  private View top3LayoutView;

  private View scanGarbageTextView;

  private View wxCleanEntryView;

  private View accelerateEntryView;

  private View moreFunctionEntryView;

  private View cleanTitleView;

  /**
   * Holds the view bound from ll_bg_bottom_slide_wechat. The fragment sees it as a SlideLockView,
   * but here it is only a click target.
   */
  private View wechatSlideBgView;

  private View accelerateSlideBgView;

  private View shimmerTextView;

  @UiThread
  public CleanFragment_ViewBinding(final CleanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step and throws if the id is absent or the
    // class differs. The quoted string only feeds that error message.
    target.mRubbishClearImgView = Utils.findRequiredViewAsType(source, R.id.rubbish_clear_img_view, "field 'mRubbishClearImgView'", ImageView.class);
    target.mRubbishClearGarbageSize = Utils.findRequiredViewAsType(source, R.id.rubbish_clear_garbage_size, "field 'mRubbishClearGarbageSize'", TextView.class);
    target.mTvRubbishClearUnit = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_clear_unit, "field 'mTvRubbishClearUnit'", TextView.class);
    target.mLlRubbishSize = Utils.findRequiredViewAsType(source, R.id.ll_rubbish_size, "field 'mLlRubbishSize'", LinearLayout.class);
    target.mRubbishClearSizeView = Utils.findRequiredViewAsType(source, R.id.rubbish_clear_size_view, "field 'mRubbishClearSizeView'", RelativeLayout.class);
    target.mRubbishClearBlockImg = Utils.findRequiredViewAsType(source, R.id.rubbish_clear_block_img, "field 'mRubbishClearBlockImg'", RelativeLayout.class);
    // The class check uses ADTextView, so the layout must use that widget, or a subclass of it,
    // for tv_garbage_clean_title.
    target.mTvGarbageCleanTitle = Utils.findRequiredViewAsType(source, R.id.tv_garbage_clean_title, "field 'mTvGarbageCleanTitle'", ADTextView.class);
    target.mBlockText = Utils.findRequiredViewAsType(source, R.id.block_text, "field 'mBlockText'", RelativeLayout.class);
    target.mBackGroundRunners = Utils.findRequiredViewAsType(source, R.id.back_ground_runners, "field 'mBackGroundRunners'", LinearLayout.class);
    // Reused for each clickable view, so one lookup feeds the typed field, the holder field and
    // the listener.
    View view;
    // The description names both a field and a method, so the error for a missing view points at
    // both.
    view = Utils.findRequiredView(source, R.id.top3_layout, "field 'mTop3Layout' and method 'onViewClicked'");
    target.mTop3Layout = Utils.castView(view, R.id.top3_layout, "field 'mTop3Layout'", RelativeLayout.class);
    // Saved before the listener is set, so unbind can reach this exact view even though the
    // fragment's own field is nulled first.
    top3LayoutView = view;
    // DebouncingOnClickListener drops a tap that comes in while an earlier one is still pending, so
    // quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured constructor parameter, not this.target, so it keeps reaching
        // the fragment after unbind nulls that field; only removing the listener stops it.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_garbage_text, "field 'mTvScanGarbageText' and method 'onViewClicked'");
    target.mTvScanGarbageText = Utils.castView(view, R.id.tv_scan_garbage_text, "field 'mTvScanGarbageText'", TextView.class);
    scanGarbageTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each plain lookup is independent of the others, so the order here does not matter. Only the
    // clickable views need the extra holder and listener steps.
    target.mLlGarbageClean = Utils.findRequiredViewAsType(source, R.id.ll_garbage_clean, "field 'mLlGarbageClean'", RelativeLayout.class);
    target.mIconWxClean = Utils.findRequiredViewAsType(source, R.id.icon_wx_clean, "field 'mIconWxClean'", ImageView.class);
    // The class check uses CustomLoadingTextView, so a plain TextView under ltv_wechat_clear would
    // fail the bind.
    target.mLtvWechatClear = Utils.findRequiredViewAsType(source, R.id.ltv_wechat_clear, "field 'mLtvWechatClear'", CustomLoadingTextView.class);
    view = Utils.findRequiredView(source, R.id.entry_wx_clean_layout, "field 'mEntryWxCleanLayout' and method 'onViewClicked'");
    target.mEntryWxCleanLayout = Utils.castView(view, R.id.entry_wx_clean_layout, "field 'mEntryWxCleanLayout'", RelativeLayout.class);
    wxCleanEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIconAccelerate = Utils.findRequiredViewAsType(source, R.id.icon_accelerate, "field 'mIconAccelerate'", ImageView.class);
    target.mLtvMemoryClear = Utils.findRequiredViewAsType(source, R.id.ltv_memory_clear, "field 'mLtvMemoryClear'", CustomLoadingTextView.class);
    view = Utils.findRequiredView(source, R.id.entry_accelerate_layout, "field 'mEntryAccelerateLayout' and method 'onViewClicked'");
    target.mEntryAccelerateLayout = Utils.castView(view, R.id.entry_accelerate_layout, "field 'mEntryAccelerateLayout'", RelativeLayout.class);
    accelerateEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIconMoreFunction = Utils.findRequiredViewAsType(source, R.id.icon_more_function, "field 'mIconMoreFunction'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.entry_more_function_layout, "field 'mEntryMoreFunctionLayout' and method 'onViewClicked'");
    target.mEntryMoreFunctionLayout = Utils.castView(view, R.id.entry_more_function_layout, "field 'mEntryMoreFunctionLayout'", RelativeLayout.class);
    moreFunctionEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvSlideRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_slide_right_arrow, "field 'mIvSlideRightArrow'", ImageView.class);
    target.mIvSlideRightFinger = Utils.findRequiredViewAsType(source, R.id.iv_slide_right_finger, "field 'mIvSlideRightFinger'", ImageView.class);
    target.mRlRightSlideTip = Utils.findRequiredViewAsType(source, R.id.rl_right_slide_tip, "field 'mRlRightSlideTip'", RelativeLayout.class);
    target.mRlVpClean = Utils.findRequiredViewAsType(source, R.id.rl_vp_clean, "field 'mRlVpClean'", RelativeLayout.class);
    // Three parallel groups follow, named ad, cache and unistall, each with an image, a size text
    // and a unit text. A loading image for each group is bound after them.
    target.mIvCleanAd = Utils.findRequiredViewAsType(source, R.id.iv_clean_ad, "field 'mIvCleanAd'", ImageView.class);
    target.mTvCleanAdSize = Utils.findRequiredViewAsType(source, R.id.tv_clean_ad_size, "field 'mTvCleanAdSize'", TextView.class);
    target.mTvCleanAdUnit = Utils.findRequiredViewAsType(source, R.id.tv_clean_ad_unit, "field 'mTvCleanAdUnit'", TextView.class);
    target.mIvCleanCache = Utils.findRequiredViewAsType(source, R.id.iv_clean_cache, "field 'mIvCleanCache'", ImageView.class);
    target.mTvCleanCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_clean_cache_size, "field 'mTvCleanCacheSize'", TextView.class);
    target.mTvCleanCacheUnit = Utils.findRequiredViewAsType(source, R.id.tv_clean_cache_unit, "field 'mTvCleanCacheUnit'", TextView.class);
    target.mIvCleanUnistall = Utils.findRequiredViewAsType(source, R.id.iv_clean_unistall, "field 'mIvCleanUnistall'", ImageView.class);
    target.mTvCleanUnistallSize = Utils.findRequiredViewAsType(source, R.id.tv_clean_unistall_size, "field 'mTvCleanUnistallSize'", TextView.class);
    target.mTvCleanUnistallUnit = Utils.findRequiredViewAsType(source, R.id.tv_clean_unistall_unit, "field 'mTvCleanUnistallUnit'", TextView.class);
    target.mIvCleanAdLoading = Utils.findRequiredViewAsType(source, R.id.iv_clean_ad_loading, "field 'mIvCleanAdLoading'", ImageView.class);
    target.mIvCleanCacheLoading = Utils.findRequiredViewAsType(source, R.id.iv_clean_cache_loading, "field 'mIvCleanCacheLoading'", ImageView.class);
    target.mIvCleanUnistallLoading = Utils.findRequiredViewAsType(source, R.id.iv_clean_unistall_loading, "field 'mIvCleanUnistallLoading'", ImageView.class);
    // Bound with no listener; only the lookup and cast apply here.
    target.mIvCircleCleanProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_clean_progress, "field 'mIvCircleCleanProgress'", ImageView.class);
    // Tapping the title goes to the same onViewClicked as the entry layouts, so the handler must
    // tell it apart from them by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_clean_title, "field 'mTvCleanTitle' and method 'onViewClicked'");
    target.mTvCleanTitle = Utils.castView(view, R.id.tv_clean_title, "field 'mTvCleanTitle'", TextView.class);
    cleanTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCleanPath = Utils.findRequiredViewAsType(source, R.id.tv_clean_path, "field 'mTvCleanPath'", TextView.class);
    // mTvBottomTips is filled from the id vp_garbage_size. The field type is TextView, so that id
    // must be a TextView in the layout.
    target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.vp_garbage_size, "field 'mTvBottomTips'", TextView.class);
    target.mRlBottomSlide = Utils.findRequiredViewAsType(source, R.id.rl_bottom_slide, "field 'mRlBottomSlide'", RelativeLayout.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", RelativeLayout.class);
    target.mLlCleanAgain = Utils.findRequiredViewAsType(source, R.id.ll_clean_again, "field 'mLlCleanAgain'", LinearLayout.class);
    target.mTvSizeCleanAgain = Utils.findRequiredViewAsType(source, R.id.tv_size_clean_again, "field 'mTvSizeCleanAgain'", TextView.class);
    target.mTvUnitCleanAgain = Utils.findRequiredViewAsType(source, R.id.tv_unit_clean_again, "field 'mTvUnitCleanAgain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bg_bottom_slide_wechat, "field 'mWechatSlideView' and method 'onViewClicked'");
    // castView throws unless the view under ll_bg_bottom_slide_wechat is a SlideLockView. The same
    // rule applies to the accelerate slide view below.
    target.mWechatSlideView = Utils.castView(view, R.id.ll_bg_bottom_slide_wechat, "field 'mWechatSlideView'", SlideLockView.class);
    wechatSlideBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_bottom_slide_accelerate, "field 'mAccelerateSlideView' and method 'onViewClicked'");
    target.mAccelerateSlideView = Utils.castView(view, R.id.ll_bg_bottom_slide_accelerate, "field 'mAccelerateSlideView'", SlideLockView.class);
    accelerateSlideBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The shimmer container is bound without a listener; the tap target is the separate view with
    // id tv_scan_shimmer_text.
    target.mShimmerView = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerView'", ShimmerFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_scan_shimmer_text, "field 'mShimmerTv' and method 'onViewClicked'");
    target.mShimmerTv = Utils.castView(view, R.id.tv_scan_shimmer_text, "field 'mShimmerTv'", TextView.class);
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
    CleanFragment target = this.target;
    // A second call throws here instead of running into the holder fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop, so even a failure partway through leaves the binding marked
    // as used.
    this.target = null;

    // Every field the constructor set is nulled, clickable ones included. A field added to the
    // constructor must also be added here, or the fragment keeps a stale view.
    target.mRubbishClearImgView = null;
    target.mRubbishClearGarbageSize = null;
    target.mTvRubbishClearUnit = null;
    target.mLlRubbishSize = null;
    target.mRubbishClearSizeView = null;
    target.mRubbishClearBlockImg = null;
    target.mTvGarbageCleanTitle = null;
    target.mBlockText = null;
    target.mBackGroundRunners = null;
    target.mTop3Layout = null;
    target.mTvScanGarbageText = null;
    target.mLlGarbageClean = null;
    target.mIconWxClean = null;
    target.mLtvWechatClear = null;
    target.mEntryWxCleanLayout = null;
    target.mIconAccelerate = null;
    target.mLtvMemoryClear = null;
    target.mEntryAccelerateLayout = null;
    target.mIconMoreFunction = null;
    target.mEntryMoreFunctionLayout = null;
    target.mIvSlideRightArrow = null;
    target.mIvSlideRightFinger = null;
    target.mRlRightSlideTip = null;
    target.mRlVpClean = null;
    target.mIvCleanAd = null;
    target.mTvCleanAdSize = null;
    target.mTvCleanAdUnit = null;
    target.mIvCleanCache = null;
    target.mTvCleanCacheSize = null;
    target.mTvCleanCacheUnit = null;
    target.mIvCleanUnistall = null;
    target.mTvCleanUnistallSize = null;
    target.mTvCleanUnistallUnit = null;
    target.mIvCleanAdLoading = null;
    target.mIvCleanCacheLoading = null;
    target.mIvCleanUnistallLoading = null;
    target.mIvCircleCleanProgress = null;
    target.mTvCleanTitle = null;
    target.mTvCleanPath = null;
    target.mTvBottomTips = null;
    target.mRlBottomSlide = null;
    target.mTip = null;
    target.mLlCleanAgain = null;
    target.mTvSizeCleanAgain = null;
    target.mTvUnitCleanAgain = null;
    target.mWechatSlideView = null;
    target.mAccelerateSlideView = null;
    target.mShimmerView = null;
    target.mShimmerTv = null;

    // Each holder is detached and then nulled. None can be null at this point, because the
    // constructor either set all nine or threw.
    top3LayoutView.setOnClickListener(null);
    top3LayoutView = null;
    scanGarbageTextView.setOnClickListener(null);
    scanGarbageTextView = null;
    wxCleanEntryView.setOnClickListener(null);
    wxCleanEntryView = null;
    accelerateEntryView.setOnClickListener(null);
    accelerateEntryView = null;
    moreFunctionEntryView.setOnClickListener(null);
    moreFunctionEntryView = null;
    cleanTitleView.setOnClickListener(null);
    cleanTitleView = null;
    wechatSlideBgView.setOnClickListener(null);
    wechatSlideBgView = null;
    accelerateSlideBgView.setOnClickListener(null);
    accelerateSlideBgView = null;
    shimmerTextView.setOnClickListener(null);
    shimmerTextView = null;
  }
}
