/*
 * Connects the fragment's view fields to views in the inflated layout and sends uninstall button
 * clicks to onViewClicked; unbind undoes both.
 */
package com.syrolia.assist.software.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrolia.assist.R;

public class UninstallSizeFragment_ViewBinding implements Unbinder {
    private UninstallSizeFragment target;

    private View uninstallButtonView;

    @UiThread
    public UninstallSizeFragment_ViewBinding(final UninstallSizeFragment target, View source) {
        this.target = target;

        View view;
        target.uninstallMemoryTv = Utils.findRequiredViewAsType(source, R.id.uninstall_memory_tv, "field 'uninstallMemoryTv'", TextView.class);
        target.mlistView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mlistView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_btn_uninstall, "field 'btn_uninstall' and method 'onViewClicked'");
        target.btn_uninstall = Utils.castView(view, R.id.tv_btn_uninstall, "field 'btn_uninstall'", TextView.class);
        // Kept so unbind can detach the click listener after the fragment's field has been
        // cleared.
        uninstallButtonView = view;
        // The debouncing listener ignores a second click that arrives before the main thread has
        // run again, which limits double taps on the button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.noDataUninstallMsgImage = Utils.findRequiredViewAsType(source, R.id.no_data_uninstall_msg_image, "field 'noDataUninstallMsgImage'", ImageView.class);
        target.cleanUninstallNomessageTextView = Utils.findRequiredViewAsType(source, R.id.clean_uninstall_nomessage_textView, "field 'cleanUninstallNomessageTextView'", TextView.class);
        target.noDataUninstallMsg = Utils.findRequiredViewAsType(source, R.id.no_data_uninstall_nomessage, "field 'noDataUninstallMsg'", RelativeLayout.class);
    }

    /**
     * Can run only once; a second call throws. After it returns the fragment's view fields are
     * null, which is why the fragment clears isActive before unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
        UninstallSizeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uninstallMemoryTv = null;
        target.mlistView = null;
        target.btn_uninstall = null;
        target.noDataUninstallMsgImage = null;
        target.cleanUninstallNomessageTextView = null;
        target.noDataUninstallMsg = null;

        uninstallButtonView.setOnClickListener(null);
        uninstallButtonView = null;
    }
}
