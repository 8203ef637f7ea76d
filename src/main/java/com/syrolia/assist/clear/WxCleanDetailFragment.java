/*
 * Shows the result of a cache scan as five selectable categories (garbage, headImages, friend,
 * smallApp and face), lets the user select or open each one, and deletes what is selected. Scan
 * results arrive as Bus messages carrying lists of group headers (item type 1) whose sub-items are
 * file entries; each message appends to a static list and rebuilds that category's size and count.
 * When "SCAN_OTHERS_FINISH" arrives, the handler stops the progress animations, enables the rows,
 * selects everything through setAllChecked and calls the static finish listeners. Selection lives
 * in static *SelectedSize and *SelectedCount fields that onClick, onEventMainThread and
 * refreshCleanButton keep in step. cleanSelected hands the five lists to WxGarbageScanner.clean
 * and then opens the clean animation screen.
 */
package com.syrolia.assist.clear;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.callback.FinishListener;
import com.syrolia.assist.clear.bean.MobileWeChatClearInfo;
import com.syrolia.assist.clear.bean.MobileWeChatPicHeadInfo;
import com.syrolia.assist.clear.bean.WeChatCleanNewMessage;
import com.syrolia.assist.clear.view.WeChatCleanListBottomActivity;
import com.syrolia.assist.clear.view.WeChatCleanListTopActivity;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.SizeFormatter;
import com.syrolia.assist.util.WeChatGarbageManager;
import com.syrolia.assist.util.WxGarbageScanner;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the single click listener for every row, checkbox, label and button bound in
 * bindClickListeners, and onClick dispatches on the view id.
 */
public class WxCleanDetailFragment extends BaseFragment implements View.OnClickListener {

    public static final int STATE_CHECKED = 1;
    public static final int STATE_UNCHECKED = 0;

    /**
     * Running byte total shown in the big number at the top. It is fed by sizeListener, lowered by
     * onEventMainThread when items are deleted, and clamped at zero by resetAfterClean.
     */
    long totalSize;
    /**
     * Static, like most category lists below, so its contents outlive this instance. clearAllData
     * empties it each time initView runs, and the headImagesTemp subscriber appends to it.
     */
    public static ArrayList<MultiItemEntity> headImagesList = new ArrayList<>();
    List<MobileWeChatClearInfo> clearInfoList;
    private RelativeLayout backLayout;
    private long selectedCacheSize;
    private long totalCacheSize;
    private TextView totalSizeText, totalUnitText, totalHintText, deepCleanText, easyCacheSizeText;
    private ImageView easyCacheProgress;
    private CheckBox easyCheckBox;
    private LinearLayout easyCheckLayout;
    private RelativeLayout easyTitleLayout;
    private ImageView arrowImage;
    private CheckBox garbageCheckBox;
    private TextView garbageSizeText;
    private LinearLayout garbageCheckLayout;
    private RelativeLayout garbageLayout;
    private RelativeLayout headImagesLayout;
    private CheckBox headImagesCheckBox;
    private TextView headImagesSizeText;
    private CheckBox friendCheckBox;
    private TextView friendSizeText;
    private RelativeLayout friendLayout;
    private CheckBox smallAppCheckBox;
    private TextView smallAppSizeText;
    private RelativeLayout smallAppLayout;
    private CheckBox faceCheckBox;
    private TextView faceSizeText;
    private RelativeLayout faceLayout;
    /**
     * Message codes for handler. handleMessage acts on MSG_PIC_SCAN_FINISH, MSG_OTHERS_SCAN_FINISH
     * and MSG_UPDATE_TOTAL_SIZE.
     */
    private final int MSG_PIC_SCAN_FINISH = 1;
    private final int MSG_OTHERS_SCAN_FINISH = 2;
    private final int MSG_UPDATE_TOTAL_SIZE = 3;
    private final int MSG_REFRESH_VIEWS = 4;
    private final int MSG_SCAN_DOWNLOAD = 5;
    private final int MSG_SET_DOWNLOAD_SIZE = 6;
    private TextView cleanButton, hasClearText;
    /**
     * Sum of the five categories' selected sizes. Only refreshCleanButton and cleanSelected
     * recompute it, so refreshSelectionViews reads whatever the last of those calls left here.
     */
    private long easyTotalSelected = 0;
    /**
     * Sum of the five category totals. It is set when the other scans finish and lowered by
     * resetAfterClean, and it decides whether the summary row shows a size or the placeholder.
     */
    long easyTotalSize = 0;
    /**
     * The label strings start as the same placeholder text that refreshSelectionViews shows for an
     * empty category.
     */
    String cleanButtonText = "\u672a\u53d1\u73b0";
    String easyText = "\u672a\u53d1\u73b0";
    /**
     * Bytes currently selected in the garbage category. It equals garbageSize when the whole
     * category is selected and 0 when none of it is, and it is one of the five terms of
     * easyTotalSelected.
     */
    public static long garbageSelectedSize;
    long garbageSize = 0;
    int garbageCount = 0;
    /**
     * When true, the garbageTemp subscriber marks every incoming item checked and selects the full
     * size. When false, it leaves garbageSelectedSize at 0.
     */
    boolean garbageAutoCheck;
    String garbageText = "\u672a\u53d1\u73b0";
    public static long garbageSelectedCount;
    /**
     * An instance list, unlike the static lists of the other categories, but it is cleared in
     * clearAllData and filled by its subscriber in the same way.
     */
    public ArrayList<MultiItemEntity> garbageList = new ArrayList<>();
    long headImagesSize = 0;
    int headImagesCount = 0;
    boolean headImagesAutoCheck;
    String headImagesText = "\u672a\u53d1\u73b0";
    public static long friendSelectedSize, friendSelectedCount;
    public static ArrayList<MultiItemEntity> friendList = new ArrayList<>();
    long friendSize = 0;
    int friendCount = 0;
    boolean friendAutoCheck;
    String friendText = "\u672a\u53d1\u73b0";

    public static ArrayList<MultiItemEntity> smallAppList = new ArrayList<>();
    public static long smallAppSelectedSize, smallAppSelectedCount;
    long smallAppSize = 0;
    int smallAppCount = 0;
    boolean smallAppAutoCheck;
    long smallAppOtherSize = 0;
    String smallAppText = "\u672a\u53d1\u73b0";

    public static ArrayList<MultiItemEntity> faceList = new ArrayList<>();
    long faceSize = 0;
    long faceCount = 0;
    boolean faceAutoCheck;
    String faceText = "\u672a\u53d1\u73b0";
    public static long headImagesSelectedSize, headImagesSelectedCount;
    public static long faceSelectedSize, faceSelectedCount;
    /**
     * smallVideo, chatTalk, downloadFile, picChat and camera are scanned and counted but are not
     * among the five selectable categories. Their subscribers leave items unchecked, and
     * cleanSelected does not pass their lists to the scanner.
     */
    public static int smallVideoCount = 0;
    public static ArrayList<MultiItemEntity> smallVideoList = new ArrayList<>();
    long smallVideoSize = 0;
    public static long smallVideoSelectedSize, smallVideoSelectedCount;

    public static int chatTalkCount = 0;
    public static ArrayList<MultiItemEntity> chatTalkList = new ArrayList<>();
    long chatTalkSize = 0;
    public static long chatTalkSelectedSize, chatTalkSelectedCount;
    /**
     * picCount and picSize accumulate both the picChat and the camera batches.
     */
    public static int picCount = 0;
    long picSize = 0;
    public static int downloadFileCount = 0;
    public static ArrayList<MultiItemEntity> downloadFileList = new ArrayList<>();
    long downloadFileSize = 0;
    public static long downloadFileSelectedSize, downloadFileSelectedCount;

    public static long picChatSelectedSize, picChatSelectedCount;

    public static ArrayList<MultiItemEntity> picChatList = new ArrayList<>();
    public static ArrayList<MultiItemEntity> cameraList = new ArrayList<>();
    public static int picChatCount = 0;
    public static int cameraCount = 0;
    public static long cameraSelectedCount, cameraSelectedSize;

    /**
     * Static callbacks that are told when scans end. The handler calls each set one with 0, and
     * clearAllData nulls them along with the matching flags below.
     */
    public static FinishListener scanFinishListener;
    public static FinishListener picScanFinishListener;
    public static FinishListener cacheScanFinishListener;
    public static FinishListener fileScanFinishListener;
    /**
     * Finish flags set by the handler. scanFinished, cacheScanFinished and fileScanFinished are
     * all set by the same MSG_OTHERS_SCAN_FINISH message; picScanFinished has its own message.
     */
    public static boolean scanFinished;
    public static boolean picScanFinished;
    public static boolean cacheScanFinished;
    public static boolean fileScanFinished;

    /**
     * Frame animations taken from the progress ImageViews in initView. They run until
     * MSG_OTHERS_SCAN_FINISH stops them.
     */
    private AnimationDrawable garbageAnimation, headImagesAnimation, friendAnimation, smallAppAnimation, faceAnimation;
    AnimationDrawable easyCacheAnimation;
    ImageView garbageProgress, headImagesProgress, friendProgress, smallAppProgress, faceProgress;
    /**
     * Copy of the selected total, taken before resetAfterClean zeroes easyTotalSelected, so the
     * saved preference and the result screen still get the cleaned amount.
     */
    private long cleanedSize = 0;

    public WxCleanDetailFragment() {
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment. sizeListener and the scan-finish Bus consumers send messages here, and
     * the view work runs in handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PIC_SCAN_FINISH:
                    DebugLog.iTag("rkade", "handleMessage() called with: msg = [" + msg + "]\nwx_img_scan_finish");
                    // Only the picture flag and its listener are handled here. This message
                    // changes no views.
                    picScanFinished = true;
                    if (picScanFinishListener != null) {
                        picScanFinishListener.iFinish(0);
                    }
                    break;
                case MSG_OTHERS_SCAN_FINISH:
                    Map<String, String> map = new HashMap<>();
                    map.put("files_cache", garbageSize + "");
                    map.put("friends_cache", friendSize + "");
                    map.put("small_app_cache", smallAppSize + "");
                    map.put("face_cache", faceSize + "");
                    DebugLog.iTag("rkade", "handleMessage() called with: msg = [" + msg + "]\nwx_others_scan_finish");

                    // easyCacheAnimation is null-checked because its lookup in initView sits in a
                    // try block and may have left it null. The other five animations were started
                    // without such a guard.
                    if (easyCacheAnimation != null) easyCacheAnimation.stop();
                    garbageAnimation.stop();
                    headImagesAnimation.stop();
                    friendAnimation.stop();
                    smallAppAnimation.stop();
                    faceAnimation.stop();
                    // All six progress images are hidden, so the rows show only sizes from here
                    // on.
                    easyCacheProgress.setVisibility(View.GONE);
                    garbageProgress.setVisibility(View.GONE);
                    headImagesProgress.setVisibility(View.GONE);
                    friendProgress.setVisibility(View.GONE);
                    smallAppProgress.setVisibility(View.GONE);
                    faceProgress.setVisibility(View.GONE);

                    // Total of the five selectable categories after all Temp messages have been
                    // applied. For example, 2,000,000 + 0 + 500,000 + 300,000 + 0 gives 2,800,000
                    // bytes, and both refresh methods below read it.
                    easyTotalSize = garbageSize + headImagesSize + friendSize + smallAppSize + faceSize;
                    // Rows that were disabled during the scan become clickable. The
                    // refreshSelectionViews call just below disables again any row whose size is
                    // 0.
                    garbageLayout.setEnabled(true);
                    friendLayout.setEnabled(true);
                    headImagesLayout.setEnabled(true);
                    smallAppLayout.setEnabled(true);
                    faceLayout.setEnabled(true);

                    // This first refresh shows the totals with the current selection, which is 0
                    // unless an auto-check flag selected a category. setAllChecked at the end of
                    // this case then selects everything and refreshes again.
                    refreshSelectionViews();
                    refreshCleanButton();

                    if (totalSize <= 0) {
                    }

                    // The flags are set before the listeners fire, so a listener that reads them
                    // sees the finished state.
                    scanFinished = true;
                    cacheScanFinished = true;
                    fileScanFinished = true;
                    if (scanFinishListener != null) {
                        scanFinishListener.iFinish(0);
                    }

                    if (cacheScanFinishListener != null) {
                        cacheScanFinishListener.iFinish(0);
                    }

                    if (fileScanFinishListener != null) {
                        fileScanFinishListener.iFinish(0);
                    }
                    // Selects every category by default once scanning is over. With the example
                    // above, the clean button then offers all 2,800,000 bytes.
                    setAllChecked(true);
                    break;
                case MSG_UPDATE_TOTAL_SIZE:
                    // Redraws the big number from totalSize on the handler's looper after each
                    // sizeListener increment.
                    changeSize2String(totalSizeText, totalUnitText, totalSize);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each call adds the reported bytes to totalSize and queues MSG_UPDATE_TOTAL_SIZE. The text
     * views are therefore changed in handleMessage rather than by the caller.
     */
    WeChatGarbageManager.SizeListener sizeListener = new WeChatGarbageManager.SizeListener() {
        @Override
        public void increaseSize(long size) {
            totalSize += size;
            handler.sendEmptyMessage(MSG_UPDATE_TOTAL_SIZE);
        }
    };

    /**
     * Selects or deselects every category and all of its items.
     */
    private void setAllChecked(boolean checked) {
        // The category counters are set first so that the two refresh calls show the new numbers.
        // Item flags are updated afterwards, because the refresh methods read only the counters.
        if (checked) {
            garbageSelectedSize = garbageSize;
            garbageSelectedCount = garbageCount;
            friendSelectedSize = friendSize;
            friendSelectedCount = friendCount;
            smallAppSelectedSize = smallAppSize;
            smallAppSelectedCount = smallAppCount;
            faceSelectedSize = faceSize;
            faceSelectedCount = faceCount;
            headImagesSelectedSize = headImagesSize;
            headImagesSelectedCount = headImagesCount;
        } else {
            garbageSelectedSize = 0;
            garbageSelectedCount = 0;
            friendSelectedSize = 0;
            friendSelectedCount = 0;
            smallAppSelectedSize = 0;
            smallAppSelectedCount = 0;
            faceSelectedSize = 0;
            faceSelectedCount = 0;
            headImagesSelectedSize = 0;
            headImagesSelectedCount = 0;
        }
        refreshSelectionViews();
        refreshCleanButton();
        // Each header (item type 1) gets the same flag as its sub-items. Its selectSize becomes
        // the sum of its children when checked and 0 when not; for example, children of 100 and
        // 250 bytes give 350.
        if (garbageList != null && garbageList.size() > 0) {
            for (MultiItemEntity entity : garbageList) {
                if (entity.getItemType() == 1) {
                    MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) entity;
                    mobileWeChatPicHeadInfo.setChecked(checked);
                    long size = 0;
                    if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                        for (int j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                            ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(checked);
                            if (checked)
                                size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                        }
                    }
                    // selectSize is written even for a header with no sub-items, which leaves it
                    // at 0.
                    mobileWeChatPicHeadInfo.setSelectSize(size);
                }
            }
        }
        // The same header and sub-item pass is repeated for friendList.
        if (friendList != null && friendList.size() > 0) {
            for (MultiItemEntity entity : friendList) {
                if (entity.getItemType() == 1) {
                    MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) entity;
                    mobileWeChatPicHeadInfo.setChecked(checked);
                    long size = 0;
                    if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                        for (int j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                            ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(checked);
                            if (checked)
                                size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                        }
                    }
                    mobileWeChatPicHeadInfo.setSelectSize(size);
                }
            }
        }
        // The same pass for smallAppList.
        if (smallAppList != null && smallAppList.size() > 0) {
            for (MultiItemEntity entity : smallAppList) {
                if (entity.getItemType() == 1) {
                    MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) entity;
                    mobileWeChatPicHeadInfo.setChecked(checked);
                    long size = 0;
                    if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                        for (int j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                            ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(checked);
                            if (checked)
                                size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                        }
                    }
                    mobileWeChatPicHeadInfo.setSelectSize(size);
                }
            }
        }
        // The same pass for faceList.
        if (faceList != null && faceList.size() > 0) {
            for (MultiItemEntity entity : faceList) {
                if (entity.getItemType() == 1) {
                    MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) entity;
                    mobileWeChatPicHeadInfo.setChecked(checked);
                    long size = 0;
                    if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                        for (int j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                            ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(checked);
                            if (checked)
                                size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                        }
                    }
                    mobileWeChatPicHeadInfo.setSelectSize(size);
                }
            }
        }
        // The same pass for headImagesList, which closes the five selectable categories.
        if (headImagesList != null && headImagesList.size() > 0) {
            for (MultiItemEntity entity : headImagesList) {
                if (entity.getItemType() == 1) {
                    MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) entity;
                    mobileWeChatPicHeadInfo.setChecked(checked);
                    long size = 0;
                    if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                        for (int j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                            ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(checked);
                            if (checked)
                                size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                        }
                    }
                    mobileWeChatPicHeadInfo.setSelectSize(size);
                }
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        // All the view ids looked up in initView must exist in this layout.
        return R.layout.activity_wechat_clear_detail_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView(View view) {
        // The registration is guarded because EventBus throws when the same subscriber registers
        // twice. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        garbageProgress = (ImageView) view.findViewById(R.id.progress_garbage_file);
        headImagesProgress = (ImageView) view.findViewById(R.id.progress_headimg_cache);
        friendProgress = (ImageView) view.findViewById(R.id.progress_friendcircle_cache);
        smallAppProgress = (ImageView) view.findViewById(R.id.progress_smallapp_cache);
        faceProgress = (ImageView) view.findViewById(R.id.progress_face_cache);
        // All five progress images are shown and animated while scanning. The casts below require
        // each image's drawable to be an AnimationDrawable; any other drawable type throws
        // ClassCastException.
        garbageProgress.setVisibility(View.VISIBLE);
        headImagesProgress.setVisibility(View.VISIBLE);
        friendProgress.setVisibility(View.VISIBLE);
        smallAppProgress.setVisibility(View.VISIBLE);
        faceProgress.setVisibility(View.VISIBLE);

        garbageAnimation = (AnimationDrawable) garbageProgress.getDrawable();
        headImagesAnimation = (AnimationDrawable) headImagesProgress.getDrawable();
        friendAnimation = (AnimationDrawable) friendProgress.getDrawable();
        smallAppAnimation = (AnimationDrawable) smallAppProgress.getDrawable();
        faceAnimation = (AnimationDrawable) faceProgress.getDrawable();
        garbageAnimation.start();
        headImagesAnimation.start();
        friendAnimation.start();
        smallAppAnimation.start();
        faceAnimation.start();

        backLayout = (RelativeLayout) view.findViewById(R.id.back_rl);
        totalHintText = (TextView) view.findViewById(R.id.tv_clean_wx_text);
        totalSizeText = (TextView) view.findViewById(R.id.tv_clean_wx_big_num);
        totalUnitText = (TextView) view.findViewById(R.id.tv_clean_wx_mb);
        deepCleanText = (TextView) view.findViewById(R.id.clean_wx_deep_clean);
        easyTitleLayout = (RelativeLayout) view.findViewById(R.id.rl_clean_wx_easy_title);
        arrowImage = (ImageView) view.findViewById(R.id.iv_clean_wx_arrow);
        easyCacheSizeText = (TextView) view.findViewById(R.id.tv_clean_wx_easy_cache_size);
        easyCacheProgress = (ImageView) view.findViewById(R.id.pb_clean_wx_easy_cache);
        // This lookup alone is wrapped in a try block, so a failed cast leaves easyCacheAnimation
        // null instead of throwing. The handler null-checks it.
        try {
            easyCacheAnimation = (AnimationDrawable) easyCacheProgress.getDrawable();
            if (easyCacheAnimation != null) {
                easyCacheAnimation.start();
            }
        } catch (Exception e) {
        }
        easyCheckLayout = (LinearLayout) view.findViewById(R.id.ll_clean_wx_easy_cb);
        easyCheckBox = (CheckBox) view.findViewById(R.id.cb_clean_wx_easy_cb);
        garbageLayout = (RelativeLayout) view.findViewById(R.id.rl_clean_wx_garbage_file);
        garbageCheckLayout = (LinearLayout) view.findViewById(R.id.ll_clean_wx_garbage_file_cb);
        garbageCheckBox = (CheckBox) view.findViewById(R.id.cb_clean_wx_garbage_file_cb);
        garbageSizeText = (TextView) view.findViewById(R.id.tv_clean_wx_garbage_file_cache_size);
        friendLayout = (RelativeLayout) view.findViewById(R.id.rl_clean_wx_friend_cache);
        friendCheckBox = (CheckBox) view.findViewById(R.id.cb_clean_wx_friend_cache_cb);
        friendSizeText = (TextView) view.findViewById(R.id.tv_clean_wx_friend_cache_cache_size);
        // The category rows start disabled so they cannot be opened before results arrive.
        // MSG_OTHERS_SCAN_FINISH enables them again.
        friendLayout.setEnabled(false);

        smallAppLayout = (RelativeLayout) view.findViewById(R.id.rl_clean_wx_smallapp_cache);
        smallAppCheckBox = (CheckBox) view.findViewById(R.id.cb_clean_wx_smallapp_cache_cb);
        smallAppSizeText = (TextView) view.findViewById(R.id.tv_clean_wx_smallapp_cache_cache_size);
        smallAppLayout.setEnabled(false);

        faceLayout = (RelativeLayout) view.findViewById(R.id.rl_clean_wx_face_cache);
        faceCheckBox = (CheckBox) view.findViewById(R.id.cb_clean_wx_face_cache_cb);
        faceSizeText = (TextView) view.findViewById(R.id.tv_clean_wx_face_cache_cache_size);
        faceLayout.setEnabled(false);

        headImagesLayout = (RelativeLayout) view.findViewById(R.id.rl_clean_wx_headimages_cache);
        headImagesCheckBox = (CheckBox) view.findViewById(R.id.cb_clean_wx_headimages_cache_cb);
        headImagesSizeText = (TextView) view.findViewById(R.id.tv_clean_wx_headimages_cache_cache_size);
        headImagesLayout.setEnabled(false);
        cleanButton = (TextView) view.findViewById(R.id.tv_garbage_clean);
        // The button shows a fixed in-progress label until refreshCleanButton replaces it after
        // the scan.
        cleanButton.setText("\u626b\u63cf\u4e2d...");

        hasClearText = (TextView) view.findViewById(R.id.tv_has_clear);

        // initData must run before the Bus subscriptions. That way the static lists and counters
        // left by an earlier instance are emptied before new results are appended to them.
        initData();
        bindClickListeners();
        // This consumer does nothing with the message.
        Bus.subscribe("wechat_to_finish", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
            }
        });
        // Sets the big number directly from a byte total sent on the Bus. It splits
        // SizeFormatter's string into value and unit, as changeSize2String does.
        Bus.subscribe("wx_total", new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                String size = SizeFormatter.getSize(aLong);
                totalSizeText.setText(SizeFormatter.getValue(size));
                totalUnitText.setText(SizeFormatter.getUnit(size));
            }
        });
        // The scanners' finish signals become handler messages, so the follow-up view work runs
        // through the handler's queue. onDestroyView removes any message still pending.
        Bus.subscribe("SCAN_OTHERS_FINISH", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                handler.sendEmptyMessage(MSG_OTHERS_SCAN_FINISH);
            }
        });
        Bus.subscribe("SCAN_PIC_FINISH", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                handler.sendEmptyMessage(MSG_PIC_SCAN_FINISH);
            }
        });
        // This consumer ignores the size it receives; totalSize grows only through sizeListener.
        Bus.subscribe("wx_increaseSize", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
            }
        });
        // item type 1 marks a group header holding the file items
        Bus.subscribe("garbageTemp", new Consumer<List<MultiItemEntity>>() {
            @Override
            public void accept(List<MultiItemEntity> garbageTemp) throws Exception {
                // Batches are appended, so a category may arrive in several messages. The totals
                // below are rebuilt from the whole list on each message rather than adding only
                // the batch, which keeps them correct across repeated messages.
                garbageList.addAll(garbageTemp);
                if (garbageList.size() > 0) {
                    // garbageSelectedSize is not reset here. It is overwritten after the loop in
                    // both branches.
                    garbageSize = 0;
                    garbageCount = 0;
                    garbageSelectedCount = 0;
                    // The auto-check branch also writes the check flags and each header's
                    // selectSize. The other branch only counts.
                    if (garbageAutoCheck) {
                        for (int i = 0; i < garbageList.size(); i++) {
                            if (garbageList.get(i).getItemType() == 1) {
                                MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) garbageList.get(i);
                                if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                    long size = 0;
                                    mobileWeChatPicHeadInfo.setChecked(true);
                                    int j = 0;
                                    for (j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                        // Example: two headers with children of 100, 200 and 300
                                        // bytes give garbageSize 600, garbageCount 3, selectSize
                                        // 300 on the first header and 300 on the second, and
                                        // garbageSelectedSize 600.
                                        garbageSize += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                        size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                        ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(true);
                                        garbageSelectedCount++;
                                        garbageCount++;

                                    }

                                    mobileWeChatPicHeadInfo.setSelectSize(size);
                                }
                            }
                        }
                        // In the auto-check case the whole category counts as selected.
                        garbageSelectedSize = garbageSize;
                    } else {
                        // Without auto-check, only totals are counted. Item check flags stay as
                        // the scanner set them, and the category starts with nothing selected
                        // until setAllChecked runs.
                        for (int i = 0; i < garbageList.size(); i++) {
                            if (garbageList.get(i).getItemType() == 1) {
                                MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) garbageList.get(i);
                                if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                    int j = 0;
                                    for (j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                        garbageSize += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                        garbageCount++;
                                    }
                                }
                            }
                        }
                        garbageSelectedSize = 0;
                    }

                }
            }
        });
        Bus.subscribe("headImagesTemp", new Consumer<List<MultiItemEntity>>() {
            @Override
            public void accept(List<MultiItemEntity> headImagesTemp) throws Exception {
                // Same rebuild as for garbage, over the static headImagesList.
                headImagesList.addAll(headImagesTemp);
                if (headImagesList.size() > 0) {
                    headImagesSize = 0;
                    headImagesCount = 0;
                    // As with garbage, only the selected count is reset here; the selected size is
                    // set at the end of each branch.
                    headImagesSelectedCount = 0;
                    if (headImagesAutoCheck) {
                        for (int i = 0; i < headImagesList.size(); i++) {
                            if (headImagesList.get(i).getItemType() == 1) {
                                MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) headImagesList.get(i);
                                if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                    long size = 0;
                                    mobileWeChatPicHeadInfo.setChecked(true);
                                    int j = 0;
                                    for (j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                        headImagesSize += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                        size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                        ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(true);
                                        headImagesSelectedCount++;
                                        headImagesCount++;

                                    }

                                    mobileWeChatPicHeadInfo.setSelectSize(size);
                                }
                            }
                        }
                        // With auto-check, the selected size equals the freshly rebuilt total.
                        headImagesSelectedSize = headImagesSize;
                    } else {
                        for (int i = 0; i < headImagesList.size(); i++) {
                            if (headImagesList.get(i).getItemType() == 1) {
                                MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) headImagesList.get(i);
                                if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                    int j = 0;
                                    for (j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                        headImagesSize += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                        headImagesCount++;
                                    }
                                }
                            }
                        }
                        // Without auto-check, headImages starts unselected.
                        headImagesSelectedSize = 0;
                    }

                }
            }
        });
        Bus.subscribe("friendTemp", new Consumer<List<MultiItemEntity>>() {
            @Override
            public void accept(List<MultiItemEntity> friendTemp) throws Exception {
                // Same rebuild for friend, run over the whole accumulated friendList.
                friendList.addAll(friendTemp);
                if (friendList.size() > 0) {
                    friendSize = 0;
                    friendCount = 0;
                    friendSelectedCount = 0;
                    if (friendAutoCheck) {
                        for (int i = 0; i < friendList.size(); i++) {
                            if (friendList.get(i).getItemType() == 1) {
                                MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) friendList.get(i);
                                if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                    long size = 0;
                                    mobileWeChatPicHeadInfo.setChecked(true);
                                    int j = 0;
                                    for (j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                        friendSize += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                        size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                        ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(true);
                                        friendSelectedCount++;
                                        friendCount++;

                                    }
                                    mobileWeChatPicHeadInfo.setSelectSize(size);
                                }
                            }
                        }
                        // With auto-check, the whole friend total counts as selected.
                        friendSelectedSize = friendSize;
                    } else {
                        for (int i = 0; i < friendList.size(); i++) {
                            // In this branch null entries are skipped before getItemType is read.
                            if (friendList.get(i) != null) {
                                if (friendList.get(i).getItemType() == 1) {
                                    MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) friendList.get(i);
                                    if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                        int j = 0;
                                        for (j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                            friendSize += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                            friendCount++;
                                        }
                                    }
                                }
                            }
                        }
                        // Without auto-check, friend starts unselected.
                        friendSelectedSize = 0;
                    }

                }
            }
        });
        Bus.subscribe("wxSmallAppTemp", new Consumer<List<MultiItemEntity>>() {
            @Override
            public void accept(List<MultiItemEntity> smallAppTemp) throws Exception {
                // Same rebuild for smallApp.
                smallAppList.addAll(smallAppTemp);
                if (smallAppList.size() > 0) {
                    smallAppSize = 0;
                    smallAppCount = 0;
                    smallAppSelectedCount = 0;
                    if (smallAppAutoCheck) {
                        for (int i = 0; i < smallAppList.size(); i++) {
                            if (smallAppList.get(i).getItemType() == 1) {
                                MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) smallAppList.get(i);
                                if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                    long size = 0;
                                    mobileWeChatPicHeadInfo.setChecked(true);
                                    int j = 0;
                                    for (j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                        smallAppSize += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                        size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                        ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(true);
                                        smallAppSelectedCount++;
                                        smallAppCount++;

                                    }
                                    mobileWeChatPicHeadInfo.setSelectSize(size);
                                }
                            }
                        }
                        // With auto-check, the selected size matches the rebuilt smallApp total.
                        smallAppSelectedSize = smallAppSize;
                    } else {
                        for (int i = 0; i < smallAppList.size(); i++) {
                            if (smallAppList.get(i).getItemType() == 1) {
                                MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) smallAppList.get(i);
                                if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                    int j = 0;
                                    for (j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                        smallAppSize += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                        smallAppCount++;
                                    }
                                }
                            }
                        }
                        // Otherwise smallApp starts unselected.
                        smallAppSelectedSize = 0;
                    }
                }
            }
        });
        Bus.subscribe("chatFaceTemp", new Consumer<List<MultiItemEntity>>() {
            @Override
            public void accept(List<MultiItemEntity> chatFaceTemp) throws Exception {
                // Same rebuild for face.
                faceList.addAll(chatFaceTemp);
                if (faceList.size() > 0) {
                    faceSize = 0;
                    faceCount = 0;
                    faceSelectedCount = 0;
                    if (faceAutoCheck) {
                        for (int i = 0; i < faceList.size(); i++) {
                            if (faceList.get(i).getItemType() == 1) {
                                MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) faceList.get(i);
                                if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                    long size = 0;
                                    mobileWeChatPicHeadInfo.setChecked(true);
                                    int j = 0;
                                    for (j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                        faceSize += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                        size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                        ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(true);
                                        faceSelectedCount++;
                                        faceCount++;

                                    }
                                    mobileWeChatPicHeadInfo.setSelectSize(size);
                                }
                            }
                        }
                        // With auto-check, face is fully selected.
                        faceSelectedSize = faceSize;
                    } else {
                        for (int i = 0; i < faceList.size(); i++) {
                            if (faceList.get(i).getItemType() == 1) {
                                MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) faceList.get(i);
                                if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                    int j = 0;
                                    for (j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                        faceSize += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                        faceCount++;
                                    }
                                }
                            }
                        }
                        // Otherwise face starts unselected.
                        faceSelectedSize = 0;
                    }

                }
            }
        });
        Bus.subscribe("wxSmallVideoTemp", new Consumer<List<MultiItemEntity>>() {
            @Override
            public void accept(List<MultiItemEntity> wxSmallVideoTemp) throws Exception {
                // Small videos count toward totals only. Headers and items are forced unchecked,
                // and no selected counter is touched.
                smallVideoList.addAll(wxSmallVideoTemp);
                if (smallVideoList.size() > 0) {
                    // Reset before the full recount, so repeated batches give the sum over the
                    // whole list, not a double count. For example, batches of 2 and 3 items give
                    // smallVideoCount 5.
                    smallVideoSize = 0;
                    smallVideoCount = 0;
                    for (int i = 0; i < smallVideoList.size(); i++) {
                        if (smallVideoList.get(i).getItemType() == 1) {
                            MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) smallVideoList.get(i);
                            mobileWeChatPicHeadInfo.setChecked(false);
                            if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                int j = 0;
                                for (j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                    ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(false);
                                    smallVideoSize += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                    smallVideoCount++;
                                }
                            }
                        }
                    }
                }
            }
        });
        Bus.subscribe("chatTalkTemp", new Consumer<List<MultiItemEntity>>() {
            @Override
            public void accept(List<MultiItemEntity> chatTalkTemp) throws Exception {
                // Same count-only handling for chatTalk: items are forced unchecked, and size and
                // count are rebuilt over the whole list.
                chatTalkList.addAll(chatTalkTemp);
                if (chatTalkList.size() > 0) {
                    chatTalkSize = 0;
                    chatTalkCount = 0;
                    for (int i = 0; i < chatTalkList.size(); i++) {
                        if (chatTalkList.get(i).getItemType() == 1) {
                            MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) chatTalkList.get(i);
                            mobileWeChatPicHeadInfo.setChecked(false);
                            if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                int j = 0;
                                for (j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                    ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(false);
                                    chatTalkSize += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                    chatTalkCount++;
                                }
                            }
                        }
                    }
                }
            }
        });
        Bus.subscribe("downloadFileTemp", new Consumer<List<MultiItemEntity>>() {
            @Override
            public void accept(List<MultiItemEntity> downloadFileTemp) throws Exception {
                // Same count-only handling for downloadFile.
                downloadFileList.addAll(downloadFileTemp);
                if (downloadFileList.size() > 0) {
                    downloadFileSize = 0;
                    downloadFileCount = 0;
                    for (int i = 0; i < downloadFileList.size(); i++) {
                        if (downloadFileList.get(i).getItemType() == 1) {
                            MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) downloadFileList.get(i);
                            mobileWeChatPicHeadInfo.setChecked(false);
                            if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                int j = 0;
                                for (j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                    ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(false);
                                    downloadFileSize += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                    downloadFileCount++;
                                }
                            }
                        }
                    }
                }
            }
        });
        Bus.subscribe("wxPicChatTemp", new Consumer<List<MultiItemEntity>>() {
            @Override
            public void accept(List<MultiItemEntity> wxPicChatTemp) throws Exception {
                // Unlike the categories above, only the new batch is iterated, and its sizes are
                // added to the running picSize and counts. These totals are not reset between
                // messages. Each entry is cast to the header type, and its own getSize is used.
                picChatList.addAll(wxPicChatTemp);
                if (!CollectionUtils.isEmpty(picChatList)) {
                    for (MultiItemEntity entity : wxPicChatTemp) {
                        MobileWeChatPicHeadInfo child = (MobileWeChatPicHeadInfo) entity;
                        picSize += child.getSize();
                        picCount++;
                        // For example, picture batches of 3 and then 2 entries leave picChatCount
                        // at 5.
                        picChatCount++;
                    }
                }
            }
        });
        Bus.subscribe("wxCamera_or_saveTemp", new Consumer<List<MultiItemEntity>>() {
            @Override
            public void accept(List<MultiItemEntity> wxCamera_or_saveTemp) throws Exception {
                // Shares picSize and picCount with picChat, so picCount ends as picChatCount plus
                // cameraCount.
                cameraList.addAll(wxCamera_or_saveTemp);
                if (!CollectionUtils.isEmpty(cameraList)) {
                    for (MultiItemEntity entity : wxCamera_or_saveTemp) {
                        MobileWeChatPicHeadInfo child = (MobileWeChatPicHeadInfo) entity;
                        picSize += child.getSize();
                        picCount++;
                        cameraCount++;
                    }
                }
            }
        });

        // Reports one show event for this screen each time the view is set up.
        AdReportUtil.reportUserPvOrUv(1, "xbagg_yh_wxzq_xq_show");
        EventReporter.onEvent("xbagg_yh_wxzq_xq_show");
    }


    private void initData() {
        // Only clears state; the data itself arrives later through the Bus subscriptions.
        clearAllData();
    }


    private void bindClickListeners() {
        // Every view bound here is handled in onClick. Rows, checkboxes and size labels each have
        // their own case there.
        backLayout.setOnClickListener(this);
        deepCleanText.setOnClickListener(this);
        easyTitleLayout.setOnClickListener(this);
        easyCheckLayout.setOnClickListener(this);
        easyCheckBox.setOnClickListener(this);
        garbageCheckLayout.setOnClickListener(this);
        garbageCheckBox.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        friendCheckBox.setOnClickListener(this);
        friendSizeText.setOnClickListener(this);
        smallAppLayout.setOnClickListener(this);
        smallAppCheckBox.setOnClickListener(this);
        smallAppSizeText.setOnClickListener(this);
        faceLayout.setOnClickListener(this);
        faceCheckBox.setOnClickListener(this);
        faceSizeText.setOnClickListener(this);
        headImagesLayout.setOnClickListener(this);
        headImagesCheckBox.setOnClickListener(this);
        headImagesSizeText.setOnClickListener(this);
        cleanButton.setOnClickListener(this);

    }

    /**
     * Resets the shared static state: all ten lists, every static selected size and count, the
     * static counts, the finish listeners and the flags. Instance totals such as garbageSize or
     * friendCount are not touched here; a new instance starts them at their initializers, and the
     * Bus subscribers rebuild them.
     */
    private void clearAllData() {
        garbageList.clear();
        friendList.clear();
        headImagesList.clear();
        smallVideoList.clear();
        chatTalkList.clear();
        faceList.clear();
        downloadFileList.clear();
        smallAppList.clear();
        picChatList.clear();
        cameraList.clear();


        garbageSelectedSize = 0;
        garbageSelectedCount = 0;
        friendSelectedSize = 0;
        friendSelectedCount = 0;
        headImagesSelectedSize = 0;
        headImagesSelectedCount = 0;

        smallVideoSelectedSize = 0;
        smallVideoSelectedCount = 0;

        chatTalkSelectedSize = 0;
        chatTalkSelectedCount = 0;

        picChatSelectedSize = 0;
        cameraSelectedSize = 0;


        faceSelectedSize = 0;
        faceSelectedCount = 0;

        downloadFileSelectedSize = 0;
        downloadFileSelectedCount = 0;

        smallAppSelectedSize = 0;
        smallAppSelectedCount = 0;

        smallVideoCount = 0;
        chatTalkCount = 0;
        picCount = 0;
        downloadFileCount = 0;
        picChatCount = 0;
        cameraCount = 0;

        picChatSelectedCount = 0;
        cameraSelectedCount = 0;

        // Listeners are dropped so that callbacks set against an earlier screen are not called by
        // this instance's handler.
        scanFinishListener = null;
        picScanFinishListener = null;
        cacheScanFinishListener = null;
        fileScanFinishListener = null;
        scanFinished = false;
        picScanFinished = false;
        cacheScanFinished = false;
        fileScanFinished = false;

    }

    /**
     * Splits file entries into three age groups by comparing getTime with the current time, and
     * appends the non-empty groups to datas in newest-first order. The input list is cleared at
     * the end, so the caller's list is left empty.
     */
    private void groupClearInfo(List<MobileWeChatClearInfo> mobileWeChatPicInfoChildren, ArrayList<MultiItemEntity> datas) {
        // The three headers carry fixed labels for the week, month and older groups.
        MobileWeChatPicHeadInfo nearweek = new MobileWeChatPicHeadInfo("\u4e00\u5468\u5185");
        MobileWeChatPicHeadInfo nearmonth = new MobileWeChatPicHeadInfo("\u4e00\u4e2a\u6708\u5185");
        MobileWeChatPicHeadInfo beforemonth = new MobileWeChatPicHeadInfo("\u4e00\u4e2a\u6708\u4ee5\u4e0a");

        // The current time is read once, so all entries are compared with the same instant.
        long currentTime = System.currentTimeMillis();
        long sizenearweek = 0, sizenearmonth = 0, sizbeforemonth = 0;

        boolean nearweekflag = true, beforemonthflag = true, nearmonthflag = true;

        for (int i = 0; i < mobileWeChatPicInfoChildren.size(); i++) {
            // Null entries and entries whose file no longer exists on disk are dropped and join no
            // group.
            if (mobileWeChatPicInfoChildren.get(i) != null && new File(
                    mobileWeChatPicInfoChildren.get(i).getFilePath()).exists()) {
                // Seven days is 7*24*60*60*1000 = 604,800,000 ms. The trailing 1000L makes the
                // final product a long; in the 30-day test below this matters, because
                // 2,592,000,000 ms exceeds int's maximum of 2,147,483,647. For example, an entry
                // 10 days old fails this test and lands in the month group.
                if (currentTime - mobileWeChatPicInfoChildren.get(i).getTime() < 7 * 24 * 60 * 60 * 1000L) {
                    // Each group flag starts true and turns false at the first unchecked entry, so
                    // a header ends up checked only if all its entries are checked.
                    if (!mobileWeChatPicInfoChildren.get(i).isChecked()) {
                        nearweekflag = false;
                    }
                    sizenearweek = sizenearweek + mobileWeChatPicInfoChildren.get(i).getSize();
                    nearweek.addSubItem(mobileWeChatPicInfoChildren.get(i));
                } else if (currentTime - mobileWeChatPicInfoChildren.get(i).getTime() < 30 * 24 * 60 * 60 * 1000L) {
                    if (!mobileWeChatPicInfoChildren.get(i).isChecked()) {
                        nearmonthflag = false;
                    }
                    sizenearmonth = sizenearmonth + mobileWeChatPicInfoChildren.get(i).getSize();
                    nearmonth.addSubItem(mobileWeChatPicInfoChildren.get(i));
                } else {
                    if (!mobileWeChatPicInfoChildren.get(i).isChecked()) {
                        beforemonthflag = false;
                    }
                    sizbeforemonth = sizbeforemonth + mobileWeChatPicInfoChildren.get(i).getSize();
                    beforemonth.addSubItem(mobileWeChatPicInfoChildren.get(i));
                }
            }
        }
        // Group sizes include checked and unchecked entries alike.
        nearweek.setSize(sizenearweek);
        nearweek.setChecked(nearweekflag);
        nearmonth.setSize(sizenearmonth);
        nearmonth.setChecked(nearmonthflag);
        beforemonth.setSize(sizbeforemonth);
        beforemonth.setChecked(beforemonthflag);

        // A group with no entries is not added, so datas gains between zero and three headers.
        if (nearweek.getSubItems() != null && nearweek.getSubItems().size() > 0) {
            datas.add(nearweek);
        }
        if (nearmonth.getSubItems() != null && nearmonth.getSubItems().size() > 0) {
            datas.add(nearmonth);
        }
        if (beforemonth.getSubItems() != null && beforemonth.getSubItems().size() > 0) {
            datas.add(beforemonth);
        }
        // Emptied in place, so the caller's list holds nothing after this returns.
        mobileWeChatPicInfoChildren.clear();
    }


    /**
     * Draws each row in one of three states taken from the counters. Selected shows the checkbox
     * on, dark text and a fixed prefix plus the selected size. Found but unselected shows the
     * checkbox off, light gray text and the total size. Empty disables and hides the controls and
     * shows the placeholder.
     */
    private void refreshSelectionViews() {
        // easyTotalSelected comes from the previous refreshCleanButton or cleanSelected call. Each
        // caller follows this method with refreshCleanButton, which rewrites the summary text and
        // checkbox from freshly summed numbers.
        if (easyTotalSelected > 0) {
            easyCheckLayout.setVisibility(View.VISIBLE);
            easyCheckBox.setChecked(true);
            easyCacheSizeText.setTextColor(0xff666666);
            easyCacheSizeText.setText("\u5df2\u9009" + SizeFormatter.getSize(easyTotalSelected));
        } else {
            easyCheckBox.setChecked(false);
            easyCacheSizeText.setTextColor(Color.LTGRAY);
            // A non-empty scan with nothing selected still shows the total so the user sees what
            // could be cleaned.
            if (easyTotalSize > 0) {
                easyCheckLayout.setVisibility(View.VISIBLE);
                easyCacheSizeText.setText(AppUtil.formetFileSize(easyTotalSize, false));
            } else {
                easyCheckBox.setEnabled(false);
                easyCacheSizeText.setEnabled(false);
                easyCheckLayout.setVisibility(View.INVISIBLE);
                easyCacheSizeText.setText("\u672a\u53d1\u73b0");
            }
        }
        // The garbage row hides its whole checkbox layout when empty, while the four rows below
        // hide only the checkbox.
        if (garbageSelectedSize > 0) {
            garbageCheckLayout.setVisibility(View.VISIBLE);
            garbageCheckBox.setChecked(true);
            garbageSizeText.setTextColor(0xff666666);
            garbageSizeText.setText("\u5df2\u9009" + SizeFormatter.getSize(garbageSelectedSize));
        } else {
            garbageCheckBox.setChecked(false);
            garbageSizeText.setTextColor(Color.LTGRAY);
            // Example: garbageSize 1,500,000 with nothing selected shows that size, formatted by
            // AppUtil.formetFileSize, in light gray.
            if (garbageSize > 0) {
                garbageCheckLayout.setVisibility(View.VISIBLE);
                garbageSizeText.setText(AppUtil.formetFileSize(garbageSize, false));
            } else {
                // The >0 branches above change only visibility and checked state. The enabled
                // flags turned off here are switched back on only by the handler's setEnabled
                // calls on the row layouts.
                garbageCheckBox.setEnabled(false);
                garbageLayout.setEnabled(false);
                garbageSizeText.setEnabled(false);
                garbageCheckLayout.setVisibility(View.INVISIBLE);
                garbageSizeText.setText("\u672a\u53d1\u73b0");
            }
        }
        // friend, smallApp, face and headImages follow the same three-state pattern as garbage.
        if (friendSelectedSize > 0) {
            friendCheckBox.setVisibility(View.VISIBLE);
            friendCheckBox.setChecked(true);
            friendSizeText.setTextColor(0xff666666);
            friendSizeText.setText("\u5df2\u9009" + SizeFormatter.getSize(friendSelectedSize));
        } else {
            friendCheckBox.setChecked(false);
            friendSizeText.setTextColor(Color.LTGRAY);
            if (friendSize > 0) {
                friendCheckBox.setVisibility(View.VISIBLE);
                friendSizeText.setText(AppUtil.formetFileSize(friendSize, false));
            } else {
                friendCheckBox.setEnabled(false);
                friendLayout.setEnabled(false);
                friendSizeText.setEnabled(false);
                friendCheckBox.setVisibility(View.INVISIBLE);
                friendSizeText.setText("\u672a\u53d1\u73b0");
            }
        }
        if (smallAppSelectedSize > 0) {
            smallAppCheckBox.setVisibility(View.VISIBLE);
            smallAppCheckBox.setChecked(true);
            smallAppSizeText.setTextColor(0xff666666);
            smallAppSizeText.setText("\u5df2\u9009" + SizeFormatter.getSize(smallAppSelectedSize));
        } else {
            smallAppCheckBox.setChecked(false);
            smallAppSizeText.setTextColor(Color.LTGRAY);
            if (smallAppSize > 0) {
                smallAppCheckBox.setVisibility(View.VISIBLE);
                smallAppSizeText.setText(AppUtil.formetFileSize(smallAppSize, false));
            } else {
                smallAppCheckBox.setEnabled(false);
                smallAppLayout.setEnabled(false);
                smallAppSizeText.setEnabled(false);
                smallAppCheckBox.setVisibility(View.INVISIBLE);
                smallAppSizeText.setText("\u672a\u53d1\u73b0");
            }
        }
        if (faceSelectedSize > 0) {
            faceCheckBox.setVisibility(View.VISIBLE);
            faceCheckBox.setChecked(true);
            faceSizeText.setTextColor(0xff666666);
            faceSizeText.setText("\u5df2\u9009" + SizeFormatter.getSize(faceSelectedSize));
        } else {
            faceCheckBox.setChecked(false);
            faceSizeText.setTextColor(Color.LTGRAY);
            if (faceSize > 0) {
                faceCheckBox.setVisibility(View.VISIBLE);
                faceSizeText.setText(AppUtil.formetFileSize(faceSize, false));
            } else {
                faceCheckBox.setEnabled(false);
                faceLayout.setEnabled(false);
                faceSizeText.setEnabled(false);
                faceCheckBox.setVisibility(View.INVISIBLE);
                faceSizeText.setText("\u672a\u53d1\u73b0");
            }
        }
        if (headImagesSelectedSize > 0) {
            headImagesCheckBox.setVisibility(View.VISIBLE);
            headImagesCheckBox.setChecked(true);
            headImagesSizeText.setTextColor(0xff666666);
            headImagesSizeText.setText("\u5df2\u9009" + SizeFormatter.getSize(headImagesSelectedSize));
        } else {
            headImagesCheckBox.setChecked(false);
            headImagesSizeText.setTextColor(Color.LTGRAY);
            if (headImagesSize > 0) {
                headImagesCheckBox.setVisibility(View.VISIBLE);
                headImagesSizeText.setText(AppUtil.formetFileSize(headImagesSize, false));
            } else {
                headImagesCheckBox.setEnabled(false);
                headImagesLayout.setEnabled(false);
                headImagesSizeText.setEnabled(false);
                headImagesCheckBox.setVisibility(View.INVISIBLE);
                headImagesSizeText.setText("\u672a\u53d1\u73b0");
            }
        }
    }


    /**
     * Recomputes easyTotalSelected from the five selected sizes and makes the summary row, its
     * checkbox and the clean button agree with it. Example: 1,048,576 bytes selected in garbage
     * and 524,288 in friend give 1,572,864, so the button shows a fixed prefix plus that formatted
     * size and is enabled.
     */
    private void refreshCleanButton() {
        easyTotalSelected = garbageSelectedSize + friendSelectedSize + smallAppSelectedSize + faceSelectedSize + headImagesSelectedSize;
        // easyTotalSize decides between having a scan result and having none. easyTotalSelected
        // then decides whether anything in that result is selected.
        if (easyTotalSize > 0) {
            if (easyTotalSelected > 0) {
                easyCacheSizeText.setText("\u5df2\u9009" + SizeFormatter.getSize(easyTotalSelected));
                easyCacheSizeText.setTextColor(0xff666666);
                cleanButtonText = "\u6e05\u7406 " + AppUtil.formetFileSize(easyTotalSelected, false);
                cleanButton.setEnabled(true);
                cleanButton.setText(cleanButtonText);

                easyCheckBox.setChecked(true);
            } else {
                // Something was found but nothing is selected. The button text changes here, but
                // its enabled state is left as it was.
                easyCacheSizeText.setText(AppUtil.formetFileSize(easyTotalSize, false));
                easyCacheSizeText.setTextColor(Color.LTGRAY);
                cleanButton.setText("\u4e00\u952e\u6e05\u7406");
                easyCheckBox.setChecked(false);
            }
        } else {
            // Nothing was found. The button gets the fixed label, and the summary shows the
            // placeholder.
            cleanButton.setText("\u4e00\u952e\u6e05\u7406");
            easyCheckBox.setChecked(false);
            easyCacheSizeText.setText("\u672a\u53d1\u73b0");
            easyCacheSizeText.setTextColor(Color.LTGRAY);
        }
    }

    /**
     * Formats once with SizeFormatter.getSize and splits the result into number and unit, so both
     * views always show the same formatted value.
     */
    public void changeSize2String(TextView valueView, TextView unitView, long size) {
        String formatted = SizeFormatter.getSize(size);
        valueView.setText(SizeFormatter.getValue(formatted));
        unitView.setText(SizeFormatter.getUnit(formatted));
    }

    @Override
    public void onClick(View view) {
        // Row layouts and size labels mostly forward to a checkbox through performClick.
        // performClick toggles a CheckBox before its listener runs, so the checkbox cases read
        // isChecked as the new state.
        switch (view.getId()) {
            case R.id.back_rl:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_garbage_clean:
                // ClickUtil.isFastClick(1000L) gates repeated taps, so a tap within its window
                // does not start a second clean.
                if (!ClickUtil.isFastClick(1000L)) {
                    cleanSelected();
                    AdReportUtil.reportUserPvOrUv(2, "xbagg_yh_wxzq_xqclean_click");
                    EventReporter.onEvent("xbagg_yh_wxzq_xqclean_click");

                }
                break;
            case R.id.clean_wx_deep_clean:
                if (!ClickUtil.isFastClick(1000L)) {
                    Intent intent = new Intent(getActivity(),
                            WeChatCleanListBottomActivity.class);
                    // setPage 0 chooses the first page of the bottom list screen.
                    intent.putExtra("setPage", 0);
                    startActivity(intent);

                }
                break;
            case R.id.ll_clean_wx_easy_cb:
                // Toggles the summary checkbox, which then arrives in the cb_clean_wx_easy_cb case
                // below.
                easyCheckBox.performClick();
                break;
            case R.id.cb_clean_wx_easy_cb:
                // Checking the summary box selects all five categories in full, and unchecking
                // clears them all. The steps match setAllChecked.
                boolean isCheck = easyCheckBox.isChecked();
                if (isCheck) {
                    garbageSelectedSize = garbageSize;
                    garbageSelectedCount = garbageCount;
                    friendSelectedSize = friendSize;
                    friendSelectedCount = friendCount;
                    smallAppSelectedSize = smallAppSize;
                    smallAppSelectedCount = smallAppCount;
                    faceSelectedSize = faceSize;
                    faceSelectedCount = faceCount;
                    headImagesSelectedSize = headImagesSize;
                    headImagesSelectedCount = headImagesCount;

                } else {
                    garbageSelectedSize = 0;
                    garbageSelectedCount = 0;
                    friendSelectedSize = 0;
                    friendSelectedCount = 0;
                    smallAppSelectedSize = 0;
                    smallAppSelectedCount = 0;
                    faceSelectedSize = 0;
                    faceSelectedCount = 0;
                    headImagesSelectedSize = 0;
                    headImagesSelectedCount = 0;


                }
                // Counters are set first, then the views are refreshed, then the item flags are
                // updated. The refresh methods read only the counters, so the display does not
                // depend on the item loop.
                refreshSelectionViews();
                refreshCleanButton();
                // Headers and sub-items are given the same state, and each header's selectSize is
                // the sum of its checked children, or 0.
                if (garbageList != null && garbageList.size() > 0) {
                    for (MultiItemEntity entity : garbageList) {
                        if (entity.getItemType() == 1) {
                            MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) entity;
                            mobileWeChatPicHeadInfo.setChecked(isCheck);
                            long size = 0;
                            if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                for (int j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                    ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(isCheck);
                                    if (isCheck)
                                        size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                }
                            }
                            mobileWeChatPicHeadInfo.setSelectSize(size);
                        }
                    }
                }
                if (friendList != null && friendList.size() > 0) {
                    for (MultiItemEntity entity : friendList) {
                        if (entity.getItemType() == 1) {
                            MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) entity;
                            mobileWeChatPicHeadInfo.setChecked(isCheck);
                            long size = 0;
                            if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                for (int j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                    ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(isCheck);
                                    if (isCheck)
                                        size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                }
                            }
                            mobileWeChatPicHeadInfo.setSelectSize(size);
                        }
                    }
                }

                if (smallAppList != null && smallAppList.size() > 0) {
                    for (MultiItemEntity entity : smallAppList) {
                        if (entity.getItemType() == 1) {
                            MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) entity;
                            mobileWeChatPicHeadInfo.setChecked(isCheck);
                            long size = 0;
                            if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                for (int j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                    ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(isCheck);
                                    if (isCheck)
                                        size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                }
                            }
                            mobileWeChatPicHeadInfo.setSelectSize(size);
                        }
                    }
                }

                if (faceList != null && faceList.size() > 0) {
                    for (MultiItemEntity entity : faceList) {
                        if (entity.getItemType() == 1) {
                            MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) entity;
                            mobileWeChatPicHeadInfo.setChecked(isCheck);
                            long size = 0;
                            if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                for (int j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                    ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(isCheck);
                                    if (isCheck)
                                        size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                }
                            }
                            mobileWeChatPicHeadInfo.setSelectSize(size);
                        }
                    }
                }
                if (headImagesList != null && headImagesList.size() > 0) {
                    for (MultiItemEntity entity : headImagesList) {
                        if (entity.getItemType() == 1) {
                            MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) entity;
                            mobileWeChatPicHeadInfo.setChecked(isCheck);
                            long size = 0;
                            if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                for (int j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                    ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(isCheck);
                                    if (isCheck)
                                        size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                }
                            }
                            mobileWeChatPicHeadInfo.setSelectSize(size);
                        }
                    }
                }


                break;
            case R.id.ll_clean_wx_garbage_file_cb:
                garbageCheckBox.performClick();
                break;
            case R.id.cb_clean_wx_garbage_file_cb:
                // Toggles garbage alone. Sub-item flags and each header's selectSize follow the
                // new state. The row text is set here, and the summary and button through
                // refreshCleanButton, without a full refreshSelectionViews.
                boolean isCheck2 = garbageCheckBox.isChecked();
                if (isCheck2) {
                    garbageSelectedSize = garbageSize;
                    garbageSelectedCount = garbageCount;
                } else {
                    garbageSelectedSize = 0;
                    garbageSelectedCount = 0;
                }
                if (garbageList != null && garbageList.size() > 0) {
                    for (MultiItemEntity entity : garbageList) {
                        // In this case only the sub-items receive the flag; header check flags are
                        // not written.
                        if (entity.getItemType() == 1) {
                            MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) entity;
                            long size = 0;
                            if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                for (int j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                    ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(isCheck2);
                                    if (isCheck2)
                                        size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                }
                            }
                            mobileWeChatPicHeadInfo.setSelectSize(size);
                        }
                    }
                }
                // Example: with garbageSize 600, checking gives garbageSelectedSize 600 and the
                // selected label, while unchecking gives 0 and the plain 600-byte size in light
                // gray.
                if (isCheck2) {
                    garbageSelectedSize = garbageSize;
                    garbageText = "\u5df2\u9009" + SizeFormatter.getSize(garbageSelectedSize);
                    garbageSizeText.setTextColor(0xff666666);
                } else {
                    garbageSelectedSize = 0;
                    garbageText = AppUtil.formetFileSize(garbageSize, false);
                    garbageSizeText.setTextColor(Color.LTGRAY);
                }
                garbageSizeText.setText(garbageText);
                refreshCleanButton();
                break;
            case R.id.rl_clean_wx_headimages_cache:
                // Opening a row shows the list screen on the page given by setPage: 0 for
                // headImages, 1 for friend, 2 for smallApp and 3 for face.
                Intent intent = new Intent(getActivity(), WeChatCleanListTopActivity.class);
                intent.putExtra("setPage", 0);
                startActivity(intent);
                break;
            case R.id.cb_clean_wx_headimages_cache_cb:
                // Header flags and the selected count are updated here too, together with the
                // sizes.
                boolean isCheck3 = headImagesCheckBox.isChecked();
                if (headImagesList != null && headImagesList.size() > 0) {
                    for (MultiItemEntity entity : headImagesList) {
                        if (entity.getItemType() == 1) {
                            MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) entity;
                            mobileWeChatPicHeadInfo.setChecked(isCheck3);
                            long size = 0;
                            if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                for (int j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                    ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(isCheck3);
                                    if (isCheck3)
                                        size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                }
                            }
                            mobileWeChatPicHeadInfo.setSelectSize(size);
                        }
                    }
                }
                // Selected means the full category: the selected size and count are copied from
                // the totals.
                if (isCheck3) {

                    headImagesSelectedSize = headImagesSize;
                    headImagesSelectedCount = headImagesCount;

                    headImagesText = "\u5df2\u9009" + SizeFormatter.getSize(headImagesSelectedSize);
                    headImagesSizeText.setTextColor(0xff666666);
                } else {

                    headImagesSelectedSize = 0;
                    headImagesSelectedCount = 0;
                    headImagesText = AppUtil.formetFileSize(headImagesSize, false);

                    headImagesSizeText.setTextColor(Color.LTGRAY);
                }
                headImagesSizeText.setText(headImagesText);
                refreshCleanButton();
                break;
            case R.id.tv_clean_wx_headimages_cache_cache_size:
                // Tapping the size label behaves like tapping the checkbox.
                headImagesCheckBox.performClick();
                break;
            case R.id.rl_clean_wx_friend_cache:
                Intent intent1 = new Intent(getActivity(), WeChatCleanListTopActivity.class);
                intent1.putExtra("setPage", 1);
                startActivity(intent1);
                break;
            case R.id.cb_clean_wx_friend_cache_cb:
                // Same handling as headImages, applied to friendList and the friend counters.
                boolean isCheck4 = friendCheckBox.isChecked();
                if (friendList != null && friendList.size() > 0) {
                    for (MultiItemEntity entity : friendList) {
                        if (entity.getItemType() == 1) {
                            MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) entity;
                            mobileWeChatPicHeadInfo.setChecked(isCheck4);
                            long size = 0;
                            if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                for (int j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                    ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(isCheck4);
                                    if (isCheck4)
                                        size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                }
                            }
                            mobileWeChatPicHeadInfo.setSelectSize(size);
                        }
                    }
                }
                if (isCheck4) {

                    friendSelectedSize = friendSize;
                    friendSelectedCount = friendCount;

                    friendText = "\u5df2\u9009" + SizeFormatter.getSize(friendSelectedSize);
                    friendSizeText.setTextColor(0xff666666);
                } else {
                    friendSelectedSize = 0;
                    friendSelectedCount = 0;
                    friendText = AppUtil.formetFileSize(friendSize, false);
                    friendSizeText.setTextColor(Color.LTGRAY);
                }
                friendSizeText.setText(friendText);
                refreshCleanButton();
                break;
            case R.id.tv_clean_wx_friend_cache_cache_size:
                // Tapping the friend size label toggles the friend checkbox.
                friendCheckBox.performClick();
                break;
            case R.id.rl_clean_wx_smallapp_cache:
                Intent intent2 = new Intent(getActivity(), WeChatCleanListTopActivity.class);
                intent2.putExtra("setPage", 2);
                startActivity(intent2);
                break;
            case R.id.cb_clean_wx_smallapp_cache_cb:
                // Same handling for smallApp.
                boolean isCheck5 = smallAppCheckBox.isChecked();
                if (smallAppList != null && smallAppList.size() > 0) {
                    for (MultiItemEntity entity : smallAppList) {
                        if (entity.getItemType() == 1) {
                            MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) entity;
                            mobileWeChatPicHeadInfo.setChecked(isCheck5);
                            long size = 0;
                            if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                for (int j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                    ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(isCheck5);
                                    if (isCheck5)
                                        size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();
                                }
                            }
                            mobileWeChatPicHeadInfo.setSelectSize(size);
                        }
                    }
                }
                if (isCheck5) {

                    smallAppSelectedSize = smallAppSize;
                    smallAppSelectedCount = smallAppCount;

                    smallAppText = "\u5df2\u9009" + SizeFormatter.getSize(smallAppSelectedSize);
                    smallAppSizeText.setTextColor(0xff666666);
                } else {
                    smallAppSelectedSize = 0;
                    smallAppSelectedCount = 0;
                    smallAppText = AppUtil.formetFileSize(smallAppSize, false);
                    smallAppSizeText.setTextColor(Color.LTGRAY);
                }
                smallAppSizeText.setText(smallAppText);
                refreshCleanButton();
                break;
            case R.id.tv_clean_wx_smallapp_cache_cache_size:
                smallAppCheckBox.performClick();
                break;
            case R.id.rl_clean_wx_face_cache:
                Intent intent3 = new Intent(getActivity(), WeChatCleanListTopActivity.class);
                intent3.putExtra("setPage", 3);
                startActivity(intent3);
                break;
            case R.id.cb_clean_wx_face_cache_cb:
                // Same handling for face.
                boolean isCheck6 = faceCheckBox.isChecked();
                if (faceList != null && faceList.size() > 0) {
                    for (MultiItemEntity entity : faceList) {
                        if (entity.getItemType() == 1) {
                            MobileWeChatPicHeadInfo mobileWeChatPicHeadInfo = (MobileWeChatPicHeadInfo) entity;
                            mobileWeChatPicHeadInfo.setChecked(isCheck6);
                            long size = 0;
                            if (mobileWeChatPicHeadInfo.getSubItems() != null) {
                                for (int j = 0; j < mobileWeChatPicHeadInfo.getSubItems().size(); j++) {
                                    ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).setChecked(isCheck6);
                                    if (isCheck6)
                                        size += ((MobileWeChatClearInfo) mobileWeChatPicHeadInfo.getSubItems().get(j)).getSize();

                                }
                            }
                            mobileWeChatPicHeadInfo.setSelectSize(size);
                        }
                    }
                }
                if (isCheck6) {

                    faceSelectedSize = faceSize;
                    faceSelectedCount = faceCount;

                    faceText = "\u5df2\u9009" + SizeFormatter.getSize(faceSelectedSize);
                    faceSizeText.setTextColor(0xff666666);
                } else {
                    faceSelectedSize = 0;
                    faceSelectedCount = 0;
                    faceText = AppUtil.formetFileSize(faceSize, false);
                    faceSizeText.setTextColor(Color.LTGRAY);
                }
                faceSizeText.setText(faceText);
                refreshCleanButton();
                break;

            case R.id.tv_clean_wx_face_cache_cache_size:
                faceCheckBox.performClick();
                break;

            default:
                break;
        }
    }

    /**
     * Deletes the current selection if there is one, records the result in preferences, and opens
     * the result screen; otherwise it shows a toast. The outer timestamps are written in both
     * cases.
     */
    private void cleanSelected() {
        // The attempt time is stored before the check, so it is written even when nothing is
        // selected.
        PrefsUtil.getInstance().putLong("mobile_last_send_too_much_wx_garbage", System.currentTimeMillis());
        {
            // The total is recomputed here, so the decision uses the five selected sizes as they
            // are now.
            easyTotalSelected = garbageSelectedSize + friendSelectedSize + smallAppSelectedSize + faceSelectedSize + headImagesSelectedSize;

            DebugLog.i("ovarn", "easyTotalSelected:" + easyTotalSelected);
            if (easyTotalSelected > 0) {
                // Saved before resetAfterClean zeroes easyTotalSelected.
                cleanedSize = easyTotalSelected;
                Log.i("tovik", "onClick: easyTotalSelected" + easyTotalSelected);
                // All five lists go to WxGarbageScanner.clean in full, headers and items alike.
                // The item check flags set by the selection code travel with them.
                ArrayList<MultiItemEntity> datas = new ArrayList<>();
                datas.addAll(garbageList);
                datas.addAll(headImagesList);
                datas.addAll(friendList);
                datas.addAll(smallAppList);

                datas.addAll(faceList);
                WxGarbageScanner.clean(datas);
                // resetAfterClean changes only counters and row views, so the big-number text read
                // below still shows the value drawn before the clean.
                resetAfterClean();
                hasClearText.setVisibility(View.VISIBLE);
                // The message uses the big number as displayed, not cleanedSize, so it reflects
                // totalSize as last drawn.
                hasClearText.setText("\u672c\u6b21\u5df2\u6e05\u7406\uff1a" + totalSizeText.getText() + totalUnitText.getText());

                // The stored amount is the selected byte total taken before the reset.
                PrefsUtil.getInstance().putLong("mobile_finish_page_wechat_clean_data_size", cleanedSize);
                // The big number and its hint are hidden once the result line is shown.
                totalSizeText.setVisibility(View.GONE);
                totalUnitText.setVisibility(View.GONE);
                totalHintText.setVisibility(View.GONE);

                // showCleanResult finishes the host activity, but the rest of this method still
                // runs after it returns.
                showCleanResult(cleanedSize);


            } else {
                // Shown when no category has a selected size, including when the scan found
                // nothing.
                ToastUitl.showLong(BaseApplication.getAppContext().getResources().getString(R.string.rubbish_not_founded));
            }

            Map<String, String> map = new HashMap<>();
            map.put("files_cache", garbageSize + "");
            map.put("friends_cache", friendSize + "");
            map.put("small_app_cache", smallAppSize + "");
            map.put("face_cache", faceSize + "");
        }


        // Written in both branches, after the result screen has been started.
        PrefsUtil.getInstance().putLong("mobile_finish_garbage_wechat_clean_data_time", System.currentTimeMillis());
    }

    /**
     * Posts to other screens through mRxManager, stores the size as formatted by
     * AppUtil.convertStorage, and starts CleanAnimationActivity with the byte size and a page tag
     * before finishing the host activity. getActivity() is used without a null check, so this must
     * run while the fragment is attached.
     */
    private void showCleanResult(long size) {
        mRxManager.post("intent_tag", "wechat");
        AdReportUtil.reportUserOperateStatistics(WxCleanDetailFragment.class.getSimpleName(), "Click_WeChat_Clean_Bottom", 1);
        MobileManagerApplication.debugEnabled = true;
        PrefsUtil.getInstance().putString("last_clear_weixin_size_key", AppUtil.convertStorage(size));
        Intent cleanAnimation = new Intent(getActivity(), CleanAnimationActivity.class);
        cleanAnimation.putExtra("size", size);
        cleanAnimation.putExtra("page", "WECHAT");
        getActivity().startActivity(cleanAnimation);
        mRxManager.post("wechat_disappear", "");
        getActivity().finish();
    }

    /**
     * Moves each category's selected bytes out of its total, zeroes the selection, and redraws.
     * Example: garbageSize 600 with 600 selected ends at 0 and is drawn as empty; friendSize 900
     * with 300 selected ends at 600 and is drawn unselected.
     */
    private void resetAfterClean() {
        easyCheckBox.setChecked(false);
        garbageCheckBox.setChecked(false);
        friendCheckBox.setChecked(false);
        smallAppCheckBox.setChecked(false);
        faceCheckBox.setChecked(false);
        headImagesCheckBox.setChecked(false);
        // This must come before easyTotalSelected is zeroed below, or nothing would be subtracted.
        easyTotalSize -= easyTotalSelected;
        // totalSize is not lowered in this method; it is only kept from going below zero.
        if (totalSize < 0) totalSize = 0;
        garbageSize -= garbageSelectedSize;
        friendSize -= friendSelectedSize;
        smallAppSize -= smallAppSelectedSize;
        faceSize -= faceSelectedSize;
        headImagesSize -= headImagesSelectedSize;
        easyTotalSelected = 0;
        garbageSelectedSize = 0;
        friendSelectedSize = 0;
        smallAppSelectedSize = 0;
        faceSelectedSize = 0;
        headImagesSelectedSize = 0;
        // Selected sizes are all 0 here, so every row is redrawn as unselected or empty.
        refreshSelectionViews();
        refreshCleanButton();
    }



    /**
     * EventBus delivers WeChatCleanNewMessage here on the main thread, following the
     * onEventMainThread naming convention. getWho picks the category: 1 friend, 3 headImages, 7
     * face and 9 smallApp update selection and labels, while 4, 5, 8, 10 and 11 only lower the
     * scanned size of smallVideo, chatTalk, downloadFile or pictures on delete.
     */
    public void onEventMainThread(WeChatCleanNewMessage info) {
        if (null != info) {
            switch (info.getWho()) {
                case 1:
                    // A delete subtracts the same bytes and item count from both the selected and
                    // the total figures, and from totalSize. Example: friendSize 900 with 300
                    // selected, after a 300-byte delete, becomes 600 total and 0 selected, drawn
                    // in light gray.
                    if (info.isDelete()) {
                        totalSize -= info.getSize();
                        friendSelectedSize -= info.getSize();
                        friendSize -= info.getSize();
                        friendSelectedCount -= info.getToatlNum();
                        friendCount -= info.getToatlNum();
                        // Reads and rewrites the stored running total; for example, 1,000 stored
                        // plus a 300-byte delete stores 1,300.
                        PrefsUtil.getInstance().putLong("mobile_wx_this_clean_long", PrefsUtil.getInstance().getLong("mobile_wx_this_clean_long", 0) + info.getSize());
                        // A remaining size of exactly 0 marks the row empty: its controls are
                        // disabled and hidden, and it shows the not-found string.
                        if (friendSize == 0) {
                            friendCheckBox.setVisibility(View.INVISIBLE);

                            friendCheckBox.setEnabled(false);
                            friendLayout.setEnabled(false);
                            friendSizeText.setEnabled(false);
                            friendText = getString(R.string.mobile_not_found);
                            friendSizeText.setTextColor(Color.LTGRAY);
                        } else {
                            // Something remains; the label shows the selected size if any is
                            // selected, otherwise the remaining total.
                            if (friendSelectedSize == 0) {
                                friendText = AppUtil.formetFileSize(friendSize, false);
                                friendSizeText.setTextColor(Color.LTGRAY);
                                friendCheckBox.setChecked(false);
                            } else {
                                friendText = "\u5df2\u9009" + SizeFormatter.getSize(friendSelectedSize);
                                friendSizeText.setTextColor(0xff666666);
                                friendCheckBox.setChecked(true);
                            }
                        }
                    } else {
                        // Not a delete: the message reports items selected (isAdd) or deselected
                        // on another screen, and only the selection moves. Example: 2,000
                        // selected, then 500 deselected, leaves 1,500, still drawn as selected.
                        if (info.isAdd()) {
                            friendSelectedSize += info.getSize();
                            friendSelectedCount += info.getToatlNum();
                        } else {
                            friendSelectedSize -= info.getSize();
                            friendSelectedCount -= info.getToatlNum();
                        }
                        if (friendSelectedSize > 0) {
                            friendText = "\u5df2\u9009" + SizeFormatter.getSize(friendSelectedSize);
                            friendSizeText.setTextColor(0xff666666);
                            friendCheckBox.setChecked(true);
                        } else {
                            friendText = AppUtil.formetFileSize(friendSize, false);
                            friendSizeText.setTextColor(Color.LTGRAY);
                            friendCheckBox.setChecked(false);
                        }
                    }
                    friendSizeText.setText(friendText);
                    // Keeps the summary row and the clean button in step with the new friend
                    // figures.
                    refreshCleanButton();
                    break;
                // headImages follows the same delete and selection rules as friend.
                case 3:
                    if (info.isDelete()) {
                        totalSize -= info.getSize();
                        headImagesSelectedSize -= info.getSize();
                        headImagesSize -= info.getSize();
                        headImagesSelectedCount -= info.getToatlNum();
                        headImagesCount -= info.getToatlNum();
                        PrefsUtil.getInstance().putLong("mobile_wx_this_clean_long", PrefsUtil.getInstance().getLong("mobile_wx_this_clean_long", 0) + info.getSize());
                        // Same three outcomes as friend: empty, found but unselected, or selected.
                        if (headImagesSize == 0) {
                            headImagesCheckBox.setEnabled(false);
                            headImagesCheckBox.setVisibility(View.INVISIBLE);
                            headImagesLayout.setEnabled(false);
                            headImagesSizeText.setEnabled(false);
                            headImagesText = getString(R.string.mobile_not_found);
                            headImagesSizeText.setTextColor(Color.LTGRAY);
                        } else if (headImagesSelectedSize == 0) {
                            headImagesText = AppUtil.formetFileSize(headImagesSize, false);

                            headImagesSizeText.setTextColor(Color.LTGRAY);
                            headImagesCheckBox.setChecked(false);
                        } else {
                            headImagesText = "\u5df2\u9009" + SizeFormatter.getSize(headImagesSelectedSize);
                            headImagesSizeText.setTextColor(0xff666666);
                            headImagesCheckBox.setChecked(true);
                        }
                    } else {
                        // Selection change from another screen; totals stay as they are.
                        if (info.isAdd()) {
                            headImagesSelectedSize += info.getSize();
                            headImagesSelectedCount += info.getToatlNum();
                        } else {
                            headImagesSelectedSize -= info.getSize();
                            headImagesSelectedCount -= info.getToatlNum();
                        }
                        if (headImagesSelectedSize > 0) {
                            headImagesText = "\u5df2\u9009" + SizeFormatter.getSize(headImagesSelectedSize);
                            headImagesSizeText.setTextColor(0xff666666);
                            headImagesCheckBox.setChecked(true);
                        } else {
                            headImagesText = AppUtil.formetFileSize(headImagesSize, false);

                            headImagesSizeText.setTextColor(Color.LTGRAY);
                            headImagesCheckBox.setChecked(false);
                        }

                    }
                    headImagesSizeText.setText(headImagesText);
                    refreshCleanButton();
                    break;
                // These categories are outside the five and track only their scanned size; no view
                // changes here.
                case 4:
                    if (info.isDelete()) {
                        smallVideoSize -= info.getSize();
                    }
                    break;
                case 5:
                    if (info.isDelete()) {
                        chatTalkSize -= info.getSize();
                    }
                    break;
                // face follows the same rules, and an empty face row is also unchecked.
                case 7:
                    if (info.isDelete()) {
                        totalSize -= info.getSize();

                        faceSelectedSize -= info.getSize();
                        faceSize -= info.getSize();
                        faceSelectedCount -= info.getToatlNum();
                        faceCount -= info.getToatlNum();
                        PrefsUtil.getInstance().putLong("mobile_wx_this_clean_long", PrefsUtil.getInstance().getLong("mobile_wx_this_clean_long", 0) + info.getSize());
                        // At 0 remaining, face is unchecked, disabled, hidden and labelled not
                        // found.
                        if (faceSize == 0) {
                            faceCheckBox.setEnabled(false);
                            faceCheckBox.setChecked(false);
                            faceCheckBox.setVisibility(View.INVISIBLE);
                            faceLayout.setEnabled(false);
                            faceSizeText.setEnabled(false);
                            faceText = getString(R.string.mobile_not_found);
                            faceSizeText.setTextColor(Color.LTGRAY);
                        } else if (faceSelectedSize == 0) {
                            faceText = AppUtil.formetFileSize(faceSize, false);

                            faceSizeText.setTextColor(Color.LTGRAY);
                            faceCheckBox.setChecked(false);
                        } else {
                            faceText = "\u5df2\u9009" + SizeFormatter.getSize(faceSelectedSize);
                            faceSizeText.setTextColor(0xff666666);
                            faceCheckBox.setChecked(true);
                        }
                    } else {
                        if (info.isAdd()) {
                            faceSelectedSize += info.getSize();
                            faceSelectedCount += info.getToatlNum();
                        } else {
                            faceSelectedSize -= info.getSize();
                            faceSelectedCount -= info.getToatlNum();
                        }
                        if (faceSelectedSize > 0) {
                            faceText = "\u5df2\u9009" + SizeFormatter.getSize(faceSelectedSize);
                            faceSizeText.setTextColor(0xff666666);
                            faceCheckBox.setChecked(true);
                        } else {
                            faceText = AppUtil.formetFileSize(faceSize, false);

                            faceSizeText.setTextColor(Color.LTGRAY);
                            faceCheckBox.setChecked(false);
                        }
                    }
                    faceSizeText.setText(faceText);
                    refreshCleanButton();
                    break;
                case 8:
                    if (info.isDelete()) {
                        downloadFileSize -= info.getSize();
                    }
                    break;
                // smallApp follows the same rules as face.
                case 9:
                    if (info.isDelete()) {
                        totalSize -= info.getSize();

                        smallAppSelectedSize -= info.getSize();
                        smallAppSize -= info.getSize();
                        smallAppSelectedCount -= info.getToatlNum();
                        smallAppCount -= info.getToatlNum();
                        PrefsUtil.getInstance().putLong("mobile_wx_this_clean_long", PrefsUtil.getInstance().getLong("mobile_wx_this_clean_long", 0) + info.getSize());
                        // At 0 remaining, smallApp is unchecked, disabled, hidden and labelled not
                        // found.
                        if (smallAppSize == 0) {
                            smallAppCheckBox.setEnabled(false);
                            smallAppCheckBox.setChecked(false);
                            smallAppCheckBox.setVisibility(View.INVISIBLE);
                            smallAppLayout.setEnabled(false);
                            smallAppSizeText.setEnabled(false);
                            smallAppText = getString(R.string.mobile_not_found);
                            smallAppSizeText.setTextColor(Color.LTGRAY);
                        } else if (smallAppSelectedSize == 0) {
                            smallAppText = AppUtil.formetFileSize(smallAppSize, false);

                            smallAppSizeText.setTextColor(Color.LTGRAY);
                            smallAppCheckBox.setChecked(false);
                        } else {
                            smallAppText = "\u5df2\u9009" + SizeFormatter.getSize(smallAppSelectedSize);
                            smallAppSizeText.setTextColor(0xff666666);
                            smallAppCheckBox.setChecked(true);
                        }
                    } else {
                        if (info.isAdd()) {
                            smallAppSelectedSize += info.getSize();
                            smallAppSelectedCount += info.getToatlNum();
                        } else {
                            smallAppSelectedSize -= info.getSize();
                            smallAppSelectedCount -= info.getToatlNum();
                        }
                        if (smallAppSelectedSize > 0) {
                            smallAppText = "\u5df2\u9009" + SizeFormatter.getSize(smallAppSelectedSize);
                            smallAppSizeText.setTextColor(0xff666666);
                            smallAppCheckBox.setChecked(true);
                        } else {
                            smallAppText = AppUtil.formetFileSize(smallAppSize, false);

                            smallAppSizeText.setTextColor(Color.LTGRAY);
                            smallAppCheckBox.setChecked(false);
                        }
                    }
                    smallAppSizeText.setText(smallAppText);
                    refreshCleanButton();
                    break;
                // Codes 10 and 11 both lower the shared picSize, which mirrors the way picChat and
                // camera batches both add to it.
                case 10:
                    if (info.isDelete()) {
                        picSize -= info.getSize();
                    }
                    break;
                case 11:
                    if (info.isDelete()) {
                        picSize -= info.getSize();
                    }
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Bus.clear() is called here, where the views the Bus consumers write to are going away.
        Bus.clear();
        if (handler != null) {
            // removeCallbacksAndMessages(null) drops every queued message, so a late scan-finish
            // message cannot reach views of a destroyed layout.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs the visibility change; no state depends on it.
        LogUtils.logi("WeChatCleanDetailFragment_setUserVisibleHint" + isVisibleToUser);

    }
}
