/*
 * Asks the user to confirm a deletion and reports the choice through DeleteCallback. Confirming
 * with the checkbox ticked stores the current time in SharedPrefs under "lastTime". For the next
 * 24 hours, show() then skips the dialog and calls sure() straight away.
 */
package com.syrolia.assist.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.silence.queen.util.SharedPrefs;
import com.syrolia.assist.R;

public class WeChatDeleteDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private TextView titleText;
    private TextView contentText;
    private final CheckBox noRemindCheckBox;
    private Button sureButton;
    private Button cancelButton;

    /**
     * Invoked by onClick, and by show() when the dialog is skipped; show() calls it without a null
     * check.
     */
    private DeleteCallback callback;

    public WeChatDeleteDialog(Context context, DeleteCallback callback) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.mobile_dialog_wx_delete);
        setCanceledOnTouchOutside(false);
        this.context = context;
        titleText = (TextView) findViewById(R.id.tv_dialog_title);
        contentText = (TextView) findViewById(R.id.tv_dialog_top_content);
        noRemindCheckBox = (CheckBox) findViewById(R.id.cb_photo_inner);
        sureButton = (Button) findViewById(R.id.btn_sure);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        this.callback = callback;
    }

    public void setDialogTitle(String title) {
        // Null or empty text is ignored and the layout's default stays; the content and button
        // setters below follow the same rule.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
    }

    public void setBtnSureText(String text) {
        if (!TextUtils.isEmpty(text)) {
            sureButton.setText(text);
        }
    }

    @Override
    public void show() {
        long lastTime = SharedPrefs.getLong("lastTime", 0L);
        // 60*60*24*1000 is 86,400,000 ms, one day. Example: a stamp set one hour ago gives a
        // difference of 3,600,000, which is not greater, so no dialog appears and sure() runs at
        // once. With no stamp the default 0 makes the difference the full current time, so the
        // dialog shows.
        if (System.currentTimeMillis()-lastTime > 60*60*24*1000) {
            super.show();
        } else {
            callback.sure();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                if (callback != null) {
                    callback.cancel();
                }
                // dismiss runs after the callback in both branches.
                dismiss();
                break;
            case R.id.btn_sure:
                if (callback != null) {
                    // The stamp is written only when the box is ticked and a callback is set.
                    if (noRemindCheckBox.isChecked()) {
                        SharedPrefs.putLong("lastTime", System.currentTimeMillis());
                    }
                    callback.sure();
                }
                dismiss();
                break;
        }
    }

    public interface DeleteCallback {
        void sure();
        void cancel();
    }
}
