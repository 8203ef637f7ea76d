/*
 * Binds the fragment's view fields by finding each required id in the source view and casting it
 * to the field's type. It also sends clicks on eight views to the fragment's single onViewClicked
 * handler through debouncing listeners. The constructor does all of this on the UI thread and
 * keeps the fragment and every clicked view, so that unbind can undo it. unbind clears the
 * fragment reference first, then nulls every bound fragment field and removes each listener.
 * Because the reference is cleared first, a second unbind call throws IllegalStateException.
 */
package com.syrolia.assist.accelerate.view;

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
import com.syrolia.assist.widget.SlideLockView;

public class AccelerateFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null means unbind has already run, and unbind checks for
   * that.
   */
  private AccelerateFragment target;

  /**
   * Each clicked view is kept in its own field so that unbind can remove its listener. The
   * fragment's own field for the view is nulled earlier in unbind, so it can't be used for this.
   */
  private View viewTvAccelerateTitle;

  private View viewTop3Layout;

  private View viewBlockBtn;

  private View viewEntryCleanLayout;

  private View viewEntryWxCleanLayout;

  private View viewWechatSlide;

  private View viewCleanSlide;

  /**
   * This is the only reference to the more-function view: the fragment has no field for it, so it
   * is bound for its click alone.
   */
  private View viewEntryMoreFunction;

  /**
   * Every lookup below is required: ButterKnife throws with the quoted description in its message
   * if the id is missing or the view has another type, so a layout change fails here rather than
   * leaving a null field.
   */
  @UiThread
  public AccelerateFragment_ViewBinding(final AccelerateFragment target, View source) {
    this.target = target;

    View view;
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'mImgView'", ImageView.class);
    target.mGarbageSize = Utils.findRequiredViewAsType(source, R.id.garbage_size, "field 'mGarbageSize'", TextView.class);
    target.mSizeView = Utils.findRequiredViewAsType(source, R.id.size_view, "field 'mSizeView'", LinearLayout.class);
    target.mBlockImg = Utils.findRequiredViewAsType(source, R.id.block_img, "field 'mBlockImg'", RelativeLayout.class);
    // Clicked views are found as a plain View first and then cast, because the same instance is
    // both stored in the fragment and given a listener; the description names both uses for the
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_accelerate_title, "field 'mTvAccelerateTitle' and method 'onViewClicked'");
    target.mTvAccelerateTitle = Utils.castView(view, R.id.tv_accelerate_title, "field 'mTvAccelerateTitle'", TextView.class);
    // Kept so unbind can detach the listener below.
    viewTvAccelerateTitle = view;
    // ButterKnife's debouncing listener drops repeated rapid clicks, so a double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same handler with the clicked view, so the fragment must
        // tell the views apart by their ids.
        target.onViewClicked(v);
      }
    });
    target.mAccelerateTitle = Utils.findRequiredViewAsType(source, R.id.ll_accelerate_title, "field 'mAccelerateTitle'", LinearLayout.class);
    target.mTvAcceleratePercent = Utils.findRequiredViewAsType(source, R.id.tv_accelerate_percent, "field 'mTvAcceleratePercent'", TextView.class);
    target.mLoopAccelerateTitle = Utils.findRequiredViewAsType(source, R.id.accelerate_speed_title, "field 'mLoopAccelerateTitle'", ADTextView.class);
    target.mTotalCleanNumberLayout = Utils.findRequiredViewAsType(source, R.id.total_clean_number_layout, "field 'mTotalCleanNumberLayout'", LinearLayout.class);
    target.mBackGroundRunners = Utils.findRequiredViewAsType(source, R.id.back_ground_runners, "field 'mBackGroundRunners'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top3_layout, "field 'mTop3Layout' and method 'onViewClicked'");
    target.mTop3Layout = Utils.castView(view, R.id.top3_layout, "field 'mTop3Layout'", RelativeLayout.class);
    viewTop3Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.block_btn, "field 'mBlockBtn' and method 'onViewClicked'");
    target.mBlockBtn = Utils.castView(view, R.id.block_btn, "field 'mBlockBtn'", TextView.class);
    viewBlockBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSpeedBlock = Utils.findRequiredViewAsType(source, R.id.speed_block, "field 'mSpeedBlock'", RelativeLayout.class);
    target.mIconClean = Utils.findRequiredViewAsType(source, R.id.icon_clean, "field 'mIconClean'", ImageView.class);
    target.mCouldClean = Utils.findRequiredViewAsType(source, R.id.could_clean, "field 'mCouldClean'", CustomLoadingTextView.class);
    view = Utils.findRequiredView(source, R.id.entry_clean_layout, "field 'mEntryCleanLayout' and method 'onViewClicked'");
    target.mEntryCleanLayout = Utils.castView(view, R.id.entry_clean_layout, "field 'mEntryCleanLayout'", RelativeLayout.class);
    viewEntryCleanLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIconWxClean = Utils.findRequiredViewAsType(source, R.id.icon_wx_clean, "field 'mIconWxClean'", ImageView.class);
    target.mCouldWxClean = Utils.findRequiredViewAsType(source, R.id.could_wx_clean, "field 'mCouldWxClean'", CustomLoadingTextView.class);
    view = Utils.findRequiredView(source, R.id.entry_wx_clean_layout, "field 'mEntryWxCleanLayout' and method 'onViewClicked'");
    target.mEntryWxCleanLayout = Utils.castView(view, R.id.entry_wx_clean_layout, "field 'mEntryWxCleanLayout'", RelativeLayout.class);
    viewEntryWxCleanLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvSlideRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_slide_right_arrow, "field 'mIvSlideRightArrow'", ImageView.class);
    target.mIvSlideRightFinger = Utils.findRequiredViewAsType(source, R.id.iv_slide_right_finger, "field 'mIvSlideRightFinger'", ImageView.class);
    target.mGesture = Utils.findRequiredViewAsType(source, R.id.gesture, "field 'mGesture'", RelativeLayout.class);
    target.mRlVpAccelerate = Utils.findRequiredViewAsType(source, R.id.rl_vp_accelerate, "field 'mRlVpAccelerate'", RelativeLayout.class);
    target.mGarbageSizeUnit = Utils.findRequiredViewAsType(source, R.id.garbage_size_unit, "field 'mGarbageSizeUnit'", TextView.class);
    // Binding goes by the id given here, not by the field name, so renaming either one alone keeps
    // the link.
    target.mBottomTipsTv = Utils.findRequiredViewAsType(source, R.id.vp_speed_precent, "field 'mBottomTipsTv'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_bg_bottom_slide_wechat, "field 'mWechatSlideView' and method 'onViewClicked'");
    target.mWechatSlideView = Utils.castView(view, R.id.ll_bg_bottom_slide_wechat, "field 'mWechatSlideView'", SlideLockView.class);
    viewWechatSlide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_bottom_slide_clean, "field 'mCleanSlideView' and method 'onViewClicked'");
    target.mCleanSlideView = Utils.castView(view, R.id.ll_bg_bottom_slide_clean, "field 'mCleanSlideView'", SlideLockView.class);
    viewCleanSlide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for its click only, with no fragment field, so it is missing from the field nulling in
    // unbind but still has its listener removed.
    view = Utils.findRequiredView(source, R.id.entry_more_function_layout, "method 'onViewClicked'");
    viewEntryMoreFunction = view;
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
    AccelerateFragment target = this.target;
    // The local copy is taken before the field is cleared, so the rest of the method can still
    // reach the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on views that belong to a view tree which may
    // already be gone.
    target.mImgView = null;
    target.mGarbageSize = null;
    target.mSizeView = null;
    target.mBlockImg = null;
    target.mTvAccelerateTitle = null;
    target.mAccelerateTitle = null;
    target.mTvAcceleratePercent = null;
    target.mLoopAccelerateTitle = null;
    target.mTotalCleanNumberLayout = null;
    target.mBackGroundRunners = null;
    target.mTop3Layout = null;
    target.mBlockBtn = null;
    target.mSpeedBlock = null;
    target.mIconClean = null;
    target.mCouldClean = null;
    target.mEntryCleanLayout = null;
    target.mIconWxClean = null;
    target.mCouldWxClean = null;
    target.mEntryWxCleanLayout = null;
    target.mIvSlideRightArrow = null;
    target.mIvSlideRightFinger = null;
    target.mGesture = null;
    target.mRlVpAccelerate = null;
    target.mGarbageSizeUnit = null;
    target.mBottomTipsTv = null;
    target.mTip = null;
    target.mWechatSlideView = null;
    target.mCleanSlideView = null;

    // Removing the listeners frees the anonymous listeners, which capture the fragment, from views
    // that may outlive this binding.
    viewTvAccelerateTitle.setOnClickListener(null);
    viewTvAccelerateTitle = null;
    viewTop3Layout.setOnClickListener(null);
    viewTop3Layout = null;
    viewBlockBtn.setOnClickListener(null);
    viewBlockBtn = null;
    viewEntryCleanLayout.setOnClickListener(null);
    viewEntryCleanLayout = null;
    viewEntryWxCleanLayout.setOnClickListener(null);
    viewEntryWxCleanLayout = null;
    viewWechatSlide.setOnClickListener(null);
    viewWechatSlide = null;
    viewCleanSlide.setOnClickListener(null);
    viewCleanSlide = null;
    viewEntryMoreFunction.setOnClickListener(null);
    viewEntryMoreFunction = null;
  }
}
