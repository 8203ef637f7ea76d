/*
 * Checks a remote service for a newer build of this app, then offers to install an already
 * downloaded APK or to download one. requestUpgradeInfo fetches an UpdateTaskBean and reports the
 * result to VersionCheckCallback. When the bean has APK entries it is posted to
 * UpdateMessageHandler, which passes it to UpgradeResponseListener and sends the first entry to
 * checkLocalApk. checkLocalApk looks in the download directory and chooses one of three outcomes:
 * a download in progress, an MD5 check with an install dialog, or a download dialog. The singleton
 * shares one static Context and one upgradeDialog, and each dialog outcome clears that field.
 */
package com.syrolia.assist.update;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MD5Util;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.util.ContextUtils;
import com.seldeno.next.util.StorageDirUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syrolia.assist.R;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.download.AppDownloadReporter;
import com.syrolia.assist.download.DownloadHolder;
import com.syrolia.assist.update.bean.UpdateTaskBean;
import com.syrolia.assist.util.AppUtil;

import io.reactivex.functions.Consumer;

import java.io.File;

public class UpgradeManager {

    /**
     * Message codes: UpdateMessageHandler acts only on MSG_DOWNLOAD, while UpgradeResultHandler
     * handles MSG_UPGRADE and MSG_UPGRADE_ALT the same way.
     */
    private static final int MSG_DOWNLOAD = 2;
    private static final int MSG_UPGRADE = 3;
    private static final int MSG_UPGRADE_ALT = 4;
    private static UpgradeManager instance;
    /**
     * Static and replaced on every getInstance call, so toasts, dialogs and permission requests
     * use whichever Context was passed most recently.
     */
    private static Context context;

    private static final String TAG = UpgradeManager.class.getName();
    private UpdateMessageHandler responseHandler;
    private UpgradeResultHandler upgradeHandler;
    private UpgradeTipDialog upgradeDialog;
    private DownloadBean downloadBean;

    /**
     * The context is assigned before the null check, so it is refreshed even when the instance
     * already exists; the synchronized block creates at most one instance.
     */
    public static UpgradeManager getInstance(Context mContext) {
        context = mContext;
        // Singleton pattern
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null)
                    instance = new UpgradeManager();
            }
        }
        return instance;
    }

    private UpgradeManager() {
    }


    public void requestUpgradeInfo(final VersionCheckCallback listener, UpgradeResponseListener responseListener) {
        // Built on each call, so it uses the Looper of the thread calling requestUpgradeInfo; that
        // thread must have a Looper, or the Handler constructor throws.
        responseHandler = new UpdateMessageHandler(responseListener);
        MobileApi
                .getDefault(4118)
                .getSelfUpgradeData("max-age=0", AppUtil
                        .getPackageName())
                .compose(RxSchedulers.<UpdateTaskBean>io_main())
                .subscribeWith(new RxSubscriber<UpdateTaskBean>(context, false) {
                    @Override
                    protected void _onNext(UpdateTaskBean updateBean) {
                        handleUpdateBean(updateBean);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    // Three cases: status 200 with a non-empty APK list reports true and posts the
                    // bean; status 200 with an empty or null list reports false and shows the
                    // "already newest" toast; a null bean or any other status reports false with
                    // no toast.
                    protected void handleUpdateBean(UpdateTaskBean updateBean) {
                        LogUtils.loge("updateBean" + "..." + "upgradeType" + ":");
                            if (updateBean != null && updateBean.getStatus() == 200) {
                                if (listener != null) {
                                    listener.haveNewVersion(updateBean.getApkList() != null && updateBean.getApkList().size() > 0);
                                }
                                LogUtils.loge("requestUpgradeInfo" + " " + "COMPLETE_UPDATE" + " " + "COMPLETE_UPDATE");
                                if (updateBean.getApkList() != null && updateBean.getApkList().size() > 0) {
                                    // The bean travels in msg.obj, and the handler runs it on its
                                    // own Looper after this callback returns; it is posted only
                                    // for a non-empty list, which makes get(0) in the handler
                                    // valid.
                                    Message.obtain(responseHandler, MSG_DOWNLOAD, updateBean).sendToTarget();
                                } else {
                                    ToastUitl.showShort(context.getString(R.string.current_is_new_version));
                                }
                            } else {
                                if (listener != null) {
                                    listener.haveNewVersion(false);
                                }
                            }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge("================_onError=================");
                        if (listener != null) {
                            listener.haveNewVersion(false);
                        }
                    }
                });
    }

    private void completeUpdateDownload(final UpdateTaskBean.ApkListBean bean) {
        LogUtils.logi("completeUpdateDownload");
        // A null APK entry is ignored silently.
        if (bean != null) {
            checkLocalApk(bean);
        }
    }

    /**
     * The save path is joined to the file names without a separator, so getDir must return a path
     * ending in one. For package p, it checks p.temp first and then p.apk; an empty path does
     * nothing, and any exception is logged and shown in a toast.
     */
    private void checkLocalApk(UpdateTaskBean.ApkListBean bean) {
        String savePath;
        try {
            savePath = StorageDirUtils.getDir(StorageDirUtils.DirType.DOWNLOAD);
            if (!TextUtils.isEmpty(savePath)) {
                LogUtils.logi("savePath=====" + savePath);

                // Names the files with ContextUtils, while startDownload names them with AppUtil;
                // the two must return the same package name, or a finished download is not found
                // here.
                String packageName = ContextUtils.getPackageName();
                String apkFileName = packageName.concat(".apk");
                String tempFileName = packageName.concat(".temp");

                File tempApkFile = new File(savePath.concat(tempFileName));
                // A leftover .temp file is taken to mean a download is still running, so only a
                // toast is shown and no dialog opens.
                if (tempApkFile.exists()) {
                    ToastUitl.showShort("正在下载");
                } else {
                    File apkFile = new File(savePath.concat(apkFileName));
                    if (apkFile.exists()) {
                        //进行md5校验
                        verifyApkMd5(bean, apkFile, savePath);
                    } else {
                        showDownloadDialog(bean, savePath);
                    }
                }
            }

        } catch (Exception e) {
            LogUtils.loge("checkLocalApk" + e.toString());
            ToastUitl.showShort("检查更新失败" + e.toString());
        }
    }

    /**
     * 下载apk
     *
     * @param autoInstall 下载完成后是否安装
     */
    private void startDownload(final UpdateTaskBean.ApkListBean bean, String savePath, boolean autoInstall) {
        // Saves to package.temp, the same name checkLocalApk treats as "still downloading".
        // autoInstall and the MD5 are passed on to the download service.
        LogUtils.loge("upgrade" + " " + "-->" + " " + "MobileAppUtil.getPackageName()" + ":" + AppUtil.getPackageName());
        String packName = AppUtil.getPackageName();
        // Stored in a field that the subscriber below reads, so a later call replaces the bean
        // that earlier emissions update.
        downloadBean = new DownloadBean.Builder(bean.getUrl())
                .setSavePath(savePath)
                .setAppName(packName)
                .setPackName(packName)
                .setSaveName(packName.concat(".temp"))
                .setMD5(bean.getMd5())
                .setAppReportInterface(AppDownloadReporter.getInstance())
                .setVersionName(bean.getVerName())
                .setVersionCode(bean.getVerCode())
                .setSource("local")
                .setClassCode("MobileManager")
                .setAutoInstall(autoInstall)
                .setContent(bean.getContent())
                .setApkSize(bean.getFileSize())
                .build();
        RxPermissions.getInstance(context)
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A denied storage permission becomes an error in the stream, so the error
                        // consumer receives it and only logs it.
                        if (!aBoolean) {
                            throw new RuntimeException("no permission");
                        }
                    }
                })
                .compose(DownloadHolder.getRxDownLoad().<Object>transformService(downloadBean))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LogUtils.logi("accept" + "==" + o);
                        // The download stream can emit many times; the flag makes the toast and
                        // the start report happen only on the first emission for this bean.
                        if (!downloadBean.isStartDownloaded()) {
                            ToastUitl.showShort(context.getString(R.string.is_downloading));
                            downloadBean.setStartDownloaded(true);
                            AppDownloadReporter.getInstance().startDownloadReport(downloadBean.getSource(), downloadBean
                                            .getPackName(),
                                    downloadBean.getAppName(), downloadBean.getClassCode()
                                    , downloadBean.getApkSize()
                                    ,
                                    downloadBean
                                            .getCostId()
                            );
                        }
                        downloadBean.setStartDownloaded(true);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.loge("startDownload" + "==" + throwable);
                    }
                });
    }

    /**
     * The heading is discover_new_version formatted with messages, and title goes into the body.
     * verifyApkMd5 passes content as title and the version name as messages, so for version 2.1
     * the heading contains "2.1". An existing dialog is reused, and show is called every time.
     */
    public void showUpgradeDialog(String title, String messages, final String apkPath) {
        if (upgradeDialog == null) {
            upgradeDialog = new UpgradeTipDialog(context);
        }
        String titleText = String.format(ContextUtils.getString(R.string.discover_new_version), messages);
        upgradeDialog.setUpgradeText(titleText, title);
        upgradeDialog.show();

        upgradeDialog.setOnDialogButtonsClickListener(new UpgradeTipDialog.ButtonsClickListener() {
            @Override
            public void onCancelClick(View view) {
                // Clearing the field makes the next call build a new dialog; the dialog dismisses
                // itself after this callback returns.
                upgradeDialog = null;
                LogUtils.loge("!!onCancelClick");
            }

            @Override
            public void onConfirmClick(View view) {
                LogUtils.loge("!!onConfirmClick");
                AppUtil.installApkByFileName(context, apkPath);
                upgradeDialog = null;
            }
        });
        upgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Back presses reach only this listener, not onCancelClick, so the reference is
                // cleared here as well.
                upgradeDialog = null;
            }
        });
    }

    /**
     * @param savePath apk保存的地主路径
     */
    public void showDownloadDialog(final UpdateTaskBean.ApkListBean bean, final String savePath) {
        LogUtils.logi("showDownloadDialog" + "..");
        if (upgradeDialog == null) {
            upgradeDialog = new UpgradeTipDialog(context);
        }

        String titleText = String.format(ContextUtils.getString(R.string.discover_new_version),
                bean.getVerName());
        upgradeDialog.setUpgradeText(titleText, bean.getContent());
        if(!upgradeDialog.isShowing()){
            upgradeDialog.show();
        }

        upgradeDialog.setOnDialogButtonsClickListener(new UpgradeTipDialog.ButtonsClickListener() {
            @Override
            public void onCancelClick(View view) {
                upgradeDialog = null;
            }

            @Override
            public void onConfirmClick(View view) {
                //download apk
                startDownload(bean, savePath, true);
                upgradeDialog = null;
            }
        });
        upgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                upgradeDialog = null;
            }
        });
    }

    /**
     * 对下载下来的文件进行md5校验
     */
    private void verifyApkMd5(UpdateTaskBean.ApkListBean bean, File apkFile, String savePath) {
        try {
            LogUtils.loge("bean.getMd5()" + ":" + bean.getMd5() + "," +
                    "MD5Util.getFileMD5String(file)" + ":" + MD5Util.getFileMD5String(apkFile));
            if (!TextUtils.isEmpty(bean.getMd5()) && MD5Util.getFileMD5String(apkFile) != null && MD5Util
                    .getFileMD5String
                            (apkFile).equalsIgnoreCase(bean.getMd5())) {
                LogUtils.loge("md5 校验通过");
                showUpgradeDialog(bean.getContent(), bean.getVerName(),
                        savePath.concat(AppUtil.getPackageName()).concat(".apk"));
            } else {
                LogUtils.logi("md5校验失败" + bean.getUrl());
                ToastUitl.showShort("md5校验失败,请重新下载");
                // On a mismatch, the service's download for this URL is deleted with true passed,
                // and nothing is shown except the toast. The delete result is not observed.
                DownloadHolder.getRxDownLoad().deleteServiceDownload(bean.getUrl(), true).subscribe();
            }
        } catch (Exception e) {
            ToastUitl.showShort("md5校验失败" + e.toString());
            LogUtils.logi("md5校验失败" + e.toString());
            DownloadHolder.getRxDownLoad().deleteServiceDownload(bean.getUrl(), true).subscribe();
            // An exception during hashing gets the same delete and also clears the dialog
            // reference.
            upgradeDialog = null;
        }
    }

    /**
     * Callback of UpgradeManager.requestUpgradeInfo()
     */
    public interface VersionCheckCallback {
        /**
         * @param isFound true - got new app version. false - no new version.
         */
        void haveNewVersion(boolean isFound);
    }

    /**
     * UpdateMessage handler
     *
     */
    private class UpdateMessageHandler extends Handler {

        /**
         * Receives every posted bean before the message code is checked.
         */
        private UpgradeResponseListener listener;

        /**
         * Constructor
         *
         * @param listener callback of upgrade info
         */
        public UpdateMessageHandler(
                UpgradeResponseListener listener) {
            this.listener = listener;
        }

        /**
         * The listener sees the full bean first; MSG_DOWNLOAD then continues with only the first
         * APK entry.
         */
        @Override
        public void handleMessage(Message msg) {
            //接口返回数据成功
            UpdateTaskBean updateBean = (UpdateTaskBean) msg.obj;
            if (listener != null) {
                listener.onResponse(updateBean);
            }
            switch (msg.what) {
                case MSG_DOWNLOAD:
                    completeUpdateDownload(updateBean.getApkList().get(0));
                    break;
            }
        }
    }

    /**
     * Implement UpgradeResponseListener to get response info of requestUpgradeInfo(VersionCheckCallback listener, UpgradeResponseListener responseListener)
     *
     */
    public interface UpgradeResponseListener {
        /**
         * Callback for upgrade
         */
        void onResponse(UpdateTaskBean updateBean);
    }

    /**
     * Static, so it holds no reference to the manager. A null bean is ignored, but a null listener
     * would throw on either code.
     */
    private static class UpgradeResultHandler extends Handler {
        private UpgradeListener listener;

        /**
         * Constructor
         * @param listener upgrade listener
         */
        public UpgradeResultHandler(UpgradeListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            UpdateTaskBean info = (UpdateTaskBean) msg.obj;
            if (info != null) {
                switch (msg.what) {
                    case MSG_UPGRADE:
                        listener.onUpgrade(info);
                        break;
                    case MSG_UPGRADE_ALT:
                        listener.onUpgrade(info);
                        break;
                }
            }
        }
    }

    /**
     * Receiver for UpgradeResultHandler; both upgrade codes end in onUpgrade.
     */
    private interface UpgradeListener {
        void onUpgrade(UpdateTaskBean info);
    }
}
