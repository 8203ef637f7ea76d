/*
 * Binds MoreActivity's views and click handling to the activity's own fields through Butter Knife,
 * and later undoes that binding. The constructor looks up each view by resource id under a root
 * view, writes it into the matching field on the activity, and attaches a click listener to every
 * clickable row. Every listener hands the clicked view to the same target.onViewClicked method.
 * The binding keeps the activity and each clickable view in fields until unbind() runs, and
 * unbind() may be called only once.
 */
package com.syrolia.assist.more.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrolia.assist.R;
import com.syrolia.assist.widget.MoreRowView;

public class MoreActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() treats null as the sign that the
     * bindings were already cleared.
     */
    private MoreActivity target;

    /**
     * Each clickable view is kept here only so unbind() can remove its listener. For back_rl,
     * more_battery, more_about and more_speed_bottom the activity has no field, so these are the
     * binding's only references to those views.
     */
    private View viewMoreClean;
    private View viewMoreWechat;
    private View viewMoreSpeed;
    private View viewMoreHotNews;
    private View viewMoreHotVideo;
    private View viewMoreSoft;
    private View viewMoreFlow;
    private View viewBackRl;
    private View viewMoreBattery;
    private View viewMoreAbout;
    private View viewMoreSpeedBottom;

    /**
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * window. The activity's content view must already be set, or the first required lookup
     * throws.
     */
    @UiThread
    public MoreActivity_ViewBinding(MoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreActivity_ViewBinding(final MoreActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found once, cast for the activity field where there is
        // one, stored for unbind(), then given a listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is
        // not a TextView. The quoted description is only used to name the field in that error
        // message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.act_title_tv, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.more_clean, "field 'mCleanRow' and method 'onViewClicked'");
        // castView is a separate step because the raw View is still needed after this line, both
        // for viewMoreClean and for the listener.
        target.mCleanRow = Utils.castView(view, R.id.more_clean, "field 'mCleanRow'", MoreRowView.class);
        viewMoreClean = view;
        // Butter Knife's DebouncingOnClickListener shares one static enabled flag across all its
        // instances. A second click on any bound view is dropped until the main thread runs the
        // task that turns the flag back on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_wechat, "field 'mWechatRow' and method 'onViewClicked'");
        target.mWechatRow = Utils.castView(view, R.id.more_wechat, "field 'mWechatRow'", MoreRowView.class);
        viewMoreWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_speed, "field 'mSpeedRow' and method 'onViewClicked'");
        target.mSpeedRow = Utils.castView(view, R.id.more_speed, "field 'mSpeedRow'", MoreRowView.class);
        viewMoreSpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_hot_news, "field 'mHotNewRow' and method 'onViewClicked'");
        target.mHotNewRow = Utils.castView(view, R.id.more_hot_news, "field 'mHotNewRow'", MoreRowView.class);
        viewMoreHotNews = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_hot_video, "field 'mHotVideoRow' and method 'onViewClicked'");
        target.mHotVideoRow = Utils.castView(view, R.id.more_hot_video, "field 'mHotVideoRow'", MoreRowView.class);
        viewMoreHotVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The list is only stored on the activity. It gets no listener here, so item clicks must
        // be wired up elsewhere.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.more_soft, "field 'mSoftRow' and method 'onViewClicked'");
        target.mSoftRow = Utils.castView(view, R.id.more_soft, "field 'mSoftRow'", MoreRowView.class);
        viewMoreSoft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_flow, "field 'mFlowRow' and method 'onViewClicked'");
        target.mFlowRow = Utils.castView(view, R.id.more_flow, "field 'mFlowRow'", MoreRowView.class);
        viewMoreFlow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three status views are only stored on the activity, with no listener, so unbind()
        // only needs to null their fields.
        target.mBatteryStatus = Utils.findRequiredViewAsType(source, R.id.more_battery_status, "field 'mBatteryStatus'", ImageView.class);
        target.mMemoryUsed = Utils.findRequiredViewAsType(source, R.id.more_memory_used, "field 'mMemoryUsed'", TextView.class);
        target.mStorageUsed = Utils.findRequiredViewAsType(source, R.id.more_storage_used, "field 'mStorageUsed'", TextView.class);
        // Click-only binding: the activity holds no field for this view, so the description names
        // just the method.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
        viewBackRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_battery, "method 'onViewClicked'");
        viewMoreBattery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_about, "method 'onViewClicked'");
        viewMoreAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_speed_bottom, "method 'onViewClicked'");
        viewMoreSpeedBottom = view;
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
        MoreActivity target = this.target;
        // A second call, or a call on an already cleared binding, fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below are touched, so the check above also catches any later
        // call.
        this.target = null;

        // After this the activity's view fields are null, so activity code must not read them once
        // unbind() has run.
        target.mTitle = null;
        target.mCleanRow = null;
        target.mWechatRow = null;
        target.mSpeedRow = null;
        target.mHotNewRow = null;
        target.mHotVideoRow = null;
        target.mListView = null;
        target.mSoftRow = null;
        target.mFlowRow = null;
        target.mBatteryStatus = null;
        target.mMemoryUsed = null;
        target.mStorageUsed = null;

        // Each listener is an anonymous class that holds target. Removing it stops the view tree
        // from keeping the activity reachable.
        viewMoreClean.setOnClickListener(null);
        viewMoreClean = null;
        viewMoreWechat.setOnClickListener(null);
        viewMoreWechat = null;
        viewMoreSpeed.setOnClickListener(null);
        viewMoreSpeed = null;
        viewMoreHotNews.setOnClickListener(null);
        viewMoreHotNews = null;
        viewMoreHotVideo.setOnClickListener(null);
        viewMoreHotVideo = null;
        viewMoreSoft.setOnClickListener(null);
        viewMoreSoft = null;
        viewMoreFlow.setOnClickListener(null);
        viewMoreFlow = null;
        viewBackRl.setOnClickListener(null);
        viewBackRl = null;
        viewMoreBattery.setOnClickListener(null);
        viewMoreBattery = null;
        viewMoreAbout.setOnClickListener(null);
        viewMoreAbout = null;
        viewMoreSpeedBottom.setOnClickListener(null);
        viewMoreSpeedBottom = null;
    }
}
