/*
 * Shows a cleaning prompt with a randomly drawn junk size, not a measured one, and sends show and
 * click events to AdReportUtil and EventReporter. initView draws the size once and shows it in
 * tip1. Confirm passes that same number to CleanAnimationActivity, so the clean screen starts with
 * the figure the prompt showed. Unlike the install and uninstall prompts, this screen subscribes
 * to no bus event and deletes nothing itself.
 */
package com.syrolia.assist.tip;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.silence.queen.util.AppContext;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.SizeFormatter;
import com.syrolia.assist.util.AdReportUtil;

import java.util.List;
import java.util.Random;

public class UmengClearActivity extends BaseActivity
{
    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.tip2)
    TextView tip2;
    @BindView(R.id.check_auto_clean)
    CheckBox checkAutoClean;
    List<String> filePaths;
    String appName;
    long fileSize;
    private String sizeText;
    private String tag;
    /**
     * Byte count drawn once in initView and read again on confirm, so the prompt and the clean
     * screen use the same value.
     */
    private long randomSize;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_umeng_clear;
    }

    @Override
    public void initView()
    {
        ButterKnife.bind(this);
        // The first argument is 0 for this show event and 1 for the click events in onViewClicked.
        AdReportUtil.reportUserPvOrUv(0, "xbagg2_tstk_show");
        EventReporter.onEvent("xbagg2_tstk_show");
        // random garbage size between 300 MB and 600 MB
        randomSize = 314572800L + (long) ((629145600L - 314572800L) * new Random().nextDouble());
        // Example: a nextDouble of 0.5 gives 314572800 + 0.5 × 314572800 = 471859200 bytes, which
        // is 450 MB. Wrapping it in a Double and calling longValue returns the same whole number.
        sizeText = SizeFormatter.getSize(new Double(randomSize).longValue());
        LogUtils.logi("pushRandom====" + sizeText);
        // Only the size is wrapped in a font tag, so it alone is colored #1672fa in the sentence.
        tip1.setText(Html.fromHtml("检测到" + "<font color='#1672fa'>" + sizeText + "</font>" + "垃圾"));
        tip2.setText(Html.fromHtml("建议立即清理，运行如飞"));
    }

    @Override
    public void initPresenter()
    {

    }

    @OnClick({R.id.more_garbage, R.id.cancel, R.id.confirm})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.more_garbage:
                // more_garbage only closes this screen and reports no event, unlike cancel and
                // confirm.
                finish();
                break;
            case R.id.cancel:
                AdReportUtil.reportUserPvOrUv(1, "xbagg2_tstk_cancel_click");
                EventReporter.onEvent("xbagg2_tstk_cancel_click");
                finish();
                break;
            case R.id.confirm:
                AdReportUtil.reportUserPvOrUv(1, "xbagg2_tstk_clean_click");
                EventReporter.onEvent("xbagg2_tstk_clean_click");
                Intent cleanIntent = new Intent(AppContext.getContext(), CleanAnimationActivity.class);
                // The size is sent as a decimal string such as "471859200", not as a long, so the
                // receiver must read it as a String extra.
                cleanIntent.putExtra("sizeFromNotification", "" + new Double(randomSize).longValue());
                cleanIntent.putExtra("fromNotification", false);
                cleanIntent.putExtra("page", "CLEAN");
                // With CLEAR_TOP, if a CleanAnimationActivity is already in the task, the
                // activities above it are closed and this intent goes to that instance.
                cleanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(cleanIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Bus.clear();
    }
}
