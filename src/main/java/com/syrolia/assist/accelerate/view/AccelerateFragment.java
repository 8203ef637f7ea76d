/*
 * Drives the phone speed-up screen: it lists the three running apps using the most memory, turns
 * their combined usage into a size and a percentage of total memory, and starts the clean.
 * initView binds the views, asks the presenter for history and subscribes to bus events from other
 * screens, and onResume asks for the running-app list. The presenter answers through
 * onSuccessGetRunningThirdAppList, which fills the rows and sets garbageSizeMb. cleanRunningApps
 * later reads that value, run from the button or from the "accelerate_to_finish" event. Three
 * flags coordinate these steps: skipNextRunningAppList, runningAppListLoaded and
 * pendingAccelerateFinish. A one-a-day dialog may also send the user to system settings to grant
 * the overlay permission, and the grant is checked and reported on return.
 */
package com.syrolia.assist.accelerate.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.model.AccelerateModel;
import com.syrolia.assist.accelerate.contract.AccelerateContract;
import com.syrolia.assist.accelerate.presenter.AcceleratePresenter;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.bean.HistoryBean;
import com.syrolia.assist.clear.AccelerateDetailActivity;
import com.syrolia.assist.clear.CleanNotifyPermissionNotifyActivity;
import com.syrolia.assist.clear.view.CleanPermissionDialog;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.util.PrefsHelper;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.SizeFormatter;
import com.syrolia.assist.util.NewsAdPreloader;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.RomUtils;
import com.syrolia.assist.util.ProcessMemoryUtil;
import com.syrolia.assist.more.view.MoreFunctionActivity;
import com.syrolia.assist.widget.ADTextView;
import com.syrolia.assist.widget.CustomLoadingTextView;
import com.syrolia.assist.widget.SlideLockView;
import com.syrolia.assist.widget.Top3Item;
import com.syrolia.assist.widget.TextViewDecorator;
import com.syrolia.assist.widget.PermissionTipDialog;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tyrantgit.explosionfield.ExplosionField;

public class AccelerateFragment extends BaseFragment<AcceleratePresenter,AccelerateModel> implements AccelerateContract.View {



    @BindView(R.id.back_ground_runners)
    LinearLayout                     mBackGroundRunners;
    @BindView(R.id.block_img)
    RelativeLayout                   mBlockImg;
    @BindView(R.id.speed_block)
    RelativeLayout                   mSpeedBlock;
    @BindView(R.id.garbage_size_unit)
    TextView                         mGarbageSizeUnit;
    @BindView(R.id.garbage_size)
    TextView                         mGarbageSize;
    @BindView(R.id.block_btn)
    TextView                         mBlockBtn;
    @BindView(R.id.size_view)
    LinearLayout                     mSizeView;
    @BindView(R.id.tip)
    RelativeLayout                   mTip;
    @BindView(R.id.top3_layout)
    RelativeLayout                   mTop3Layout;
    @BindView(R.id.gesture)
    RelativeLayout                   mGesture;
    @BindView(R.id.img_view)
    ImageView                        mImgView;
    @BindView(R.id.tv_accelerate_title)
    TextView                         mTvAccelerateTitle;
    @BindView(R.id.tv_accelerate_percent)
    TextView                         mTvAcceleratePercent;
    @BindView(R.id.ll_accelerate_title)
    LinearLayout                     mAccelerateTitle;
    @BindView(R.id.vp_speed_precent)
    TextView                         mBottomTipsTv;
    @BindView(R.id.ll_bg_bottom_slide_wechat)
    SlideLockView                    mWechatSlideView;
    @BindView(R.id.ll_bg_bottom_slide_clean)
    SlideLockView                    mCleanSlideView;
    @BindView(R.id.iv_slide_right_finger)
    ImageView                        mIvSlideRightFinger;
    @BindView(R.id.iv_slide_right_arrow)
    ImageView                        mIvSlideRightArrow;
    @BindView(R.id.total_clean_number_layout)
    LinearLayout                     mTotalCleanNumberLayout;
    @BindView(R.id.icon_wx_clean)
    ImageView                        mIconWxClean;
    @BindView(R.id.could_wx_clean)
    CustomLoadingTextView            mCouldWxClean;
    @BindView(R.id.icon_clean)
    ImageView                        mIconClean;
    @BindView(R.id.could_clean)
    CustomLoadingTextView            mCouldClean;
    @BindView(R.id.entry_wx_clean_layout)
    RelativeLayout                   mEntryWxCleanLayout;
    @BindView(R.id.entry_clean_layout)
    RelativeLayout                   mEntryCleanLayout;
    @BindView(R.id.accelerate_speed_title)
    ADTextView                       mLoopAccelerateTitle;
    @BindView(R.id.rl_vp_accelerate)
    RelativeLayout                   mRlVpAccelerate;


    /**
     * Built at construction from the stored "Accelerate_history" HTML.
     * onSuccessGetHistoryAccelerate later replaces it with each history entry as that entry is
     * drawn.
     */
    private Spanned historyText = Html.fromHtml(PrefsHelper.getString("Accelerate_history"));
    /**
     * Memory in megabytes used by the top three running apps. It is reset and summed in
     * onSuccessGetRunningThirdAppList and read by cleanRunningApps and jumpToFinish, so its value
     * depends on the last list that was not skipped.
     */
    private double garbageSizeMb;

    /**
     * The same amount in bytes (megabytes × 1024 × 1024), posted as "accelerate_total".
     */
    private long garbageSizeBytes;
    private int requestCode = 2339;
    private static final int REQUEST_CODE = 1101;
    /**
     * Set only when the user taps the dialog button to open settings, so onResume reports a grant
     * only for a trip to settings started from this screen.
     */
    private boolean permissionRequested = false; // 标记是否已发起悬浮窗权限请求


    private PermissionTipDialog                      appListDialog;

    @Override protected int getLayoutResource() {
        return R.layout.fragment_accelerate;
    }

    @Override public void initPresenter() {
        // Hands the presenter this view and the model; the presenter's later callbacks land in the
        // onSuccess methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override public void onResume() {
        super.onResume();
        // Requests the list on every resume, so returning from cleaning or settings refreshes the
        // rows and totals.
        mPresenter.getRunningThirdAppList();

        // 如果是从悬浮窗权限设置页返回，检测并上报结果
        if (permissionRequested) {
            // Success is reported only if the permission now holds, but the flag is cleared either
            // way, so a failed attempt is not checked again on later resumes.
            if (RomUtils.getAppOps(BaseApplication.getAppContext())) {
                AdReportUtil.reportUserPvOrUv(2, "xbagg_xfcempower_success");
                EventReporter.onEvent("xbagg_xfcempower_success");
            }
            permissionRequested = false;
        }

    }

    Unbinder unbinder;

    @Override protected void initView(View view) {
        // ButterKnife fills the @BindView fields here, so every view field is null until this line
        // runs; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);


        mPresenter.getHistoryAccelerate();                   //发送历史垃圾数量数据请求

        // Both entry labels stay in loading state until the "couldWxClean" and "couldRubbishClean"
        // events below give them a size.
        mCouldWxClean.showLoading(); // 显示loading布局
        mCouldClean.showLoading();

        // Other screens show or hide the function tip through these two bus events.
        Bus.subscribe("showFunctionTip", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mTip.setVisibility(View.VISIBLE);
            }
        });
        Bus.subscribe("hideFunctionTip", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mTip.setVisibility(View.GONE);
            }
        });
        mRxManager.on("couldWxClean", new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // 10*1024*1024 is 10485760 bytes. A smaller amount gets the generic label, and
                // anything from 10 MiB up shows the size formatted by AppUtil.convertStorage.
                if(aLong<10*1024*1024){
                    mCouldWxClean.showText("释放更多空间");
                }else{
                    mCouldWxClean.showText("空间增加" + AppUtil.convertStorage(aLong));
                }

            }
        });

        Bus.subscribe("couldRubbishClean", new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Same 10 MiB threshold as the other entry label; above it the found size is
                // spelled out.
                if(aLong<10*1024*1024){
                    mCouldClean.showText("清理垃圾更干净" );
                }else{
                    mCouldClean.showText("发现"+AppUtil.convertStorage(aLong)+"垃圾");

                }
            }
        });

        Bus.subscribe("showNoAccelerateBottomTip", new Consumer<String>() {
                    @Override
                    public void accept(String msg) {
                        // INVISIBLE rather than GONE keeps the area's space in the layout, so the
                        // views around it do not move.
                        mRlVpAccelerate.setVisibility(View.INVISIBLE);

                    }
                }
        );
        Bus.subscribe("showAccelerateBottomTip", new Consumer<String>() {
                    @Override
                    public void accept(String msg) {

                    }
                }
        );

        mRxManager.on("accelerate_disappear", new Consumer<String>() {
            @Override public void accept(String msg) {
            }
        });


        // Starts the rotating title with the slogan in a fixed dark blue;
        // onSuccessGetHistoryAccelerate may later re-init it with history entries.
        mLoopAccelerateTitle.init(getString(R.string.phone_speedup_slogan), new TextViewDecorator() {
            @Override
            public void DiyTextView(TextView t, int position) {
                t.setTextColor(Color.parseColor("#123e7b"));
            }
        });


        Bus.subscribe("finishtickanimation", new Consumer<String>() {
            @Override
            public void accept(String pageName) throws Exception {
                // Only the tick animation for the accelerate page is handled, and the UI change
                // waits 300 ms on mSpeedBlock's message queue.
                if (pageName.equals("ACCELERATE")) {
                    mSpeedBlock.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLoopAccelerateTitle.setVisibility(View.GONE);
                            mAccelerateTitle.setVisibility(View.VISIBLE);
                            // Taken with the next check, the net result is that the rotating title
                            // replaces the static one whenever the clean task has finished and the
                            // permission flag is set. If only the clean task has finished, a new
                            // percent is written instead.
                            if (MobileManagerApplication.clearTaskFinished && MobileManagerApplication.permissionRequested && MobileManagerApplication.logInitialized) {
                                mAccelerateTitle.setVisibility(View.GONE);
                                mLoopAccelerateTitle.setVisibility(View.VISIBLE);
                            }

                            if(MobileManagerApplication.clearTaskFinished && MobileManagerApplication.permissionRequested){
                                mAccelerateTitle.setVisibility(View.GONE);
                                mLoopAccelerateTitle.setVisibility(View.VISIBLE);
                            }else if(MobileManagerApplication.clearTaskFinished){
                                // Math.random() is in [0,1), so this is 20 + [0,9) cut to an int,
                                // giving 20 to 28; for example 0.5 gives 24.5, shown as 24.
                                int couldAcceleratePercent = (int)(20+Math.random()*(29-20));
                                mTvAcceleratePercent.setText(couldAcceleratePercent+"");
                            }

                            // After an accelerate the button reads as a repeat action and both
                            // slide views start their notice animation.
                            mBlockBtn.setText("再次加速");
                            mBlockBtn.setBackground(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.bottom_btn_white_bg));
                            mWechatSlideView.startNoticeAnim();
                            mCleanSlideView.startNoticeAnim();

                        }
                    }, 300);

                }
            }
        });

        Bus.subscribe("ACCELERATE_PAGE_SELECT_SIZE", new Consumer<Long>() {
            @Override
            public void accept(Long garbageSize) throws Exception {
            }
        });



        Bus.subscribe("accelerate_to_finish", new Consumer<String>() {
            @Override
            public void accept(String msg) throws Exception {
                // The clean needs garbageSizeMb and the top-three rows from a loaded list. If none
                // has arrived yet, the request is parked in pendingAccelerateFinish and run by
                // onSuccessGetRunningThirdAppList. Both paths clear runningAppListLoaded, so one
                // list serves one clean.
                if (runningAppListLoaded) {
                    cleanRunningApps();
                    runningAppListLoaded = false;
                } else {
                    // 列表尚未加载完成，待加载后再执行清理
                    pendingAccelerateFinish = true;
                }

            }
        });
        Bus.subscribe("ACCELERATE_PAGE_RESET", new Consumer<String>() {
            @Override
            public void accept(String msg) throws Exception {
                mLoopAccelerateTitle.setVisibility(View.VISIBLE);
                mAccelerateTitle.setVisibility(View.GONE);
                // Clearing this flag makes onSuccessGetRunningThirdAppList ignore the next list it
                // receives and then set the flag back to true.
                skipNextRunningAppList = false;

            }
        });
        Bus.subscribe("clean_slide_begin", new Consumer<Long>() {
            @Override
            public void accept(Long memorySize) throws Exception {
                // While a slide runs, the clean slide view switches to the plain background and
                // shows the size it was given; "clean_slide_over" hides the number and restores
                // the clean icon background.
                mCleanSlideView.setBgImg(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.icon_slide_bg));
                mCleanSlideView.setSlideNumberVisible();
                mCleanSlideView.setGarbageNumber(memorySize);
            }
        });
        Bus.subscribe("clean_slide_over", new Consumer<String>() {
            @Override
            public void accept(String msg) throws Exception {
                mCleanSlideView.setSlideNumberGone();
                mCleanSlideView.setBgImg(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.icon_slide_clean));
            }
        });
        Bus.subscribe("wx_slide_begin", new Consumer<Long>() {
            @Override
            public void accept(Long memorySize) throws Exception {
                // Same begin/over pair for the other slide view, restoring its own icon background
                // when the slide ends.
                mWechatSlideView.setBgImg(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.icon_slide_bg));
                mWechatSlideView.setSlideNumberVisible();
                mWechatSlideView.setGarbageNumber(memorySize);
            }
        });
        Bus.subscribe("wx_slide_over", new Consumer<String>() {
            @Override
            public void accept(String msg) throws Exception {
                mWechatSlideView.setSlideNumberGone();
                mWechatSlideView.setBgImg(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.icon_slide_wechat));
            }
        });
    }

    @Override public void showLoading(String title) {

    }

    @Override public void stopLoading() {

    }

    @Override public void showErrorTip(String msg) {

    }

    private void jumpToFinish() {
        // Preload accelerate finish page ads
        NewsAdPreloader.preloadHeadAd(10001);
        NewsAdPreloader.preloadNewsAd(10001);
        NewsAdPreloader.preloadNews();

        AdReportUtil.reportUserOperateStatistics(AccelerateFragment.class.getSimpleName(), "Click_Accelerate_Bottom",
                1);

        Intent intent = new Intent(getContext(), FinishActivity.class);
        intent.putExtra("from", 10001);
        // "0.0" rounds to one decimal, so 123.456 becomes "123.5MB"; on the path that calls this
        // method it is "0.0MB".
        intent.putExtra("totalSize", new DecimalFormat("0.0").format(garbageSizeMb) + "MB");
        getContext().startActivity(intent);
    }

    /**
     * Starts true so the first list is used; only an "ACCELERATE_PAGE_RESET" event sets it false,
     * which drops exactly one later list.
     */
    private boolean skipNextRunningAppList = true;
    /**
     * True once a list (even a null one) has been received and not yet used by a clean.
     */
    private boolean runningAppListLoaded = false;
    /**
     * Set when a clean was asked for before any list arrived; the next non-null list runs the
     * clean and clears it.
     */
    private boolean pendingAccelerateFinish = false;

    @Override public void onSuccessGetRunningThirdAppList(List<AppInfo> appInfos) {
        LogUtils.logi("onSuccessGetRunningThirdAppList===");
        // A skipped list changes nothing on screen and leaves runningAppListLoaded as it was.
        if (!skipNextRunningAppList) {
            skipNextRunningAppList = true;
        } else {
            if (appInfos != null) {

                garbageSizeMb = 0;
                Collections.sort(appInfos, new Comparator<AppInfo>() {
                    @Override public int compare(AppInfo app1, AppInfo app2) {
                        // Negating compareTo sorts by memory used, largest first. For 50, 200 and
                        // 120 MB the order is 200, 120, 50, so the loop below takes the three
                        // biggest.
                        return Double.valueOf(app1.getAppMemoryUsed()).compareTo(app2.getAppMemoryUsed()) * -1;
                    }
                });
                mBackGroundRunners.removeAllViews();
                // The memory total takes in the three largest apps, the ones drawn as rows;
                // removeAllViews above makes the child count start at 0.
                for (AppInfo appInfo : appInfos) {
                    if (mBackGroundRunners.getChildCount() < 3) {
                        garbageSizeMb += appInfo.getAppMemoryUsed();
                        Top3Item top3Item = new Top3Item(getContext());
                        top3Item.setImg(appInfo.getAppIcon());
                        top3Item.setText(appInfo.getAppName());
                        mBackGroundRunners.addView(top3Item);
                    } else {
                        break;
                    }
                }
                // Percentage of total memory, with the total divided by 1024 twice. With
                // 4294967296 as the total that gives 4096, and 300 MB comes out as 300/4096*100 =
                // 7.32, formatted "7.3".
                String couldAcceleratePercent = new DecimalFormat("0.0").format((garbageSizeMb / (ProcessMemoryUtil.getTotalMemory() / 1024L / 1024L)) * 100);
                LogUtils.logi("couldAcceleratePercent===" + couldAcceleratePercent + "MobileManagerApplication.firstClear=" + MobileManagerApplication.firstClear);
                // With nothing to free, the slogan is shown and the size labels and
                // garbageSizeBytes are reset to zero.
                if (garbageSizeMb == 0) {
                    mBottomTipsTv.setText(getString(R.string.phone_speedup_slogan));
                    garbageSizeBytes = 0;
                    changeSize2String(mGarbageSize, mGarbageSizeUnit, 0);
                } else {
                    String title = String.format(AppUtil.getContext().getResources().getString(R.string.speed_up_percent), couldAcceleratePercent);
                    // The span covers the start characters just before the last character of the
                    // title, which is where the formatted percent is expected to sit. A
                    // 3-character "7.3" in a 10-character title gives the range 6 to 9, resized to
                    // the padding_14 dimension.
                    int start = couldAcceleratePercent.length();
                    SpannableString spannableString = new SpannableString(title);
                    AbsoluteSizeSpan absoluteSizeSpanTitle = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.padding_14), false);
                    spannableString.setSpan(absoluteSizeSpanTitle, title.length() - 1 - start, title.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mBottomTipsTv.setText(spannableString);
                    // The megabytes go back to bytes so SizeFormatter can choose the unit; its
                    // result is then split into value and unit text.
                    String s = SizeFormatter.getSize((long) (garbageSizeMb * 1024 * 1024));
                    mGarbageSize.setText(SizeFormatter.getValue(s));
                    garbageSizeBytes = (long) (garbageSizeMb * 1024 * 1024);
                    mGarbageSizeUnit.setText(SizeFormatter.getUnit(s));

                }

                // The percent is posted on the bus and written to two preference stores. The app
                // count stored is the size of the whole list, not just the three rows shown.
                mRxManager.post("couldAccelerate", couldAcceleratePercent);
                PrefsHelper.put("couldAccelerate", couldAcceleratePercent);
                PrefsUtil.getInstance().putString("last_clear_speed_percent_key", couldAcceleratePercent);
                PrefsUtil.getInstance().putInt("last_clear_speed_size_key", appInfos.size());

                MobileManagerApplication.firstClear = false;
                runningAppListLoaded = true;
                // Runs a clean that was parked by "accelerate_to_finish" now that the rows and
                // total exist, then marks the list as used.
                if (pendingAccelerateFinish) {
                    cleanRunningApps();
                    pendingAccelerateFinish = false;
                    runningAppListLoaded = false;
                }
                // Posted on every non-skipped, non-null list, including 0 when nothing can be
                // freed.
                Bus.post("accelerate_total",garbageSizeBytes);
            } else {
                // A null list still counts as loaded, so a later "accelerate_to_finish" runs the
                // clean at once, using whatever rows and total are left.
                runningAppListLoaded = true;
            }
        }
    }

    @Override public void onSuccessGetHistoryAccelerate(final HistoryBean historyBean) {
        // History replaces the rotating slogan only while the total clean number layout is
        // visible; otherwise the slogan set in initView stays.
        if(historyBean != null && mTotalCleanNumberLayout.getVisibility() == View.VISIBLE){
            mAccelerateTitle.setVisibility(View.GONE);
            mLoopAccelerateTitle.setVisibility(View.VISIBLE);

            mLoopAccelerateTitle.init(historyBean.getList(), new TextViewDecorator() {
                @Override
                public void DiyTextView(TextView t, int position) {
                    // Each entry is parsed as HTML when its position is drawn and also kept in
                    // historyText, so the field ends up holding the last entry drawn.
                    historyText = Html.fromHtml((String) historyBean.getList().get(position));
                    t.setGravity(Gravity.CENTER);
                    t.setText(historyText);
                }
            });
        }

    }

    @OnClick({2131624428, 2131624427, 2131624436, 2131624439, 2131624442, 2131624425, 2131624434, 2131624435})
    public void onViewClicked(View view) {
        // The two top-three targets open the detail list, the bottom slides and entry layouts post
        // navigation events, and the more-function entry opens its page.
        switch (view.getId()) {
            case R.id.top3_layout:
            case R.id.tv_accelerate_title:
                startActivity(new Intent(getContext(), AccelerateDetailActivity.class));
                break;
            case R.id.block_btn:
                // ClickUtil.isFastClick(1000) blocks taps closer than 1000 ms, so a double tap
                // does not start two cleans.
                if (!ClickUtil.isFastClick(1000)) {
                    // The repeat-text branch only swaps titles and reports the repeat click; the
                    // clean itself runs for both first and repeat taps.
                    if (mBlockBtn.getText().equals(BaseApplication.getAppContext().getResources().getString(R.string.mobile_accelerate_again))) {
                        mAccelerateTitle.setVisibility(View.GONE);
                        mLoopAccelerateTitle.setVisibility(View.VISIBLE);
                        AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_sjjs_agclean_click");
                        EventReporter.onEvent("xbagg_yh_sjjs_agclean_click");
                    }
                    cleanRunningApps();

                    // 未适配机型且无悬浮窗权限，距上次询问超过一天时弹出授权提示
                    if (!RomUtils.isAdaptation() && !RomUtils.getAppOps(BaseApplication.getAppContext()) && System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_accelerate_ask_time") >= 86400000L) {
                        PrefsUtil.getInstance().putLong("mobile_accelerate_ask_time", System.currentTimeMillis());
                        showPermissionDialog(); // 显示权限提醒弹窗
                    }
                }
                break;

            case R.id.ll_bg_bottom_slide_clean:                 //底部垃圾清理
                Bus.post("switch_to_clean", "");
                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_ljqlbottom_click");
                EventReporter.onEvent("xbagg_yh_ljqlbottom_click");
                break;
            case R.id.ll_bg_bottom_slide_wechat:                 //底部微信清理
                Bus.post("switch_to_wx_clean", "");
                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_wxzqbottom_click");
                EventReporter.onEvent("xbagg_yh_wxzqbottom_click");
                break;
            case R.id.entry_clean_layout:          //清理垃圾
                // Index 0 and 1 of "vertical_page" pick the junk-clean and the other clean page
                // respectively.
                mRxManager.post("vertical_page", 0);
                break;
            case R.id.entry_wx_clean_layout:         //微信清理
                mRxManager.post("vertical_page", 1);
                break;
            case R.id.entry_more_function_layout:     //更多功能
                if(!ClickUtil.isFastClick(1000)){
                    Intent intent = new Intent(getContext(), MoreFunctionActivity.class);
                    intent.putExtra("from", 10001);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 显示权限提醒弹窗
     */
    private void showPermissionDialog() {
        // Tapping the button opens settings and sets permissionRequested, which onResume then uses
        // to check and report the grant.
        CleanPermissionDialog dialog = new CleanPermissionDialog(getActivity(), new CleanPermissionDialog.PermissionDialogListener() {
            @Override
            public void doClick() {
                openPermissionSettings();
                permissionRequested = true; // 标记已发起权限请求
                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_sjjs_xfcempower_click");
                EventReporter.onEvent("xbagg_yh_sjjs_xfcempower_click");
            }

            @Override
            public void doDismiss() {
            }
        });
        dialog.setDialogTitle("提升加速效果!");
        dialog.setDialogContent("允许\"极速手机助手\"悬浮窗权限,可提升加速效果高达30%! (可通过\"我的-设置\"管理)");
        dialog.setDialogBtnText("立即授权");
        dialog.setDialogBtnTextColor(0xFF669AFF);
        // Touching outside does not close the dialog, so it closes only through its own button
        // handling.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // 上报弹窗展示
        AdReportUtil.reportUserPvOrUv(1, "xbagg_yh_sjjs_xfcempower_show");
        EventReporter.onEvent("xbagg_yh_sjjs_xfcempower_show");
    }

    /**
     * 打开权限设置页面
     */
    private void openPermissionSettings() {
        Intent localIntent = new Intent();
        // NEW_TASK is needed because the fallback below starts the activity from the application
        // context, which Android allows only with this flag.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 小米、华为、OPPO、vivo 单独跳转权限界面
        try {
            String android_model = getAndroidDeviceProduct();
            // The four names are matched with equals, case included, and sent to the
            // manufacturer-specific pages; every other device opens this app's details screen.
            if(android_model.equals("Xiaomi")
                    || android_model.equals("HUAWEI")
                    || android_model.equals("OPPO")
                    || android_model.equals("vivo")){
                jumpPermissionPage();
            }else{
                // SDK_INT is always at least 9 on any current device, so the details-settings
                // action with this package's URI is the branch taken.
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction("android.intent.action.VIEW");
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                }
                getActivity().startActivity(localIntent);
            }
        } catch (Exception e) {
            // 异常时打开系统设置
            localIntent.setAction("android.settings.SETTINGS");
            BaseApplication.getAppContext().startActivity(localIntent);
        }

        // 延迟跳转引导页（2秒）
        mBlockBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BaseApplication.getAppContext(), CleanNotifyPermissionNotifyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("name", "悬浮球");
                BaseApplication.getAppContext().startActivity(intent);
            }
        }, 2000);
    }

    public void jumpPermissionPage() {
        // Matches the exact Build.MANUFACTURER text; any value not listed, including the empty
        // string, goes to the generic settings page.
        String android_model = getAndroidDeviceProduct();
        switch (android_model) {
            case "HUAWEI":
                RomUtils.goHuaWeiMainager();     //跳华为
                break;
            case "vivo":
                RomUtils.goVivoMainager();     //跳VIVO
                break;
            case "OPPO":
                RomUtils.goOppoMainager();     //跳OPPO
                break;
            case "Coolpad":
                RomUtils.goCoolpadMainager();     //跳酷派
                break;
            case "Meizu":
                RomUtils.goMeizuMainager();     //跳魅族
                break;
            case "Xiaomi":
                RomUtils.goXiaoMiMainager();     //跳小米
                break;
            case "samsung":
                RomUtils.goSangXinMainager();     //跳三星
                break;
            case "Sony":
                RomUtils.goSonyMainager();     //跳索尼
                break;
            case "LG":
                RomUtils.goLGMainager();     //跳LG
                break;
            default:
                RomUtils.goIntentSetting();     //默认设置界面
                break;
        }
    }

    public static String getAndroidDeviceProduct() {
        // Starting from "" and checking with TextUtils.isEmpty (which accepts null) means callers
        // always get a non-null string, so their equals calls and the string switch never fail on
        // null.
        String manufacturer = "";
        try {
            manufacturer = android.os.Build.MANUFACTURER;
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(manufacturer)) {
            return "";
        }
        return manufacturer;
    }

    private void cleanRunningApps() {
        // The clean time is saved before anything else, so it is recorded even if a later step
        // fails.
        PrefsUtil.getInstance().putLong("mobile_memory_clean_last",System.currentTimeMillis());
        ExplosionField explosionField = ExplosionField.attach2Window(getActivity());
        // Walks the rows from the last index down so removing a child does not shift the indices
        // still to visit. An explode failure is only logged, and the row is removed anyway.
        for (int i = mBackGroundRunners.getChildCount() - 1; i >= 0; i--) {
            try {
                explosionField.explode(mBackGroundRunners.getChildAt(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBackGroundRunners.removeView(mBackGroundRunners.getChildAt(i));
        }
        // firstClear is true only when there was memory to free.
        MobileManagerApplication.firstClear = garbageSizeMb != 0;
        // With nothing to free, the finish page opens directly and the button switches to its
        // repeat text and white background.
        if (garbageSizeMb == 0)  {
            jumpToFinish();
            mBlockBtn.setText(R.string.mobile_accelerate_again);
            mBlockBtn.setBackground(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.bottom_btn_white_bg));
        } else {
            LogUtils.logi("清理垃圾" + garbageSizeMb);
            ProcessMemoryUtil.killAllThirdApp(getActivity());
            mRxManager.post("intent_tag", "accelerate");
            SizeFormatter.getSize((long) (garbageSizeMb * 1024 * 1024));
            Intent intent = new Intent(getActivity(), CleanAnimationActivity.class);
            // If the last "too much memory" time is within 180000 ms (3 minutes), the animation
            // page gets a size of 0; otherwise it gets the freed bytes, e.g. 150 MB becomes
            // 157286400.
            if(System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") <= 180000L){

                intent.putExtra("size", 0);         /*传给动画页的垃圾大小*/
            }else{

                intent.putExtra("size", new Double(garbageSizeMb * 1024 * 1024).longValue());
            }
            intent.putExtra("page", "ACCELERATE");

            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView; the slide views are checked for null because binding may
        // not have happened, and unbinding comes last so the animations are cancelled on
        // still-bound views.
        Bus.clear();
        if(mWechatSlideView !=null){
            mWechatSlideView.cancelNoticeAnim();
        }
        if(mCleanSlideView != null){
            mCleanSlideView.cancelNoticeAnim();
        }
        if(unbinder != null){
            unbinder.unbind();
        }
    }


    /**
     * @param size 显示数值
     * @param unit 显示单位
     */
    public void changeSize2String(TextView size, TextView unit, long total) {
        // SizeFormatter builds one size string that is split into the number and unit labels;
        // changeSize2String(…, 0) is how the zero case blanks both labels.
        String s = SizeFormatter.getSize(total);
        size.setText(SizeFormatter.getValue(s));
        unit.setText(SizeFormatter.getUnit(s));
    }

    public void changeImgBackgroundAlpha(ImageView imageView, long totalSize) {
        // Only sizes from 1 MiB to 1 GiB inclusive change the image. Below 600 MB the background
        // alpha scales with int arithmetic, so 300 MB gives 255*300/600 = 127, and 600 MB or more
        // is fully opaque. Outside the range the alpha is left as it was.
        if (totalSize <= 1024 * 1024 * 1024 && totalSize >= 1024 * 1024) {

            int size = SizeFormatter.getIntMBfromLong(totalSize);
            if (size < 600) {
                if(imageView.getVisibility() == View.GONE){
                    imageView.setVisibility(View.VISIBLE);
                }
                imageView.getBackground().setAlpha(255 * size / 600);
            } else imageView.getBackground().setAlpha(255);
        }
    }
}
