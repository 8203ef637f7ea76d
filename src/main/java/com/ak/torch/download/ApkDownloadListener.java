/*
 * Callback contract for APK download and install events: one method for each stage of a download
 * (start, progress, pause, resume, cancel, failure, completion) and one for a finished install.
 * Every callback receives the set of package names the event concerns.
 */
package com.ak.torch.download;

import java.util.Set;

/**
 * The install callback also gets the name of the package that was installed, alongside the set of
 * download package names.
 */
public interface ApkDownloadListener {

    /**
     * 开始下载
     */
    public void onApkDownloadStart(final Set<String> downloadPkgNames);


    /**
     * 下载进度
     */
    public void onApkDownloadProgress(final Set<String> downloadPkgNames, final int progress);


    /**
     * 暂停下载
     */
    public void onApkDownloadPaused(final Set<String> downloadPkgNames);


    /**
     * 继续下载
     */
    public void onApkDownloadContinued(final Set<String> downloadPkgNames);


    /**
     * 取消下载
     */
    public void onApkDownloadCanceled(final Set<String> downloadPkgNames);


    /**
     * 下载失败
     */
    public void onApkDownloadFailed(final Set<String> downloadPkgNames);

    /**
     * 下载成功
     */
    public void onApkDownloadCompleted(final Set<String> downloadPkgNames);

    /**
     * 安装成功
     */
    public void onApkInstallCompleted(final Set<String> downloadPkgNames,
                                      final String installedPackageName);



}
