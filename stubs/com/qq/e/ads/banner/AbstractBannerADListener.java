// Plain stand-in for the banner callbacks of the GDT ad SDK (com.qq.e), not served by any registry here.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {
    public abstract void onNoAD(AdError error);

    public abstract void onADReceiv();

    public void onADClicked() {
    }

    public void onADClosed() {
    }
}
