/*
 * Connects AboutSettingActivity's fields to views found under a root view and routes clicks on six
 * of them to onViewClicked through debouncing listeners. The constructor fills the fields and
 * keeps its own references to the clickable views. unbind clears the fields and removes the
 * listeners, and it may run only once. The one-argument constructor searches the window's decor
 * view.
 */
package com.syrolia.assist.mine.view;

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

public class AboutSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null value means the bindings are
     * already cleared.
     */
    private AboutSettingActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners even after the
     * activity's fields are set to null.
     */
    private View appNameView;
    private View aboutCodeImgView;
    private View backView;
    private View checkUpdateLayoutView;
    private View userProtocolLayoutView;
    private View userMemberLayoutView;

    @UiThread
    public AboutSettingActivity_ViewBinding(AboutSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutSettingActivity_ViewBinding(final AboutSettingActivity target, View source) {
        this.target = target;

        // findRequiredView throws an error naming the field and method if the id is missing, so
        // the layout must contain every id bound here.
        View view = Utils.findRequiredView(source, R.id.app_name_tv, "field 'appNameTv' and method 'onViewClicked'");
        target.appNameTv = Utils.castView(view, R.id.app_name_tv, "field 'appNameTv'", TextView.class);
        appNameView = view;
        // ButterKnife's DebouncingOnClickListener ignores any click that arrives before the
        // re-enable it posted to the main thread has run, so a fast double tap fires only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_code_img, "field 'aboutCodeImg' and method 'onViewClicked'");
        target.aboutCodeImg = Utils.castView(view, R.id.about_code_img, "field 'aboutCodeImg'", ImageView.class);
        aboutCodeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four text views are fields only and have no click handler.
        target.qqCodeNameTv = Utils.findRequiredViewAsType(source, R.id.qq_code_name_tv, "field 'qqCodeNameTv'", TextView.class);
        target.publicNameTv = Utils.findRequiredViewAsType(source, R.id.public_name_tv, "field 'publicNameTv'", TextView.class);
        target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'versionNameTv'", TextView.class);
        target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'companyNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'onViewClicked'");
        target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.actTitleTv = Utils.findRequiredViewAsType(source, R.id.act_title_tv, "field 'actTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.check_update_layout, "field 'checkUpdateBtnText' and method 'onViewClicked'");
        target.checkUpdateBtnText = Utils.castView(view, R.id.check_update_layout, "field 'checkUpdateBtnText'", RelativeLayout.class);
        checkUpdateLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_protocol_layout, "field 'userProtocolBtnText' and method 'onViewClicked'");
        target.userProtocolBtnText = Utils.castView(view, R.id.user_protocol_layout, "field 'userProtocolBtnText'", RelativeLayout.class);
        userProtocolLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // user_member_layout gets a listener but no field, so its error description names only the
        // method.
        view = Utils.findRequiredView(source, R.id.user_member_layout, "method 'onViewClicked'");
        userMemberLayoutView = view;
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
        AboutSettingActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null stops the activity from holding references to the views after
        // destroy.
        target.appNameTv = null;
        target.aboutCodeImg = null;
        target.qqCodeNameTv = null;
        target.publicNameTv = null;
        target.versionNameTv = null;
        target.companyNameTv = null;
        target.back_rl = null;
        target.actTitleTv = null;
        target.checkUpdateBtnText = null;
        target.userProtocolBtnText = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        appNameView.setOnClickListener(null);
        appNameView = null;
        aboutCodeImgView.setOnClickListener(null);
        aboutCodeImgView = null;
        backView.setOnClickListener(null);
        backView = null;
        checkUpdateLayoutView.setOnClickListener(null);
        checkUpdateLayoutView = null;
        userProtocolLayoutView.setOnClickListener(null);
        userProtocolLayoutView = null;
        userMemberLayoutView.setOnClickListener(null);
        userMemberLayoutView = null;
    }
}
