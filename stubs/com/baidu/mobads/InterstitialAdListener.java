// Plain stand-in for the interstitial callbacks of the Baidu ad SDK (com.baidu.mobads), not served by any
// registry here.
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdReady();
}
