/*
 * Shows a consent gate that the user cannot leave except by agreeing. The agree button does
 * nothing beyond a toast until the checkbox is ticked. A ticked box writes the "user_agreement"
 * preference and opens either the remote-control screen or the main screen, depending on
 * AppUtil.isRemoteControlStyle(). This screen then finishes itself. The underlined link opens the
 * full text in UserAgreementDetailActivity. Swipe-back is disabled and the back and menu keys are
 * swallowed, so the page can't be dismissed any other way.
 */
package com.syrolia.assist.main.view;

import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.syrolia.assist.R;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;

public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {

    private TextView agreeBtn;
    private TextView detailLink;
    private CheckBox agreeCheckBox;
    private RelativeLayout cleanAgreementLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {

        detailLink = (TextView) findViewById(R.id.tv_useragreement_html);
        cleanAgreementLayout = (RelativeLayout) findViewById(R.id.rl_clean_agreement);

        agreeCheckBox = (CheckBox) findViewById(R.id.cb_photo_inner);
        agreeBtn = (TextView) findViewById(R.id.tv_btn_text);
        // The button's label comes from a string resource rather than from the layout.
        agreeBtn.setText(getString(R.string.speed_phone));

        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing has to be turned back on in the next line.
        detailLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        detailLink.getPaint().setAntiAlias(true);
        agreeBtn.setOnClickListener(this);
        detailLink.setOnClickListener(this);
        AdReportUtil.reportUserOperateStatistics(UserAgreementActivity.class.getSimpleName(),
                "Start_App", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_useragreement_html:
                AdReportUtil.reportUserOperateStatistics(UserAgreementActivity.class.getSimpleName(),
                        "Click_Agreement_Detail", 1);
                startActivity(new Intent(UserAgreementActivity.this, UserAgreementDetailActivity.class));
                break;
            case R.id.tv_btn_text:
                // The box must be ticked before anything is stored or any navigation happens.
                if (agreeCheckBox.isChecked()) {
                    AdReportUtil.reportUserOperateStatistics(UserAgreementActivity.class.getSimpleName(),
                            "Click_Agree_Agreement", 1);
                    // false is written before the next screen starts, so the preference already
                    // holds its new value when that screen opens.
                    PrefsUtil.getInstance().putBoolean("user_agreement", false);

                    if(AppUtil.isRemoteControlStyle()){
                        // Both destinations get the same "isFormArrerment" extra, so they can tell
                        // they were opened from this screen.
                        startActivity(new Intent(UserAgreementActivity.this, RemoteControlerActivity.class).putExtra("isFormArrerment", true));
                    }else{
                        startActivity(new Intent(UserAgreementActivity.this, MainActivity.class).putExtra("isFormArrerment", true));
                    }

                    // Finishing removes this screen from the back stack, so pressing back on the
                    // next screen can't return here.
                    finish();
                } else {
                    ToastUitl.showShort(getString(R.string.assist_plase_read_user_agreement));
                }
                break;
        }
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        // With swipe-back disabled, the key handling below leaves the agree button as the only way
        // forward.
        setSwipeBackEnable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and menu presses, so the default handling that would finish
        // the activity never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
