/*
 * Binds MoreFunctionActivity's header, ad, usage-summary, result and action views to the
 * activity's fields through Butter Knife, and later undoes that binding. The constructor looks up
 * each view by resource id under a root view. Some views are only stored on the activity. Others
 * also get a debounced click listener that passes the clicked view to target.onViewClicked. The
 * binding keeps the activity and each clickable view in fields until unbind() clears them.
 * unbind() may be called only once, after a successful construction.
 */
package com.syrolia.assist.more.view;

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

import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.syrolia.assist.R;
import com.syrolia.assist.customview.StickyNavNewLayoutCopy;

/**
 * If any required id is missing or has an unexpected type, the constructor throws
 * IllegalStateException partway through. Fields set before that point stay set, and no usable
 * binding is returned.
 */
public class MoreFunctionActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); null afterwards, which unbind() uses to detect a
     * repeated call.
     */
    private MoreFunctionActivity target;

    /**
     * References kept purely so unbind() can detach click listeners. clean_layout,
     * wx_clean_layout, save_power_layout and both copy buttons have no activity field, so only
     * these fields reach them.
     */
    private View viewRlBack;
    private View viewFloatUsedLayout;
    private View viewAppManagerUsedLayout;
    private View viewWxUsedLayout;
    private View viewGarbageUsedLayout;
    private View viewAccelerateLayout;
    private View viewCleanLayout;
    private View viewWxCleanLayout;
    private View viewSavePowerLayout;
    private View viewBtnCopyWx;
    private View viewBtnCopyAndOpenWx;

    /**
     * Searches from the window's decor view, so the content view must be set before this runs.
     * Otherwise the first required lookup throws.
     */
    @UiThread
    public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any root view that contains every listed id works, because each lookup searches beneath
     * source.
     */
    @UiThread
    public MoreFunctionActivity_ViewBinding(final MoreFunctionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with IllegalStateException when the id is absent or the
        // view is not the requested class. The quoted string only labels the field in that
        // message.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", ImageView.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
        // Clickable views follow a fixed pattern: find the raw View, cast it for the activity
        // field, keep the raw View for unbind(), then attach the listener.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        viewRlBack = view;
        // The debouncing listener uses one static flag shared by every such listener in the
        // process. A second tap on any bound view is ignored until the main thread re-enables
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These ad and title views are only stored on the activity. They get no listener here, so
        // clicks on them are not routed through onViewClicked by this binding.
        target.mLlCleanTitle = Utils.findRequiredViewAsType(source, R.id.ll_clean_title, "field 'mLlCleanTitle'", LinearLayout.class);
        target.mImgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'mImgAd'", ImageView.class);
        target.mAdTitleTv = Utils.findRequiredViewAsType(source, R.id.ad_title_tv, "field 'mAdTitleTv'", TextView.class);
        target.mNewsSummaryAd = Utils.findRequiredViewAsType(source, R.id.news_summary_ad, "field 'mNewsSummaryAd'", TextView.class);
        target.mRlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'mRlAd'", LinearLayout.class);
        target.mFloatUsed = Utils.findRequiredViewAsType(source, R.id.float_used, "field 'mFloatUsed'", TextView.class);
        // The usage text views and their surrounding layouts are bound separately: the TextView
        // only holds text, while the layout is the clickable area.
        view = Utils.findRequiredView(source, R.id.float_used_layout, "field 'mFloatUsedLayout' and method 'onViewClicked'");
        target.mFloatUsedLayout = Utils.castView(view, R.id.float_used_layout, "field 'mFloatUsedLayout'", LinearLayout.class);
        viewFloatUsedLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mAppManagerUsed = Utils.findRequiredViewAsType(source, R.id.app_manager_used, "field 'mAppManagerUsed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.app_manager_used_layout, "field 'mAppManagerUsedLayout' and method 'onViewClicked'");
        target.mAppManagerUsedLayout = Utils.castView(view, R.id.app_manager_used_layout, "field 'mAppManagerUsedLayout'", LinearLayout.class);
        viewAppManagerUsedLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mWxUsed = Utils.findRequiredViewAsType(source, R.id.wx_used, "field 'mWxUsed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wx_used_layout, "field 'mWxUsedLayout' and method 'onViewClicked'");
        target.mWxUsedLayout = Utils.castView(view, R.id.wx_used_layout, "field 'mWxUsedLayout'", LinearLayout.class);
        viewWxUsedLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mGarbageUsed = Utils.findRequiredViewAsType(source, R.id.garbage_used, "field 'mGarbageUsed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.garbage_used_layout, "field 'mGarbageUsedLayout' and method 'onViewClicked'");
        target.mGarbageUsedLayout = Utils.castView(view, R.id.garbage_used_layout, "field 'mGarbageUsedLayout'", LinearLayout.class);
        viewGarbageUsedLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvFinishDoneStar = Utils.findRequiredViewAsType(source, R.id.iv_finish_done_star, "field 'mIvFinishDoneStar'", ImageView.class);
        target.mCleanFinishGarbageTv = Utils.findRequiredViewAsType(source, R.id.clean_finish_garbage_tv, "field 'mCleanFinishGarbageTv'", TextView.class);
        target.mTvCleanFinishTopDesc = Utils.findRequiredViewAsType(source, R.id.tv_clean_finish_top_desc, "field 'mTvCleanFinishTopDesc'", TextView.class);
        // This field is a plain View, so there is no type check here, only a check that the id
        // exists.
        target.mLineViewTop = Utils.findRequiredView(source, R.id.line_view_top, "field 'mLineViewTop'");
        target.mCleanFinishHeadRlyt = Utils.findRequiredViewAsType(source, R.id.clean_finish_head_rlyt, "field 'mCleanFinishHeadRlyt'", RelativeLayout.class);
        // The RecyclerView, LoadingTip and sticky layout are checked against their exact custom
        // classes. A layout that uses a different class at these ids fails here.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", IRecyclerView.class);
        target.moreFunctionLoadingTip = Utils.findRequiredViewAsType(source, R.id.more_function_loadedTip, "field 'moreFunctionLoadingTip'", LoadingTip.class);
        target.mMyStickLayout = Utils.findRequiredViewAsType(source, R.id.myStickLayout, "field 'mMyStickLayout'", StickyNavNewLayoutCopy.class);
        target.mAdContainerBottom = Utils.findRequiredViewAsType(source, R.id.ad_container_bottom, "field 'mAdContainerBottom'", LinearLayout.class);
        target.mRunningAppUsed = Utils.findRequiredViewAsType(source, R.id.running_app_used, "field 'mRunningAppUsed'", TextView.class);
        // accelerate_layout is the one clickable RelativeLayout in this group. Casting to
        // LinearLayout would throw.
        view = Utils.findRequiredView(source, R.id.accelerate_layout, "field 'mAccelerateLayout' and method 'onViewClicked'");
        target.mAccelerateLayout = Utils.castView(view, R.id.accelerate_layout, "field 'mAccelerateLayout'", RelativeLayout.class);
        viewAccelerateLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four views are stored without listeners, so only their activity fields are cleared
        // in unbind().
        target.mWxLayout = Utils.findRequiredViewAsType(source, R.id.wx_layout, "field 'mWxLayout'", RelativeLayout.class);
        target.mSavePowerImg = Utils.findRequiredViewAsType(source, R.id.save_power_img, "field 'mSavePowerImg'", ImageView.class);
        target.mSavePowerContent = Utils.findRequiredViewAsType(source, R.id.save_power_content, "field 'mSavePowerContent'", TextView.class);
        target.mNetErrorLayout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'mNetErrorLayout'", LinearLayout.class);
        // Click-only bindings: the activity has no field for these views, so the description names
        // only the method.
        view = Utils.findRequiredView(source, R.id.clean_layout, "method 'onViewClicked'");
        viewCleanLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_clean_layout, "method 'onViewClicked'");
        viewWxCleanLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_power_layout, "method 'onViewClicked'");
        viewSavePowerLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both copy buttons route to the same onViewClicked as the layouts, so the clicked view is
        // the only thing that tells them apart.
        view = Utils.findRequiredView(source, R.id.btn_copy_wx, "method 'onViewClicked'");
        viewBtnCopyWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_copy_and_open_wx, "method 'onViewClicked'");
        viewBtnCopyAndOpenWx = view;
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
        MoreFunctionActivity target = this.target;
        // Calling unbind() twice throws here rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call fails at the check above.
        this.target = null;

        // Nulls every activity field this binding set. Activity code that reads these after
        // unbind() gets null.
        target.mBack = null;
        target.mMore = null;
        target.mTopLayout = null;
        target.mRlBack = null;
        target.mLlCleanTitle = null;
        target.mImgAd = null;
        target.mAdTitleTv = null;
        target.mNewsSummaryAd = null;
        target.mRlAd = null;
        target.mFloatUsed = null;
        target.mFloatUsedLayout = null;
        target.mAppManagerUsed = null;
        target.mAppManagerUsedLayout = null;
        target.mWxUsed = null;
        target.mWxUsedLayout = null;
        target.mGarbageUsed = null;
        target.mGarbageUsedLayout = null;
        target.mIvFinishDoneStar = null;
        target.mCleanFinishGarbageTv = null;
        target.mTvCleanFinishTopDesc = null;
        target.mLineViewTop = null;
        target.mCleanFinishHeadRlyt = null;
        target.mRecyclerView = null;
        target.moreFunctionLoadingTip = null;
        target.mMyStickLayout = null;
        target.mAdContainerBottom = null;
        target.mRunningAppUsed = null;
        target.mAccelerateLayout = null;
        target.mWxLayout = null;
        target.mSavePowerImg = null;
        target.mSavePowerContent = null;
        target.mNetErrorLayout = null;

        // Each listener captures target, so it must be removed for the view tree to stop
        // referencing the activity. Nulling the stored View alone would leave the listener
        // attached.
        viewRlBack.setOnClickListener(null);
        viewRlBack = null;
        viewFloatUsedLayout.setOnClickListener(null);
        viewFloatUsedLayout = null;
        viewAppManagerUsedLayout.setOnClickListener(null);
        viewAppManagerUsedLayout = null;
        viewWxUsedLayout.setOnClickListener(null);
        viewWxUsedLayout = null;
        viewGarbageUsedLayout.setOnClickListener(null);
        viewGarbageUsedLayout = null;
        viewAccelerateLayout.setOnClickListener(null);
        viewAccelerateLayout = null;
        viewCleanLayout.setOnClickListener(null);
        viewCleanLayout = null;
        viewWxCleanLayout.setOnClickListener(null);
        viewWxCleanLayout = null;
        viewSavePowerLayout.setOnClickListener(null);
        viewSavePowerLayout = null;
        viewBtnCopyWx.setOnClickListener(null);
        viewBtnCopyWx = null;
        viewBtnCopyAndOpenWx.setOnClickListener(null);
        viewBtnCopyAndOpenWx = null;
    }
}
