// Plain stand-in for the APK download callbacks of the 360 Torch ad base (com.ak.torch.api), which no registry
// here serves; the in-tree shell's ApkDownloadListenerBridge calls them.
package com.ak.torch.api.listener;

import java.util.Set;

public interface ApkDownloadListener {
    void onApkDownloadStart(Set<String> keys);

    void onApkDownloadProgress(Set<String> keys, int progress);

    void onApkDownloadCompleted(Set<String> keys);

    void onApkDownloadFailed(Set<String> keys);

    void onApkDownloadCanceled(Set<String> keys);

    void onApkDownloadPaused(Set<String> keys);

    void onApkDownloadContinued(Set<String> keys);

    void onApkInstallCompleted(Set<String> keys, String packageName);
}
