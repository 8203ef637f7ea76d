// Plain stand-in for the splash callbacks of the Baidu ad SDK (com.baidu.mobads), not served by any registry here.
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();
}
