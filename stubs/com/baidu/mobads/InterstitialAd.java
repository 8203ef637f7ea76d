// Plain stand-in for the interstitial ad of the Baidu ad SDK (com.baidu.mobads), not served by any registry here
// (no network). loadAd answers on the main looper through the app's listener; showAd is only recorded and reported
// as present.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean shown;

    public InterstitialAd(Context context, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onAdReady();
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        shown = true;
        ready = false;
        if (listener != null) {
            listener.onAdPresent();
        }
    }

    public void destroy() {
        listener = null;
        ready = false;
    }

    public boolean isShown() {
        return shown;
    }
}
