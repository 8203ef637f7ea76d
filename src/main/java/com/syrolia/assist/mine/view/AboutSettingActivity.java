/*
 * About screen that shows the app version and title and turns taps into actions: opening the
 * agreement and account screens, checking for upgrades, and closing. There are two hidden
 * gestures. Three taps on the code image within three seconds toast the channel ID, and every
 * third tap on the app name toasts this activity's APP_BUILD metadata. ButterKnife wires the views
 * and onViewClicked in initView and releases them in onDestroy.
 */
package com.syrolia.assist.mine.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.util.ContextUtils;
import com.syrolia.assist.R;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.main.view.UserAgreementActivity;
import com.syrolia.assist.main.view.UserAgreementDetailActivity;
import com.syrolia.assist.update.UpgradeManager;
import com.syrolia.assist.update.bean.UpdateTaskBean;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.EventReporter;

public class AboutSettingActivity extends BaseActivity {

    @BindView(R.id.app_name_tv) TextView appNameTv;
    @BindView(R.id.about_code_img) ImageView aboutCodeImg;
    @BindView(R.id.qq_code_name_tv) TextView qqCodeNameTv;
    @BindView(R.id.public_name_tv) TextView publicNameTv;
    @BindView(R.id.version_name_tv) TextView versionNameTv;
    @BindView(R.id.company_name_tv) TextView companyNameTv;
    @BindView(R.id.back_rl) RelativeLayout back_rl;
    @BindView(R.id.act_title_tv) TextView actTitleTv;
    @BindView(R.id.check_update_layout) RelativeLayout checkUpdateBtnText;  //检查更新按键
    @BindView(R.id.user_protocol_layout) RelativeLayout userProtocolBtnText;
    /**
     * Counts taps on the app name. It resets to 0 on reaching 3, and there is no time limit
     * between taps.
     */
    private int appNameClickCount;
    /**
     * Sliding window of the last three tap times on the code image, in uptime milliseconds. It
     * starts as all zeros.
     */
    long[] clickTimestamps = new long[3];//用于存放点击时间
    private Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.about_setting_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Binding must come before the setText calls below, because they use the bound views.
        unbinder = ButterKnife.bind(this);
        versionNameTv.setText("版本号:" + MobileBaseHttpParamUtils.getAppVersionName());
        actTitleTv.setText(ContextUtils.getString(R.string.about_msg));

        // This listener is installed after binding, so it replaces the one that would route
        // back_rl taps to onViewClicked; taps on back_rl run here instead. Both paths close the
        // screen the same way.
        back_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists from API 21 on; older devices fall back to a plain
                // finish.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();

                } else {
                    finish();
                }

            }
        });
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hands the layout's status_bar_view to the immersion bar as the status bar placeholder
        // and asks for a dark status bar font.
        View statusBar = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(statusBar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView has bound the views.
        if (unbinder != null)
            unbinder.unbind();
    }

    @OnClick({R.id.about_code_img, R.id.check_update_layout, R.id.app_name_tv, R.id.user_protocol_layout, R.id.user_member_layout, R.id.back_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_code_img:
                System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);//把数组向左边copy一位,0位舍弃
                clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
                // The oldest of the three taps must fall within the last 3000 ms. Example: taps at
                // 1000, 2500 and 3800 leave clickTimestamps[0] at 1000, and 1000 >= 800, so the
                // toast shows. With fewer than three taps, the zero entries fail once uptime
                // passes 3000. The window is not cleared, so a fourth quick tap toasts again.
                if (clickTimestamps[0] >= (SystemClock.uptimeMillis() - 3000)) {
                    ToastUitl.showLong(MobileBaseHttpParamUtils.getAppChannelID());
                }
                break;
            case R.id.app_name_tv:
                appNameClickCount++;
                // The toast fires on the third tap since the last reset, however far apart the
                // taps are.
                if (appNameClickCount == 3) {
                    ActivityInfo activityInfo = null;
                    try {
                        // The lookup is synchronized on the package manager object that
                        // BaseApplication shares.
                        synchronized (BaseApplication.getPackManager()) {
                            activityInfo = BaseApplication.getPackManager()
                                    .getActivityInfo(new ComponentName(this,
                                            com.syrolia.assist.mine.view.AboutSettingActivity.class), PackageManager.GET_META_DATA);
                        }
                        // Reads APP_BUILD from the meta-data of this activity's manifest entry.
                        // Without the GET_META_DATA flag, metaData would be null.
                        ToastUitl.showLong(activityInfo.metaData.getString("APP_BUILD"));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // The reset also runs when the lookup throws, so the next three taps try
                    // again.
                    appNameClickCount = 0;
                }
                break;

            case R.id.check_update_layout:
                // The click event is reported before the network check, so it is counted even when
                // offline.
                EventReporter.onEvent("setting_upgrade_click_umeng_key");
                if (NetWorkUtils.hasNetwork(AppUtil.getContext())) {
                    // Both callbacks here only log the result they receive.
                    UpgradeManager.getInstance(this).requestUpgradeInfo(new UpgradeManager.VersionCheckCallback() {
                        @Override
                        public void haveNewVersion(boolean have) {
                            LogUtils.logi("haveNewVersion:" + have);
                        }
                    }, new UpgradeManager.UpgradeResponseListener() {
                        @Override
                        public void onResponse(UpdateTaskBean mUpdateTaskBean) {
                            LogUtils.logi("UpgradeInfo = " + mUpdateTaskBean.toString());
                        }
                    });
                } else {
                    ToastUitl.showShort(getString(R.string.mobile_no_net));
                }
                break;

            case R.id.user_protocol_layout:
                // The statistic is tagged with the simple name of UserAgreementActivity, the
                // Click_Agreement_Detail key and a count of 1.
                AdReportUtil.reportUserOperateStatistics(UserAgreementActivity.class.getSimpleName(), "Click_Agreement_Detail", 1);
                Intent intent = new Intent(AboutSettingActivity.this, UserAgreementDetailActivity.class);
                startActivity(intent);
                break;
            // user_member_layout has no bound field; it is reached only through this click
            // handler.
            case R.id.user_member_layout:
                Intent intentMember = new Intent(AboutSettingActivity.this, MineAccountActivity.class);
                startActivity(intentMember);
                break;

            case R.id.back_rl:
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }

                break;
        }
    }


}
