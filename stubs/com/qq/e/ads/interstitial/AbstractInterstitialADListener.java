// Plain stand-in for the interstitial callbacks of the GDT ad SDK (com.qq.e), not served by any registry here.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(AdError error);

    public void onADClicked() {
    }

    public void onADClosed() {
    }
}
