/*
 * Adapts a typed ApkDownloadListener to the generic EventListener interface. It maps event IDs
 * 78001 to 78008 onto the listener's callbacks and unpacks positional arguments from data. Every
 * call returns null, whatever the event.
 */
package com.ak.torch.shell.apkdownload;

import com.ak.torch.api.bridge.EventListener;
import com.ak.torch.api.listener.ApkDownloadListener;

import java.util.Set;

public final class ApkDownloadListenerBridge implements EventListener {
	private ApkDownloadListener apkDownloadListener;

	public ApkDownloadListenerBridge(ApkDownloadListener apkDownloadListener) {
		this.apkDownloadListener = apkDownloadListener;
	}

	@SuppressWarnings({"unchecked"})
	@Override
	public final Object invoke(int eventId, Object... data) {
		// With a null listener every event is dropped and null is returned.
		if (this.apkDownloadListener != null) {
			switch (eventId) {
				case 78001: {
					// data[0] must be a Set of strings; the unchecked cast only fails later, when
					// an element is read as a String.
					this.apkDownloadListener.onApkDownloadStart((Set<String>) data[0]);
					break;
				}
				case 78002: {
					// data[1] is unboxed as an Integer, so a missing or non-Integer value throws
					// here.
					this.apkDownloadListener.onApkDownloadProgress((Set<String>) data[0], (int) data[1]);
					break;
				}
				case 78003: {
					this.apkDownloadListener.onApkDownloadCompleted((Set<String>) data[0]);
					break;
				}
				case 78004: {
					this.apkDownloadListener.onApkDownloadFailed((Set<String>) data[0]);
					break;
				}
				case 78005: {
					this.apkDownloadListener.onApkDownloadCanceled((Set<String>) data[0]);
					break;
				}
				case 78006: {
					this.apkDownloadListener.onApkDownloadPaused((Set<String>) data[0]);
					break;
				}
				case 78007: {
					this.apkDownloadListener.onApkDownloadContinued((Set<String>) data[0]);
					break;
				}
				case 78008: {
					// This is the only event with a String second argument.
					this.apkDownloadListener.onApkInstallCompleted((Set<String>) data[0], (String) data[1]);
					break;
				}
				// Unknown event IDs are ignored without error.
				default: {
					break;
				}
			}
		}
		return null;
	}
}
