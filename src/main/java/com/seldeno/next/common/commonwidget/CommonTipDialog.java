/*
 * Builds a confirm dialog entirely in code: a white rounded panel with a centred message above a
 * row of two equal-width text buttons. Clicking either button first dismisses the dialog and then
 * calls the listener when one is set, so a listener that shows the dialog again runs after it has
 * closed. setSingleButton hides cancel with GONE, so confirm takes the whole row. The text, the
 * single-button mode and the listener can be set before or after show.
 */
package com.seldeno.next.common.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small confirm dialog: a message with cancel and confirm buttons (or confirm only). Either button
 * closes it and tells the listener.
 */
public class CommonTipDialog extends Dialog {

    public interface OnDialogButtonsClickListener {
        void onCancelClick(View v);

        void onConfirmClick(View v);
    }

    private final TextView content;
    private final TextView cancel;
    private final TextView confirm;
    /**
     * May stay null; the click handlers check it before calling.
     */
    private OnDialogButtonsClickListener listener;

    public CommonTipDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // A 20 dp padding, e.g. 60 px at density 3, for the message; the buttons get half of it.
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // An 8 dp corner radius on the panel itself, visible only because the window background is
        // made transparent.
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        content = new TextView(context);
        content.setTextColor(0xFF333333);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        cancel = button(context, "取消", 0xFF999999, pad / 2);
        confirm = button(context, "确定", 0xFF1E88E5, pad / 2);
        // Width 0 with weight 1 splits the row evenly; when cancel is GONE its weight drops out
        // and confirm fills the row.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        if (getWindow() != null) {
            // Replaces the default window frame with a transparent one, so only the rounded white
            // panel shows.
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying the listener; with no listener the click only closes
                // the dialog.
                dismiss();
                if (listener != null) listener.onCancelClick(v);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onConfirmClick(v);
            }
        });
    }

    private static TextView button(Context context, String label, int color, int pad) {
        TextView b = new TextView(context);
        b.setText(label);
        b.setTextColor(color);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        b.setGravity(Gravity.CENTER);
        b.setPadding(pad, pad, pad, pad);
        return b;
    }

    /**
     * true leaves only the confirm button.
     */
    public void setSingleButton(boolean single) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the weighted row.
        cancel.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    public void setContentText(String text) {
        content.setText(text);
    }

    public void setOnDialogButtonsClickListener(OnDialogButtonsClickListener listener) {
        this.listener = listener;
    }
}
