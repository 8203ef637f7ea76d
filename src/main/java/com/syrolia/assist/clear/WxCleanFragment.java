/*
 * Drives the WeChat cleaning card, whose flow is scan, show the found size, clean, then open the
 * finish page. initView binds the views, loads the history lines and subscribes to many Bus and
 * mRxManager topics, and those handlers move the page between states. The scanner reports through
 * topics: "wx_increaseSize" adds to garbageSize, the list topics fill the item fields and
 * "wx_path" shows the path being scanned. "SCAN_OTHERS_FINISH" then stops the spinner, publishes
 * the total and picks the next state. The text of mTvWechatSpecialtyClear acts as the state, and
 * both onViewClicked and "wechat_to_finish" branch on it.
 */
package com.syrolia.assist.clear;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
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
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.chad.library.adapter.base.b.c;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.bean.HistoryBean;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.util.ColorGradient;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.NewsAdPreloader;
import com.syrolia.assist.util.PrefsHelper;
import com.syrolia.assist.util.SizeFormatter;
import com.syrolia.assist.util.WxGarbageScanner;
import com.syrolia.assist.more.view.MoreFunctionActivity;
import com.syrolia.assist.widget.ADTextView;
import com.syrolia.assist.widget.CustomLoadingTextView;
import com.syrolia.assist.widget.ShimmerFrameLayout;
import com.syrolia.assist.widget.SlideLockView;
import com.syrolia.assist.widget.TextViewDecorator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信清理
 */
public class WxCleanFragment extends BaseFragment {

    @BindView(R.id.ll_bg_bottom_slide_clean)
    SlideLockView mCleanSlideView;
    @BindView(R.id.entry_more_function_layout)
    RelativeLayout mEntryMoreFunctionLayout;
    @BindView(R.id.entry_clean_layout)
    RelativeLayout mEntryCleanLayout;
    @BindView(R.id.entry_accelerate_layout)
    RelativeLayout mEntryAccelerateLayout;
    @BindView(R.id.could_clean)
    CustomLoadingTextView mCouldClean;
    @BindView(R.id.could_accelerate)
    CustomLoadingTextView mCouldAccelerate;
    @BindView(R.id.icon_clean)
    ImageView mIconClean;
    @BindView(R.id.icon_accelerate)
    ImageView mIconAccelerate;
    @BindView(R.id.ll_bg_bottom_slide_accelerate)
    SlideLockView mAccelerateSlideView;
    @BindView(R.id.icon_more_function)
    ImageView iconMoreFunction;
    @BindView(R.id.block_text)
    RelativeLayout mBlockText;
    @BindView(R.id.block_img)
    RelativeLayout mBlockImg;
    @BindView(R.id.gesture)
    RelativeLayout mGesture;
    @BindView(R.id.top3_layout)
    RelativeLayout mTop3Layout;
    @BindView(R.id.rl_vp_wx_clean)
    RelativeLayout mRlVpWxClean;
    @BindView(R.id.tv_wechat_clean_title)
    ADTextView mWechatCleanTitle;
    @BindView(R.id.tv_wechat_clean_path)
    TextView mWechatCleanPath;
    @BindView(R.id.total_clean_number)
    TextView mTotalCleanNumber;
    @BindView(R.id.total_clean_number_layout)
    RelativeLayout mTotalCleanNumberLayout;
    @BindView(R.id.size_view)
    RelativeLayout mSizeView;
    @BindView(R.id.garbage_size)
    TextView mGarbageSize;
    @BindView(R.id.unit)
    TextView mUnit;
    @BindView(R.id.tv_wechat_specialty_clear)
    TextView mTvWechatSpecialtyClear;
    @BindView(R.id.back_ground_runners)
    LinearLayout mBackGroundRunners;
    @BindView(R.id.tip)
    RelativeLayout mTip;
    @BindView(R.id.img_view)
    ImageView mImgView;
    @BindView(R.id.speed_block)
    RelativeLayout mSpeedBlock;
    @BindView(R.id.iv_circle_wx_progress)
    ImageView mIvCircleWxProgress;
    @BindView(R.id.ll_clean_again)
    LinearLayout mLlCleanAgain;
    @BindView(R.id.tv_size_clean_again)
    TextView mTvSizeCleanAgain;
    @BindView(R.id.tv_unit_clean_again)
    TextView mTvUnitCleanAgain;
    @BindView(R.id.wx_card_view)
    CardView mWxCardView;
    /**
     * Set by startAnimations and checked by stopAnimations, so a stop only acts on a drawable that
     * was started and is still running.
     */
    private AnimationDrawable leftAnimation;
    private AnimationDrawable centerAnimation;
    private AnimationDrawable rightAnimation;
    private TextView specialtyClearTv;
    Unbinder unbinder;
    RelativeLayout rootLayout;
    /**
     * Running byte total of the current scan, built up by "wx_increaseSize". It goes to
     * CleanAnimationActivity, and it is set back to 0 only in startClean's non-empty branch.
     */
    long garbageSize;
    /**
     * Grows alongside garbageSize and is posted as "wx_slide_begin" when a scan ends. startClean
     * sets it back to 0.
     */
    private long slideSize;
    @BindView(R.id.iv_slide_right_arrow)
    ImageView mIvSlideRightArrow;
    @BindView(R.id.iv_slide_right_finger)
    ImageView mIvSlideRightFinger;
    @BindView(R.id.tv_wechat_shimmer_text)
    TextView mShimmerTv;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerView;
    @BindView(R.id.vp_wx_garbage)
    TextView mBottomTipsTv;
    @BindView(R.id.line_ad_unistall)
    View lineAdUnistall;
    /**
     * Fades the size text from white to yellow after a non-empty scan. The delayed runnable in the
     * finish handler cancels it.
     */
    private ValueAnimator colorAnimator;
    /**
     * Each list is replaced by its own Bus topic. startClean joins garbageItems, headImageItems,
     * friendItems, smallAppItems and chatFaceItems, so all five must have arrived first, because
     * ArrayList.addAll throws NullPointerException on a null argument.
     */
    private List<c> garbageItems;
    private List<c> headImageItems;
    @BindView(R.id.line_ad_cache)
    View lineAdCache;
    private List<c> friendItems;
    private List<c> smallAppItems;
    private List<c> chatFaceItems;
    private List<c> smallVideoItems;
    private List<c> chatTalkItems;
    private List<c> downloadFileItems;
    /**
     * These boxed totals are null until startScanning sets them to 0L. The "…TempSize" handlers
     * unbox them, so those events must come after a scan has started.
     */
    private Long garbageTempTotal;
    private Long friendTempTotal;
    @BindView(R.id.vp_wx_clean)
    ImageView vpWxClean;
    private Long headImagesTempTotal;
    /**
     * A new animator is made on each startProgressAnimation call. stopProgressAnimation cancels
     * the latest one.
     */
    private ObjectAnimator circleAnimator;
    private ColorGradient cleanHelper;
    /**
     * Seeded by parsing the "wechatHistory" preference as HTML when the fragment is built, and
     * shown in mTotalCleanNumber at the end of initView. Each history item that the title view
     * renders later replaces it.
     */
    private Spanned historyText = Html.fromHtml(PrefsHelper.getString("wechatHistory"));    //历史垃圾占位


    @Override
    protected int getLayoutResource() {
        // The layout must hold every id bound with @BindView below, or ButterKnife.bind in
        // initView fails.
        return R.layout.fragment_wx_clean;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Clicks are routed by R.id. For the specialty-clear button, the branch is chosen by the text
     * it shows: start-clean runs a clean, scan-garbage runs a scan, and finish or clean-again
     * opens the finish page.
     */
    @OnClick({2131624428, 2131624594, 2131624491, 2131624436, 2131624442, 2131624591, 2131624434, 2131624489,
            2131624593})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bg_bottom_slide_clean:
                // The bottom slide views only post to the bus and report the click, and other
                // listeners act on it. The entry layouts post a "vertical_page" index instead: 0
                // for clean and 2 for accelerate.
                Bus.post("switch_to_clean", "");
                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_ljqlbottom_click");
                EventReporter.onEvent("xbagg_yh_ljqlbottom_click");
                break;
            case R.id.entry_clean_layout:
                mRxManager.post("vertical_page", 0);
                break;

            case R.id.entry_more_function_layout:
                // Returns early when ClickUtil.isFastClick(1000) reports a fast repeat tap, so one
                // double tap does not start the activity twice.
                if (ClickUtil.isFastClick(1000)) return;
                Intent intent = new Intent(getContext(), MoreFunctionActivity.class);
                // 10003 is the same "from" value that openFinishPage and its ad preloads use.
                intent.putExtra("from", 10003);
                startActivity(intent);
                break;
            case R.id.ll_bg_bottom_slide_accelerate:
                Bus.post("let_to_accelerate", "");
                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_sjjsbottom_click");
                EventReporter.onEvent("xbagg_yh_sjjsbottom_click");
                break;
            case R.id.entry_accelerate_layout:
                mRxManager.post("vertical_page", 2);
                break;
            case R.id.total_clean_number:
                startActivity(new Intent(getContext(),WxCleanDetailActivity.class));
                break;
            case R.id.tv_wechat_shimmer_text:
                // Tapping the shimmer text always starts a scan, whatever label the shimmer shows.
                startScan();
                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_wxzq_scan_click");
                EventReporter.onEvent("xbagg_yh_wxzq_scan_click");
                break;
            case R.id.tv_wechat_specialty_clear:
                if (ClickUtil.isFastClick(1000)) return;
                if (mTvWechatSpecialtyClear.getText().equals(BaseApplication.getAppContext().getResources().getString(R.string.mobile_start_clean))) {
                    PrefsUtil.getInstance().getLong("mobile_finish_garbage_wechat_clean_data_time", 0L);
                    // Colors are reset before startClean, because startClean may leave this page
                    // or switch the card to the result view.
                    mTvWechatSpecialtyClear.setTextColor(Color.parseColor("#123e7b"));
                    mGarbageSize.setTextColor(Color.parseColor("#ffffff"));
                    mUnit.setTextColor(Color.parseColor("#ffffff"));
                    startClean();
                    AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_wxzq_clean_click");
                    EventReporter.onEvent("xbagg_yh_wxzq_clean_click");
                } else if (mTvWechatSpecialtyClear.getText().equals(BaseApplication.getAppContext().getResources().getString(R.string.mobile_scan_garbage))) {
                    startScan();
                    AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_wxzq_scan_click");
                    EventReporter.onEvent("xbagg_yh_wxzq_scan_click");
                } else if (mTvWechatSpecialtyClear.getText().equals(BaseApplication.getAppContext().getResources().getString(R.string.finish)) || mTvWechatSpecialtyClear.getText().equals(BaseApplication.getAppContext().getResources().getString(R.string.mobile_clean_again))) {
                    // Both labels lead to the finish page. Only clean-again is reported as its own
                    // event, after which the label is forced to finish.
                    if (mTvWechatSpecialtyClear.getText().equals(BaseApplication.getAppContext().getResources().getString(R.string.mobile_clean_again))) {
                        AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_wxzq_agclean_click");
                        EventReporter.onEvent("xbagg_yh_wxzq_agclean_click");
                    }
                    mTvWechatSpecialtyClear.setText(BaseApplication.getAppContext().getResources().getString(R.string.finish));
                    // The clean-again panel replaces the title and the detail link, so they are
                    // restored before leaving.
                    if (mLlCleanAgain.getVisibility() == View.VISIBLE) {
                        mWechatCleanTitle.setVisibility(View.VISIBLE);
                        mTotalCleanNumber.setVisibility(View.GONE);
                        mLlCleanAgain.setVisibility(View.GONE);
                    }
                    openFinishPage();                   //进入微信清理完成页面
                }

                break;
            default:
                break;
        }
    }

    /**
     * Without WeChat installed there is nothing to scan, so the finish page opens at once.
     * Otherwise the scan starts, the button shows "扫描中" and the shimmer prompt is hidden.
     */
    private void startScan() {
        if (!WxGarbageScanner.isWxInstall(getContext())) {
            openFinishPage();
        } else {
            startScanning();
            mTvWechatSpecialtyClear.setVisibility(View.VISIBLE);
            mTvWechatSpecialtyClear.setText("扫描中");
            mShimmerView.stopShimmer();
            mShimmerView.setVisibility(View.GONE);
        }
    }

    /**
     * Set by "wechat_to_finish" when a clean is asked for before any scan results exist. The
     * finish handler uses it and clears it, and the empty-result branch clears it without
     * cleaning.
     */
    private boolean pendingClean = false; // 清理延后,扫描结束后再清理（wechat）
    /**
     * Set in startScanning and cleared at the end of the finish handler. A scan that finds nothing
     * opens the finish page only when this is true.
     */
    private boolean ownScan; // this page started the scan that "SCAN_OTHERS_FINISH" ends

    /**
     * The clean sends only the five listed categories to WxGarbageScanner.clean. A positive total
     * hands off to the animation screen, and a zero total goes straight to the result view and the
     * finish page.
     */
    private void startClean() {
        // Tells listeners the slide countdown is over, and slideSize is zeroed to match.
        Bus.post("wx_slide_over", "");
        slideSize = 0;
        List<c> totalItems = new ArrayList<>();
        totalItems.addAll(garbageItems);
        totalItems.addAll(headImageItems);
        totalItems.addAll(friendItems);
        totalItems.addAll(smallAppItems);
        totalItems.addAll(chatFaceItems);

        WxGarbageScanner.clean(totalItems);

        if (garbageSize > 0) {
            mRxManager.post("intent_tag", "wechat");
            mTvWechatSpecialtyClear.setBackground(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.bottom_btn_shadow_yellow_bg));
            // The clean time is stored under the same key that the click handler reads for the
            // start-clean label.
            PrefsUtil.getInstance().putLong("mobile_finish_garbage_wechat_clean_data_time", System.currentTimeMillis());
            Intent intent = new Intent(getActivity(), CleanAnimationActivity.class);
            // The size is put on the Intent before garbageSize is zeroed. For example, 52428800
            // goes out as "size" and the field becomes 0, so the next scan counts from zero.
            intent.putExtra("size", garbageSize);
            intent.putExtra("page", "WECHAT");
            garbageSize = 0;
            getActivity().startActivity(intent);
        } else {
            Log.i("WxClean","holy shit~~~~~~~~~aaaaaaaaaaaa");
            showCleanResultView();
            openFinishPage();
        }
    }

    /**
     * Starts FinishActivity from 10003 after preloading its head ad, news ad and news. totalSize
     * is always sent as "0MB" here.
     */
    private void openFinishPage() {
        // 打开垃圾清理完成页面
        Intent intent = new Intent(BaseApplication.getAppContext(), FinishActivity.class);
        intent.putExtra("from", 10003);
        intent.putExtra("totalSize", "0MB");
        NewsAdPreloader.preloadHeadAd(10003);
        NewsAdPreloader.preloadNewsAd(10003);
        NewsAdPreloader.preloadNews();
        startActivity(intent);
    }


    /**
     * Sets the three per-category totals to 0 before scanAll, so the "…TempSize" handlers add from
     * zero. garbageSize is not touched here.
     */
    private void startScanning() {
        Log.i("WxClean", "wechat is scaning");
        // 初始化数据
        garbageTempTotal = 0L;
        friendTempTotal = 0L;
        headImagesTempTotal = 0L;

        // Marks this page as the one that started the scan, so the finish handler knows whether to
        // open the finish page itself.
        ownScan = true;
        // 扫描微信垃圾和好友的垃圾
        WxGarbageScanner.scanAll();

        // 准备界面动画
        startProgressAnimation();
    }

    /**
     * The result state shows the image and the rotating title, and hides the size, the scan path
     * and the detail link.
     */
    private void showCleanResultView() {
        mSizeView.setVisibility(View.GONE);
        mImgView.setVisibility(View.VISIBLE);
        mTotalCleanNumber.setVisibility(View.GONE);
        mWechatCleanPath.setVisibility(View.GONE);

        mWechatCleanTitle.setVisibility(View.VISIBLE);
    }




    /**
     * progressBar的动画
     */
    private void startProgressAnimation() {
        // The progress background is shown only while spinning. stopProgressAnimation swaps
        // bg_clean_circle back in.
        mIvCircleWxProgress.setBackground(getResources().getDrawable(R.drawable.circle_clean_progress));
        // Rotates linearly from 0 to 359 degrees every 2500 ms and repeats without end until
        // cancelled.
        circleAnimator = ObjectAnimator.ofFloat(mIvCircleWxProgress, "rotation", 0f, 359f);
        circleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        circleAnimator.setInterpolator(new LinearInterpolator());
        circleAnimator.setDuration(2500);
        if (!circleAnimator.isRunning()) {
            circleAnimator.start();
        }
    }

    private void stopProgressAnimation() {
        // circleAnimator is null if no scan has started on this page, which the finish handler can
        // hit when another page ran the scan.
        if (circleAnimator != null && circleAnimator.isRunning())
            circleAnimator.cancel();
        mIvCircleWxProgress.setBackground(getResources().getDrawable(R.drawable.bg_clean_circle));
    }


    /**
     * Each ImageView's background must already be an AnimationDrawable, or the cast throws
     * ClassCastException. The drawables are kept in the fields for stopAnimations.
     */
    private void startAnimations(ImageView leftIconClean, ImageView centerIconClean, ImageView rightIconClean) {
        leftIconClean.setVisibility(View.VISIBLE);
        leftAnimation = (AnimationDrawable) leftIconClean.getBackground();
        leftIconClean.setBackground(leftAnimation);
        leftAnimation.start();

        centerIconClean.setVisibility(View.VISIBLE);
        centerAnimation = (AnimationDrawable) centerIconClean.getBackground();
        centerIconClean.setBackground(centerAnimation);
        centerAnimation.start();

        rightIconClean.setVisibility(View.VISIBLE);
        rightAnimation = (AnimationDrawable) rightIconClean.getBackground();
        rightIconClean.setBackground(rightAnimation);
        rightAnimation.start();
    }

    private void stopAnimations(ImageView leftIconClean, ImageView centerIconClean, ImageView rightIconClean) {
        // Each icon is hidden only when its own animation was running, so icons that never
        // animated keep their visibility.
        if (leftIconClean != null && leftAnimation != null && leftAnimation.isRunning()) {
            leftAnimation.stop();
            leftIconClean.setVisibility(View.GONE);
        }

        if (centerIconClean != null && centerAnimation != null && centerAnimation.isRunning()) {
            centerAnimation.stop();
            centerIconClean.setVisibility(View.GONE);
        }

        if (rightIconClean != null && rightAnimation != null && rightAnimation.isRunning()) {
            rightAnimation.stop();
            rightIconClean.setVisibility(View.GONE);
        }


    }

    /**
     * SizeFormatter.getSize formats the bytes once, and getValue and getUnit split that text, so
     * the number and the unit can go into separate views.
     */
    public void changeSize2String(TextView tvNumber, TextView tvUnit, long bytes) {
        String text = SizeFormatter.getSize(bytes);
        String number = SizeFormatter.getValue(text);
        String unit = SizeFormatter.getUnit(text);
        tvNumber.setText(number);
        tvUnit.setText(unit);

    }


    @Override
    protected void initView(View view) {
        // Binding must come first, because every handler below uses the bound fields.
        this.unbinder = ButterKnife.bind(this, view);
        // Both entry labels show loading until "couldRubbishClean" and "couldAccelerate" supply
        // their text.
        mCouldClean.showLoading();
        mCouldAccelerate.showLoading();
        // The history request runs on the io scheduler and is observed on the main thread, so
        // _onNext can update views.
        MobileApi.getDefault(4099).getHistory(MobileApi.getCacheControl(), "Wechat")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<HistoryBean>(AppUtil.getContext(), false) {
                    @Override
                    protected void _onNext(HistoryBean o) {
                        showHistory(o);
                    }

                    protected void showHistory(final HistoryBean historyBean) {
                        // The response can arrive after onDestroyView, when ButterKnife's unbind
                        // has set mWechatCleanTitle to null, so the null check skips the update.
                        if (historyBean != null && mWechatCleanTitle != null) {
                            mWechatCleanTitle.init(historyBean.getList(), new TextViewDecorator() {
                                @Override
                                public void DiyTextView(TextView tv, int position) {
                                    // Each position the rotating title renders is parsed from HTML
                                    // and kept in historyText, so the field holds the most
                                    // recently shown line.
                                    historyText = Html.fromHtml(historyBean.getList().get(position));
                                    tv.setGravity(Gravity.CENTER);
                                    tv.setText(historyText);

                                }

                            });
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed request is only logged, and the title keeps the text set at the
                        // end of initView.
                        LogUtils.logi("Dev:Class name = " + "MarketAdReportUtil" + " ,methodname = " + "_onError" + " ,  message=" + message);
                    }
                });

        specialtyClearTv = (TextView) view.findViewById(R.id.tv_wechat_specialty_clear);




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


        // Opens the finish page, then resets the card to the finished state, with the shimmer
        // prompt showing the finish label. Tapping that prompt still starts a new scan.
        Bus.subscribe("wx_clean_again", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                openFinishPage();
                showCleanResultView();
                mSizeView.setVisibility(View.GONE);
                mImgView.setVisibility(View.VISIBLE);
                mTvWechatSpecialtyClear.setVisibility(View.GONE);
                mShimmerView.setVisibility(View.VISIBLE);
                mShimmerView.startShimmer();
                mShimmerTv.setText(BaseApplication.getAppContext().getResources().getString(R.string.finish));
            }
        });

        // The same reset as "wx_clean_again", but without opening the finish page and with the
        // scan-garbage label on the prompt.
        Bus.subscribe("WECHAT_PAGE_RESET", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                showCleanResultView();
                mSizeView.setVisibility(View.GONE);
                mImgView.setVisibility(View.VISIBLE);
                mTvWechatSpecialtyClear.setVisibility(View.GONE);
                mShimmerView.setVisibility(View.VISIBLE);
                mShimmerView.startShimmer();
                mShimmerTv.setText(BaseApplication.getAppContext().getResources().getString(R.string.mobile_scan_garbage));
            }
        });

        Bus.subscribe("SCAN_OTHERS_FINISH", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The slide total gathered during the scan goes out first, so the slide views can
                // show it.
                Bus.post("wx_slide_begin", slideSize);
                // The WeChat total for the other pages' entry labels and the finish page's entrance text.
                mRxManager.post("couldWxClean", garbageSize);
                // The same total is stored as text from AppUtil.convertStorage for readers that
                // are not subscribed.
                PrefsHelper.put("couldWxClean", AppUtil.convertStorage(garbageSize));

                stopProgressAnimation();

                // Only the first value.length() - 2 characters get the 14-dimen span. A
                // 6-character value gets the span on characters 0 to 3, and the last two
                // characters and the appended garbage_size text keep the default size. value must
                // have at least two characters.
                String value = SizeFormatter.getSize(garbageSize);
                String numberAndUnit = value + AppUtil.getContext().getString(R.string.garbage_size);

                SpannableString ss = new SpannableString(numberAndUnit);
                AbsoluteSizeSpan unitSize = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.padding_14), false);
                ss.setSpan(unitSize, 0, value.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mBottomTipsTv.setText(ss);

                // The branch is chosen from the number text set by "wx_increaseSize", not from
                // garbageSize. "0.0" or "0" counts as nothing found.
                if (!mGarbageSize.getText().equals("0.0") && !mGarbageSize.getText().equals("0")) {
                    mTvWechatSpecialtyClear.setBackground(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.bottom_btn_shadow_yellow_bg));
                    //动画颜色改变
                    colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), BaseApplication.getAppContext().getResources().getColor(R.color.white),
                            BaseApplication.getAppContext().getResources().getColor(R.color.text_finished_yellow));
                    colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            mGarbageSize.setTextColor((Integer) valueAnimator.getAnimatedValue());
                            mUnit.setTextColor((Integer) valueAnimator.getAnimatedValue());
                        }
                    });
                    // The fade lasts 1000 ms, and the runnable below runs at 1001 ms. It cancels
                    // the fade after it ends, then shows the start-clean label and the detail
                    // link.
                    colorAnimator.setDuration(1000);
                    colorAnimator.start();
                    mSpeedBlock.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (colorAnimator != null) colorAnimator.cancel();
                            mTvWechatSpecialtyClear.setVisibility(View.VISIBLE);
                            mTvWechatSpecialtyClear.setText(BaseApplication.getAppContext().getResources().getString(R.string.mobile_start_clean));
                            mTvWechatSpecialtyClear.setTextColor(Color.WHITE);
                            mWechatCleanPath.setVisibility(View.GONE);
                            mTotalCleanNumber.setVisibility(View.VISIBLE);
                            mTotalCleanNumber.setText(BaseApplication.getAppContext().getResources().getString(R.string.look_detail_rubbish) + ">");
                            mShimmerView.stopShimmer();
                            mShimmerView.setVisibility(View.GONE);
                        }
                    }, 1001);
                } else {
                    // The nothing-found branch shows the finished state and drops any pending
                    // clean, since there is nothing to remove.
                    showCleanResultView();
                    mTvWechatSpecialtyClear.setVisibility(View.GONE);
                    mShimmerView.setVisibility(View.VISIBLE);
                    mShimmerView.startShimmer();
                    mShimmerTv.setText(BaseApplication.getAppContext().getResources().getString(R.string.finish));
                    // Only the page that started the scan opens the finish page.
                    if (ownScan) openFinishPage();
                    pendingClean = false;
                }
                // pendingClean can only still be true here after the non-empty branch. The
                // deferred clean runs at once, using the lists delivered during the scan.
                if (pendingClean) {
                    pendingClean = false;
                    startClean();
                }
                // Cleared after every finish event, so a later scan started by another page does
                // not open the finish page from here.
                ownScan = false;
            }
        });



        Bus.subscribe("finishtickanimation", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Acts only for "WECHAT", the page value startClean passes to
                // CleanAnimationActivity. The tips are reset one second later.
                if (s.equals("WECHAT")) {
                    mTvWechatSpecialtyClear.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String tips = getString(R.string.main_wechat_default_tips);
                            mBottomTipsTv.setText(tips);
                        }
                    }, 1000);
                }

            }
        });

        // Shows the clean-again state with the size given in bytes. The clean-again label leads to
        // the finish page in onViewClicked.
        Bus.subscribe("WECHAT_PAGE_SELECT_SIZE", new Consumer<Long>() {
            @Override
            public void accept(Long s) throws Exception {
                mTvWechatSpecialtyClear.setVisibility(View.VISIBLE);
                mTvWechatSpecialtyClear.setText(BaseApplication.getAppContext().getResources().getString(R.string.mobile_clean_again));
                mTvWechatSpecialtyClear.setTextColor(Color.parseColor("#123e7b"));
                mTvWechatSpecialtyClear.setBackground(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.bottom_btn_white_bg));
                mSizeView.setVisibility(View.GONE);
                mImgView.setVisibility(View.VISIBLE);
                mShimmerView.stopShimmer();
                mShimmerView.setVisibility(View.GONE);
                mWechatCleanTitle.setVisibility(View.GONE);
                mTotalCleanNumber.setVisibility(View.GONE);

                mLlCleanAgain.setVisibility(View.VISIBLE);
                changeSize2String(mTvSizeCleanAgain, mTvUnitCleanAgain, s);

                // Both slide views start their notice animation, and onDestroyView cancels it.
                mCleanSlideView.startNoticeAnim();
                mAccelerateSlideView.startNoticeAnim();
            }
        });


        mRxManager.on("couldAccelerate", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The payload must parse as a double, or Double.valueOf throws
                // NumberFormatException. For example, "12" shows "可提速12%", while any value of 5 or
                // less shows the fixed text.
                double percent = Double.valueOf(s);
                if (percent <= 5) {
                    mCouldAccelerate.showText("\u4e00\u952e\u52a0\u901f\u54bb\u54bb\u54bb");
                } else {
                    mCouldAccelerate.showText("可提速" + s + "%");
                }
            }
        });
        Bus.subscribe("couldRubbishClean", new Consumer<Long>() {
            @Override
            public void accept(Long s) throws Exception {
                // The threshold is 10 * 1024 * 1024 = 10485760 bytes. Below it, a generic prompt
                // and the default WeChat tips are shown. At or above it, the size is shown through
                // AppUtil.convertStorage.
                if (s < 10 * 1024 * 1024) {
                    mCouldClean.showText("清理垃圾更干净");
                    mBottomTipsTv.setText(getString(R.string.main_wechat_default_tips));
                } else {
                    mCouldClean.showText("发现" + AppUtil.convertStorage(s) + "垃圾");
                }
            }
        });

        Bus.subscribe("showNoWxBottomTip", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (mRlVpWxClean != null) {
                    // INVISIBLE hides the block but keeps its space in the layout.
                    mRlVpWxClean.setVisibility(View.INVISIBLE);
                }
            }
        });

        Bus.subscribe("showWxBottomTip", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (mRlVpWxClean != null) {
                }
            }
        });

        Bus.subscribe("wechat_to_finish", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The speed block must be visible before the scan or the finish page can start.
                if (mSpeedBlock.getVisibility() != View.VISIBLE) {
                    mSpeedBlock.setVisibility(View.VISIBLE);
                }
                // Scan-garbage and finish scan first (only a scan fills the lists startClean reads)
                // and defer the clean to "SCAN_OTHERS_FINISH", and start-clean opens the finish page.
                if (mTvWechatSpecialtyClear.getText().equals(BaseApplication.getAppContext().getResources().getString(R.string.mobile_scan_garbage)) || mTvWechatSpecialtyClear.getText().equals(BaseApplication.getAppContext().getResources().getString(R.string.finish))) {
                    pendingClean = true; // 扫描完成后再清理
                    startScan();
                } else if (mTvWechatSpecialtyClear.getText().equals(BaseApplication.getAppContext().getResources().getString(R.string.mobile_start_clean))) {
                    openFinishPage();
                }
            }
        });

        // Each event adds its bytes to both garbageSize and slideSize and posts the new total as
        // "wx_total". For example, two events of 1048576 leave garbageSize at 2097152.
        Bus.subscribe("wx_increaseSize", new Consumer<Long>() {
            @Override
            public void accept(Long s) throws Exception {
                garbageSize = garbageSize + s;
                slideSize = slideSize + s;
                String value = SizeFormatter.getSize(garbageSize);

                Log.i("WxClean", "garbageSize:" + garbageSize);
                Bus.post("wx_total", garbageSize);

                mGarbageSize.setText(SizeFormatter.getValue(value));
                // The first nonzero value hides the placeholder image and shows the size view.
                // Checking the image's visibility makes this swap happen only once per scan.
                if (!(SizeFormatter.getValue(value)).equals("0.0") && mImgView.getVisibility() == View.VISIBLE) {
                    // 扫出来的不为0时,隐藏一开始显示的图片,显示大小
                    mImgView.setVisibility(View.GONE);
                    mSizeView.setVisibility(View.VISIBLE);
                }

                if (!(SizeFormatter.getValue(value)).equals("0.0"))
                    mUnit.setText(SizeFormatter.getUnit(SizeFormatter.getUnit(value)));
            }
        });

        Bus.subscribe("garbageTempSize", new Consumer<Long>() {
            @Override
            public void accept(Long s) throws Exception {
                garbageTempTotal = garbageTempTotal + s;
                SizeFormatter.getSize(garbageTempTotal);
            }
        });

        Bus.subscribe("friendTempSize", new Consumer<Long>() {
            @Override
            public void accept(Long s) throws Exception {
                friendTempTotal = friendTempTotal + s;
                SizeFormatter.getSize(friendTempTotal);
            }
        });

        Bus.subscribe("headImagesTempSize", new Consumer<Long>() {
            @Override
            public void accept(Long s) throws Exception {
                headImagesTempTotal = headImagesTempTotal + s;
                SizeFormatter.getSize(headImagesTempTotal);
            }
        });

        mRxManager.on("wechat_disappear", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
            }
        });


        // The clean slide view shows the count it receives with the slide background, and
        // "clean_slide_over" restores the clean icon. This page posts its own counterparts as
        // "wx_slide_begin" and "wx_slide_over".
        Bus.subscribe("clean_slide_begin", new Consumer<Long>() {
            @Override
            public void accept(Long s) throws Exception {
                mCleanSlideView.setBgImg(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.icon_slide_bg));
                mCleanSlideView.setSlideNumberVisible();
                mCleanSlideView.setGarbageNumber(s);
            }
        });

        Bus.subscribe("clean_slide_over", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mCleanSlideView.setSlideNumberGone();
                mCleanSlideView.setBgImg(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.icon_slide_clean));

            }
        });

        // Each category's list is stored by reference as delivered. A later delivery on the same
        // topic replaces it.
        Bus.subscribe("garbageTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> s) throws Exception {
                garbageItems = s;
            }
        });
        Bus.subscribe("headImagesTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> s) throws Exception {
                headImageItems = s;
            }
        });
        Bus.subscribe("friendTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> s) throws Exception {
                friendItems = s;
            }
        });
        Bus.subscribe("wxSmallAppTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> s) throws Exception {
                smallAppItems = s;
            }
        });
        Bus.subscribe("chatFaceTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> s) throws Exception {
                chatFaceItems = s;
            }
        });
        Bus.subscribe("wxSmallVideoTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> s) throws Exception {
                smallVideoItems = s;
            }
        });
        Bus.subscribe("chatTalkTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> s) throws Exception {
                chatTalkItems = s;
            }
        });
        Bus.subscribe("downloadFileTemp", new Consumer<List<c>>() {
            @Override
            public void accept(List<c> s) throws Exception {
                downloadFileItems = s;
            }
        });
        Bus.subscribe("wx_path", new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                // While a path is shown, the rotating title and the detail link stay hidden, so
                // the three do not overlap.
                if (mWechatCleanTitle.getVisibility() == View.VISIBLE)
                    mWechatCleanTitle.setVisibility(View.GONE);
                mTotalCleanNumber.setVisibility(View.GONE);
                mWechatCleanPath.setVisibility(View.VISIBLE);
                mWechatCleanPath.setText("扫描路径:  " + path);
            }
        });

        // 初始化动画文字
        mTotalCleanNumber.setText(historyText);
        mWechatCleanTitle.init(getString(R.string.wechat_clean_title), new TextViewDecorator() {
            @Override
            public void DiyTextView(TextView tv, int position) {
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#123e7b"));
            }

        });
        mShimmerView.startShimmer();


    }

    /**
     * Values of 600 or more leave the view unchanged. Below 600, the value is scaled with integer
     * math: 300 gives 300 * 255 / 600 = 127, so the alpha is 127 / 255 ≈ 0.498.
     */
    public void changeImgBackgroundAlpha(View img, String value) {
        int i = SizeFormatter.getIntValue(value);
        if (i < 600) {
            if (img.getVisibility() == View.GONE) {
                img.setVisibility(View.VISIBLE);
            }
            i = i * 255 / 600;
            img.setAlpha(i / 255f);
        }
    }

    public void changeImgBackgroundAlpha(View img, long size) {
        // Acts only between 1 MiB (1048576) and 1 GiB (1073741824) inclusive. Below 600 the view
        // alpha is scaled as in the String overload, for example 150 becomes 63 and 63 / 255 ≈
        // 0.247. At 600 or more, the background drawable's alpha is set to 255 instead.
        if (size <= 1024 * 1024 * 1024 && size >= 1 * 1024 * 1024) {
            int i = SizeFormatter.getIntMBfromLong(size);
            if (i < 600) {
                if (img.getVisibility() == View.GONE) {
                    img.setVisibility(View.VISIBLE);
                }
                i = i * 255 / 600;
                img.setAlpha(i / 255f);
            } else {
                img.getBackground().setAlpha(255);
            }

        }
    }


    @Override
    public void onDestroyView() {
        // Bus.clear() runs after the superclass teardown. The notice animations are cancelled
        // before unbind, because unbind sets the bound fields to null, and the null checks cover a
        // view that was never bound.
        super.onDestroyView();
        Bus.clear();
        if (mAccelerateSlideView != null) {
            mAccelerateSlideView.cancelNoticeAnim();
        }
        if (mCleanSlideView != null) {
            mCleanSlideView.cancelNoticeAnim();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
