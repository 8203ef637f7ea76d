/*
 * Fires the start-up requests through MobileApi on the io scheduler and writes each answer into
 * PrefsUtil, where other screens read it later; the requests need no call order between them. The
 * consumers run on the io thread because nothing calls observeOn, which is why getSplasgData can
 * run the blocking download inside its consumer. One OkHttpClient serves both the splash download
 * and returnBitmap, and one logError consumer receives the failure of every request. returnBitmap
 * is the only method that reports back, by posting a Message to the caller's handler.
 */
package com.syrolia.assist.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.seldeno.next.bean.CommonSwitchBean;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.finish.bean.NewsConfigInfo;
import com.syrolia.assist.splash.SplashData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests made at start whose answers are only stored for later screens, plus the icon download of
 * the push notification.
 */
public class ApiHelper {

    /**
     * Shared by returnBitmap and download so their calls use one connection pool instead of a new
     * client each time.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Passed as the error consumer of each subscribe, so a failed request is only logged rather
     * than reaching RxJava's global error handler.
     */
    private static final Consumer<Throwable> logError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            LogUtils.loge("ApiHelper request failed: " + throwable);
        }
    };

    /**
     * 拉取开屏配置. The answer is cached under "splash_data_cache" once its image is saved as
     * FileUtils.StoragePaths.splashDir/splash.jpg, the file SplashActivity shows; an answer without a
     * detail removes both, so no old splash is shown.
     */
    public static void getSplasgData() {
        MobileApi.getDefault(4099).getSplashData(MobileApi.getCacheControl(), "0")
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<SplashData>() {
                    @Override
                    public void accept(SplashData data) throws Exception {
                        File imgFile = new File(FileUtils.StoragePaths.splashDir, "splash.jpg");
                        if (data == null || data.getDetail() == null) {
                            PrefsUtil.getInstance().putObject("splash_data_cache", null);
                            imgFile.delete();
                            return;
                        }
                        // The bean is cached only after the image is in place; when download
                        // returns false this call leaves the earlier cache entry and file
                        // untouched.
                        if (download(data.getDetail().getImgUrl(), imgFile)) {
                            PrefsUtil.getInstance().putObject("splash_data_cache", data);
                        }
                    }
                }, logError);
    }

    /**
     * 拉取资讯配置: stores the news source and category of a page ("finish", "more",
     * "safe_recommend") as mobile_&lt;page&gt;_news_config_type / _category, read by the news loaders.
     */
    public static void loadNewsConfigInfo(final String classCode) {
        MobileApi.getDefault(4099).getNewsConfigInfo(MobileApi.getCacheControl(), classCode)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<NewsConfigInfo>() {
                    @Override
                    public void accept(NewsConfigInfo info) throws Exception {
                        // A null answer or one without a detail changes nothing, so values from an
                        // earlier run stay; with classCode "more" the keys are
                        // mobile_more_news_config_type and mobile_more_news_config_category.
                        if (info != null && info.getDetail() != null) {
                            PrefsUtil.getInstance().putString("mobile_" + classCode + "_news_config_type", info.getDetail().getType());
                            PrefsUtil.getInstance().putString("mobile_" + classCode + "_news_config_category", info.getDetail().getCategory());
                        }
                    }
                }, logError);
    }

    /**
     * 获取常用开关: stores the switch status under its own name (read with PrefsUtil.getInt(name)).
     */
    public static void getCommomSwtich(final String name) {
        MobileApi.getDefault(4099).getCommomSwitchInfo(MobileApi.getCacheControl(), name)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<CommonSwitchBean>() {
                    @Override
                    public void accept(CommonSwitchBean bean) throws Exception {
                        // Same rule as the news config: a missing detail keeps the earlier stored
                        // status.
                        if (bean != null && bean.getDetail() != null) {
                            PrefsUtil.getInstance().putInt(name, bean.getDetail().getStatus());
                        }
                    }
                }, logError);
    }

    /**
     * Loads the image at url off the main thread and sends it to handler as msg.obj; a failed load
     * sends null, so the handler still runs.
     */
    public static void returnBitmap(final String url, final Handler handler) {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // Stays null for a non-2xx answer, a thrown request, or a body BitmapFactory
                // cannot decode.
                Bitmap bitmap = null;
                try {
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (response.isSuccessful()) {
                            bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        }
                    } finally {
                        // Closing in finally frees the connection even when decoding throws.
                        response.close();
                    }
                } catch (Exception e) {
                    LogUtils.loge("returnBitmap failed: " + e);
                }
                // Reached after both success and a caught failure, so the handler gets one message
                // on its own thread either way.
                Message message = handler.obtainMessage();
                message.obj = bitmap;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Blocking: writes the body to file plus ".tmp" and renames it over file, so splash.jpg is
     * never seen half written; a non-2xx answer or any exception returns false.
     */
    private static boolean download(String url, File file) {
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    return false;
                }
                // Creates the splash directory on first use; without it the FileOutputStream below
                // would fail.
                file.getParentFile().mkdirs();
                File tmp = new File(file.getPath() + ".tmp");
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(tmp);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // Closed before the rename so all bytes are flushed to the temp file.
                    out.close();
                }
                // The rename's result is the method's result, so a failed rename keeps
                // getSplasgData from caching the bean.
                return tmp.renameTo(file);
            } finally {
                response.close();
            }
        } catch (Exception e) {
            LogUtils.loge("splash image download failed: " + e);
            return false;
        }
    }
}
