/*
 * A full-screen dialog showing an upgrade heading and body, with a close icon and a confirm
 * button. Callers fill the text with setUpgradeText and attach a ButtonsClickListener; each button
 * runs its callback and then dismisses the dialog. Touches outside do not close it, but the back
 * key does, and the back key calls no button callback.
 */
package com.syrolia.assist.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrolia.assist.R;

public class UpgradeTipDialog extends Dialog {

    private ImageView closeView;
    private Button confirmButton;
    private Context context;
    private TextView titleView;
    private TextView contentView;

    /**
     * Works at any time after construction, since both views are found in the constructor.
     */
    public void setUpgradeText(String title, String content){
        this.titleView.setText(title);
        this.contentView.setText(content);
    }
    public UpgradeTipDialog(Context context) {
        super(context, R.style.TransparentDialogStyle);
        setContentView(R.layout.upgrade_tip_dialog);
        // Only the buttons or the back key can close it.
        this.setCanceledOnTouchOutside(false);
        this.context = context;
        titleView = (TextView) findViewById(R.id.tv_upgrade_title);
        contentView = (TextView) findViewById(R.id.tv_upgrade_content);
        closeView = (ImageView) findViewById(R.id.close_update_iv);
        confirmButton = (Button) findViewById(R.id.tv_upgrade_confirm);
        windowAnim();
    }

    /**
     * super cancels the dialog, and the extra dismiss has no effect once it is gone. Either way,
     * only dismiss listeners are told.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    public interface ButtonsClickListener{
        void onCancelClick(View view);
        void onConfirmClick(View view);
    }

    /**
     * Calling this again replaces both click handlers. Each handler calls the listener before
     * dismissing, so callers' code runs before their dismiss listener fires.
     */
    public void setOnDialogButtonsClickListener(final ButtonsClickListener listener){
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancelClick(view);
                if(isShowing()){
                    dismiss();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirmClick(view);
                if(isShowing()){
                    dismiss();
                }

            }
        });
    }

    /**
     * Called from the constructor after setContentView. It sets the open and close animation, a
     * sub-window type, full screen with the status bar hidden, and a size that fills the parent.
     */
    public void windowAnim() {
        Window w = getWindow();
        w.setWindowAnimations(R.style.dialogWindowAnim);
        w.setType(WindowManager.LayoutParams.FIRST_SUB_WINDOW);
       //去除状态栏
        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        w.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }
}
