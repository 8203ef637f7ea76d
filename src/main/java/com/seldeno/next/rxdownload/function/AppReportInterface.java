package com.seldeno.next.rxdownload.function;

import com.seldeno.next.rxdownload.entity.DownloadBean;

/**
 * Reports of an app download's life: start, finish, install, open, uninstall. RxDownload calls
 * completeDownloadReport when a download has finished, then completeToInstall for a bean with
 * autoInstall set, else completeToShowInstallDialog; the other reports are the app's to send.
 */
public interface AppReportInterface {

    void startDownloadReport(String url, String packName, String fileName, String caseId, double totalSize, int progress);

    void completeDownloadReport(String url, String packName, String fileName, String caseId, double totalSize, int progress, String md5);

    void installReport(String url, String packName, String fileName, String caseId, String md5);

    void openReport(String url, String packName, String fileName, String caseId);

    void completeInstallReport(String url, String packName, String fileName, String caseId, String md5);

    void uninstallReport(String url, String packName, String fileName, String caseId);

    /**
     * @param fileSaveName the bean's save name, for {@code RxDownload.getRealFiles(fileSaveName)}
     */
    void completeToInstall(String url, String packName, String fileName, String caseId, String fileSaveName, String md5);

    void completeToShowInstallDialog(DownloadBean downLoadBean);
}
