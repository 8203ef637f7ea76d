/*
 * Scans WeChat storage for removable files using path rules read from a bundled wxpath.db
 * database. dealDbAndChangeFilePath must succeed first: it records the 32-character account
 * directories under MicroMsg and loads the database rows into dbItems. The scan methods expand the
 * placeholder in each row's path once per account directory, walk the matching directories, and
 * build entries that are sorted newest first. getWxGarbage1 handles rows of type 7 or 16,
 * getWxGarbage2 all other types, and getWxCacheGarbageBackGround reports total sizes for
 * directories of types up to 6.
 */
package com.syrolia.assist.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.clear.bean.MobileWeChatClearInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class WeChatGarbageManager {
    private static volatile WeChatGarbageManager instance = null;
    /**
     * Path rules from wxpath.db; loaded once, and an empty list makes every scan method return
     * null.
     */
    private List<MobileWeChatClearInfo> dbItems = new ArrayList<>();
    /**
     * Shared result lists; each scan clears and refills its list and returns the same object, so a
     * list the caller kept changes on the next scan.
     */
    List<MobileWeChatClearInfo> specialGarbage = new ArrayList<>();
    List<MobileWeChatClearInfo> commonGarbage = new ArrayList<>();
    // MicroMsg下32位长度的账号目录名
    private List<String> accountDirs = new ArrayList<>();

    public interface SizeListener {
        void increaseSize(long size);
    }

    /**
     * Double-checked locking; the volatile field lets other threads see a fully built instance.
     */
    public static WeChatGarbageManager getInstance() {
        if (instance == null) {
            synchronized (WeChatGarbageManager.class) {//保证异步处理安全操作
                if (instance == null) {
                    instance = new WeChatGarbageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 处理数据库路径并更改文件路径信息
     *
     * @return 是否成功
     */
    public boolean dealDbAndChangeFilePath() {
        try {
            // Rows already loaded mean there is nothing more to do, so later calls return true
            // without reading storage again.
            if (dbItems.size() <= 0) {
                File accountDir = new File(Environment.getExternalStorageDirectory() + "/tencent/MicroMsg");
                if (!accountDir.exists()) {
                    return false;
                }
                accountDirs.clear();
                // If listFiles returns null, the loop throws, and the catch below turns that into
                // false.
                for (File file : accountDir.listFiles()) {
                    if (file.getName().length() == 32) {
                        accountDirs.add(file.getName());
                    }
                }

                // The database is read from the app's files directory and copied from assets only
                // when it is not already there.
                File file = new File(MobileManagerApplication.getInstance().getFilesDir().getAbsolutePath() + "/wxpath.db");
                if (!file.exists()) {
                    if (!AppUtil.assetsFileExsit(MobileManagerApplication.getInstance(), "wxpath.db")) {
                        return false;
                    } else {
                        // A failed copy is deleted and its error is caught below as false.
                        WxGarbageScanner.copyPathDatabase(file);
                    }
                }
                if (!file.exists()) {
                    return false;
                } else {
                    WxPathDatabase db = new WxPathDatabase(MobileManagerApplication.getInstance());
                    List<MobileWeChatClearInfo> items = db.getAllList();
                    // Rows are appended only on success, so a null result leaves dbItems empty and
                    // a later call tries again.
                    if (items != null) {
                        dbItems.addAll(items);
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /***************************扫描数据库中特殊路径下的所有文件***************************/
    public List<MobileWeChatClearInfo> getWxGarbage1() {
        // Cleared before the empty check, so even a null return wipes the previous results.
        specialGarbage.clear();
        if (dbItems.size() == 0) {
            return null;
        }
        for (int i = 0; i < dbItems.size(); i++) {
            if (dbItems.get(i).getType() == 7 || dbItems.get(i).getType() == 16) {
                String filePath = dbItems.get(i).getFilePath();
                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }
                // The placeholder is replaced by each account directory in turn, so a path
                // containing it with two accounts scans two directories; with no account
                // directories, the raw path is used as is.
                if (filePath.contains("ssssss")&&accountDirs.size()>0) {
                    for (int num = 0; num < accountDirs.size(); num++) {
                        String mfilePath = filePath.replace("ssssss", accountDirs.get(num));
                        File file = new File(Environment.getExternalStorageDirectory() + mfilePath);
                        if(file.exists()){
                            try {
                                // A failure while walking one directory skips only that directory;
                                // the others are still scanned.
                                collectSpecialFiles(file, dbItems.get(i));
                            } catch (Exception e) {
                                continue;
                            }
                        }
                    }
                } else {
                    File file = new File(Environment.getExternalStorageDirectory() + filePath);
                    if(file.exists()){
                        try {
                            collectSpecialFiles(file, dbItems.get(i));
                        } catch (Exception e) {
                            continue;
                        }
                    }
                }

            }
        }
        if (specialGarbage == null || specialGarbage.size() <= 0) {
            return specialGarbage;
        }
        //排序
        sort(specialGarbage);
        return specialGarbage;
    }


    /*****************扫描数据库中非特殊路径下的所有文件 **********************/
    public List<MobileWeChatClearInfo> getWxGarbage2() {
        commonGarbage.clear();
        if (dbItems.size() == 0) {
            return null;
        }

        for (int i = 0; i < dbItems.size(); i++) {
            // Rows of types 7 and 16 belong to getWxGarbage1, so skipping them keeps the two scans
            // apart.
            if (dbItems.get(i).getType() == 7 || dbItems.get(i).getType() == 16) {
                continue;
            }
            String filePath = dbItems.get(i).getFilePath();
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            if (filePath.contains("ssssss")&&accountDirs.size()>0) {
                for (String s : accountDirs) {
                    String mfilePath = filePath.replace("ssssss", s);
                    File file = new File(Environment.getExternalStorageDirectory() + mfilePath);
                    if (file.exists()) {
                        try {
                            collectCommonFiles(file, dbItems.get(i));
                        } catch (Exception e) {
                            continue;
                        }
                    }
                }
            } else {

                File file = new File(Environment.getExternalStorageDirectory() + filePath);
                if (file.exists()) {
                    try {
                        collectCommonFiles(file, dbItems.get(i));
                    } catch (Exception e) {
                        continue;
                    }
                }
            }
        }
        if (commonGarbage == null || commonGarbage.size() <= 0) {
            return commonGarbage;
        }
        sort(commonGarbage);
        return commonGarbage;
    }

    /**
     * Walks the tree depth first, adding each file except .nomedia, names starting with th_, and
     * files under 5 bytes; each entry copies package, app name and type from the database row.
     */
    private void collectSpecialFiles(File file, MobileWeChatClearInfo item) {
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File tempFile = files[i];
                if (tempFile.exists()) {
                    if (tempFile.isDirectory()) {
                        collectSpecialFiles(tempFile, item);
                    } else {
                        if (!".nomedia".equals(tempFile.getName()) && !tempFile.getName().startsWith("th_")
                                && tempFile.length() >= 5) {
                            MobileWeChatClearInfo clearinfo = new MobileWeChatClearInfo();
                            clearinfo.setFilePath(tempFile.getAbsolutePath());
                            clearinfo.setSize(tempFile.length());
                            clearinfo.setDate(new Date(tempFile.lastModified()));
                            clearinfo.setTime(tempFile.lastModified());
                            clearinfo.setFileName(tempFile.getName());
                            clearinfo.setPackageName(item.getPackageName());
                            clearinfo.setAppName(item.getAppName());
                            clearinfo.setType(item.getType());
                            specialGarbage.add(clearinfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called during getWxGarbage2 on the scanning thread, once for each kept file of type 5 or
     * below, 11 or 13, with that file's length.
     */
    public static SizeListener sizeListener;

    private void collectCommonFiles(File file, MobileWeChatClearInfo item) {
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File tempFile = files[i];
                if (!tempFile.exists()) {
                    continue;
                }
                if (tempFile.isDirectory()) {
                    collectCommonFiles(tempFile, item);
                } else {
                    if (!".nomedia".equals(tempFile.getName()) && !tempFile.getName().startsWith("th_")
                            && tempFile.length() >= 5) {
                        // 微信聊天图片中的图标要过滤掉
                        if ((item.getType() == 9 || item.getType() == 10) && tempFile.getName().contains(".jpg")) {
                            continue;
                        }
                        // The listener sees only these types, but files of every type that pass
                        // the filters are still added to commonGarbage.
                        if (item.getType() <= 5 || item.getType() == 11 || item.getType() == 13) {
                            if (sizeListener != null) {
                                sizeListener.increaseSize(tempFile.length());
                            }
                        }
                        MobileWeChatClearInfo clearinfo = new MobileWeChatClearInfo();
                        clearinfo.setFilePath(tempFile.getAbsolutePath());
                        clearinfo.setSize(tempFile.length());
                        clearinfo.setDate(new Date(tempFile.lastModified()));
                        clearinfo.setTime(tempFile.lastModified());
                        clearinfo.setFileName(tempFile.getName());
                        clearinfo.setPackageName(item.getPackageName());
                        clearinfo.setAppName(item.getAppName());
                        clearinfo.setType(item.getType());
                        commonGarbage.add(clearinfo);
                    }
                }
            }
        }

    }

    /**
     * The comparator returns 1 when the first time is smaller; for times 100 and 200 the entry
     * with 200 sorts first.
     */
    public void sort(List<MobileWeChatClearInfo> list) {
        try {
            Collections.sort(list, new Comparator<MobileWeChatClearInfo>() {
                @Override
                public int compare(MobileWeChatClearInfo info, MobileWeChatClearInfo t1) {
                    long time1 = info.getTime();
                    long time2 = t1.getTime();
                    if (time1 < time2) {
                        return 1;
                    } else {
                        return time1 == time2 ? 0 : -1;
                    }
                }
            });

        } catch (Exception ex) {
            Log.e("wechat", "---sort---Exception--" + ex.getMessage());
        }
    }

    /**
     * Builds a new list on each call instead of using a shared field; each entry is one existing
     * directory with only its path and total size set.
     */
    public List<MobileWeChatClearInfo> getWxCacheGarbageBackGround() {
        List<MobileWeChatClearInfo> cacheList = new ArrayList<MobileWeChatClearInfo>();
        if (dbItems.size() == 0) {
            return null;
        }
        for (int i = 0; i < dbItems.size(); i++) {
            // Type 6 and below is a different set from getWxGarbage1's types 7 and 16.
            if (dbItems.get(i).getType() <= 6) {
                String filePath = dbItems.get(i).getFilePath();
                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }
                if (filePath.contains("ssssss")&&accountDirs.size()>0) {
                    for (String s : accountDirs) {
                        String fileRealPath = filePath.replace("ssssss", s);
                        File file = new File(Environment.getExternalStorageDirectory() + fileRealPath);
                        if (file.exists()) {
                            MobileWeChatClearInfo clearinfo = new MobileWeChatClearInfo();
                            clearinfo.setFilePath(file.getAbsolutePath());
                            clearinfo.setSize(calculateSize(file));
                            cacheList.add(clearinfo);
                        }
                    }
                } else {
                    File file = new File(Environment.getExternalStorageDirectory() + filePath);
                    if (file.exists()) {
                        MobileWeChatClearInfo clearinfo = new MobileWeChatClearInfo();
                        clearinfo.setFilePath(file.getAbsolutePath());
                        clearinfo.setSize(calculateSize(file));
                        cacheList.add(clearinfo);
                    }
                }
            }
        }
        return cacheList;
    }


    /**
     * Sums file lengths recursively; a plain file or an empty or unreadable directory gives 0,
     * because listFiles returns null or an empty array.
     */
    private long calculateSize(File file) {
        long size = 0;
        File[] fs = file.listFiles();
        if (fs != null && fs.length > 0) {
            for (File f : fs) {
                if (f.isDirectory()) {
                    size = size + calculateSize(f);
                } else {
                    size = size + f.length();
                }
            }
        }

        return size;
    }
}
