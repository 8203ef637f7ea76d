package com.syrolia.assist.web.view;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.DownloadListener;
import com.syrolia.assist.R;
import com.syrolia.assist.download.AppDownloadReporter;
import com.syrolia.assist.download.DownloadHolder;

import io.reactivex.functions.Consumer;

public class WebDownloadListener implements DownloadListener {

    private Context context;
    private DelayedStartCallback jsBridge;
    private CommonTipDialog tipDialog;
    private DownloadBean downloadBean;

    public WebDownloadListener(Context context, DelayedStartCallback jsBridge){
        this.context = context;
        this.jsBridge = jsBridge;
    }

    public interface DelayedStartCallback{
        void onStart();
    }

    @Override
    public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtils.loge("downloadUrl:" + downloadUrl + "********mimetype:" + mimetype);
        if ("application/vnd.android.package-archive".equals(mimetype) || "application/octet-stream".equals(mimetype)) {
            if (downloadUrl.contains(".apk")) {
                final String appUrl = Uri.decode(downloadUrl);
                String[] strings = appUrl.split("\\.apk")[0].split("/");
                String appName = strings[strings.length - 1];
                LogUtils.loge("AppName:" + appName);
                downloadBean = new DownloadBean.Builder(appUrl)
                        .setSaveName(appName)
                        .setSavePath(null)
                        .setIconUrl("")
                        .setAppName(appName)
                        .setPackName("")
                        .setClassCode("WEB_APP_CODE")
                        .setMD5("")
                        .setSource("WEB_APP_SOURCE")
                        .setAppReportInterface(AppDownloadReporter.getInstance())
                        .setAutoInstall(true)
                        .setVersionName("")
                        .setVersionCode("")
                        .build();
                // 获取网络状态
                if (NetWorkUtils.hasNetwork(context)) {
                    if (!NetWorkUtils.isWifi(context)) {
                        if(tipDialog==null){
                            tipDialog = new CommonTipDialog(context);
                        }
                        tipDialog.setSingleButton(false);
                        tipDialog.setContentText(context.getString(R.string.download_no_wifi_confirm));
                        tipDialog.show();
                        tipDialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
                            @Override
                            public void onCancelClick(View v) {

                            }
                            @Override
                            public void onConfirmClick(View v) {
                                startDownload();
                            }
                        });
                    } else {
                        startDownload();
                    }
                } else {
                    ToastUitl.show("无网络", Toast.LENGTH_SHORT);
                }
            }
        }
    }


    private void startDownload() {
        // 首次下载时延迟通知回调
        if (!downloadBean.isStartDownloaded()) {
            LogUtils.loge("to Report download");
            downloadBean.setStartDownloaded(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(jsBridge!=null){
                        jsBridge.onStart();
                    }
                }
            },800);
        }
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
                .compose(DownloadHolder.getRxDownLoad().transformService(downloadBean))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ToastUitl.showShort("开始下载");
                        downloadBean.setStartDownloaded(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.loge("download error:" + throwable.getMessage());
                    }
                });
    }
}
