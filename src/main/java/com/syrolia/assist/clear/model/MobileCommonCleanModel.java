package com.syrolia.assist.clear.model;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MD5Util;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.clear.bean.MobileCleanDbFile;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.GarbageScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the clean-rules file (GarbageScanner.RULES_FILE) up to date: asks the server with the md5
 * and version of the copy in use and, when it names a newer file, downloads it into the files
 * directory, where GarbageScanner reads it before the copy shipped in assets.
 */
public class MobileCommonCleanModel {

    private static final String VERSION_KEY = "clean_rules_version";

    public static void getCleanFilePathDb() {
        final File current = new File(AppUtil.getContext().getFilesDir(), GarbageScanner.RULES_FILE);
        String md5 = current.exists() ? MD5Util.getFileMD5String(current) : "";
        MobileApi.getDefault(4099).getCleanFileDb(MobileApi.getCacheControl(), md5,
                PrefsUtil.getInstance().getString(VERSION_KEY, "0"), MobileBaseHttpParamUtils.getAndroidId(),
                MobileBaseHttpParamUtils.getPhoneModel(), MobileBaseHttpParamUtils.getAndroidDeviceProduct(),
                MobileBaseHttpParamUtils.getWifiMac(), MobileBaseHttpParamUtils.getAndroidOSVersion())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<MobileCleanDbFile>() {
                    @Override
                    public void accept(MobileCleanDbFile dbFile) throws Exception {
                        // No detail means the copy in use is the newest one.
                        if (dbFile == null || dbFile.getStatus() != 200 || dbFile.getDetail() == null
                                || TextUtils.isEmpty(dbFile.getDetail().getUrl())) {
                            return;
                        }
                        download(dbFile.getDetail(), current);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.loge("getCleanFilePathDb: " + throwable.getMessage());
                    }
                });
    }

    /**
     * The file is written beside the current one and put in its place only when it arrived whole
     * and, if the server gave one, with the right md5.
     */
    static void download(MobileCleanDbFile.DetailBean dbFile, File target) throws Exception {
        File temp = new File(target.getPath() + ".tmp");
        Response response = new OkHttpClient().newCall(new Request.Builder().url(dbFile.getUrl()).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            InputStream in = response.body().byteStream();
            FileOutputStream out = new FileOutputStream(temp);
            try {
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        if (!TextUtils.isEmpty(dbFile.getMd5()) && !dbFile.getMd5().equalsIgnoreCase(MD5Util.getFileMD5String(temp))) {
            temp.delete();
            return;
        }
        if (temp.renameTo(target) && dbFile.getVerCode() != null) {
            PrefsUtil.getInstance().putString(VERSION_KEY, dbFile.getVerCode());
        }
    }
}
