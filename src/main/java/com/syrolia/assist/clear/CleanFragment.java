/*
 * Runs the junk-cleaning page, from scan to clean to the finish page. A scan starts from the
 * shimmer button or the bottom button and ends in rescanAll, which calls GarbageScanner.scanAll.
 * Scanner progress then comes back as bus events: these grow garbageSize and selectedSize and fill
 * the three category counters. Five category list events each set one flag, and
 * startCleanAnimation runs once all five are set. What a click on the bottom button does (scan,
 * clean or open the finish page) is chosen by its current label text. A clean passes
 * allGarbageList to GarbageScanner.clean and stores a timestamp, and any scan or clean click
 * within 180 seconds of that timestamp opens the finish page instead.
 */
package com.syrolia.assist.clear;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldero.DebugLog;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.util.ContextUtils;
import com.chad.library.adapter.base.b.c;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.AccelerateAnimationActivity;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.ad.AdConfigUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.HistoryBean;
import com.syrolia.assist.clear.bean.CleanScanGarbageInfo;
import com.syrolia.assist.clear.bean.OneLevelGarbageInfo;
import com.syrolia.assist.clear.bean.RxSyncData;
import com.syrolia.assist.clear.bean.SecondLevelGarbageInfo;
import com.syrolia.assist.clear.contract.MobileGarbageCleanContract;
import com.syrolia.assist.clear.model.MobileCommonCleanModel;
import com.syrolia.assist.clear.model.MobileGarbageCleanModel;
import com.syrolia.assist.clear.presenter.MobileGarbageCleanPresenter;
import com.syrolia.assist.constants.AppPrefKeys;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.GarbageScanner;
import com.syrolia.assist.util.NewsAdPreloader;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.PrefsHelper;
import com.syrolia.assist.util.SizeFormatter;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.more.view.MoreFunctionActivity;
import com.syrolia.assist.widget.ADTextView;
import com.syrolia.assist.widget.CustomLoadingTextView;
import com.syrolia.assist.widget.ShimmerFrameLayout;
import com.syrolia.assist.widget.SlideLockView;
import com.syrolia.assist.widget.TextViewDecorator;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 清理回收主界面
 */

public class CleanFragment extends BaseFragment<MobileGarbageCleanPresenter, MobileGarbageCleanModel> implements
        MobileGarbageCleanContract.View {
    /**
     * Views below are bound by ButterKnife in initView and released through the Unbinder in
     * onDestroyView, so handlers may touch them only between those two calls.
     */
    @BindView(R.id.top3_layout)
    RelativeLayout mTop3Layout;
    @BindView(R.id.rubbish_clear_img_view)
    ImageView mRubbishClearImgView;
    @BindView(R.id.iv_circle_clean_progress)
    ImageView mIvCircleCleanProgress;
    @BindView(R.id.iv_clean_ad)
    ImageView mIvCleanAd;
    @BindView(R.id.tv_clean_ad_size)
    TextView mTvCleanAdSize;
    @BindView(R.id.tv_clean_ad_unit)
    TextView mTvCleanAdUnit;
    @BindView(R.id.iv_clean_cache)
    ImageView mIvCleanCache;
    @BindView(R.id.tv_clean_cache_size)
    TextView mTvCleanCacheSize;
    @BindView(R.id.tv_clean_cache_unit)
    TextView mTvCleanCacheUnit;
    @BindView(R.id.iv_clean_unistall)
    ImageView mIvCleanUnistall;
    @BindView(R.id.tv_clean_unistall_size)
    TextView mTvCleanUnistallSize;
    @BindView(R.id.tv_clean_unistall_unit)
    TextView mTvCleanUnistallUnit;
    /**
     * These three loading images must carry an AnimationDrawable background, because
     * startLoadingAnims casts getBackground() to that type and a different drawable would throw
     * ClassCastException.
     */
    @BindView(R.id.iv_clean_ad_loading)
    ImageView mIvCleanAdLoading;
    @BindView(R.id.iv_clean_cache_loading)
    ImageView mIvCleanCacheLoading;
    @BindView(R.id.iv_clean_unistall_loading)
    ImageView mIvCleanUnistallLoading;
    @BindView(R.id.tv_rubbish_clear_unit)
    TextView mTvRubbishClearUnit;
    @BindView(R.id.rubbish_clear_garbage_size)
    TextView mRubbishClearGarbageSize;
    @BindView(R.id.rubbish_clear_size_view)
    RelativeLayout mRubbishClearSizeView;
    @BindView(R.id.rubbish_clear_block_img)
    RelativeLayout mRubbishClearBlockImg;
    @BindView(R.id.block_text)
    RelativeLayout mBlockText;
    @BindView(R.id.tip)
    RelativeLayout mTip;
    /**
     * Rotating title, filled either with the fixed release text from initTitleAndCount or with the
     * stored history lines from returnHistoryRubbish.
     */
    @BindView(R.id.tv_garbage_clean_title)
    ADTextView mTvGarbageCleanTitle;
    @BindView(R.id.tv_clean_path)
    TextView mTvCleanPath;
    @BindView(R.id.tv_clean_title)
    TextView mTvCleanTitle;
    @BindView(R.id.iv_slide_right_finger)
    ImageView mIvSlideRightFinger;
    @BindView(R.id.iv_slide_right_arrow)
    ImageView mIvSlideRightArrow;
    @BindView(R.id.rl_right_slide_tip)
    RelativeLayout mRlRightSlideTip;
    @BindView(R.id.tv_size_clean_again)
    TextView mTvSizeCleanAgain;
    @BindView(R.id.tv_unit_clean_again)
    TextView mTvUnitCleanAgain;
    @BindView(R.id.ll_clean_again)
    LinearLayout mLlCleanAgain;
    @BindView(R.id.back_ground_runners)
    LinearLayout mBackGroundRunners;
    /**
     * The two bottom slide views start their notice animation after the "finishtickanimation"
     * CLEAN event, and onDestroyView cancels it.
     */
    @BindView(R.id.ll_bg_bottom_slide_wechat)
    SlideLockView mWechatSlideView;
    @BindView(R.id.ll_bg_bottom_slide_accelerate)
    SlideLockView mAccelerateSlideView;
    @BindView(R.id.icon_wx_clean)
    ImageView mIconWxClean;
    @BindView(R.id.icon_more_function)
    ImageView mIconMoreFunction;
    @BindView(R.id.icon_accelerate)
    ImageView mIconAccelerate;
    @BindView(R.id.entry_wx_clean_layout)
    RelativeLayout mEntryWxCleanLayout;
    @BindView(R.id.entry_more_function_layout)
    RelativeLayout mEntryMoreFunctionLayout;
    @BindView(R.id.entry_accelerate_layout)
    RelativeLayout mEntryAccelerateLayout;
    @BindView(R.id.ll_garbage_clean)
    RelativeLayout mLlGarbageClean;
    /**
     * Shows the "found" text that startCleanAnimation builds, with the size part rendered at a
     * different text size.
     */
    @BindView(R.id.vp_garbage_size)
    TextView mTvBottomTips;
    @BindView(R.id.rl_vp_clean)
    RelativeLayout mRlVpClean;
    @BindView(R.id.rl_bottom_slide)
    RelativeLayout mRlBottomSlide;
    @BindView(R.id.tv_scan_garbage_text)
    TextView mTvScanGarbageText;
    @BindView(R.id.tv_scan_shimmer_text)
    TextView mShimmerTv;
    /**
     * The shimmer button is the idle and finished state of the bottom area; whoever makes it
     * visible also sets its label, such as "立即扫描" on reset or the finish string after a clean.
     */
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerView;
    @BindView(R.id.ltv_wechat_clear)
    CustomLoadingTextView mLtvWechatClear;
    @BindView(R.id.ltv_memory_clear)
    CustomLoadingTextView mLtvMemoryClear;
    @BindView(R.id.ll_rubbish_size)
    LinearLayout mLlRubbishSize;
    /**
     * Formatted form of garbageSize, refreshed on each "increaseSize" event and posted again as
     * "total" when the detail page is opened.
     */
    private String totalSize;
    private Unbinder unbinder;
    private int unusedCount;
    /**
     * Running sum of "cacheSizeIncrease" amounts, shown in the cache counter; rescanAll sets it
     * back to zero.
     */
    private long cacheSize;
    /**
     * Running sum of "increaseSize" amounts. A value of zero means nothing was found, and both
     * startCleanAnimation and launchCleanAnimation then open the finish page. rescanAll, the
     * repeat-scan branch of startScanFlow and the clean-within-180-seconds branch set it to zero.
     */
    private long garbageSize;
    /**
     * One flag per category list event. startCleanAnimation runs only when all five are true,
     * which makes the last list to arrive the trigger; rescanAll clears all five.
     */
    private boolean apkScanned, systemScanned, cacheAdScanned, appCacheScanned, runningScanned;
    /**
     * The last list received for each category. They are kept so a detail-page click can post them
     * again, and each list handler compares by reference against them to ignore that repost.
     */
    private List<OneLevelGarbageInfo> apkList, systemList, cacheAdList, runningList;
    private List<SecondLevelGarbageInfo> appCacheList;
    /**
     * Chosen size from the "chosedSize" event plus the media-store count; see onStart.
     */
    public int chosenSize = 0;
    private long clickTime = 0;
    /**
     * False until the first scan; later scans also clear MainActivity.sFlag and garbageSize before
     * calling rescanAll.
     */
    private boolean scanStarted = false;
    /**
     * Set when this page starts a scan. The clean page of the pager's other function page copy
     * takes the same scan events, so only the page whose scan it is opens the finish page.
     */
    private boolean ownScan;

    /**
     * Held in fields so that later code can cancel them: the alpha fade by the finish event, the
     * color fade by a delayed task in startCleanAnimation, and the rotation by stopCircleProgress.
     */
    private AlphaAnimation alphaAnimation;
    private ObjectAnimator circleAnimator;
    private ObjectAnimator spinAnimator;
    private ValueAnimator colorAnimator;
    private AnimationDrawable loadingAnim1;
    private AnimationDrawable loadingAnim2;
    private AnimationDrawable loadingAnim3;


    private boolean top3Ready;


    private final int handlerWhat = 96;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlerWhat:
                    if (chosenSize != 0) {
                    }
                    break;

                default:
                    break;

            }
        }
    };
    private boolean needFinish = false;
    /**
     * When true, the next finished scan runs launchCleanAnimation straight away, and
     * startCleanAnimation then sets the flag back to false so the clean runs once.
     */
    private boolean pendingClean = false;

    /**
     * Starts as the first history line stored under "cleanHistory" when the fragment is built, and
     * is replaced with each line rendered in returnHistoryRubbish.
     */
    private Spanned historySpanned = Html.fromHtml(PrefsHelper.getString("cleanHistory"));

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_clean;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model; the history request in initView goes
        // through this presenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.clear();
        if (mWechatSlideView != null) {
            mWechatSlideView.cancelNoticeAnim();
        }
        if (mAccelerateSlideView != null) {
            mAccelerateSlideView.cancelNoticeAnim();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView(View view) {
        // Binding has to come first, because every subscription below and initTitleAndCount write
        // to bound views.
        unbinder = ButterKnife.bind(this, view);
        // The answer comes back through returnHistoryRubbish, which swaps the title for the
        // history lines.
        mPresenter.getHistoryRubbishRequest("Garbage");
        initTitleAndCount();
        // Both entry labels keep spinning until "couldAccelerate" and "couldWxClean" give them
        // text.
        mLtvWechatClear.showLoading();
        mLtvMemoryClear.showLoading();

        Bus.subscribe("showFunctionTip", new Consumer<String>() {
            @Override
            public void accept(String apkpath) throws Exception {
                // Tip shown and hidden by the two function-tip events; their string payloads are
                // ignored.
                mTip.setVisibility(View.VISIBLE);
            }
        });
        Bus.subscribe("hideFunctionTip", new Consumer<String>() {
            @Override
            public void accept(String apkpath) throws Exception {
                mTip.setVisibility(View.GONE);
            }
        });

        mRxManager.on("couldAccelerate", new Consumer<String>() {
            @Override
            public void accept(String couldAcclerate) throws Exception {
                // The payload is parsed as a number: 5 or less shows the generic speed-up text,
                // and a larger value such as "12" shows "可提速12%".
                if (Double.valueOf(couldAcclerate) <= 5) {
                    mLtvMemoryClear.showText("一键加速咻咻咻");
                } else {
                    mLtvMemoryClear.showText("可提速" + couldAcclerate + "%");
                }
            }
        });

        mRxManager.on("couldWxClean", new Consumer<Long>() {
            @Override
            public void accept(Long wxGarbageSize) throws Exception {
                // The threshold is 10 * 1024 * 1024 = 10,485,760 bytes. A payload of 5,000,000
                // shows the generic text; 20,971,520 shows the amount converted by
                // AppUtil.convertStorage.
                if (wxGarbageSize < 10 * 1024 * 1024) {
                    mLtvWechatClear.showText("释放更多空间");
                } else {
                    mLtvWechatClear.showText("空间增加" + AppUtil.convertStorage(wxGarbageSize));
                }
            }
        });

        mRxManager.on("Top3Rubbish", new Consumer<List<CleanScanGarbageInfo>>() {
            @Override
            public void accept(List<CleanScanGarbageInfo> top3Rubbishes) throws Exception {
                top3Ready = true;
            }
        });
        // 显示底部滑动提示
        Bus.subscribe("showCleanBottomTip", new Consumer<String>() {
            @Override
            public void accept(String showCleanBottomTip) throws Exception {

                if (mRlVpClean != null) {
                    // The two bottom areas are exclusive: this event shows the clean area and the
                    // next one shows the slide area.
                    mRlBottomSlide.setVisibility(View.GONE);
                    mRlVpClean.setVisibility(View.VISIBLE);
                }
            }
        });
        // 显示底部没有滑动提示
        Bus.subscribe("showNoCleanBottomTip", new Consumer<String>() {
            @Override
            public void accept(String showNoCleanBottomTip) throws Exception {

                if (mRlVpClean != null) {
                    mRlVpClean.setVisibility(View.GONE);
                    mRlBottomSlide.setVisibility(View.VISIBLE);
                }
            }
        });

        Bus.subscribe("clean_now", new Consumer<String>() {
            @Override
            public void accept(String cleannow) throws Exception {
            }
        });

        Bus.subscribe("scanFile", new Consumer<String>() {
            @Override
            public void accept(String apkpath) throws Exception {
                // Each scanned path replaces both titles with a one-line "扫描路径:" readout until
                // startCleanAnimation hides it again.
                if (mTvGarbageCleanTitle.getVisibility() == View.VISIBLE) {
                    mTvGarbageCleanTitle.setVisibility(View.GONE);
                }
                mTvCleanTitle.setVisibility(View.GONE);
                mTvCleanPath.setVisibility(View.VISIBLE);
                mTvCleanPath.setText("扫描路径:" + apkpath);
            }
        });

        Bus.subscribe("click_clean_again", new Consumer<String>() {
            @Override
            public void accept(String apkpath) throws Exception {
                DebugLog.i("tuijian", "click_clean_again-------->");
                // Opens the finish page whatever state the page is in, using the current
                // garbageSize for the size extra.
                openFinishPage();
            }
        });

        Bus.subscribe("CLEAN_PAGE_RESET", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Puts the page back to idle (category icons, rubbish image, shimmer button
                // labelled to scan) but leaves the size fields and lists as they are.
                resetIdleViews();
                mRubbishClearSizeView.setVisibility(View.GONE);
                mRubbishClearImgView.setVisibility(View.VISIBLE);

                mTvScanGarbageText.setVisibility(View.GONE);
                mShimmerView.setVisibility(View.VISIBLE);
                mShimmerView.startShimmer();
                mShimmerTv.setText("立即扫描");

            }
        });

        Bus.subscribe("increaseSize", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                // Each amount goes into both totals. For example, events of 1,048,576 and 524,288
                // bytes leave garbageSize at 1,572,864 bytes. The first event also swaps the
                // rubbish image for the size view.
                garbageSize += size;
                selectedSize += size;
                if (mRubbishClearSizeView.getVisibility() == View.GONE) {
                    mRubbishClearImgView.setVisibility(View.GONE);
                    mRubbishClearSizeView.setVisibility(View.VISIBLE);
                }
                showSizeViews();
                totalSize = SizeFormatter.getSize(garbageSize);
                // Keeps the scan result page's total in step with the figure shown here.
                Bus.post("total", totalSize); // 将垃圾文件总大小传递到扫描结果页面

                mRubbishClearGarbageSize.setText(SizeFormatter.getValue(totalSize));
                mTvRubbishClearUnit.setText(SizeFormatter.getUnit(totalSize));
                if (mTvRubbishClearUnit.getText().toString().equals("MB")) {
                }
            }
        });

        Bus.subscribe("totalSize", new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                DebugLog.iTag("zhxiao", "accept() called with: integer = [" + integer + "]");
            }
        });
        Bus.subscribe("apkFilelist", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> list) throws Exception {
                // A list this page already holds is its own repost for the detail page.
                if (list == apkList) {
                    return;
                }
                // The new list is appended to allGarbageList, which is what GarbageScanner.clean
                // later receives, so a category is counted once per scan only because the identity
                // check above drops reposts.
                apkList = list;
                allGarbageList.addAll(apkList);
                apkScanned = true;
                // If apk, system, cache/ad and app-cache have arrived but the running list has
                // not, nothing happens yet; the running event then starts the clean state.
                if (apkScanned && systemScanned && cacheAdScanned && appCacheScanned && runningScanned) {
                    startCleanAnimation();
                }

            }
        });
        Bus.subscribe("systemlist", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> list) throws Exception {
                if (list == systemList) {
                    return;
                }
                systemList = list;
                allGarbageList.addAll(systemList);
                systemScanned = true;
                if (apkScanned && systemScanned && cacheAdScanned && appCacheScanned && runningScanned) {
                    startCleanAnimation();
                }
            }
        });

        Bus.subscribe("cacheandadFilelist", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> list) throws Exception {
                if (list == cacheAdList) {
                    return;
                }
                cacheAdList = list;
                allGarbageList.addAll(cacheAdList);
                cacheAdScanned = true;
                if (apkScanned && systemScanned && cacheAdScanned && appCacheScanned && runningScanned) {
                    startCleanAnimation();
                }
            }
        });
        Bus.subscribe("appCachelist", new Consumer<List<SecondLevelGarbageInfo>>() {
            @Override
            public void accept(List<SecondLevelGarbageInfo> list) throws Exception {
                if (list == appCacheList) {
                    return;
                }
                appCacheList = list;
                // App-cache entries are second-level items but share allGarbageList with the four
                // one-level lists.
                allGarbageList.addAll(appCacheList);
                appCacheScanned = true;
                if (apkScanned && systemScanned && cacheAdScanned && appCacheScanned && runningScanned) {
                    startCleanAnimation();
                }
            }
        });
        Bus.subscribe("RunningThirdAppList", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> list) throws Exception {
                if (list == runningList) {
                    return;
                }
                runningList = list;
                allGarbageList.addAll(runningList);
                runningScanned = true;
                if (apkScanned && systemScanned && cacheAdScanned && appCacheScanned && runningScanned) {
                    startCleanAnimation();
                }
            }
        });

        Bus.subscribe("remainSize", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                // The uninstall counter is set to each reported amount, not added to it, unlike
                // the cache counter.
                String s = SizeFormatter.getSize(size);
                mTvCleanUnistallSize.setText(SizeFormatter.getValue(s));
                mTvCleanUnistallUnit.setText(SizeFormatter.getUnit(s));
            }
        });

        Bus.subscribe("adlistSize", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                // The ad counter is also set absolutely from each event's amount.
                String s = SizeFormatter.getSize(size);
                mTvCleanAdSize.setText(SizeFormatter.getValue(s));
                mTvCleanAdUnit.setText(SizeFormatter.getUnit(s));
            }
        });

        Bus.subscribe("cacheSizeIncrease", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                // Adds to the cache total before formatting, so the counter shows the sum across
                // all events of the current scan.
                cacheSize += size;
                String s = SizeFormatter.getSize(cacheSize);
                mTvCleanCacheSize.setText(SizeFormatter.getValue(s));
                mTvCleanCacheUnit.setText(SizeFormatter.getUnit(s));
            }
        });

        Bus.subscribe("finishtickanimation", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Only the "CLEAN" payload acts. The page moves into its clean-again state: white
                // digits, the rubbish image in place of the size view, the fade stopped, the
                // shimmer hidden and the slide notices started.
                if (s.equals("CLEAN")) {
                    mTvScanGarbageText.setVisibility(View.VISIBLE);
                    mTvScanGarbageText.setText(BaseApplication.getAppContext().getResources().getString(R.string
                            .mobile_clean_again));
                    mRubbishClearGarbageSize.setTextColor(Color.parseColor("#ffffff"));
                    mTvRubbishClearUnit.setTextColor(Color.parseColor("#ffffff"));
                    mTvScanGarbageText.setTextColor(Color.parseColor("#123e7b"));
                    mRubbishClearImgView.setVisibility(View.VISIBLE);
                    mRubbishClearSizeView.setVisibility(View.GONE);
                    if (alphaAnimation != null) {
                        alphaAnimation.cancel();
                    }
                    mTvScanGarbageText.setBackground(BaseApplication.getAppContext().getResources().getDrawable(R
                            .drawable.bottom_btn_white_bg));
                    mShimmerView.setVisibility(View.GONE);
                    mShimmerView.stopShimmer();
                    mTvScanGarbageText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 300);
                    // The alpha is restored because the earlier fade or the half-alpha scanning
                    // label may have left the button dimmed.
                    mTvScanGarbageText.setAlpha(1f);
                    mWechatSlideView.startNoticeAnim();
                    mAccelerateSlideView.startNoticeAnim();
                }
            }
        });
        Bus.subscribe("CLEAN_PAGE_SELECT_SIZE", new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Replaces both titles with the clean-again block, showing the posted size split
                // into number and unit.
                mTvGarbageCleanTitle.setVisibility(View.GONE);
                mTvCleanTitle.setVisibility(View.GONE);
                mLlCleanAgain.setVisibility(View.VISIBLE);
                changeSize2String(mTvSizeCleanAgain, mTvUnitCleanAgain, aLong);
            }

        });
        Bus.subscribe("clean_to_finish", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
            }
        });

        Bus.subscribe("wx_slide_begin", new Consumer<Long>() {
            @Override
            public void accept(Long wxScanBottomTip) throws Exception {
                // While a chat-app scan runs, the slide view shows a numbered background with the
                // reported count; "wx_slide_over" swaps back to the plain background and hides the
                // number.
                mWechatSlideView.setBgImg(BaseApplication.getAppContext().getResources().getDrawable(R.drawable
                        .icon_slide_bg));
                mWechatSlideView.setSlideNumberVisible();
                mWechatSlideView.setGarbageNumber(wxScanBottomTip);
            }
        });
        Bus.subscribe("wx_slide_over", new Consumer<String>() {
            @Override
            public void accept(String wxScanBottomTip) throws Exception {
                mWechatSlideView.setSlideNumberGone();
                mWechatSlideView.setBgImg(BaseApplication.getAppContext().getResources().getDrawable(R.drawable
                        .icon_slide_wechat));
            }
        });
        // The page opens in its idle state with the scan shimmer running.
        mShimmerView.startShimmer();
    }

    /**
     * 开始清理动画
     */
    private void startCleanAnimation() {
        // Reached only once all five lists have arrived. selectedSize is posted for the slide
        // views, and it still includes sizes from earlier scans unless a first clean click zeroed
        // it.
        Bus.post("clean_slide_begin", selectedSize);
        // The junk total for the other pages' entry labels and the finish page's entrance text.
        mRxManager.post("couldRubbishClean", garbageSize);
        // The same total is stored as converted text for pages that read it from preferences.
        PrefsHelper.put("couldRubbishClean", AppUtil.convertStorage(garbageSize));
        // Stops the rotating ring and any running category loading animations before the result is
        // shown.
        stopCircleProgress();
        mTvScanGarbageText.setBackground(BaseApplication.getAppContext().getResources().getDrawable(R.drawable
                .bottom_btn_shadow_yellow_bg));
        // The digits fade from the white resource color to #f99d04 over 1000 ms. The delayed
        // cancel at 1001 ms stops the animator just after it would have finished.
        colorAnimator =
                ValueAnimator.ofObject(new ArgbEvaluator(), BaseApplication.getAppContext().getResources().getColor(R
                        .color.white), Color.parseColor("#f99d04"));
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRubbishClearGarbageSize.setTextColor((int) animation.getAnimatedValue());
                mTvRubbishClearUnit.setTextColor((int) animation.getAnimatedValue());
            }
        });
        colorAnimator.setDuration(1000);
        colorAnimator.start();
        mTvScanGarbageText.setText(AppUtil.getContext().getResources().getString(R.string.mobile_start_clean));
        mTvScanGarbageText.setAlpha(1f);
        mTvScanGarbageText.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.white));
        // The "start clean" label fades in from 0.1 to 1.0 alpha; it is kept in a field so the
        // finish event can cancel it.
        alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1000);
        mTvScanGarbageText.startAnimation(alphaAnimation);
        mShimmerView.setVisibility(View.GONE);
        mShimmerView.stopShimmer();
        mTvGarbageCleanTitle.setVisibility(View.GONE);
        mTvCleanPath.setVisibility(View.GONE);
        mTvCleanTitle.setVisibility(View.VISIBLE);
        // The title becomes a link to the detail list, because tv_clean_title clicks go through
        // onViewClicked.
        mTvCleanTitle.setText(BaseApplication.getAppContext().getResources().getString(R.string.look_detail_rubbish)
                + ">");
        mTvCleanTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (colorAnimator != null) {
                    colorAnimator.cancel();
                }
            }
        }, 1001);
        String size = SizeFormatter.getSize(garbageSize);
        String s = String.format(AppUtil.getContext().getResources().getString(R.string.garbage_find), size);
        SpannableString spannableString = new SpannableString(s);
        // The span assumes the formatted string puts the size at index 2. For a size text of
        // "12.5MB" (6 chars) it covers chars 2 to 8, and a string shorter than that end index
        // would make setSpan throw.
        spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.padding_14), false), 2, 2 + size.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvBottomTips.setText(spannableString);

        // The clean-path database is refreshed only when AdConfigUtils reports that the interval
        // stored under UPDATE_DB_TIME has passed.
        if (AdConfigUtils.isTimeToGetData(AppPrefKeys.UPDATE_DB_TIME, 3)) {
            MobileCommonCleanModel.getCleanFilePathDb();
        }
        // With nothing found, the page that started the scan opens the finish page directly. If
        // pendingClean is set, the clean runs now that the scan has completed, and the flag is
        // cleared so it runs only once.
        if (garbageSize == 0 && ownScan) {
            openFinishPage();
        } else if (pendingClean) {
            launchCleanAnimation();
            pendingClean = false;
        }
        // Cleared on every completion, so a later completion this page did not start cannot open
        // the finish page through the empty-result branch.
        ownScan = false;
    }

    /**
     * Handles a scan request. If the last clean was less than 180,000 ms ago, it opens the finish
     * page with "0MB" and shows the finish shimmer. For example, a click 120 s after a clean opens
     * the finish page, and one 200 s after it scans. Otherwise it shows the dimmed scanning label
     * and calls rescanAll.
     */
    private void startScanFlow() {
        long exitFlagTime = PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time", 0);
        if (System.currentTimeMillis() < (exitFlagTime + 180000L)) {
            AdReportUtil.reportUserOperateStatistics(CleanFragment.class.getSimpleName(), "Click_Garbage_Clean_Bottom", 1);
            NewsAdPreloader.preloadHeadAd(10002);
            NewsAdPreloader.preloadNewsAd(10002);
            NewsAdPreloader.preloadNews();
            mTvCleanTitle.setVisibility(View.GONE);
            mTvGarbageCleanTitle.setVisibility(View.VISIBLE);
            Intent intent = new Intent(getActivity(), FinishActivity.class);
            intent.putExtra("from", 10002);
            intent.putExtra("totalSize", "0MB");
            getActivity().startActivity(intent);

            mShimmerView.setVisibility(View.VISIBLE);
            mShimmerView.startShimmer();
            mShimmerTv.setText(AppUtil.getContext().getResources().getString(R.string.finish));
            mTvScanGarbageText.setVisibility(View.GONE);
        } else {
            mTvGarbageCleanTitle.setVisibility(View.INVISIBLE);
            mTvCleanTitle.setVisibility(View.INVISIBLE);
            // The first scan only sets the flag. Later scans also clear MainActivity.sFlag and
            // garbageSize, so the total starts from zero even if rescanAll turns out to be a
            // no-op.
            if (!scanStarted) {
                scanStarted = true;
                PrefsUtil.getInstance().putLong(AppPrefKeys.EXIT_TIME, 0);
                mTvScanGarbageText.setVisibility(View.VISIBLE);
                mTvScanGarbageText.setText(AppUtil.getContext().getResources().getString(R.string.mobile_scaning));
                mTvScanGarbageText.setAlpha(0.5f);
                mShimmerView.stopShimmer();
                mShimmerView.setVisibility(View.GONE);
            } else {
                MainActivity.sFlag = false;
                PrefsUtil.getInstance().putLong(AppPrefKeys.EXIT_TIME, 0);
                mTvScanGarbageText.setVisibility(View.VISIBLE);
                mTvScanGarbageText.setText(AppUtil.getContext().getResources().getString(R.string.mobile_scaning));
                mTvScanGarbageText.setAlpha(0.5f);
                mShimmerView.stopShimmer();
                mShimmerView.setVisibility(View.GONE);
                garbageSize = 0;
            }
            // rescanAll does nothing while the scanner is running or the size view is visible, so
            // the label may show scanning without a new scan starting.
            rescanAll();
        }
    }

    private void initTitleAndCount() {
        // Static title shown until history lines arrive; every rotated line is centred and white.
        mTvGarbageCleanTitle.init(getString(R.string.rubbish_clean_and_release), new
                TextViewDecorator() {
                    @Override
                    public void DiyTextView(TextView textView, int index) {
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(Color.WHITE);
                    }
                });
        // 统计媒体库中的缓存文件与安装包数量
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // Written on a pool thread and read by the "chosedSize" handler. Until the count
                // finishes, the handler sees 0 and uses the chosen size alone.
                preScanCount = countCacheFiles() + countApkFiles();
            }
        });
    }

    /**
     * Number of media-store rows matching the cache and apk queries, added to chosenSize.
     */
    private int preScanCount;

    @Override
    public void onStart() {
        super.onStart();
        mRxManager.on("chosedSize", new Consumer<RxSyncData>() {
            @Override
            public void accept(RxSyncData rxSyncData) throws Exception {
                if (getActivity() != null) {
                    // The two branches agree when the count is zero. Otherwise a chosen size of
                    // 3,000,000 with a count of 40 gives 3,000,040. The int cast truncates, so a
                    // long above 2,147,483,647 wraps.
                    if (preScanCount == 0) {
                        chosenSize = (int) rxSyncData.getChosedSize();
                    } else {
                        chosenSize = (int) rxSyncData.getChosedSize() + preScanCount;
                    }
                }
            }
        });

        mRxManager.on("cleanpage_disappear", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Same idle layout as the reset event, without the shimmer changes.
                resetIdleViews();
                mRubbishClearSizeView.setVisibility(View.GONE);
                mRubbishClearImgView.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Dispatches on the button's current label: finish opens the finish page, the two scan labels
     * start a scan, scanning does nothing, and the start-clean or clean-again label runs a clean.
     * The label must match resource strings exactly.
     */
    private void onCleanButtonClicked() {
        PrefsUtil.getInstance().putLong("mobile_clean_click_sacn_btn", System.currentTimeMillis());
        clickTime = 0;
        if (mTvScanGarbageText.getText().equals(AppUtil.getContext().getResources().getString(R.string.finish))) {
            MainActivity.sFlag = false;
            openFinishPage();

        } else if (mTvScanGarbageText.getText().equals(AppUtil.getContext().getResources().getString(R.string
                .mobile_scan_garbage)) || mTvScanGarbageText.getText().equals(AppUtil.getContext().getResources()
                .getString(R.string.mobile_start_scan))) {
            startScanFlow();
            AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_ljql_scan_click");
            EventReporter.onEvent("xbagg_yh_ljql_scan_click");
        } else if (mTvScanGarbageText.getText().equals(AppUtil.getContext().getResources().getString(R.string.mobile_scaning))) {
        } else if (mTvScanGarbageText.getText().equals(AppUtil.getContext().getResources().getString(R.string.mobile_start_clean))
                || mTvScanGarbageText.getText().equals(BaseApplication.getAppContext().getResources().getString(R.string.mobile_clean_again))) {
            mTvScanGarbageText.setTextColor(Color.parseColor("#123e7b"));
            long exitFlagTime = PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time", 0);
            mTvCleanTitle.setVisibility(View.GONE);
            mLlCleanAgain.setVisibility(View.GONE);
            mTvGarbageCleanTitle.setVisibility(View.VISIBLE);
            // Within 180 s of the last clean the total is zeroed and the finish page opens, so the
            // clean animation does not repeat on stale results.
            if (System.currentTimeMillis() < (exitFlagTime + 180000L)) {
                garbageSize = 0;
                openFinishPage(); // 跳转完成界面
            } else {

                launchCleanAnimation(); //动画表达清理垃圾的状况
            }
            // Checked before the label is overwritten below, so the reported event reflects
            // whether this was a first clean or a repeat one.
            if (mTvScanGarbageText.getText().equals(AppUtil.getContext().getResources().getString(R.string.mobile_start_clean))) {
                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_ljql_clean_click");
                EventReporter.onEvent("xbagg_yh_ljql_clean_click");
                Bus.post("clean_slide_over", "");
                // selectedSize is zeroed only after a first clean, after the slide views have been
                // told it is over.
                selectedSize = 0;
            } else {
                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_ljql_agclean_click");
                EventReporter.onEvent("xbagg_yh_ljql_agclean_click");
            }
            mTvScanGarbageText.setText(BaseApplication.getAppContext().getResources().getString(R.string
                    .mobile_start_clean));
        }

    }

    /**
     * Cleans everything collected in allGarbageList and stores two timestamps; the second one
     * opens the 180-second window checked by the scan and clean paths. An empty result goes to the
     * finish page; otherwise CleanAnimationActivity receives the byte total as a long with page
     * "CLEAN".
     */
    private void launchCleanAnimation() {
        // 扫描完后点击清理按钮将选中的垃圾文件清理掉
        GarbageScanner.clean(allGarbageList);
        resetIdleViews();
        // Turns off the rubbish float bubble and cancels the rubbish notification, since the junk
        // they point to is being cleaned.
        PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_rubbish", false);

        NotificationHelper.cancelNotify(getActivity(), NotificationHelper.NOTIFY_ID_CLEAN_RUBBISH);
        MainActivity.sFlag = false;
        needFinish = false;
        mTvScanGarbageText.setVisibility(View.GONE);
        mShimmerView.setVisibility(View.VISIBLE);
        mShimmerView.startShimmer();
        mShimmerTv.setText(AppUtil.getContext().getResources().getString(R.string.finish));
        mTvGarbageCleanTitle.setVisibility(View.GONE);
        mTvCleanTitle.setVisibility(View.VISIBLE);
        mTvCleanTitle.setClickable(true);
        PrefsUtil.getInstance().putLong("mobile_last_clear_rubbish_date", System.currentTimeMillis());
        PrefsUtil.getInstance().putLong("mobile_finish_garbage_clean_data_time", System.currentTimeMillis());
        if (garbageSize == 0) {
            openFinishPage();
        } else {
            mTvGarbageCleanTitle.setVisibility(View.GONE);
            mTvCleanTitle.setVisibility(View.VISIBLE);
            mTvCleanTitle.setClickable(true);
            mTvCleanTitle.setText(BaseApplication.getAppContext().getResources().getString(R.string.rubbish_clean_and_release));
            // Tells listeners a clean is under way just before the animation page is started.
            mRxManager.post("intent_tag", "clean");

            Intent intent = new Intent(getActivity(), CleanAnimationActivity.class);
            intent.putExtra("size", garbageSize);
            intent.putExtra("page", "CLEAN");
            getActivity().startActivity(intent);
        }


    }

    /**
     * Splits a byte count into its number and unit using SizeFormatter, for example to fill the
     * clean-again block.
     */
    public void changeSize2String(TextView numTextView, TextView sizeTextView, long size) {
        String s = SizeFormatter.getSize(size);
        numTextView.setText(SizeFormatter.getValue(s));
        sizeTextView.setText(SizeFormatter.getUnit(s));
    }

    /**
     * Gathers every category list of the current scan for GarbageScanner.clean; only rescanAll
     * clears it.
     */
    private ArrayList<c> allGarbageList = new ArrayList<>();
    /**
     * Grows with each "increaseSize" event and is posted with "clean_slide_begin"; only a first
     * clean click sets it back to zero, and rescanAll leaves it unchanged.
     */
    private long selectedSize;

    private void showSizeViews() {
        // Swaps each category icon for its size and unit text; resetIdleViews does the reverse.
        mIvCleanAd.setVisibility(View.GONE);
        mTvCleanAdSize.setVisibility(View.VISIBLE);
        mTvCleanAdUnit.setVisibility(View.VISIBLE);
        mIvCleanCache.setVisibility(View.GONE);
        mTvCleanCacheSize.setVisibility(View.VISIBLE);
        mTvCleanCacheUnit.setVisibility(View.VISIBLE);
        mIvCleanUnistall.setVisibility(View.GONE);
        mTvCleanUnistallSize.setVisibility(View.VISIBLE);
        mTvCleanUnistallUnit.setVisibility(View.VISIBLE);
        mTvGarbageCleanTitle.setVisibility(View.GONE);
    }

    private void resetIdleViews() {
        // Also moves the title back from the detail link to the rotating title.
        mTvCleanAdSize.setVisibility(View.GONE);
        mTvCleanAdUnit.setVisibility(View.GONE);
        mIvCleanAd.setVisibility(View.VISIBLE);

        mTvCleanCacheSize.setVisibility(View.GONE);
        mTvCleanCacheUnit.setVisibility(View.GONE);
        mIvCleanCache.setVisibility(View.VISIBLE);

        mTvCleanUnistallSize.setVisibility(View.GONE);
        mTvCleanUnistallUnit.setVisibility(View.GONE);
        mIvCleanUnistall.setVisibility(View.VISIBLE);

        mTvCleanTitle.setVisibility(View.GONE);
        mTvGarbageCleanTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 垃圾扫描图标开始匀速旋转扫描动画
     */
    private void startCircleProgress() {
        DebugLog.i("zwx", "is mRubbishClearImgView null? :" + mRubbishClearImgView.toString());
        // The static image and the size view are exclusive, and rescanAll and the detail click
        // both read the size view's visibility to tell idle from a scanned state.
        mRubbishClearImgView.setVisibility(View.GONE);
        mRubbishClearSizeView.setVisibility(View.VISIBLE);
        mIvCircleCleanProgress.setBackground(getResources().getDrawable(R.drawable.circle_clean_progress));
        // The ring turns 0 to 359 degrees in 2500 ms, linear and repeating forever. Ending at 359
        // avoids drawing the 0/360 frame twice at each loop. A new animator replaces the field on
        // each call.
        circleAnimator = ObjectAnimator.ofFloat(mIvCircleCleanProgress, "rotation", 0, 359);
        circleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        circleAnimator.setInterpolator(new LinearInterpolator());
        circleAnimator.setDuration(2500);
        if (!circleAnimator.isRunning()) {
            circleAnimator.start();
        }
    }

    private void stopCircleProgress() {
        // Restores the static ring background, cancels rotation if running, and stops the three
        // loading animations.
        mIvCircleCleanProgress.setBackground(getResources().getDrawable(R.drawable.bg_clean_circle));
        if (circleAnimator != null && circleAnimator.isRunning()) {
            circleAnimator.cancel();
        }
        stopLoadingAnims(mIvCleanAdLoading, mIvCleanCacheLoading, mIvCleanUnistallLoading);
    }

    /**
     * Shows each image and starts its background AnimationDrawable, keeping each in a field so
     * stopLoadingAnims can stop the matching one.
     */
    private void startLoadingAnims(ImageView img1, ImageView img2, ImageView img3) {
        img1.setVisibility(View.VISIBLE);
        loadingAnim1 = (AnimationDrawable) img1.getBackground();
        img1.setBackground(loadingAnim1);
        loadingAnim1.start();
        img2.setVisibility(View.VISIBLE);
        loadingAnim2 = (AnimationDrawable) img2.getBackground();
        img2.setBackground(loadingAnim2);
        loadingAnim2.start();
        img3.setVisibility(View.VISIBLE);
        loadingAnim3 = (AnimationDrawable) img3.getBackground();
        img3.setBackground(loadingAnim3);
        loadingAnim3.start();

    }

    private void stopLoadingAnims(ImageView img1, ImageView img2, ImageView img3) {
        // An image is hidden only while its animation is running, so an image whose animation
        // never started keeps its visibility.
        if (img1 != null && loadingAnim1 != null && loadingAnim1.isRunning()) {
            img1.setVisibility(View.GONE);
            loadingAnim1.stop();
        }
        if (img2 != null && loadingAnim2 != null && loadingAnim2.isRunning()) {
            img2.setVisibility(View.GONE);
            loadingAnim2.stop();
        }
        if (img3 != null && loadingAnim3 != null && loadingAnim3.isRunning()) {
            img3.setVisibility(View.GONE);
            loadingAnim3.stop();
        }
    }

    /**
     * Preloads the same ads and news as the scan path before starting FinishActivity. The size
     * extra is "0MB" for an empty total and the SizeFormatter text otherwise.
     */
    private void openFinishPage() { // 跳转完成界面
        NewsAdPreloader.preloadHeadAd(10002);
        NewsAdPreloader.preloadNewsAd(10002);
        NewsAdPreloader.preloadNews();
        Intent intent = new Intent(getActivity(), FinishActivity.class);
        LogUtils.logi("garbageSize==" + garbageSize);
        intent.putExtra("from", 10002);
        intent.putExtra("size", garbageSize == 0 ? "0MB" : SizeFormatter.getSize(garbageSize));
        getActivity().startActivity(intent);
        MobileManagerApplication.pushDebugEnabled = false;
    }

    /**
     * Opens the accelerate animation with the converted size, sets
     * MobileManagerApplication.pushDebugEnabled, and stores the same text under
     * "last_clear_laji_size_key".
     */
    private void openAccelerateAnimation(long cleanGarbageSize) {
        Intent intent = new Intent(getActivity(), AccelerateAnimationActivity.class);
        intent.putExtra("size", AppUtil.convertStorage(cleanGarbageSize));
        intent.putExtra("from", 10002);
        getContext().startActivity(intent);

        LogUtils.logi("cleanGarbageSize==" + AppUtil.convertStorage(cleanGarbageSize));
        MobileManagerApplication.pushDebugEnabled = true;
        PrefsUtil.getInstance().putString("last_clear_laji_size_key", AppUtil.convertStorage(cleanGarbageSize));
    }

    private void rescanAll() {
        // Runs only when the scanner is idle and the page shows no result, so a scan in progress
        // or a finished result is not wiped by a second click.
        if (!GarbageScanner.scanning && mRubbishClearSizeView.getVisibility() != View.VISIBLE) {
            garbageSize = 0;
            cacheSize = 0;
            apkScanned = false;
            systemScanned = false;
            cacheAdScanned = false;
            appCacheScanned = false;
            runningScanned = false;
            allGarbageList.clear();
            showSizeViews();
            startCircleProgress();
            // Marks the scan as this page's own, so that an empty result opens the finish page
            // from startCleanAnimation.
            ownScan = true;
            // 开始扫描本地垃圾信息
            GarbageScanner.scanAll(ContextUtils.getContext());
        }
    }


    /**
     * Asks the media scanner to index external storage: below API 19 it sends a media-mounted
     * broadcast, from 19 on a scan-file broadcast, with the storage root as a file URI in both
     * cases.
     */
    public void sendSdcardScanFileBroadcast(Context context) {
        Intent scanSdcard = null;
        if (Build.VERSION.SDK_INT < 19) {
            scanSdcard = new Intent(Intent.ACTION_MEDIA_MOUNTED);
        } else {
            scanSdcard = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        }
        scanSdcard.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
        getActivity().sendBroadcast(scanSdcard);

    }

    /**
     * Counts media-store rows whose path contains "cache" or ".thumbnails". It returns 0 when the
     * cursor is null or empty or the query throws, and the finally block closes the cursor in
     * every case.
     */
    private int countCacheFiles() {
        Cursor cursor = null;
        try {
            Uri contentUri = MediaStore.Files.getContentUri("external");
            String[] projection = {"_data", "_size"};
            // Uses getActivity(), so it depends on the fragment still being attached while the
            // pool thread runs.
            cursor = getActivity().getContentResolver().query(contentUri, projection,
                    "_data like '%cache%' or _data like '%.thumbnails%' or _data == 0 ", null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getCount();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts media-store rows whose path contains ".apk", binding the pattern as a query argument.
     * The null, empty and exception cases return 0, and the cursor is closed in finally.
     */
    private int countApkFiles() {
        Cursor cursor = null;
        try {
            String[] projection = {"_data", "_size"};
            cursor = MobileManagerApplication.getInstance().getContentResolver().query(
                    Uri.parse("content://media/external/file"), projection, "_data like ?",
                    new String[]{"%.apk%"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getCount();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fades the text color for sizes from 1 MiB to 1 GiB, and sizes outside that range return
     * without changes. Below 600 MB the alpha is 255 * MB / 600, so 300 MB gives 76,500 / 600 =
     * 127; 600 MB or more is fully opaque.
     */
    public void changeBackgroundAlpha(TextView textView, long size) {
        if (size > 1024 * 1024 * 1024 || size < 1024 * 1024) {
            return;
        }

        int sizeMB = SizeFormatter.getIntMBfromLong(size);
        if (sizeMB < 600) {
            if (textView.getVisibility() == View.GONE) {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setTextColor(Color.parseColor("#f99d04"));
            int i = 255 * sizeMB / 600;
            textView.setTextColor(Color.argb(i, 0xf9, 0x9d, 0x04));
        } else {
            textView.setTextColor(Color.parseColor("#f99d04"));
        }


    }


    @Override
    public void showLoading(String string) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }


    @Override
    public void returnHistoryRubbish(final HistoryBean historyBean) {
        if (historyBean != null) {
            // Requires a non-empty list, since get(0) throws on an empty one. The first line is
            // stored so the next fragment starts with it as historySpanned.
            PrefsHelper.put("cleanHistory", historyBean.getList().get(0));
            mTvCleanTitle.setVisibility(View.GONE);
            mTvGarbageCleanTitle.setVisibility(View.VISIBLE);
            mTvGarbageCleanTitle.init(historyBean.getList(), new TextViewDecorator() {
                @Override
                public void DiyTextView(TextView textView, int index) {
                    // Each line is parsed as HTML when it is shown, so the rotating title renders
                    // whatever markup the history lines contain.
                    historySpanned = Html.fromHtml(historyBean.getList().get(index));
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(historySpanned);
                }
            });


        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.top3_layout, R.id.tv_clean_title, R.id.ll_bg_bottom_slide_wechat, R.id.entry_wx_clean_layout, R
            .id.entry_more_function_layout,
            R.id.tv_scan_shimmer_text, R.id.tv_scan_garbage_text, R.id.ll_bg_bottom_slide_accelerate, R.id
            .entry_accelerate_layout})
    public void onViewClicked(View v) {
        // The shimmer button always starts the scan flow; startScanFlow itself decides between the
        // finish page and a new scan.
        if (v.getId() == R.id.tv_scan_shimmer_text) {
            startScanFlow();
            AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_ljql_scan_click");

            EventReporter.onEvent("xbagg_yh_ljql_scan_click");
        } else if (v.getId() == R.id.tv_scan_garbage_text) {
            // Clicks within 1000 ms of the previous one are dropped, so one tap cannot both start
            // and clean.
            if (!ClickUtil.isFastClick(1000)) {
                onCleanButtonClicked();
            }
        } else if (v.getId() == R.id.top3_layout || v.getId() == R.id.tv_clean_title) {
            long exitFlagTime = PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time", 0);
            // Within 180 s of a clean, or while scanning, a detail click does nothing.
            if (System.currentTimeMillis() < (exitFlagTime + 180000L)
                    || GarbageScanner.scanning) {
            } else {
                // From the idle image it starts a scan before opening the detail page. From a
                // result it posts the five lists and the total again for the detail page, and this
                // page's own handlers skip them through the reference check.
                if (mRubbishClearImgView.getVisibility() == View.VISIBLE) {
                    rescanAll();
                } else {
                    Bus.post("apkFilelist", apkList);
                    Bus.post("systemlist", systemList);
                    Bus.post("cacheandadFilelist", cacheAdList);
                    Bus.post("appCachelist", appCacheList);
                    Bus.post("RunningThirdAppList", runningList);
                    Bus.post("total", totalSize);
                }
                startActivity(new Intent(getContext(), CleanDetailActivity.class));
                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_ljql_xq_click");
                EventReporter.onEvent("xbagg_yh_ljql_xq_click");
            }
        } else if (v.getId() == R.id.ll_bg_bottom_slide_wechat) {
            // The two slide views post bus events to switch pages, while the two entry layouts
            // post "vertical_page" with index 1 or 2.
            Bus.post("switch_to_wx_clean", "");
            AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_wxzqbottom_click");
            EventReporter.onEvent("xbagg_yh_wxzqbottom_click");
        } else if (v.getId() == R.id.entry_wx_clean_layout) {
            mRxManager.post("vertical_page", 1);
        } else if (v.getId() == R.id.entry_more_function_layout) {
            // Same 1000 ms guard as the bottom button, so a double tap opens only one
            // MoreFunctionActivity.
            if (!ClickUtil.isFastClick(1000)) {
                Intent intent = new Intent(getContext(), MoreFunctionActivity.class);
                intent.putExtra("from", 10002);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_bg_bottom_slide_accelerate) { // 底部滑动加速进入加速界面
            Bus.post("let_to_accelerate", "");
            AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_sjjsbottom_click");
            EventReporter.onEvent("xbagg_yh_sjjsbottom_click");
        } else if (v.getId() == R.id.entry_accelerate_layout) { // 点击图标进入加速界面
            mRxManager.post("vertical_page", 2);
        }
    }
}
