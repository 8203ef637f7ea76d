/*
 * Finds removable WeChat files on external storage, using path templates read from a wxpath.db
 * database bundled in the app's assets. scanAll loads the templates into static lists and then
 * starts two pool tasks. One scans template types 7 and 16 and the other scans every other type.
 * Each task walks the matching folders, builds one entry per file, sorts them newest first, groups
 * them by age into header items and posts them on Bus under fixed keys, then posts a finish event.
 * Templates containing "ssssss" are expanded once for each 32-character user folder under
 * tencent/MicroMsg. clean removes checked entries from an adapter list and deletes their files on
 * a pool thread.
 */
package com.syrolia.assist.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.seldeno.adsdk.prefs.CollectionUtils;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.clear.bean.MobileWeChatClearInfo;
import com.syrolia.assist.clear.bean.MobileWeChatPicHeadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class WxGarbageScanner {

    public static final int ZERO = 0;
    public static final int ONE = 1;
    private static WeChatGarbageManager scanHelper = null;
    /**
     * Path templates from wxpath.db, filled only by dealDbAndChangeFilePath and never cleared
     * here, so a non-empty list means the load has already happened.
     */
    private static List<MobileWeChatClearInfo> wxGarbageList = new ArrayList<>();
    /**
     * Per-file results of the picture scan; collectFiles adds to it and getWxGarbage1 clears it at
     * the start of each run.
     */
    private static List<MobileWeChatClearInfo> picGarbageList = new ArrayList<>();
    /**
     * Per-file results of the other-files scan; collectFilesWithSize adds to it and getWxGarbage2
     * clears it at the start of each run.
     */
    private static List<MobileWeChatClearInfo> otherGarbageList = new ArrayList<>();
    /**
     * Names of the 32-character folders under tencent/MicroMsg, each one substituted for "ssssss"
     * in a template.
     */
    private static List<String> wxUserDirs = new ArrayList<>();
    private static boolean picScanFinished = false;
    private static boolean otherScanFinished = false;

    /**
     * Blocks a second overlapping run of the same scan; it is set only after the templates are
     * available and reset just before the finish event.
     */
    public static boolean picScanning = false;
    public static boolean otherScanning = false;
    public static WeChatGarbageManager.SizeListener listener;


    /**
     * Clears both finished flags, then runs the picture scan and the other-files scan in parallel
     * if the path list could be loaded; otherwise both scans are reported finished with nothing
     * found.
     */
    public static void scanAll() {
        picScanFinished = false;
        otherScanFinished = false;
        // Runs on the caller thread, so the templates are loaded before either task starts; each
        // task calls it again but then returns at the size check.
        if (dealDbAndChangeFilePath()) {
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    getWxGarbage1();
                }
            });

            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    getWxGarbage2();
                }
            });
        } else {
            // Both finish events are still posted, so the two finish events arrive even when
            // nothing can be scanned.
            Bus.post("SCAN_PIC_FINISH", "");
            Bus.post("SCAN_OTHERS_FINISH", "");
        }
    }

    /**
     * 是否安装微信
     *
     * @param context
     * @return
     */
    public static boolean isWxInstall(Context context) {
        // Installed exactly when the package manager returns info for "com.tencent.mm"; a failed
        // lookup is caught and gives false. The context argument is not used.
        boolean isInstalled = false;
        try {
            PackageInfo pi = BaseApplication.getPackManager().getPackageInfo("com.tencent.mm", 0);
            if (pi != null) {
                isInstalled = true;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return isInstalled;
    }

    /**
     * 判断App是否安装
     *
     * @param pkg 包名
     * @return 是否安装
     */
    public static boolean hasInstalled(String pkg) {
        // A null or empty package name gives false without any lookup.
        boolean hasInstalled = false;
        if (!TextUtils.isEmpty(pkg)) {
            try {
                PackageInfo packInfo = BaseApplication.getPackManager().getPackageInfo(pkg, 0);
                if (packInfo != null) {
                    hasInstalled = true;
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        return hasInstalled;
    }

    /**
     * Loads the path templates into wxGarbageList and refreshes wxUserDirs, returning true when
     * templates were read.
     */
    public static boolean dealDbAndChangeFilePath() {
        // After a successful load, later calls skip both the user-folder listing and the database
        // read, so wxUserDirs keeps the folders found on the first load.
        if (wxGarbageList.size() > 0) {
            return true;
        }

        try {
            // Without this root folder there is nothing to scan, so nothing is loaded and the
            // result is false.
            File file = new File(Environment.getExternalStorageDirectory() + "/tencent/MicroMsg");
            if (!file.exists()) {
                return false;
            }
            wxUserDirs.clear();
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Only entries whose names have exactly 32 characters count as user folders; a
                // folder named "Download" (8 characters) is not kept.
                if (files[i].getName().length() == 32) {
                    wxUserDirs.add(files[i].getName());
                }
            }

            // The database is read from the app's files directory and copied there from assets on
            // first use; a missing asset gives false.
            File wxPathDB = new File(MobileManagerApplication.getInstance().getFilesDir().getAbsolutePath() + "/wxpath.db");
            if (!wxPathDB.exists()) {
                if (AppUtil.assetsFileExsit(MobileManagerApplication.getInstance(), "wxpath.db")) {
                    copyPathDatabase(wxPathDB);
                } else {
                    return false;
                }
            }
            // Checked again after the copy, so a copy that leaves no file ends in false.
            if (!wxPathDB.exists()) {
                return false;
            }

            WxPathDatabase db = new WxPathDatabase(MobileManagerApplication.getInstance());
            List<MobileWeChatClearInfo> list = db.getAllList();
            // A null list leaves wxGarbageList empty and gives false. An empty list gives true,
            // but both scans then see an empty list and post only their finish event, and the next
            // call reads the database again.
            if (list != null) {
                wxGarbageList.addAll(list);
                return true;
            }
        } catch (Exception e) {
            // Any exception during listing, copying or reading gives false; addAll is the last
            // step, so a failure adds no templates.
            return false;
        }
        return false;
    }

    /**
     * Copies the asset wxpath.db to target. A copy that fails part way is deleted before the error
     * goes on, so no later call opens a partial database.
     */
    static void copyPathDatabase(File target) throws IOException {
        InputStream is = MobileManagerApplication.getInstance().getAssets().open("wxpath.db");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            byte[] buf = new byte[1024 * 4];
            int len;
            // Copies in 4 KB chunks until read returns -1, which ends the loop.
            while ((len = is.read(buf, 0, buf.length)) > 0) {
                fos.write(buf, 0, len);
            }
            // Closing and then nulling fos marks success; in the finally block a non-null fos
            // means the loop or the close threw.
            fos.close();
            fos = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
                target.delete();
            }
            // The asset stream is closed on every path, including when opening the output file
            // fails.
            is.close();
        }
    }

    //按时间分组：一周内、一个月内、一个月以上
    private static List<MultiItemEntity> buildPicHeadItems(List<MobileWeChatClearInfo> infos) {
        // Null entries and entries whose file no longer exists are dropped. A header is checked
        // only if all of its entries are checked, and empty groups are left out. Output order is
        // week, month, then older. Example: an entry from 3 days ago is 259,200,000 ms old, below
        // 604,800,000 (7 days), so it goes in the week group; 10 days is below 2,592,000,000 (30
        // days), so it goes in the month group; 40 days goes in the older group.
        List<MultiItemEntity> items = new ArrayList<>();
        MobileWeChatPicHeadInfo oneWeekInfo = new MobileWeChatPicHeadInfo("一周内");
        MobileWeChatPicHeadInfo oneMonthInfo = new MobileWeChatPicHeadInfo("一个月内");
        MobileWeChatPicHeadInfo oneMonthLaterInfo = new MobileWeChatPicHeadInfo("一个月以上");
        // 当前日期
        long currentMills = System.currentTimeMillis();
        long oneWeekSize = 0L, oneMonthSize = 0L, oneMonthLaterSize = 0L;
        boolean isOneWeekChecked = true, isOneMonthChecked = true, isOneMonthLaterChecked = true;
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i) != null && new File(infos.get(i).getFilePath()).exists()) {
                if ((currentMills - infos.get(i).getTime()) < 7 * 24 * 3600000L) {
                    if (!infos.get(i).isChecked()) {
                        isOneWeekChecked = false;
                    }
                    oneWeekSize += infos.get(i).getSize();
                    oneWeekInfo.addSubItem(infos.get(i));
                } else if ((currentMills - infos.get(i).getTime()) < 30 * 24 * 3600000L) {
                    if (!infos.get(i).isChecked()) {
                        isOneMonthChecked = false;
                    }
                    oneMonthSize += infos.get(i).getSize();
                    oneMonthInfo.addSubItem(infos.get(i));
                } else {
                    if (!infos.get(i).isChecked()) {
                        isOneMonthLaterChecked = false;
                    }
                    oneMonthLaterSize += infos.get(i).getSize();
                    oneMonthLaterInfo.addSubItem(infos.get(i));
                }
            }
        }

        //每个分组的标题
        oneWeekInfo.setSize(oneWeekSize);
        oneWeekInfo.setChecked(isOneWeekChecked);
        oneMonthInfo.setSize(oneMonthSize);
        oneMonthInfo.setChecked(isOneMonthChecked);
        oneMonthLaterInfo.setSize(oneMonthLaterSize);
        oneMonthLaterInfo.setChecked(isOneMonthLaterChecked);
        //每个分组的所有数据

        if (oneWeekInfo.getSubItems() != null && oneWeekInfo.getSubItems().size() > 0) {
            items.add(oneWeekInfo);
        }
        if (oneMonthInfo.getSubItems() != null && oneMonthInfo.getSubItems().size() > 0) {
            items.add(oneMonthInfo);
        }
        if (oneMonthLaterInfo.getSubItems() != null && oneMonthLaterInfo.getSubItems().size() > 0) {
            items.add(oneMonthLaterInfo);
        }
        // Empties the caller's list; every caller passes a new local list built just before the
        // call.
        infos.clear();
        return items;
    }

    /**
     * Picture scan: walks the folders of type 7 and type 16 templates, then posts the chat-picture
     * groups and the camera/saved groups, then SCAN_PIC_FINISH.
     */
    public static void getWxGarbage1() {
        // A call during a running scan returns at once and posts no finish event of its own.
        if (picScanning) return;
        picGarbageList.clear();
        if (!dealDbAndChangeFilePath() || CollectionUtils.isEmpty(wxGarbageList)) {
            Bus.post("SCAN_PIC_FINISH", "");
            return;
        }
        picScanning = true;
        for (int i = 0; i < wxGarbageList.size(); i++) {
            // getWxGarbage2 skips exactly these two types, so each template is handled by only one
            // of the scans.
            if (wxGarbageList.get(i).getType() == 7 || wxGarbageList.get(i).getType() == 16) {
                String filePath = wxGarbageList.get(i).getFilePath();
                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }
                // A template such as "/a/ssssss/b" with two user folders is checked as two paths.
                // With no user folders the template is used as written, by the else branch.
                if (filePath.contains("ssssss") && wxUserDirs.size() > 0) {
                    for (int k = 0; k < wxUserDirs.size(); k++) {
                        String path = filePath.replace("ssssss", wxUserDirs.get(k));
                        // Templates are relative to the external storage root, so they are joined
                        // directly after it.
                        File file = new File(Environment.getExternalStorageDirectory() + path);
                        if (file.exists()) {
                            try {
                                // Exceptions are dropped for each folder, so one unreadable folder
                                // does not end the scan.
                                collectFiles(file, wxGarbageList.get(i));
                            } catch (Exception e) {
                            }
                        }
                    }
                } else {
                    File file = new File(Environment.getExternalStorageDirectory() + filePath);
                    if (file.exists()) {
                        try {
                            collectFiles(file, wxGarbageList.get(i));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        if (!CollectionUtils.isEmpty(picGarbageList)) {
            sort(picGarbageList);
        }
        List<MobileWeChatClearInfo> mobileWeChatClearInfos = new ArrayList<>();
        List<MobileWeChatClearInfo> mobileWeChatCameraInfos = new ArrayList<>();
        for (int i = 0; i < picGarbageList.size(); i++) {
            MobileWeChatClearInfo mobileWeChatClearInfo = picGarbageList.get(i);
            if (mobileWeChatClearInfo != null) {
                // Only types 7 and 16 reach picGarbageList, so everything that is not type 7 is
                // type 16. The newest-first order from the sort is kept within each group.
                if(mobileWeChatClearInfo.getType() == 7){
                    mobileWeChatClearInfos.add(mobileWeChatClearInfo);
                }else{
                    mobileWeChatCameraInfos.add(mobileWeChatClearInfo);
                }

            }
        }
        Bus.post("wxPicChatTemp", buildPicHeadItems(mobileWeChatClearInfos));
        Bus.post("wxCamera_or_saveTemp",buildPicHeadItems(mobileWeChatCameraInfos));
        // Flags are reset before the finish event, so a handler for SCAN_PIC_FINISH can start a
        // new scan without being blocked.
        picScanFinished = true;
        picScanning = false;
        Bus.post("SCAN_PIC_FINISH", "");
    }

    /**
     * Other-files scan: walks every template except types 7 and 16, posting progress and size
     * events while it walks, then posts eight grouped lists and SCAN_OTHERS_FINISH.
     */
    public static void getWxGarbage2() {
        if (otherScanning) return;
        otherGarbageList.clear();
        if (!dealDbAndChangeFilePath() || CollectionUtils.isEmpty(wxGarbageList)) {
            Bus.post("SCAN_OTHERS_FINISH", "");
            return;
        }
        otherScanning = true;
        // The total posted is the number of templates, not the number of files; one progress tick
        // with 0L follows for each template, including skipped ones.
        Bus.post("WechatGarbageTotalCount", (long) wxGarbageList.size());
        for (int j = 0; j < wxGarbageList.size(); j++) {
            Bus.post("CurrentWechatGarbageCount", 0L);
            if (wxGarbageList.get(j).getType() == 7 || wxGarbageList.get(j).getType() == 16) {
                continue;
            }
            String filePath = wxGarbageList.get(j).getFilePath();
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            if (filePath.contains("ssssss") && wxUserDirs.size() > 0) {
                for (String wxUserDir : wxUserDirs) {
                    String path = filePath.replace("ssssss", wxUserDir);
                    File file = new File(Environment.getExternalStorageDirectory() + path);
                    // Posts a progress label of "..." plus the last path segment, e.g.
                    // "/x/ssssss/cache" gives ".../cache"; this happens only for templates
                    // expanded per user folder.
                    Bus.post("wx_path", "..." + path.substring(path.lastIndexOf("/")));
                    if (file.exists()) {
                        try {
                            collectFilesWithSize(file, wxGarbageList.get(j));
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                File file = new File(Environment.getExternalStorageDirectory() + filePath);
                if (file.exists()) {
                    try {
                        collectFilesWithSize(file, wxGarbageList.get(j));
                    } catch (Exception e) {
                    }
                }
            }
        }

        if (!CollectionUtils.isEmpty(otherGarbageList)) {
            sort(otherGarbageList);
        }

        List<MobileWeChatClearInfo> garbageAll = new ArrayList<>();
        List<MobileWeChatClearInfo> headImagesAll = new ArrayList<>();
        List<MobileWeChatClearInfo> friendAll = new ArrayList<>();
        List<MobileWeChatClearInfo> wxSmallAppAll = new ArrayList<>();
        List<MobileWeChatClearInfo> chatFaceAll = new ArrayList<>();
        List<MobileWeChatClearInfo> wxSmallVideoAll = new ArrayList<>();
        List<MobileWeChatClearInfo> downloadFileAll = new ArrayList<>();
        List<MobileWeChatClearInfo> chatTalkTempAll = new ArrayList<>();

        for (int i = 0; i < otherGarbageList.size(); i++) {
            MobileWeChatClearInfo mobileWeChatClearInfo = otherGarbageList.get(i);
            if (mobileWeChatClearInfo != null) {
                // Types without a case here are still collected and sorted, but they are not
                // placed in any posted group.
                switch (mobileWeChatClearInfo.getType()) {
                    case 1:
                    case 3:
                        garbageAll.add(mobileWeChatClearInfo);
                        break;
                    case 2:
                        friendAll.add(mobileWeChatClearInfo);
                        break;
                    case 4:
                    case 5:
                        headImagesAll.add(mobileWeChatClearInfo);
                        break;
                    case 11://小程序
                        wxSmallAppAll.add(mobileWeChatClearInfo);
                        break;
                    case 13://聊天表情
                        chatFaceAll.add(mobileWeChatClearInfo);
                        break;
                    case 18://下载文件
                        downloadFileAll.add(mobileWeChatClearInfo);
                        break;
                    case 15:
                        chatTalkTempAll.add(mobileWeChatClearInfo);
                        break;
                    case 9: //小视频
                    case 10:
                        wxSmallVideoAll.add(mobileWeChatClearInfo);
                        break;
                }
            }
        }

        // Each list is grouped by age before posting; the lists are local, so buildPicHeadItems
        // clearing them affects nothing else.
        Bus.post("garbageTemp", buildPicHeadItems(garbageAll));
        Bus.post("headImagesTemp", buildPicHeadItems(headImagesAll));
        Bus.post("friendTemp", buildPicHeadItems(friendAll));
        Bus.post("wxSmallAppTemp", buildPicHeadItems(wxSmallAppAll));
        Bus.post("chatFaceTemp", buildPicHeadItems(chatFaceAll));
        Bus.post("wxSmallVideoTemp", buildPicHeadItems(wxSmallVideoAll));
        Bus.post("chatTalkTemp", buildPicHeadItems(chatTalkTempAll));
        Bus.post("downloadFileTemp",buildPicHeadItems(downloadFileAll));

        otherScanFinished = true;
        otherScanning = false;
        Bus.post("SCAN_OTHERS_FINISH", "");
    }


    /**
     * Recurses into subfolders and skips ".nomedia", names starting with "th_" and files under 5
     * bytes. Each kept file becomes its own entry that copies package name, app name and type from
     * its template and keeps the default checked state.
     */
    private static void collectFiles(File src, MobileWeChatClearInfo clear) {
        File[] files = src.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File currFile = files[i];
                if (currFile.exists()) {
                    if (currFile.isDirectory()) {
                        collectFiles(currFile, clear);
                        continue;
                    }
                    if (".nomedia".equals(currFile.getName())) {
                        continue;
                    }
                    if (currFile.getName().startsWith("th_") || currFile.length() < 5) {
                        continue;
                    }

                    MobileWeChatClearInfo fileClear = new MobileWeChatClearInfo();
                    fileClear.setFilePath(currFile.getAbsolutePath());
                    fileClear.setSize(currFile.length());
                    fileClear.setDate(new Date(currFile.lastModified()));
                    fileClear.setTime(currFile.lastModified());
                    fileClear.setFileName(currFile.getName());
                    fileClear.setPackageName(clear.getPackageName());
                    fileClear.setAppName(clear.getAppName());
                    fileClear.setType(clear.getType());
                    picGarbageList.add(fileClear);
                }
            }
        }
    }

    /**
     * Applies the same filters and recursion as collectFiles, plus one more filter for types 9 and
     * 10. Kept entries are pre-checked, and size events are posted for each file as it is found.
     */
    private static void collectFilesWithSize(File src, MobileWeChatClearInfo clear) {
        File[] files = src.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File currFile = files[i];
                if (currFile.exists()) {
                    if (currFile.isDirectory()) {
                        collectFilesWithSize(currFile, clear);
                        continue;
                    }
                    if (".nomedia".equals(currFile.getName())) {
                        continue;
                    }
                    if (currFile.getName().startsWith("th_") || currFile.length() < 5) {
                        continue;
                    }

                    // For types 9 and 10 any name containing ".jpg" is skipped, so "a.jpg.tmp" is
                    // skipped too.
                    if ((clear.getType() == 9 || clear.getType() == 10) && currFile.getName().contains(".jpg")) {
                        continue;
                    }

                    // Types up to 5 and types 11 and 13 add to the running total posted on
                    // wx_increaseSize.
                    if (clear.getType() <= 5 || clear.getType() == 11 || clear.getType() == 13) {
                        Bus.post("wx_increaseSize", currFile.length());
                    }

                    MobileWeChatClearInfo fileClear = new MobileWeChatClearInfo();
                    fileClear.setFilePath(currFile.getAbsolutePath());
                    fileClear.setSize(currFile.length());
                    fileClear.setDate(new Date(currFile.lastModified()));
                    fileClear.setTime(currFile.lastModified());
                    fileClear.setFileName(currFile.getName());
                    fileClear.setPackageName(clear.getPackageName());
                    fileClear.setAppName(clear.getAppName());
                    fileClear.setType(clear.getType());
                    fileClear.setChecked(true);
                    otherGarbageList.add(fileClear);

                    // Types 1 to 5 also add to a per-group running size; these keys match the
                    // groups built in getWxGarbage2.
                    switch (clear.getType()) {
                        case 1:
                        case 3:
                            Bus.post("garbageTempSize", currFile.length());
                            break;
                        case 2:
                            Bus.post("friendTempSize", currFile.length());
                            break;
                        case 4:
                        case 5:
                            Bus.post("headImagesTempSize", currFile.length());
                            break;
                    }
                }
            }
        }
    }

    /**
     * 根据时间对微信垃圾进行排序
     */
    public static void sort(List<MobileWeChatClearInfo> lists) {
        try {
            Collections.sort(lists, new Comparator<MobileWeChatClearInfo>() {
                public int compare(MobileWeChatClearInfo ch1, MobileWeChatClearInfo ch2) {
                    long dateTimeA = ch1.getTime();
                    long dateTimeB = ch2.getTime();
                    // Sorts newest first: for times 100 and 200 the comparison returns 1, so the
                    // entry with time 200 comes first. Equal times return 0.
                    int result = (dateTimeA < dateTimeB) ? 1 : ((dateTimeA == dateTimeB) ? 0 : -1);
                    return result;
                }
            });
        } catch (Exception e) {
            // A failed sort is only logged, and the list stays in whatever order the sort left it.
            Log.e("wechat", "---sort---Exception--" + e.getMessage());
        }
    }

    /**
     * Builds one entry per existing folder for templates of type 6 or lower, with the folder's
     * total size. It reads the already-loaded static lists without calling
     * dealDbAndChangeFilePath, and it returns null, not an empty list, when no templates are
     * loaded.
     */
    public List<MobileWeChatClearInfo> getWxCacheGarbageBackGround() {
        List<MobileWeChatClearInfo> infos = new ArrayList<>();
        if (wxGarbageList.size() == 0) {
            infos = null;
        } else {
            for (int j = 0; j < wxGarbageList.size(); j++) {
                if (wxGarbageList.get(j).getType() > 6) {
                    continue;
                }
                String filePath = wxGarbageList.get(j).getFilePath();
                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }
                if (filePath.contains("ssssss") && wxUserDirs.size() > 0) {
                    for (String wxUserDir : wxUserDirs) {
                        String path = filePath.replace("ssssss", wxUserDir);
                        File file = new File(Environment.getExternalStorageDirectory() + path);
                        if (file.exists()) {
                            MobileWeChatClearInfo info = new MobileWeChatClearInfo();
                            info.setFilePath(file.getAbsolutePath());
                            info.setSize(calcDirSize(file));
                            infos.add(info);
                        }
                    }
                } else {
                    File file = new File(Environment.getExternalStorageDirectory() + filePath);
                    if (file.exists()) {
                        MobileWeChatClearInfo info = new MobileWeChatClearInfo();
                        info.setFilePath(file.getAbsolutePath());
                        info.setSize(calcDirSize(file));
                        infos.add(info);
                    }
                }
            }
        }
        return infos;
    }

    /**
     * Sums file lengths recursively. A folder holding a 100-byte file and a subfolder with a
     * 50-byte file gives 150. A plain file or an empty folder gives 0, because there are no
     * entries to add.
     */
    private long calcDirSize(File file) {
        long dirSize = 0L;
        File[] allFiles = file.listFiles();
        if (allFiles != null && allFiles.length>0) {
            for (File eachFile : allFiles) {
                if (eachFile.isDirectory()) {
                    dirSize = dirSize + calcDirSize(eachFile);
                } else {
                    dirSize = dirSize + eachFile.length();
                }
            }
        }
        return dirSize;
    }


    /**
     * Adds up the sizes of the entries; an empty list gives 0 and a null list throws
     * NullPointerException from the for-each loop.
     */
    public static long getSize(List<MobileWeChatClearInfo> childsEntities) {
        long childSize = 0L;
        for (MobileWeChatClearInfo file : childsEntities) {
            childSize = childSize + file.getSize();
        }
        return childSize;
    }

    /**
     * Changes the adapter list on the caller thread, then deletes the collected files on a pool
     * thread. Item type 1 is a group header and item type 0 is a single entry.
     */
    public static void clean(final List<? extends MultiItemEntity> childsAll) {
        final List<MobileWeChatClearInfo> selectFiles = new ArrayList<>();
        if (childsAll != null && childsAll.size() > 0) {
            for (int i = 0; i < childsAll.size(); i++) {
                if(childsAll.get(i).getItemType()==1) {
                    MobileWeChatPicHeadInfo childsEntities = (MobileWeChatPicHeadInfo) childsAll.get(i);
                    if (childsEntities.getSubItems() != null) {
                        for (int j = 0; j < childsEntities.getSubItems().size(); j++) {
                            if (((MobileWeChatClearInfo) childsEntities.getSubItems().get(j)).isChecked()) {
                                selectFiles.add((MobileWeChatClearInfo) childsEntities.getSubItems().get(j));
                                if (!childsEntities.isChecked()) {
                                    // A partly selected header has its selected size reduced by
                                    // each removed entry. A fully checked header is removed as a
                                    // whole just below, so its selected size is left alone.
                                    childsEntities.setSelectSize(childsEntities.getSelectSize() - ((MobileWeChatClearInfo) childsEntities.getSubItems().get(j)).getSize());
                                }
                                childsEntities.removeSubItem(j);
                                // Steps back one after removing an entry, so the entry that moved
                                // into slot j is checked next.
                                j--;
                            }
                        }
                    }

                    if(childsEntities.isChecked()){
                        // Removing a fully checked header drops its remaining entries from the
                        // list as well; i-- keeps the next item from being skipped.
                        childsAll.remove(i);
                        i--;
                    }
                }else if(childsAll.get(i).getItemType()==0){
                    MobileWeChatClearInfo info=(MobileWeChatClearInfo) childsAll.get(i);
                    // Checked single entries are only removed from the list here; files are
                    // deleted only for the entries collected into selectFiles from headers.
                    if(info.isChecked()){
                        childsAll.remove(i);
                        i--;
                    }
                }

            }
        }

        // The list was fully built before this task is queued, and it is cleared once every entry
        // has been handled.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (selectFiles.size() > 0) {
                    for (MobileWeChatClearInfo clearInfo : selectFiles) {
                        deleteFile(clearInfo);
                    }
                }
                selectFiles.clear();
            }
        });
    }

    /**
     * Deletes the file if it still exists; the result of delete is not checked, so a failed delete
     * goes unreported.
     */
    public static void deleteFile(MobileWeChatClearInfo info) {
        File file = new File(info.getFilePath());
        if (file.exists()) {
            file.delete();
        }
    }
}
