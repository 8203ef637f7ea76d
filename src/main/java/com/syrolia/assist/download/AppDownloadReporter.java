/*
 * Receives download and install events as one shared AppReportInterface instance, and drives
 * installation once a download finishes. completeToInstall finds the saved APK through the
 * RxDownload shared by DownloadHolder. It checks that the file exists and, when an expected MD5 is
 * given, that its hash matches. It then reports the install, hands the file to AppUtil and reports
 * success, while a failed check or an exception goes to handleInstallFailure instead. The logging
 * helpers write a summary line through LogUtils.
 */
package com.syrolia.assist.download;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MD5Util;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.function.AppReportInterface;
import com.syrolia.assist.util.AppUtil;

import java.io.File;

public class AppDownloadReporter implements AppReportInterface {

  private static AppDownloadReporter instance = null;

  private AppDownloadReporter() {
  }

  /**
   * 双重校验
   */
  public static AppDownloadReporter getInstance() {
    // The unlocked check skips synchronization once the instance exists; the check inside the lock
    // stops two racing threads from each creating one.
    if (instance == null) {
      synchronized (AppDownloadReporter.class) {
        if (instance == null) {
          instance = new AppDownloadReporter();
        }
      }
    }
    return instance;
  }

  @Override
  public void startDownloadReport(String url, String packName, String fileName, String caseId, double totalSize, int progress) {

  }

  @Override
  public void completeDownloadReport(String url, String packName, String fileName, String caseId, double totalSize, int progress, String md5) {
  }

  @Override
  public void installReport(String url, final String packName, final String fileName, String caseId, String md5) {
  }

  @Override
  public void openReport(String url, final String packName, final String fileName, String caseId) {
  }

  @Override
  public void completeInstallReport(String url, final String packName, final String fileName, String caseId, String md5) {
  }

  @Override
  public void uninstallReport(String url, final String packName, final String fileName, String caseId) {
  }

  private void logStartReport(String url, String packName, String fileName, String caseId, int progress, double totalSize, int state, String md5) {
    StringBuilder sb = new StringBuilder("reportDownload -->开始上报 appName:");
    sb.append(fileName).append(",type:").append(progress).append(",source:").append(url).append("packName:").append(packName).append(",md5 = " + md5);
    LogUtils.logd(sb.toString());

  }

  private void reportTaskState(final String packName, final int reportState) {
  }

  //上报非本市场下载任务
  public void reportOtherMarketApp(String url, String packName, String fileName, String caseId, int progress, double totalSize, int state) {
    // Logs only the file name, progress, url and package name.
    StringBuilder sb = new StringBuilder("reportDownload -->开始上报 appName:");
    sb.append(fileName).append(",type:").append(progress).append(",source:").append(url).append(
            "packName:").append(packName);
    LogUtils.logd(sb.toString());

  }


  @Override
  public void completeToInstall(final String url, final String packName, final String fileName, String caseId, String fileSaveName, String md5) {
    try {
      //安装apk，上报安装
      File apkFile = DownloadHolder.getRxDownLoad().getRealFiles(fileSaveName)[0];
      String calculatedMd5 = MD5Util.getFileMD5String(apkFile);
      // Fails when the file is missing, or when an expected md5 is given and the computed one is
      // empty or differs; case is ignored, so ABCD matches abcd, and an empty md5 skips the hash
      // check.
      if (!apkFile.exists() || (!TextUtils.isEmpty(md5) && (TextUtils.isEmpty(calculatedMd5) || !calculatedMd5.equalsIgnoreCase(md5)))) {
        // 文件不存在 或者md5校验不一致
        handleInstallFailure(fileSaveName, packName);
        return;
      }
      // The report carries the hash computed from the file, not the md5 passed in.
      installReport(url, packName, fileName, caseId, calculatedMd5);
      AppUtil.installApk(AppUtil.getContext(), fileSaveName, packName);
      // Reached only if installApk returns without throwing; a throw skips this and takes the
      // failure path.
      reportInstallSuccess(url, packName, fileName, caseId, apkFile);
    } catch (Exception e) {
      // 抛出异常 处理为安装失败
      handleInstallFailure(fileSaveName, packName);
    }
  }

  private void reportInstallSuccess(String url, String packName, String fileName, String caseId, File apkFile) {
  }

  private void handleInstallFailure(final String fileSaveName, final String packName) {
  }


  @Override
  public void completeToShowInstallDialog(final DownloadBean downLoadBean) {
  }
}
