/*
 * Shows a full-screen tip dialog with a title, a description, an image and a confirm button, and
 * sends a show event to AdReportUtil and EventReporter in the constructor, whether or not it is
 * later shown. The caller fills the texts and image, then sets listeners for the confirm button
 * and the description text; each listener runs first and the dialog then dismisses if still
 * showing.
 */
package com.syrolia.assist.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrolia.assist.R;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.AdReportUtil;

public class PermissionTipDialog extends Dialog {
    private Context context;
    private TextView contentView;
    private TextView descView;
    private Button confirmButton;
    private final ImageView imageView;

    /**
     * The content view is set before the view lookups, which need it; touches outside never cancel
     * the dialog.
     */
    public PermissionTipDialog(Context context) {
        super(context, R.style.TransparentDialogStyle);
        setContentView(R.layout.permission_tip_dialog);
        setCanceledOnTouchOutside(false);
        this.context = context;

        confirmButton = (Button) findViewById(R.id.btn_permission_to_got);
        contentView = (TextView) findViewById(R.id.tv_permission_tip_content);
        descView = (TextView) findViewById(R.id.tv_permission_tip_desc);
        imageView = (ImageView) findViewById(R.id.iv_permission_image);

        windowAnim();

        // Both reports use the same event name and fire once per constructed dialog.
        AdReportUtil.reportUserPvOrUv(1, "xbagg2_sy_jiasu_xfcempower_show");
        EventReporter.onEvent("xbagg2_sy_jiasu_xfcempower_show");
    }

    /**
     * Takes Spanned values so styled text such as bold parts from the caller is kept as is.
     */
    public void setBoldTitle(Spanned title, Spanned message) {
        contentView.setText(title);
        descView.setText(message);
    }

    public void setPermissionImg(int imgId) {
        // findViewById returns null when the layout lacks this id, so the image is set only if the
        // view exists.
        if (imageView != null) {
            imageView.setImageResource(imgId);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }


    /**
     * Replaces any earlier confirm handler; the listener is called without a null check.
     */
    public void setOnGotPermissionButtonClickListener(final ConfirmListener confirmListener) {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onConfirmClick(v);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Makes the description text itself clickable: a tap runs the listener and then closes the
     * dialog.
     */
    public void setOnAppGotPermissionButtonClickListener(final AppPermissionListener confirmListener) {
        descView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onAppPermissonClick(v);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Applies the dialogWindowAnim style to show and hide, uses a panel window type, sets full
     * screen and stretches the window to match-parent size.
     */
    public void windowAnim() {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);  //添加动画
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    public interface ConfirmListener {
        void onConfirmClick(View confirmView);
    }

    /**
     * Callback for a tap on the description text.
     */
    public interface AppPermissionListener {
        void onAppPermissonClick(View confirmView);
    }
}
