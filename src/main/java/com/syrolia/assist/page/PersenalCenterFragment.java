/*
 * Builds the personal-center page: the user header, a choice between an operate layout with
 * hot-news, short-video and daily-cash rows and a plain function layout, plus rows for cleaning,
 * acceleration, benefits, update check and about. initView binds the views, subscribes to bus
 * events for the red tip and WeChat user-info updates, picks a layout from two preference flags,
 * and asks the presenter for site data. The presenter's returnHtmlData stores some entries in
 * preferences and turns the first remaining one into the daily-cash row. onViewClicked routes each
 * tapped row to an action and reports click events. Page-show events fire only when the view
 * exists and the user-visible hint is true.
 */
package com.syrolia.assist.page;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.syrolia.assist.R;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.mine.bean.HtmlData;
import com.syrolia.assist.mine.bean.MobileUserInfo;
import com.syrolia.assist.mine.contract.MineContract;
import com.syrolia.assist.mine.model.MineModle;
import com.syrolia.assist.mine.presenter.MinePresenter;
import com.syrolia.assist.mine.view.AboutSettingActivity;
import com.syrolia.assist.mine.view.HotNewsActivity;
import com.syrolia.assist.mine.view.HotShortVideoActivity;
import com.syrolia.assist.mine.view.MineAccountActivity;
import com.syrolia.assist.mine.view.PersonalMessageActivity;
import com.syrolia.assist.update.UpgradeManager;
import com.syrolia.assist.update.bean.UpdateTaskBean;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.FunctionJumper;
import com.syrolia.assist.util.HotNumberUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.syrolia.assist.wxapi.WxApiManager;
import com.syrolia.assist.wxapi.WxUserInfo;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.List;

/**
 * 个人中心
 */
public class PersenalCenterFragment extends BaseFragment<MinePresenter, MineModle> implements MineContract.View {

    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView, which clears the bound
     * view fields.
     */
    private Unbinder unbinder;
    /**
     * Both are reloaded from preferences by refreshUserInfo. The login click treats the user as
     * logged in only when both are present with their ids.
     */
    private MobileUserInfo mSelfUserInfo; // 用户信息
    private WxUserInfo mWxInfo; // 微信用户信息
    /**
     * Shown while waiting for the WeChat login. It is dismissed after 5000 ms by a runnable on
     * handler, or in onDestroyView.
     */
    private ProgressDialog progressDialog;
    /**
     * Created lazily on the first login click and reused afterwards; its pending callbacks are
     * removed in onDestroyView.
     */
    private Handler handler;
    private boolean userVisible, viewCreated;
    /**
     * The first HtmlData entry whose name contains neither of the two markers. Once set, it is
     * never replaced, because returnHtmlData assigns it only while it is null.
     */
    private HtmlData.HtmlInfo siteInfo = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_persenal_center;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter so that its results can come back through
        // the MineContract.View callbacks below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        // Must come first: every @BindView field stays null until this binding runs.
        unbinder = ButterKnife.bind(this, view);
        // 显示个人中心小红点
        Bus.subscribe("showPersonCenterTip", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mTip.setVisibility(View.VISIBLE);
            }
        });
        // 隐藏个人中心小红点
        Bus.subscribe("hidePersonCenterTip", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mTip.setVisibility(View.GONE);
            }
        });
        // Runs after binding because it writes into mHeadImg and mPersonNameTv.
        refreshUserInfo();
        // A false payload is ignored; only true reloads the stored user objects.
        mRxManager.on("updateWxUserInfo", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                if (b) { // 更新微信用户信息
                    refreshUserInfo();
                }
            }
        });

        // Example: hot news 1 and short video 0 show the operate layout, hide the function layout,
        // show the hot-point row and hide the recommend row. Any value other than 1 counts as off.
        int hotNewsEntrance = PrefsUtil.getInstance().getInt("Mobile_Hot_News_Entrance_Key");
        int shortVideoEntrance = PrefsUtil.getInstance().getInt("Mobile_Hot_Short_Video_Entrance_Key");
        if (hotNewsEntrance == 1 || shortVideoEntrance == 1) {
            mOperateLayout.setVisibility(View.VISIBLE);
            mFunctionLayout.setVisibility(View.GONE);
        } else {
            mOperateLayout.setVisibility(View.GONE);
            mFunctionLayout.setVisibility(View.VISIBLE);
        }
        mRlHotpointToday.setVisibility(1 == hotNewsEntrance ? View.VISIBLE : View.GONE);
        mRlRecommend.setVisibility(1 == shortVideoEntrance ? View.VISIBLE : View.GONE);
        // The badge number comes from HotNumberUtil. Clicking the row stores the current time
        // under this key and hides the badge, so it shows again only when ClickUtil.isAfterADay
        // returns true for the stored time.
        if (ClickUtil.isAfterADay("key_mine_hot_news_click_time")) {
            mHotNewsNum.setVisibility(View.VISIBLE);
            mHotNewsNum.setText(HotNumberUtil.productHotNewsNum());
        } else {
            mHotNewsNum.setVisibility(View.GONE);
        }
        if (ClickUtil.isAfterADay("key_mine_short_video_click_time")) {
            mShortVideoNum.setVisibility(View.VISIBLE);
            mShortVideoNum.setText(HotNumberUtil.productHotRecommendNum());
        } else {
            mShortVideoNum.setVisibility(View.GONE);
        }
        // The answer arrives in returnHtmlData, which may switch to the operate layout even if
        // both flags above were off.
        mPresenter.requestHtmlData();//请求服务器具体数据
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        reportCenterShow();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
        } else {
            userVisible = false;
        }
        reportCenterShow();
    }

    /**
     * Besides the page-show event, each visible operate-layout row reports its own show event, but
     * only while the operate layout itself is visible.
     */
    private void reportCenterShow() {
        if (userVisible && viewCreated) {
            AdReportUtil.reportUserPvOrUv(1, "xbagg_sy_gerenzhongxin_show");
            EventReporter.onEvent("xbagg_sy_gerenzhongxin_show");
            if (mOperateLayout.getVisibility() == View.VISIBLE) {
                if (mRlHotpointToday.getVisibility() == View.VISIBLE) {
                    AdReportUtil.reportUserPvOrUv(1, "xbagg_grzx_ad_jrrd_show");
                    EventReporter.onEvent("xbagg_grzx_ad_jrrd_show");
                }
                if (mRlRecommend.getVisibility() == View.VISIBLE) {
                    AdReportUtil.reportUserPvOrUv(1, "xbagg_grzx_ad_dsp_show");
                    EventReporter.onEvent("xbagg_grzx_ad_dsp_show");
                }
                if (mRlWinPrizeEveryday.getVisibility() == View.VISIBLE) {
                    // The show event embeds the site URL, while the click event in onViewClicked
                    // embeds the site name. returnHtmlData makes this row visible only after
                    // siteInfo is set.
                    AdReportUtil.reportUserPvOrUv(1, "xbagg_grzx_ad_" + siteInfo.getSiteUrl() + "_show");
                    EventReporter.onEvent("xbagg_grzx_ad_" + siteInfo.getSiteUrl() + "_show");
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Reset so that visible-hint changes after the view is gone do not report or read the
        // unbound views.
        viewCreated = false;
        Bus.clear();
        if (handler != null) {
            // Removes the pending 5-second dismiss runnable so it cannot run after the view is
            // gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @OnClick({R.id.rl_hotpoint_today, R.id.rl_recommend, R.id.rl_win_prize_everyday,
            R.id.rl_garbage_clean,R.id.person_login_layout, R.id.rl_benefits, R.id.rl_wechat_clean, R.id.rl_accelerate, R.id.rl_update_check, R.id.rl_about})
    public void onViewClicked(View view) {
        // Most cases report a click event after acting; the benefits row reports none.
        switch (view.getId()) {
            case R.id.rl_garbage_clean: // 垃圾清理
                // FunctionFragment listens for this bus event and brings its junk-clean child to
                // the front; the two cases below do the same for WeChat cleaning and acceleration.
                FunctionJumper.jumpTo(FunctionJumper.JumpTarget.CLEAN);
                Bus.post("switch_to_clean", "");
                AdReportUtil.reportUserPvOrUv(2, "xbagg_grzx_ljql_click");
                EventReporter.onEvent("xbagg_grzx_ljql_click");
                break;
            case R.id.rl_wechat_clean://微信专清
                FunctionJumper.jumpTo(FunctionJumper.JumpTarget.WX_CLEAN);
                Bus.post("switch_to_wx_clean", "");
                AdReportUtil.reportUserPvOrUv(2, "xbagg_grzx_wxzq_click");
                EventReporter.onEvent("xbagg_grzx_wxzq_click");
                break;
            case R.id.rl_accelerate://手机加速
                FunctionJumper.jumpTo(FunctionJumper.JumpTarget.ACCELERATE);
                Bus.post("switch_to_accelerate", "");
                AdReportUtil.reportUserPvOrUv(2, "xbagg_grzx_sjjs_click");
                EventReporter.onEvent("xbagg_grzx_sjjs_click");
                break;
            case R.id.rl_hotpoint_today:// 今日热点
                Intent mHotNewsIntent = new Intent(getActivity(), HotNewsActivity.class);
                startActivity(mHotNewsIntent);
                // A visible badge means the click time is stale. The current time in milliseconds
                // is stored as a string and the badge is hidden until ClickUtil.isAfterADay
                // reports true again.
                if (mHotNewsNum.getVisibility() == View.VISIBLE) {
                    // 点击之后数量不再显示
                    PrefsUtil.getInstance().putString("key_mine_hot_news_click_time", "" + Calendar.getInstance().getTimeInMillis());
                    mHotNewsNum.setVisibility(View.GONE);
                }
                AdReportUtil.reportUserPvOrUv(2, "xbagg_grzx_ad_jrrd_click");
                EventReporter.onEvent("xbagg_grzx_ad_jrrd_click");

                // The detail page's show event is reported right at the click, with type 1,
                // alongside the click event with type 2.
                AdReportUtil.reportUserPvOrUv(1, "xbagg_grzx_ad_jrrdxq_show");
                EventReporter.onEvent("xbagg_grzx_ad_jrrdxq_show");
                break;
            case R.id.rl_recommend: // 推荐
                Intent mShortVideoIntent = new Intent(getActivity(), HotShortVideoActivity.class);
                startActivity(mShortVideoIntent);
                if (mShortVideoNum.getVisibility() == View.VISIBLE) {
                    // 点击之后数量不再显示
                    PrefsUtil.getInstance().putString("key_mine_short_video_click_time", "" + Calendar.getInstance().getTimeInMillis());
                    mShortVideoNum.setVisibility(View.GONE);
                }
                AdReportUtil.reportUserPvOrUv(2, "xbagg_grzx_ad_dsp_click");
                EventReporter.onEvent("xbagg_grzx_ad_dsp_click");

                AdReportUtil.reportUserPvOrUv(1, "xbagg_grzx_ad_dspxq_show");
                EventReporter.onEvent("xbagg_grzx_ad_dspxq_show");
                break;
            case R.id.rl_win_prize_everyday: // 每日领现金(根据服务器下发的数据显示)
                // Link type 1 opens the URL inside MobileNewsWebActivity under the "webUrl" extra.
                // Any other type hands the URL to the system with ACTION_VIEW. Nothing happens
                // while siteInfo is still null.
                if (siteInfo != null && getActivity() != null) {
                    if (!TextUtils.isEmpty(siteInfo.getLinkType() + "") && siteInfo.getLinkType() == 1) {
                        Intent webIntent = new Intent(getActivity(), MobileNewsWebActivity.class);
                        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        webIntent.putExtra("webUrl", siteInfo.getSiteUrl()); // 携带URL地址
                        startActivity(webIntent);
                    } else {
                        Uri htmlUri = Uri.parse(siteInfo.getSiteUrl());
                        Intent it = new Intent(Intent.ACTION_VIEW, htmlUri);
                        startActivity(it);
                    }
                    AdReportUtil.reportUrlOrApp(siteInfo.getSiteName(), siteInfo.getSiteUrl(), 5, siteInfo.getIndex(), siteInfo.getClassCode());
                    AdReportUtil.reportUserPvOrUv(2, "xbagg_grzx_ad_" + siteInfo.getSiteName() + "_onclick");
                    EventReporter.onEvent("xbagg_grzx_ad_" + siteInfo.getSiteName() + "_onclick");
                }
                break;
            case R.id.person_login_layout:
                LogUtils.logi("mSelfUserInfo===" + mSelfUserInfo + "mWxInfo==" + mWxInfo);
                // Any null along either chain (WeChat unionid or the self user's soleID) sends the
                // user into the login flow; otherwise the personal message page opens.
                if (mWxInfo == null || mWxInfo.getUnionid() == null || mSelfUserInfo == null || mSelfUserInfo.getDetail() == null || mSelfUserInfo.getDetail().getSoleID() == null) {
                    //未登录
                    WxApiManager.getInstance().send2wx(getActivity());
                    if (AppUtil.hasInstalled(getActivity(), "com.tencent.mm") && !getActivity().isFinishing()) {
                        // The dialog is indeterminate, so the delayed runnable below is what
                        // closes it if no login result arrives.
                        progressDialog = ProgressDialog.show(getActivity(), null,
                                getString(R.string.mobile_getwx_login), true);

                        if (handler == null) {
                            handler = new Handler();
                        }

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        }, 5000);
                    } else {
                        //没有安装微信显示提示
                        ToastUitl.showShort(R.string.mobile_getwx_login_fail);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), PersonalMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                AdReportUtil.reportUserPvOrUv(2, "xbagg_grzx_user_click");
                EventReporter.onEvent("xbagg_grzx_user_click");
                break;
            case R.id.rl_update_check: // 检查更新

                // Without a network only a toast is shown. With a network, the callbacks passed
                // here only log what UpgradeManager reports.
                if (NetWorkUtils.hasNetwork(AppUtil.getContext())) {
                    com.syrolia.assist.update.UpgradeManager.getInstance(getActivity()).requestUpgradeInfo(new com.syrolia.assist.update.UpgradeManager.VersionCheckCallback() {
                        @Override
                        public void haveNewVersion(boolean haveNewVersion) {
                            LogUtils.logi("haveNewVersion:" + haveNewVersion);
                        }
                    }, new com.syrolia.assist.update.UpgradeManager.UpgradeResponseListener() {
                        @Override
                        public void onResponse(UpdateTaskBean updateInfo) {
                            LogUtils.logi("UpgradeInfo = " + updateInfo.toString());
                        }
                    });
                } else {
                    ToastUitl.showShort(getString(R.string.mobile_no_net));
                }
                AdReportUtil.reportUserPvOrUv(2, "xbagg_grzx_jcgx_click");
                EventReporter.onEvent("xbagg_grzx_jcgx_click");
                break;
            case R.id.rl_benefits: // 福利领取
                // This case reports no click event.
                Intent myAccountIntent = new Intent(getActivity(), MineAccountActivity.class);
                getActivity().startActivity(myAccountIntent);
                break;
            case R.id.rl_about: // 关于我们
                Intent intentSetting = new Intent(getActivity(), AboutSettingActivity.class);
                getActivity().startActivity(intentSetting);
                AdReportUtil.reportUserPvOrUv(2, "xbagg_grzx_gy_click");
                EventReporter.onEvent("xbagg_grzx_gy_click");
                break;
        }
    }

    /**
     * 刷新个人中心信息
     */
    private void refreshUserInfo() {
        // Reads both objects from preferences on every call, so the header reflects whatever the
        // login flow last saved. It is called from initView and whenever updateWxUserInfo posts
        // true.
        mWxInfo = PrefsUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        mSelfUserInfo = PrefsUtil.getInstance().getObject("self_userinfo_bean", MobileUserInfo.class);
        LogUtils.logi("changeUserInfo=====mWxInfo===" + mWxInfo + "....mSelfUserInfo==" + mSelfUserInfo);
        // When logged in, an empty head image or nickname leaves the current view contents
        // unchanged, and the description line is hidden.
        if (mSelfUserInfo != null && mSelfUserInfo.getDetail() != null) {
            if (!TextUtils.isEmpty(mSelfUserInfo.getDetail().getHeadImg())) {
                ImageLoaderUtils.displayCircle(AppUtil.getContext(), mHeadImg, mSelfUserInfo.getDetail().getHeadImg(), R.drawable.personnal_default_icon, R.drawable.personnal_default_icon);
            }
            if (!TextUtils.isEmpty(mSelfUserInfo.getDetail().getNickName())) {
                mPersonNameTv.setText(mSelfUserInfo.getDetail().getNickName());
            }

            mPersonDescTv.setVisibility(View.GONE);
        } else {
            // 未登录时显示默认头像和登录提示
            mHeadImg.setImageResource(R.drawable.personnal_default_icon);
            mPersonNameTv.setText(getString(R.string.migu_login_msg));
        }
    }

    @Override
    public void returnHtmlData(HtmlData htmlData) {
        LogUtils.logi("HtmlData======" + htmlData);
        // Example: entries [A containing the first marker, B, C] store A in preferences, make B
        // the daily-cash site, and ignore C. A later entry with the same marker overwrites the
        // stored one. An empty or null list changes nothing.
        if (htmlData != null && htmlData.getApkList() != null && htmlData.getApkList().size() > 0) {
            for (HtmlData.HtmlInfo info : htmlData.getApkList()) {
                LogUtils.logi("info.getSiteName()======" + info.getSiteName());
                if (info.getSiteName().indexOf("咪咕") != -1) {
                    LogUtils.logi("indexOf(咪咕)======" + info.getSiteName());
                    PrefsUtil.getInstance().putObject("migu_red_packet_html_info_key", info);
                } else if (info.getSiteName().indexOf("MM") != -1) {
                    LogUtils.logi("indexOf(MM)======" + info.getSiteName());
                    PrefsUtil.getInstance().putObject("mm_agg_vip_html_info_key", info);
                } else {
                    //广告显示 每日领现金显示第一个
                    if (siteInfo == null) {
                        siteInfo = info;
                    }
                }
            }
            // Requires an attached activity, because the image loader below uses it as its
            // context.
            if (siteInfo != null && getActivity() != null) {
                //每日领现金
                if (mOperateLayout.getVisibility() == View.GONE) {
                    mOperateLayout.setVisibility(View.VISIBLE);
                    mFunctionLayout.setVisibility(View.GONE);
                }
                mRlWinPrizeEveryday.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayCircle(getActivity(), mImgAward, siteInfo.getImgUrl(), R.drawable.mine_kongtai_small, R.drawable.mine_kongtai_small);
                mTxtAward.setText(siteInfo.getSiteName() + "");
                //每日领现金地址上报
                AdReportUtil.reportUrlOrApp(siteInfo.getSiteName(), siteInfo.getSiteUrl(), 7, siteInfo.getIndex(), siteInfo.getClassCode());
            }
        }
    }

    @Override
    public void returnNewsListData(List<MobileFinishNewsData.DataBean> mDatas) {

    }

    /**
     * All fields from here on are filled by ButterKnife.bind in initView and are valid only
     * between that call and unbind in onDestroyView.
     */
    @BindView(R.id.img_about)
    ImageView mImgAbout;
    @BindView(R.id.img_accelerate)
    ImageView mImgAccelerate;
    @BindView(R.id.img_award)
    ImageView mImgAward;
    @BindView(R.id.img_member)
    ImageView mImgMember;
    @BindView(R.id.img_head_point)
    ImageView mImgHeadPoint;
    @BindView(R.id.img_media)
    ImageView mImgMedia;
    @BindView(R.id.person_desc_tv)
    TextView mPersonDescTv;
    @BindView(R.id.img_wechat_clean)
    ImageView mImgWechatClean;
    @BindView(R.id.right_arrow5)
    ImageView mRightArrow5;
    @BindView(R.id.right_arrow4)
    ImageView mRightArrow4;
    @BindView(R.id.right_arrow3)
    ImageView mRightArrow3;
    @BindView(R.id.right_arrow2)
    ImageView mRightArrow2;
    @BindView(R.id.right_arrow1)
    ImageView mRightArrow1;
    @BindView(R.id.right_arrow)
    ImageView mRightArrow;
    @BindView(R.id.head_img)
    ImageView mHeadImg;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.img_check_update)
    ImageView mImgCheckUpdate;
    @BindView(R.id.img_garbage_clean)
    ImageView mImgGarbageClean;
    @BindView(R.id.rl_update_check)
    RelativeLayout mRlUpdateCheck;
    @BindView(R.id.rl_about)
    RelativeLayout mRlAbout;
    @BindView(R.id.rl_accelerate)
    RelativeLayout mRlAccelerate;
    @BindView(R.id.rl_wechat_clean)
    RelativeLayout mRlWechatClean;
    @BindView(R.id.rl_benefits)
    RelativeLayout mRlBenefits;
    @BindView(R.id.rl_garbage_clean)
    RelativeLayout mRlGarbageClean;
    @BindView(R.id.tip)
    RelativeLayout mTip;
    @BindView(R.id.tv_clean_right)
    TextView mTvCleanRight;
    @BindView(R.id.tv_accelerate_right)
    TextView mTvAccelerateRight;
    @BindView(R.id.tv_wechat_right)
    TextView mTvWechatRight;
    @BindView(R.id.person_hot_news_num)
    TextView mHotNewsNum;
    @BindView(R.id.person_short_video_num)
    TextView mShortVideoNum;
    @BindView(R.id.person_function_layout)
    View mFunctionLayout;
    @BindView(R.id.person_operate_layout)
    View mOperateLayout;
    @BindView(R.id.rl_hotpoint_today)
    RelativeLayout mRlHotpointToday;
    @BindView(R.id.rl_recommend)
    RelativeLayout mRlRecommend;
    @BindView(R.id.rl_win_prize_everyday)
    RelativeLayout mRlWinPrizeEveryday;

    @BindView(R.id.txt_award)
    TextView mTxtAward;
}
