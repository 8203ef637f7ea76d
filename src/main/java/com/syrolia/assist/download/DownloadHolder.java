/*
 * Lazily builds one RxDownload shared by all callers, limited to three threads, three concurrent
 * downloads and three retries, and saving to savePath by default.
 */
package com.syrolia.assist.download;

import com.seldeno.next.rxdownload.RxDownload;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.FileUtils;

import java.io.File;

public class DownloadHolder {
  /**
   * Volatile so a thread that skips the lock still sees a fully published instance.
   */
  private static volatile RxDownload rxDownload = null;
  private static final Object lock = new Object();

  /**保存路径*/
  public final static String savePath = FileUtils.StoragePaths.officialSoftDir + "AggMarketDownload"+File.separator;

  public static RxDownload getRxDownLoad() {
    if (rxDownload == null) {
      synchronized (lock) {
        if (rxDownload == null) {
          rxDownload = RxDownload.getInstance(AppUtil.getContext())
                  .maxThread(3)
                  .maxDownloadNumber(3)
                  .maxRetryCount(3).setDefaultSavePath(savePath);
        }
      }

    }
    return rxDownload;
  }

}
