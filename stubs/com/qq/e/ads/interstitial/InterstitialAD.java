// Plain stand-in for the interstitial ad of the GDT ad SDK (com.qq.e), not served by any registry here (no
// network). loadAD answers on the main looper through the app's listener; show and close are only recorded.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAD {
    private AbstractInterstitialADListener listener;
    private boolean shown;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADReceive();
                }
            }
        });
    }

    public void show() {
        shown = true;
    }

    public void closePopupWindow() {
        shown = false;
    }

    public void destroy() {
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }
}
