/*
 * Shows the results of a junk scan and lets the user start a cleanup. initView binds the views,
 * builds the group rows with initGarbageGroups and subscribes to bus topics. Five list topics each
 * store a list and raise a flag, and once all five are raised postGarbageMerge queues
 * mergeScanResults, which fills the groups, sums the static selectedSize and posts msgUpdateAll so
 * handleMessage refreshes the labels and the adapter. Item clicks only re-send that refresh. The
 * clean button runs through onViewClicked into onCleanClicked, which passes garbageItems to
 * GarbageScanner.clean and opens the animation or finish screen, while onDestroyView resets the
 * statics and drops queued messages.
 */
package com.syrolia.assist.clear;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.adsdk.prefs.CollectionUtils;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.weldero.DebugLog;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.ad.AdConfigUtils;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.callback.ItemClickListener;
import com.syrolia.assist.clear.adapter.MobileCleanScanGarbageAdapter;
import com.syrolia.assist.clear.bean.CleanScanGarbageInfo;
import com.syrolia.assist.clear.bean.GarbageType;
import com.syrolia.assist.clear.bean.OneLevelGarbageInfo;
import com.syrolia.assist.clear.bean.SecondLevelGarbageInfo;
import com.syrolia.assist.clear.model.MobileCommonCleanModel;
import com.syrolia.assist.constants.AppPrefKeys;
import com.syrolia.assist.customview.WrapContentLinearLayoutManager;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.mine.view.MobileMineActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.GarbageScanner;
import com.syrolia.assist.util.NewsAdPreloader;
import com.syrolia.assist.util.SizeFormatter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ItemClickListener so the adapter can ask for a refresh after a check box changes. The
 * size totals live in public static fields, so they are shared by every instance and can be read
 * from other classes until onDestroyView zeroes them.
 */
public class CleanDetailFragment extends BaseFragment implements ItemClickListener {


    @BindView(R.id.tv_scangarbage_number)
    TextView mTvScangarbageNumber;
    @BindView(R.id.tv_scangarbage_size)
    TextView mTvScangarbageSize;
    @BindView(R.id.tv_scangarbage_desc)
    TextView mTvScangarbageDesc;
    @BindView(R.id.tv_scangarbage_selectsize)
    TextView mTvScangarbageSelectsize;
    @BindView(R.id.tv_scangarbage_scaning_title)
    TextView mTvScangarbageScaningTitle;
    @BindView(R.id.tv_garbage_clean)
    TextView mTvGarbageClean;
    @BindView(R.id.rv_wx)
    RecyclerView mRvWx;
    @BindView(R.id.tv_empty_text)
    TextView mTvEmptyText;
    @BindView(R.id.tv_container)
    RelativeLayout mTvContainer;
    @BindView(R.id.iv_big_empty)
    ImageView mIvBigEmpty;
    @BindView(R.id.tv_scangarbage_finish_size)
    TextView mTvScangarbageFinishSize;
    @BindView(R.id.back_tv)
    TextView mBackTv;
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;
    @BindView(R.id.more)
    ImageView mMore;

    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView. It stays null if initView
     * never ran, which is why onDestroyView checks it.
     */
    Unbinder unbinder;
    /**
     * Replaced on every initGarbageGroups call, and always built over the same garbageItems list
     * that GarbageScanner.clean later receives.
     */
    private MobileCleanScanGarbageAdapter mAdapter;



    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scan_garbage_detail;
    }

    /**
     * This fragment has no presenter, so all loading and refresh work is done in its own methods.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView(View view) {

        // Clears four of the arrival flags so a reused instance waits again for those lists before
        // merging.
        apkLoaded = false;
        systemLoaded = false;
        cacheAndAdLoaded = false;
        appCacheLoaded = false;

        // Binding has to come before initGarbageGroups, because that method sets text on
        // mTvGarbageClean and attaches the adapter to mRvWx. Without the binding these fields are
        // null.
        unbinder = ButterKnife.bind(this, rootView);

        initGarbageGroups();
        // Empty descriptions are ignored. The text is parked in scanDesc and shown by the handler,
        // so the view is touched on the handler's thread and not inside the bus callback.
        Bus.subscribe("scanFile", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (!CollectionUtils.isEmpty(s)) {
                    scanDesc = s;
                    handler.sendEmptyMessage(msgShowDesc);
                }
            }
        });
        // Unlike scanFile, this callback writes the views directly. SizeFormatter splits the
        // formatted total into its number part and its unit part for the two labels.
        Bus.subscribe("total", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mTvScangarbageNumber.setText(SizeFormatter.getValue(s));
                mTvScangarbageSize.setText(SizeFormatter.getUnit(s));
            }
        });
        // The integer total is received here but no action is taken with it.
        Bus.subscribe("totalSize", new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {

            }
        });
        // Results are merged only once all five scan lists have arrived.
        Bus.subscribe("apkFilelist", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> list) throws Exception {
                // The list is stored before its flag is raised, so whichever topic completes the
                // five-way check, mergeScanResults finds every list in place. The other four
                // callbacks follow the same order.
                apkFileList = list;
                apkLoaded = true;
                if (apkLoaded && systemLoaded && cacheAndAdLoaded && appCacheLoaded && runningAppLoaded) {
                    postGarbageMerge();
                }
            }
        });

        // The system list ends up in otherGroup during the merge.
        Bus.subscribe("systemlist", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> list) throws Exception {
                systemList = list;
                systemLoaded = true;
                if (apkLoaded && systemLoaded && cacheAndAdLoaded && appCacheLoaded && runningAppLoaded) {
                    postGarbageMerge();
                }
            }
        });

        // This combined list is later split by garbage type into the cache, ad and remain groups.
        // Entries of any other type are dropped.
        Bus.subscribe("cacheandadFilelist", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> list) throws Exception {
                cacheAndAdList = list;
                cacheAndAdLoaded = true;
                if (apkLoaded && systemLoaded && cacheAndAdLoaded && appCacheLoaded && runningAppLoaded) {
                    postGarbageMerge();
                }
            }
        });
        // These are second-level items. The merge wraps them in one synthetic entry placed first
        // in cacheGroup, rather than adding them one by one.
        Bus.subscribe("appCachelist", new Consumer<List<SecondLevelGarbageInfo>>() {
            @Override
            public void accept(List<SecondLevelGarbageInfo> list) throws Exception {
                appCacheList = list;
                appCacheLoaded = true;
                if (apkLoaded && systemLoaded && cacheAndAdLoaded && appCacheLoaded && runningAppLoaded) {
                    postGarbageMerge();
                }
            }
        });

        // Running third-party apps feed memoryGroup in the merge.
        Bus.subscribe("RunningThirdAppList", new Consumer<List<OneLevelGarbageInfo>>() {
            @Override
            public void accept(List<OneLevelGarbageInfo> list) throws Exception {
                runningThirdAppList = list;
                runningAppLoaded = true;
                if (apkLoaded && systemLoaded && cacheAndAdLoaded && appCacheLoaded && runningAppLoaded) {
                    postGarbageMerge();
                }
            }
        });


        // Replaces the ButterKnife-bound reference with the view found under the same id inside
        // the given view.
        mMore = (ImageView) view.findViewById(R.id.more);
        // emptyView has no @BindView, so it is looked up here. Both showCleanFinished and the
        // clean path rely on it being non-null.
        emptyView = view.findViewById(R.id.ind_big_empty);
        // True from here until onDestroyView sets it back to false.
        viewActive = true;
        // Arguments are optional. Without them, or without the key, fromNotification stays false.
        if (null!=getArguments()){
          fromNotification =  getArguments().getBoolean("startScanFromNotificaton",false);
        }

        if (fromNotification) {
            // Compares against the clean time stored by onCleanClicked and markCleanFinished,
            // using a window of 3 * 60 * 1000 = 180000 ms. A clean 100 s ago gives 100000 <
            // 180000, so the finished state is shown. The default of 0 gives a huge difference, so
            // the groups are rebuilt.
            if (System.currentTimeMillis() -
                    PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time", 0L) < 3 * 60 * 1000) {
                showCleanFinished();
            } else {
                // Rebuilds the groups and adapter a second time and schedules another delayed
                // msgEnableClean.
                initGarbageGroups();
            }
        }

        // Logs the page view through both reporting channels, using the same event name each time.
        AdReportUtil.reportUserPvOrUv(1,"xbagg_yh_ljql_xq_show");
        EventReporter.onEvent("xbagg_yh_ljql_xq_show");
    }

    /**
     * The merge runs on the handler's thread. mergeScanResults touches no views and ends by posting
     * msgUpdateAll, so the refresh happens on the handler's thread.
     */
    private void postGarbageMerge() {

        // Because the handler's queue is ordered, this merge runs after any scanFile description
        // messages already queued. Each completed five-way check queues its own merge, and the
        // groups are not emptied before merging, so a merge that runs twice appends the same
        // entries twice.
        handler.post(new Runnable() {
            @Override
            public void run() {

                LogUtils.loge("mergeCacheList mergeCacheList");

                mergeScanResults();
            }

        });
    }

    /**
     * Creates the six groups in a loading state and puts them into garbageItems in a fixed row
     * order: cache, ad, remain, apk, memory, other. memoryGroup appears before otherGroup even
     * though it is created after it.
     */
    private void initGarbageGroups() {
        // Resets the button to its plain label. onCleanClicked tells the finished state apart by
        // comparing this text.
        mTvGarbageClean.setText("清理");

        cacheGroup = new CleanScanGarbageInfo(getString(R.string.mobile_clean_garbage_cache));
        // Only the cache group starts expanded, so it is the one group whose children show without
        // a tap.
        cacheGroup.setLoading(true);
        cacheGroup.setExpanded(true);
        adGroup = new CleanScanGarbageInfo(getString(R.string.mobile_clean_garbage_ad));
        adGroup.setLoading(true);
        remainGroup = new CleanScanGarbageInfo(getString(R.string.mobile_clean_remain_data));
        remainGroup.setLoading(true);
        apkGroup = new CleanScanGarbageInfo(getString(R.string.mobile_clean_garbage_apk));
        apkGroup.setLoading(true);
        otherGroup = new CleanScanGarbageInfo(getString(R.string.mobile_clean_garbage_other));
        otherGroup.setLoading(true);
        memoryGroup = new CleanScanGarbageInfo("内存加速");
        memoryGroup.setLoading(true);

        // Clearing first keeps a second call, such as the one in initView's notification branch,
        // from leaving duplicate group rows.
        garbageItems.clear();
        garbageItems.add(cacheGroup);
        garbageItems.add(adGroup);
        garbageItems.add(remainGroup);
        garbageItems.add(apkGroup);
        garbageItems.add(memoryGroup);
        garbageItems.add(otherGroup);

        // The adapter holds garbageItems itself, so the later merge only mutates the groups and
        // then calls notifyDataSetChanged.
        mAdapter = new MobileCleanScanGarbageAdapter(getContext(), garbageItems);
        mAdapter.setClickListener(this);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        mRvWx.setAdapter(mAdapter);
        mRvWx.setLayoutManager(manager);

        // Zeroes the shared totals so the footer and button labels start from nothing for this
        // scan.
        scannedSize = 0L;
        selectedSize = 0L;
        // After 5000 ms the clean button is enabled even if no merge has arrived, so the user is
        // not left with a dead button.
        handler.sendEmptyMessageDelayed(msgEnableClean, 5000);
    }

    /**
     * The groups are kept as fields as well as in garbageItems, so mergeScanResults can fill them
     * in place after the adapter already holds them.
     */
    private CleanScanGarbageInfo cacheGroup;
    private CleanScanGarbageInfo adGroup;
    private CleanScanGarbageInfo remainGroup;
    private CleanScanGarbageInfo apkGroup;
    private CleanScanGarbageInfo otherGroup;
    private CleanScanGarbageInfo memoryGroup;

    private View emptyView;

    /**
     * These lists arrive from the bus and stay null until their topic fires. The merge treats a
     * null or empty list as a size of zero.
     */
    private List<OneLevelGarbageInfo> cacheAndAdList;
    private List<OneLevelGarbageInfo> apkFileList;
    private List<OneLevelGarbageInfo> systemList;
    private List<SecondLevelGarbageInfo> appCacheList;
    private List<OneLevelGarbageInfo> runningThirdAppList;

    /**
     * Arrival flags, one per bus list. The merge starts only when all five are true.
     */
    private boolean apkLoaded;
    private boolean systemLoaded;
    private boolean cacheAndAdLoaded;
    private boolean appCacheLoaded;
    private boolean runningAppLoaded;

    private View headerView;

    /**
     * Static and public, so every instance and other classes share one value. initGarbageGroups
     * and onDestroyView zero both fields, and mergeScanResults recomputes selectedSize.
     */
    public static long scannedSize = 0;
    public static long selectedSize = 0;
    /**
     * Holds the top-level groups that the adapter renders and that GarbageScanner.clean receives.
     */
    private ArrayList<MultiItemEntity> garbageItems = new ArrayList<>();

    /**
     * Message codes for handler. They can be used as switch case labels because they are final
     * fields initialised with literals, which makes them constant expressions. They must stay
     * distinct, or the switch will not compile.
     */
    private final int msgShowDesc = 0;
    private final int msgShowSize = 1;
    private final int msgUpdateSelected = 2;
    private final int msgUpdateClean = 3;
    private final int msgUpdateTotal = 4;
    private final int msgUpdateFinish = 5;
    private final int msgUnused = 8;

    /**
     * Written by the scanFile callback and read when msgShowDesc is handled. Only the latest value
     * is shown if several arrive before the handler runs.
     */
    private String scanDesc = "";
    private boolean viewActive = false;

    private final int msgUpdateAll = 6;
    private final int msgEnableClean = 7;
    /**
     * Set from the fragment arguments. When true, initView checks the last clean time before
     * deciding which state to show.
     */
    private boolean fromNotification = false;

    /**
     * Puts the header into the same finished state that a completed clean leaves. Because the
     * button text matches what onCleanClicked compares against, a later tap opens the finish page
     * instead of cleaning again.
     */
    private void showCleanFinished() {
        mTvScangarbageFinishSize.setText("垃圾已清理干干净净了！");
        mTvScangarbageFinishSize.setVisibility(View.VISIBLE);
        mTvScangarbageNumber.setVisibility(View.GONE);
        mTvScangarbageSize.setVisibility(View.GONE);
        mTvScangarbageSelectsize.setVisibility(View.GONE);
        mTvScangarbageScaningTitle.setVisibility(View.INVISIBLE);
        mTvScangarbageDesc.setVisibility(View.INVISIBLE);
        mTvGarbageClean.setText("清理完成");

        // Shown at once here, whereas after a real clean the empty view appears with a 1000 ms
        // delay.
        emptyView.setVisibility(View.VISIBLE);
    }

    // Sorts the scan results into the top-level groups and totals their sizes.
    private void mergeScanResults() {
        // Recomputed from scratch, so every branch below adds to it. Any selection changes made
        // before the merge are replaced by the merged sum.
        selectedSize = 0L;
        long cacheSize = 0L;
        long adSize = 0L;
        long remainDataSize = 0L;
        long cacheSelectSize = 0L;
        long adSelectSize = 0L;
        long remainDataSelectSize = 0L;
        // When the combined list is missing or empty, the cache, ad and remain sizes all stay 0.
        if (cacheAndAdList != null && cacheAndAdList.size() > 0) {
            cacheSize = 0L;
            adSize = 0L;
            remainDataSize = 0L;
            cacheSelectSize = 0L;
            adSelectSize = 0L;
            remainDataSelectSize = 0L;
            for (int i = 0; i < cacheAndAdList.size(); i++) {
                OneLevelGarbageInfo oneLevelGarbageInfo = cacheAndAdList.get(i);
                if (oneLevelGarbageInfo != null) {
                    // Each child from getSubGarbages is also registered as an expandable sub item,
                    // so the adapter can list it under its parent entry.
                    if (oneLevelGarbageInfo.getSubGarbages() != null && oneLevelGarbageInfo.getSubGarbages().size() > 0) {
                        for (SecondLevelGarbageInfo secondLevelGarbageInfo : oneLevelGarbageInfo.getSubGarbages()) {
                            oneLevelGarbageInfo.addSubItem(secondLevelGarbageInfo);
                        }
                    }
                    if (oneLevelGarbageInfo.getGarbageType() == GarbageType.TYPE_AD) {
                        adGroup.addSubItem(oneLevelGarbageInfo);
                        adSize = adSize + oneLevelGarbageInfo.getTotalSize();
                        // Only entries marked all-checked count toward the selection. For example,
                        // ad entries of 4 MB (checked) and 2 MB (unchecked) give adSize = 6 MB and
                        // adSelectSize = 4 MB.
                        if (oneLevelGarbageInfo.isAllChecked()) {
                            oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                            selectedSize += oneLevelGarbageInfo.getTotalSize();
                            adSelectSize += oneLevelGarbageInfo.getTotalSize();
                        }
                    } else if (oneLevelGarbageInfo.getGarbageType() == GarbageType.TYPE_REMAIN_DATA) {
                        remainGroup.addSubItem(oneLevelGarbageInfo);
                        remainDataSize = remainDataSize + oneLevelGarbageInfo.getTotalSize();
                        if (oneLevelGarbageInfo.isAllChecked()) {
                            oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                            selectedSize += oneLevelGarbageInfo.getTotalSize();
                            remainDataSelectSize += oneLevelGarbageInfo.getTotalSize();
                        }
                    } else if (oneLevelGarbageInfo.getGarbageType() == GarbageType.TYPE_CACHE) {
                        cacheGroup.addSubItem(oneLevelGarbageInfo);
                        cacheSize = cacheSize + oneLevelGarbageInfo.getTotalSize();
                        if (oneLevelGarbageInfo.isAllChecked()) {
                            oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                            selectedSize += oneLevelGarbageInfo.getTotalSize();
                            cacheSelectSize += oneLevelGarbageInfo.getTotalSize();
                        }
                    }
                }
            }
        }

        // The per-app cache items become children of one new entry, which is inserted at index 0
        // of cacheGroup so it is listed first.
        if (appCacheList != null && appCacheList.size() > 0) {
            OneLevelGarbageInfo cacheInfo = new OneLevelGarbageInfo();
            cacheInfo.setSubGarbages(appCacheList);
            long appSize = 0;
            long appSelectSize = 0;
            for (int i = 0; i < appCacheList.size(); i++) {
                SecondLevelGarbageInfo secondLevelGarbageInfo = appCacheList.get(i);
                if (secondLevelGarbageInfo != null) {
                    appSize += secondLevelGarbageInfo.getGarbageSize();
                    // Here the test is per item, not per entry: only checked items add to
                    // appSelectSize, while every non-null item adds to appSize.
                    if (secondLevelGarbageInfo.isChecked()) {
                        appSelectSize += secondLevelGarbageInfo.getGarbageSize();
                    }
                    cacheInfo.addSubItem(secondLevelGarbageInfo);
                }
            }
            cacheInfo.setTotalSize(appSize);
            selectedSize += appSelectSize;
            cacheInfo.setSelectSize(appSelectSize);
            cacheInfo.setAppGarbageName("系统缓存");
            cacheInfo.setGarbageType(GarbageType.TYPE_CACHE);
            // The wrapper is marked all-checked regardless of its items, but its selectSize still
            // holds only the checked items' total.
            cacheInfo.setAllChecked(true);

            cacheSize = cacheSize + appSize;
            cacheSelectSize = cacheSelectSize + appSelectSize;

            // These two updates to cacheGroup are overwritten below by setSize(cacheSize) and
            // setSelectSize(cacheSelectSize). Those locals already include appSize and
            // appSelectSize, so for 10 MB of cache entries plus 5 MB of app cache with 3 MB
            // checked, the group ends at 15 MB total.
            cacheGroup.setSelectSize(appSelectSize + cacheGroup.getSelectSize());
            cacheGroup.setSize(cacheGroup.getSize() + appSize);
            cacheGroup.addSubItem(0, cacheInfo);
        }

        adGroup.setSize(adSize);
        remainGroup.setSize(remainDataSize);
        remainGroup.setSelectSize(remainDataSelectSize);
        adGroup.setSelectSize(adSelectSize);
        cacheGroup.setSize(cacheSize);
        cacheGroup.setSelectSize(cacheSelectSize);

        // The ad, remain and cache groups are marked checked unconditionally. The apk, other and
        // memory groups follow their own isAllChecked results instead.
        adGroup.setChecked(true);
        remainGroup.setChecked(true);
        cacheGroup.setChecked(true);

        // Clears the loading state set in initGarbageGroups, so the adapter's next refresh shows
        // these groups with their sizes.
        adGroup.setLoading(false);
        remainGroup.setLoading(false);
        cacheGroup.setLoading(false);

        long apkSize = 0L;
        long apkSelectSize = 0L;
        boolean isAllChecked = true;
        if (apkFileList != null && apkFileList.size() > 0) {
            apkSize = 0L;
            apkSelectSize = 0L;
            isAllChecked = true;
            for (int i = 0; i < apkFileList.size(); i++) {
                OneLevelGarbageInfo oneLevelGarbageInfo = apkFileList.get(i);
                if (oneLevelGarbageInfo != null) {
                    // Each APK entry is set to all-checked just before the test below, so APK
                    // files start out selected.
                    oneLevelGarbageInfo.setAllChecked(true);
                    apkGroup.addSubItem(oneLevelGarbageInfo);
                    apkSize = apkSize + oneLevelGarbageInfo.getTotalSize();
                    if (oneLevelGarbageInfo.isAllChecked()) {
                        oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                        selectedSize += oneLevelGarbageInfo.getTotalSize();
                        apkSelectSize += oneLevelGarbageInfo.getTotalSize();
                    } else {
                        isAllChecked = false;
                    }
                }
            }
        }
        apkGroup.setLoading(false);
        apkGroup.setSize(apkSize);
        apkGroup.setSelectSize(apkSelectSize);
        apkGroup.setChecked(isAllChecked);

        long otherSize = 0L;
        long otherSelectSize = 0L;
        isAllChecked = true;
        // A single entry that is not all-checked clears isAllChecked, so the group's box reflects
        // a partial selection. An empty or null list leaves the group checked with size 0.
        if (systemList != null && systemList.size() > 0) {
            otherSize = 0L;
            otherSelectSize = 0L;
            isAllChecked = true;
            for (int i = 0; i < systemList.size(); i++) {
                OneLevelGarbageInfo oneLevelGarbageInfo = systemList.get(i);
                if (oneLevelGarbageInfo != null) {
                    otherGroup.addSubItem(oneLevelGarbageInfo);
                    otherSize = otherSize + oneLevelGarbageInfo.getTotalSize();
                    if (oneLevelGarbageInfo.isAllChecked()) {
                        oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                        selectedSize += oneLevelGarbageInfo.getTotalSize();
                        otherSelectSize += oneLevelGarbageInfo.getTotalSize();
                    } else {
                        isAllChecked = false;
                    }
                }
            }
        }
        otherGroup.setLoading(false);
        otherGroup.setSize(otherSize);
        otherGroup.setSelectSize(otherSelectSize);
        otherGroup.setChecked(isAllChecked);

        long memorySize = 0L;
        long memorySelectSize = 0L;
        isAllChecked = true;
        // Skipped when the running-app list is empty. In that case the memory group stays checked
        // with a size of 0.
        if (!CollectionUtils.isEmpty(runningThirdAppList)) {
            for (OneLevelGarbageInfo oneLevelGarbageInfo: runningThirdAppList) {
                if (oneLevelGarbageInfo != null) {
                    memoryGroup.addSubItem(oneLevelGarbageInfo);
                    memorySize = memorySize + oneLevelGarbageInfo.getTotalSize();
                    if (oneLevelGarbageInfo.isAllChecked()) {
                        oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                        selectedSize += oneLevelGarbageInfo.getTotalSize();
                        memorySelectSize += oneLevelGarbageInfo.getTotalSize();
                    } else {
                        isAllChecked = false;
                    }
                }
            }
        }

        memoryGroup.setLoading(false);
        memoryGroup.setSize(memorySize);
        memoryGroup.setSelectSize(memorySelectSize);
        memoryGroup.setChecked(isAllChecked);

        // Views are updated only through the handler.
        handler.sendEmptyMessage(msgUpdateAll);
    }


    /**
     * Built with the no-argument constructor in a field initialiser, so it uses the looper of the
     * thread that creates the fragment. Every case touches views, and the merge and the scanFile
     * callback route their view updates through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows whatever scanDesc holds when the message is handled, which may be newer
                // than the value that triggered it.
                case msgShowDesc:
                    mTvScangarbageDesc.setVisibility(View.VISIBLE);
                    mTvScangarbageDesc.setText(scanDesc);
                    break;
                // Formats scannedSize and splits it into the number and unit labels through
                // changeSize2String.
                case msgShowSize:
                    changeSize2String(mTvScangarbageNumber, mTvScangarbageSize, scannedSize);
                    break;
                // All five update codes run the same full refresh, so sending any of them redraws
                // the labels and the list from the current selectedSize.
                case msgUpdateSelected:
                case msgUpdateClean:
                case msgUpdateTotal:
                case msgUpdateFinish:
                case msgUpdateAll:
                    DebugLog.iTag("jdoe", "handleMessage() called with: msg = [" + msg + "]" + "\n");
                    mTvScangarbageScaningTitle.setVisibility(View.GONE);
                    mTvScangarbageDesc.setVisibility(View.GONE);
                    mTvScangarbageSelectsize.setVisibility(View.VISIBLE);
                    mTvScangarbageSelectsize.setText("已选择: " + SizeFormatter.getSize(selectedSize));
                    // Enables the button on each refresh. msgEnableClean does the same after its
                    // delay, whichever comes first.
                    mTvGarbageClean.setEnabled(true);
                    // A zero or negative selection shows the bare label. Otherwise the formatted
                    // size is appended, as in the footer text.
                    if (selectedSize <= 0) {
                        mTvGarbageClean.setText("清理");
                    } else {
                        mTvGarbageClean.setText("清理" + SizeFormatter.getSize(selectedSize));
                    }
                    // Stores the formatted selection under the same key that onCleanClicked writes
                    // after a clean, so the stored value always tracks the latest selection.
                    PrefsUtil.getInstance().putString("mobile_finish_page_garbage_clean_data_size", AppUtil.convertStorage(selectedSize));


                    // A full data refresh, because the merge may have added rows to any group and
                    // changed every group's size and loading state.
                    mAdapter.notifyDataSetChanged();

                    // Reloads the clean-path database only when AdConfigUtils reports that the
                    // stored timestamp allows it, so repeated refreshes do not reload it every
                    // time.
                    if (AdConfigUtils.isTimeToGetData(AppPrefKeys.UPDATE_DB_TIME, 3)) {
                        MobileCommonCleanModel.getCleanFilePathDb();
                    }

                    break;
                case msgUnused:
                    break;
                // Arrives 5000 ms after initGarbageGroups. The null check keeps a late delivery
                // from touching a missing view.
                case msgEnableClean:
                    if (mTvGarbageClean != null) {
                        mTvGarbageClean.setEnabled(true);
                    }
                    break;
            }
        }
    };

    /**
     * Zeroes the shared totals so the next instance starts clean. Queued messages and runnables
     * are removed before the views are unbound, so no pending refresh or merge runs against
     * unbound fields.
     */
    @Override
    public void onDestroyView() {
        scannedSize = 0;
        selectedSize = 0;
        viewActive = false;
        if (this.handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
        Bus.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * Does nothing while GarbageScanner reports a scan in progress. The finished label sends the
     * user to the finish page instead of cleaning again.
     */
    private void onCleanClicked() {
        if (GarbageScanner.scanning) {
            return;
        }
        if (mTvGarbageClean.getText().equals("清理完成")) {
            openFinishPage();
        } else {
            // Matches the selection label against a fixed zero-size text. On a match it shows a
            // toast and cleans nothing.
            if ("已选择: 0 B".equalsIgnoreCase(mTvScangarbageSelectsize.getText().toString())) {
                ToastUitl.showLong(BaseApplication.getAppContext().getResources()
                        .getString(R.string.rubbish_not_founded));
            } else {

                // Receives the whole group list. Which entries are removed is decided inside
                // GarbageScanner.clean.
                GarbageScanner.clean(garbageItems);

                AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_ljql_xqclean_click");

                EventReporter.onEvent("xbagg_yh_ljql_xqclean_click");

                PrefsUtil.getInstance().putLong("mobile_last_clear_rubbish_date",System.currentTimeMillis());

                // When the total label written by the "total" bus callback reads "0", the
                // animation is skipped and the finish page opens directly.
                if ("0".equalsIgnoreCase(mTvScangarbageNumber.getText().toString())) {
                    openFinishPage();
                } else {

                    // startCleanAnimation finishes the host activity, but the statements after
                    // this branch still run and update this fragment's views.
                    startCleanAnimation(selectedSize);
                }

                mAdapter.notifyDataSetChanged();
                mTvScangarbageScaningTitle.setVisibility(View.INVISIBLE);
                mTvScangarbageDesc.setVisibility(View.INVISIBLE);
                // Picks the footer message from scannedSize. The amount shown is the current
                // selectedSize, formatted by AppUtil.convertStorage.
                if (scannedSize > 0) {
                    mTvScangarbageFinishSize.setText("本次已清理：" + AppUtil.convertStorage(selectedSize));
                } else {
                    mTvScangarbageFinishSize.setText("垃圾已清理干干净净了！");
                }

                // This timestamp, written here and again in markCleanFinished, is what initView
                // compares against the three-minute window when opened from a notification.
                PrefsUtil.getInstance().putLong("mobile_finish_garbage_clean_data_time",System.currentTimeMillis());
                mTvScangarbageFinishSize.setVisibility(View.VISIBLE);
                mTvScangarbageNumber.setVisibility(View.GONE);
                mTvScangarbageSize.setVisibility(View.GONE);
                mTvScangarbageSelectsize.setVisibility(View.GONE);
                // Setting this label is what makes the next tap take the openFinishPage branch.
                mTvGarbageClean.setText("清理完成");
                // Posted on the button's view, so the empty view appears 1000 ms after the header
                // switches to its finished state.
                mTvGarbageClean.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                markCleanFinished();
                // Overwrites the stored size with the amount just cleaned, the same value the
                // handler stored on its last refresh.
                PrefsUtil.getInstance().putString("mobile_finish_page_garbage_clean_data_size", AppUtil.convertStorage(selectedSize));
            }
        }
    }

    /**
     * Clears the preference flag for the floating bubble, cancels the clean notification for this
     * activity and records the clean time.
     */
    private void markCleanFinished() {
        PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_rubbish", false);
        NotificationHelper.cancelNotify(getActivity(), NotificationHelper.NOTIFY_ID_CLEAN_RUBBISH);
        PrefsUtil.getInstance().putLong("mobile_finish_garbage_clean_data_time",System.currentTimeMillis());
    }


    /**
     * Posts the "clean" tag through the base class's RxManager, then starts the animation activity
     * with the cleaned size and a page name. It finishes the host activity, so going back does not
     * return to this screen.
     */
    private void startCleanAnimation(long size) {
        mRxManager.post("intent_tag","clean");
        AdReportUtil.reportUserOperateStatistics(CleanDetailFragment.class.getSimpleName(), "Click_Garbage_Clean_Bottom", 1);
        Intent intent = new Intent(getActivity(), CleanAnimationActivity.class);
        intent.putExtra("size", size);
        intent.putExtra("page", "CLEAN");
        getActivity().startActivity(intent);
        getActivity().finish();
    }


    /**
     * Preloads the head ad, the news ad and the news feed before starting FinishActivity, tagging
     * both the preloads and the intent with the same source code 10002.
     */
    private void openFinishPage() {
        NewsAdPreloader.preloadHeadAd(10002);
        //新闻广告
        NewsAdPreloader.preloadNewsAd(10002);
        //新闻
        NewsAdPreloader.preloadNews();
        Intent intent1 = new Intent(getActivity(), FinishActivity.class);
        intent1.putExtra("from", 10002);
        getContext().startActivity(intent1);

        MobileManagerApplication.pushDebugEnabled = false;
    }

    /**
     * Formats the byte count once, then splits that single string so the number and unit labels
     * always agree. For example, a "1.5 MB" result would show "1.5" and "MB" if SizeFormatter
     * splits it that way.
     */
    public void changeSize2String(TextView numberView, TextView unitView, long size) {
        String display = SizeFormatter.getSize(size);
        numberView.setText(SizeFormatter.getValue(display));
        unitView.setText(SizeFormatter.getUnit(display));
    }

    /**
     * Adds nothing to the base behaviour. All cleanup happens in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The position is ignored. Any item click triggers a full refresh that reads the current
     * selectedSize.
     */
    @Override
    public void click(int position) {
        handler.sendEmptyMessage(msgUpdateAll);
    }


    /**
     * Single ButterKnife handler for the three clickable views. ClickUtil.isFastClick drops taps
     * that come within 1000 ms of the previous one, which keeps a double tap from cleaning or
     * opening a screen twice.
     */
    @OnClick({R.id.more, R.id.back_rl, R.id.tv_garbage_clean})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastClick(1000)) return;
        switch (view.getId()) {
            case R.id.more:
                Intent it = new Intent(getContext(), MobileMineActivity.class);
                it.putExtra("from",10002);
                // Passes the total as the number label followed by the unit label, exactly as last
                // displayed.
                it.putExtra("key_clean_total", mTvScangarbageNumber.getText() + "" + mTvScangarbageSize.getText());
                startActivity(it);
                break;
            case R.id.back_rl:
                // Finishes only when the fragment is still attached. getActivity returns null
                // otherwise.
                if(getActivity()!=null)
                getActivity().finish();
                break;
            case R.id.tv_garbage_clean:
                onCleanClicked();
                break;
        }
    }


}
