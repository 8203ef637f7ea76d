package com.syrolia.assist.web.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.WebView;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.download.AppDownloadReporter;
import com.syrolia.assist.download.DownloadHolder;
import com.syrolia.assist.util.AppUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.net.URLDecoder;

public class MobileJsBridge {

    private static final String statisticsTag = "STATISTICS";

    private static final String className = MobileJsBridge.class.getCanonicalName();
    private static final int inCompleted = -1;
    private WebView webView;
    private RxManager rxManager;
    private RxDownload rxDownload;
    public Disposable disposable;
    private DownloadBean downloadBean;
    private int delayMs = 2000;
    private volatile int downloadFlag = 9990;
    private Context context = AppUtil.getContext();
    private Activity activity;


    public MobileJsBridge(final WebView webView) {
        this.webView = webView;
        rxDownload = DownloadHolder.getRxDownLoad();
        rxManager = new RxManager();
        rxManager.on("mobile_js_install", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                webView.loadUrl("javascript:onInstall(\"" + s + "\")");
            }
        });
        rxManager.on("mobile_js_open", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                webView.loadUrl("javascript:onOpen(\"" + s + "\")");
            }
        });
    }

    /**
     * Drops the install and open handlers, when the page that holds the bridge is destroyed.
     */
    public void clear() {
        rxManager.clear();
    }

    @JavascriptInterface
    public String getState(String packName, int classCode, String downloadUrl) {
        //先判断是否安装和可否升级
        String result;
        if (!TextUtils.isEmpty(packName) && AppUtil.isAppInstalled(context, packName)) {
            int appVersionCode = AppUtil.getInstalledAPkVersionCode(context, packName);
            //已安装，并且版本号做比较
            if (appVersionCode != inCompleted && appVersionCode < classCode) {
                result = "upgrade";
            } else {
                result = "open";
            }
        } else {
            //检查下载状态，未安装apk时，默认返回下载状态
            downloadFlag = 9990;
            Observable<DownloadEvent> observable1
                    = rxDownload.receiveDownloadStatus(downloadUrl).replay().autoConnect();

            Disposable statusDisposable = Observable.merge(
                    observable1
                            .filter(new Predicate<DownloadEvent>() {
                                @Override
                                public boolean test(@NonNull DownloadEvent downloadEvent) throws Exception {
                                    return downloadEvent.getFlag() == 9992;
                                }
                            }),
                    observable1
                            .filter(new Predicate<DownloadEvent>() {
                                @Override
                                public boolean test(@NonNull DownloadEvent downloadEvent) throws Exception {
                                    return downloadEvent.getFlag() != 9992;
                                }
                            })
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DownloadEvent>() {
                        @Override
                        public void accept(@NonNull DownloadEvent downloadEvent) throws Exception {
                            downloadFlag = downloadEvent.getFlag();
                        }
                    });
            try {
                Thread.sleep(660);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            statusDisposable.dispose();

            LogUtils.logd("Pengphy:Class name = MobileJsObj ,methodname = getState ,downloadFlag = " + downloadFlag + ",packageName = " + packName + ",downloadUrl=" + downloadUrl);

            switch (downloadFlag) {
                case 9990:
                    result = "download";
                    break;
                case 9991:
                    result = "waiting";
                    break;
                case 9992:
                    result = "downloading";
                    break;
                case 9994:
                    result = "resume";
                    break;
                case 9995:
                    result = "install";
                    break;
                case 9996:
                    result = "failue";
                    break;
                case 9998:
                    if (AppUtil.isAppInstalled(context, packName)) {
                        result = "open";
                    } else if (new File(DownloadHolder.savePath.concat(packName).concat(".apk")).exists()) {
                        result = "install";
                    } else {
                        result = "download";
                    }
                    break;
                default:
                    result = "download";
                    break;
            }
        }
        return result;
    }

    /**
     * @param appUrl      appUrl
     * @param appName     appName
     * @param packName    pack_name
     * @param iconUrl     iconUrl
     * @param versionName versionName
     * @param versionCode versionCode
     * @param classCode   classCode
     * @param fileMd5     app file md5
     * @param source      appSource
     * @param fileSize    file_size
     */
    @JavascriptInterface
    public void toDownLoad(String appUrl, String appName, String packName, String iconUrl, String versionName, int versionCode, String classCode, String fileMd5, String source, float fileSize) {
        LogUtils.logd("下载地址-->" + appUrl + ",文件名称-->" + appName + ",版本号-->" + classCode + ",文件大小-->" + fileSize);
        try {
            downloadBean = new DownloadBean.Builder(appUrl)
                    .setSaveName(packName)
                    .setSavePath(null)
                    .setIconUrl(iconUrl)
                    .setAppName(appName)
                    .setPackName(packName)
                    .setClassCode(classCode)
                    .setMD5(fileMd5)
                    .setSource(source)
                    .setAppReportInterface(AppDownloadReporter.getInstance())
                    .setAutoInstall(true)
                    .setVersionName(versionName)
                    .setVersionCode(String.valueOf(versionCode))
                    .setApkSize(fileSize)
                    .build();
            //开始上报
            AppDownloadReporter.getInstance().startDownloadReport(downloadBean.getSource(), downloadBean.getPackName(), downloadBean.getAppName(), downloadBean.getClassCode(), fileSize, downloadBean.getCostId());
            // 注册监听器
            rxDownload.getDownloadRecord(appUrl)
                    .subscribe(new Observer<DownloadRecord>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(DownloadRecord value) {
                            boolean isStarted;
                            if (value != null && !TextUtils.isEmpty(value.getUrl())) {
                                isStarted = true;
                            } else {
                                isStarted = false;
                            }
                            downloadBean.setStartDownloaded(isStarted);
                            LogUtils.logd(" splash ad ap isStartedDownload:" + isStarted);
                            value.setPackName(downloadBean.getPackName());
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.loge(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            LogUtils.logd(" splash ad ap isStartedDownload completed");
                        }
                    });
            RxPermissions.getInstance(context)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .doOnNext(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (!granted) {
                                throw new RuntimeException("no permission");
                            }
                        }
                    })
                    .compose(rxDownload.transformService(downloadBean))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.loge(throwable.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void toStop(String appUrl) {
        try {
            rxDownload.pauseServiceDownload(appUrl).subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void toInstall(String packName, String downloadUrl) {
        try {
            AppUtil.installApk(context, downloadUrl, packName);
            LogUtils.logd("Pengphy:Class name = MobileJsObj ,methodname = toInstall ,downloadUrl=" + downloadUrl + ",packageName=" + packName);
        } catch (Exception e) {
            LogUtils.loge("e =" + e.getMessage());
        }
    }

    @JavascriptInterface
    public void toOpen(String packName) {
        CommonAppUtils.openAppByPackName(context, packName);
    }


    // H5内部跳转新网页
    @JavascriptInterface
    public void buildNewWebPage(String webUrl, String encodedUrl) {
        try {
            URLDecoder.decode(encodedUrl);
        } catch (Exception e) {
        }
        LogUtils.loge(statisticsTag, "className:" + className + " method:" + "onClick" + " describe:" + "umeng statistic about Click_H5");
        Intent intent = new Intent(context, MobileNewsWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("webUrl", webUrl);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void buildDetailPage(String params1, String params2, String params3, String params4) {
    }

    @JavascriptInterface
    public String getImei() {
        return MobileBaseHttpParamUtils.getImei();
    }

    @JavascriptInterface
    public String getCoid() {
        return MobileBaseHttpParamUtils.getCoid();
    }

    @JavascriptInterface
    public String getNcoid() {
        return MobileBaseHttpParamUtils.getNcoid();
    }

    /**
     * 获取当前应用的包名
     */
    @JavascriptInterface
    public String getPackName() {
        return AppUtil.getPackageName();
    }

    /**
     * 获取用户ID
     */
    @JavascriptInterface
    public String getUserId() {
        return PrefsUtil.getInstance().getString("login_id", "0");
    }


}
