package com.syrolia.assist.mine.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syrolia.assist.R;

/**
 * Small pop-up under the personal centre's "more" icon with the QQ group text; a tap outside or
 * on it closes it.
 */
public class MineQqPopup extends PopupWindow {

    public MineQqPopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.mine_qq_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showQQPop(View anchor) {
        showAsDropDown(anchor);
    }
}
