/*
 * Permission prompt whose title, text, button text and button colour are set by the caller after
 * construction. The button and the close mark both go to onClick, which calls the listener's
 * doClick or doDismiss and then always dismisses the dialog. The listener may be null.
 */
package com.syrolia.assist.clear.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.syrolia.assist.R;

/**
 * Asks for a permission: title, text and one button; the close mark only dismisses.
 */
public class CleanPermissionDialog extends Dialog implements View.OnClickListener {
    private final TextView titleText;
    private final TextView contentText;
    private final TextView button;
    private final PermissionDialogListener listener;

    public interface PermissionDialogListener {
        void doClick();

        void doDismiss();
    }

    public CleanPermissionDialog(Activity activity, PermissionDialogListener listener) {
        super(activity, R.style.customClearDialogStyle);
        setContentView(R.layout.mobile_clean_permission_dialog);
        this.listener = listener;
        titleText = (TextView) findViewById(R.id.tv_permission_title);
        contentText = (TextView) findViewById(R.id.tv_permission_content);
        button = (TextView) findViewById(R.id.tv_permission_btn);
        button.setOnClickListener(this);
        findViewById(R.id.iv_permission_close).setOnClickListener(this);
    }

    public void setDialogTitle(String title) {
        titleText.setText(title);
    }

    public void setDialogContent(String content) {
        contentText.setText(content);
    }

    public void setDialogBtnText(String text) {
        button.setText(text);
    }

    public void setDialogBtnTextColor(int color) {
        button.setTextColor(color);
    }

    /**
     * Any click other than the button counts as a dismissal; the close mark is the only other view
     * wired to this listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_permission_btn) {
            if (listener != null) {
                listener.doClick();
            }
        } else if (listener != null) {
            listener.doDismiss();
        }
        // Dismissing after the callback means the listener runs while the dialog is still showing.
        dismiss();
    }
}
