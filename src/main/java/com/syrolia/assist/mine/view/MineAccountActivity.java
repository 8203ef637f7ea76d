/*
 * Shows the user's account summary and sends taps on its rows to login, the profile page or web
 * pages. initView binds the views and shows the red-packet and vip rows only when prefs hold their
 * HtmlInfo objects. It then fills the header through loadUserInfo and subscribes to the
 * "updateWxUserInfo" event, so a later login or logout redraws the header. onViewClicked handles
 * each row: the account row starts the wx login flow when either stored user object lacks its id,
 * and opens PersonalMessageActivity otherwise. Handler message 1 only closes the login progress
 * dialog, and onDestroy unbinds the views and drops pending messages.
 */
package com.syrolia.assist.mine.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.util.ResourceUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.mine.bean.HtmlData;
import com.syrolia.assist.mine.bean.MobileUserInfo;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.syrolia.assist.wxapi.WxApiManager;
import com.syrolia.assist.wxapi.WxUserInfo;

import io.reactivex.functions.Consumer;

public class MineAccountActivity extends BaseActivity {
    @BindView(R.id.act_title_tv)
    TextView actTitleTv;
    @BindView(R.id.account_icon_iv)
    ImageView accountIconIv;
    @BindView(R.id.account_name_tv)
    TextView accountNameTv;
    @BindView(R.id.account_desc_tv)
    TextView accountDescTv;
    @BindView(R.id.account_rlyt)
    RelativeLayout accountRlyt;
    @BindView(R.id.migu_agg_member_icon)
    ImageView miguAggMemberIcon;
    @BindView(R.id.migu_agg_member_layout)
    RelativeLayout miguAggMemberLayout;
    @BindView(R.id.back_container)
    LinearLayout backContainer;
    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.head_line)
    View headLine;
    @BindView(R.id.migu_red_packet_layout_icon)
    ImageView miguRedPacketLayoutIcon;
    @BindView(R.id.migu_red_packet_layout)
    RelativeLayout miguRedPacketLayout;
    @BindView(R.id.scrollViewId)
    ScrollView scrollViewId;
    @BindView(R.id.ntb_agreement_detail)
    RelativeLayout ntbAgreementDetail;
    @BindView(R.id.mm_agg_vip_layout_icon)
    ImageView mmAggVipLayoutIcon;
    @BindView(R.id.mm_agg_vip_layout)
    RelativeLayout mmAggVipLayout;
    /**
     * Both user objects are re-read from prefs by loadUserInfo, and the account-row click tests
     * them to choose between starting login and opening the profile page.
     */
    private WxUserInfo wxUserInfo;
    private MobileUserInfo selfUserInfo;
    private ProgressDialog progressDialog;

    /**
     * Null when prefs hold nothing under the matching key; the row then stays GONE and its click
     * branch does nothing.
     */
    HtmlData.HtmlInfo miguRedPacketInfo;
    HtmlData.HtmlInfo mmAggVipInfo;
    /**
     * Message 1 is sent 5000 ms after the login progress dialog is shown, so the dialog closes
     * even if no login result arrives; the null check covers a message arriving when no dialog was
     * ever created.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    private Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.mobile_mine_account_activity;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hands the immersion bar the layout view that sits under the status bar, and asks for
        // dark status bar icons.
        View view = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(view).statusBarDarkFont(true,0.2f).init();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
    }

    @Override
    public void initView() {
        // Binding must come first, because every @BindView field used below stays null until this
        // call returns.
        unbinder = ButterKnife.bind(MineAccountActivity.this);
        miguRedPacketInfo = PrefsUtil.getInstance().getObject("migu_red_packet_html_info_key", HtmlData.HtmlInfo.class);
        // A row is hidden when its HtmlInfo is missing, which matches the null checks in the click
        // branches for these rows.
        miguRedPacketLayout.setVisibility(miguRedPacketInfo == null ? View.GONE : View.VISIBLE);

        mmAggVipInfo = PrefsUtil.getInstance().getObject("mm_agg_vip_html_info_key", HtmlData.HtmlInfo.class);
        mmAggVipLayout.setVisibility(mmAggVipInfo == null ? View.GONE : View.VISIBLE);

        actTitleTv.setText(ResourceUtil.getString(R.string.mine_account_msg));
        loadUserInfo();
        //接收登录之后的回调
        mRxManager.on("updateWxUserInfo", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean state) throws Exception {
                if(state){
                    loadUserInfo();
                }
            }
        });
    }

    @Override
    public void initPresenter() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields and detaches their click listeners; it may run
        // only once, because a second unbind throws.
        if(unbinder != null){
            unbinder.unbind();
        }
        // Removing every pending message stops the delayed dismiss from running after the activity
        // is destroyed.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick({R.id.back_rl, R.id.account_rlyt, R.id.migu_agg_member_layout,
            R.id.migu_red_packet_layout, R.id.mm_agg_vip_layout_icon, R.id.mm_agg_vip_layout})
    public void onViewClicked(View view) {
        // When ClickUtil.isFastClick(2000L) returns true, the whole click is ignored, for every
        // row including back.
        if (!ClickUtil.isFastClick(2000L)){

            switch (view.getId()) {
                case R.id.back_rl:
                    // On API 21 and above the page finishes with its exit transition; older
                    // devices simply finish.
                    if (Build.VERSION.SDK_INT >= 21) {
                        finishAfterTransition();
                    } else {
                        finish();
                    }
                    break;
                case R.id.account_rlyt:

                    LogUtils.logi("mSelfUserInfo===" + this.selfUserInfo + "mWxInfo==" + this.wxUserInfo);
                    // Login is needed when the wx object lacks a unionid, or when the app's own
                    // user object lacks a detail with a soleID; only when both are present does
                    // the profile page open.
                    if (this.wxUserInfo == null || this.wxUserInfo.getUnionid() == null
                            || (this.selfUserInfo == null || this.selfUserInfo.getDetail() == null
                            || this.selfUserInfo.getDetail().getSoleID() == null)
                    ) {

                        WxApiManager.getInstance().send2wx(this);
                        // The dialog is shown only when the app package is installed and the
                        // activity is not finishing. Message 1 then closes it after 1000 * 5 =
                        // 5000 ms; otherwise a short failure toast appears.
                        if (AppUtil.hasInstalled(MineAccountActivity.this, "com.tencent.mm") && !isFinishing()) {
                            progressDialog = ProgressDialog.show(this, null, getString(R.string.mobile_getwx_login), true);
                            handler.sendEmptyMessageDelayed(1, 1000 * 5);
                        } else {
                            ToastUitl.showShort(R.string.mobile_getwx_login_fail);
                        }

                    } else {
                        Intent intent = new Intent(MineAccountActivity.this, PersonalMessageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
                case R.id.migu_agg_member_layout:
                    // login_id defaults to "0" when absent, and "0" counts as not logged in, so
                    // the member page opens only for a non-zero id together with a stored user
                    // detail.
                    String loginID = PrefsUtil.getInstance().getString("login_id", "0");
                    LogUtils.logi("loginID===" + loginID);
                    if (this.selfUserInfo != null && this.selfUserInfo.getDetail() != null && !loginID.equals("0")) {
                        Intent intent = new Intent(MineAccountActivity.this, MobileNewsWebActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("webUrl", "http://api.service.example/member/");
                        startActivity(intent);
                    } else {
                        ToastUitl.showShort("请先登录");
                    }
                    break;
                case R.id.migu_red_packet_layout:
                    if (miguRedPacketInfo != null) {
                        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is
                        // required for startActivity to accept this intent.
                        Intent intent = new Intent(AppUtil.getContext(), MobileNewsWebActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("webUrl", miguRedPacketInfo.getSiteUrl());
                        AppUtil.getContext().startActivity(intent);
                    }
                    break;
                // The icon and its row share one branch, so tapping either opens the same vip
                // page.
                case R.id.mm_agg_vip_layout_icon:
                case R.id.mm_agg_vip_layout:
                    if (mmAggVipInfo != null) {
                        Intent intent = new Intent(AppUtil.getContext(), MobileNewsWebActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("webUrl", mmAggVipInfo.getSiteUrl());
                        AppUtil.getContext().startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Re-reads both user objects from prefs and redraws the header. It runs at start and on each
     * true update event, so it must also reset the header when the objects are gone.
     */
    private void loadUserInfo() {
        this.wxUserInfo = PrefsUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        this.selfUserInfo = PrefsUtil.getInstance().getObject("self_userinfo_bean", MobileUserInfo.class);
        LogUtils.logi("changeUserInfo=====mWxInfo===" + this.wxUserInfo + "....mSelfUserInfo==" + this.selfUserInfo);

        // Only the app's own user detail decides what the header shows; the wx object is loaded
        // for the click check but is not drawn.
        if (this.selfUserInfo != null && this.selfUserInfo.getDetail() != null) {
            //头像
            if (!TextUtils.isEmpty(this.selfUserInfo.getDetail().getHeadImg())) {
                // The default icon is passed as both placeholder and error image; an empty head
                // image URL leaves the current icon as it is.
                ImageLoaderUtils.displayCircle(AppUtil.getContext(), accountIconIv, selfUserInfo.getDetail().getHeadImg(),
                        R.drawable.personnal_default_icon, R.drawable.personnal_default_icon);
            }
            //昵称
            if (!TextUtils.isEmpty(this.selfUserInfo.getDetail().getNickName())) {
                accountNameTv.setText(this.selfUserInfo.getDetail().getNickName());
            }

            accountDescTv.setVisibility(View.GONE);
        } else {
            // With no stored detail, the default icon and the login prompt replace whatever an
            // earlier load drew, so a logout clears the header.
            accountIconIv.setImageResource(R.drawable.personnal_default_icon);
            accountNameTv.setText(getString(R.string.migu_login_msg));
        }
    }
}
