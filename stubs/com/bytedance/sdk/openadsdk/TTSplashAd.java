// Plain stand-in for the splash ad of the Toutiao ad SDK (com.bytedance.sdk.openadsdk), not served by any registry
// here (no network). Its view names the code id; once the app sets its listener the ad is reported shown and, three
// seconds later, over (on the main looper); a tap is reported as a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    /** The app's callbacks for a shown splash. */
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    /** Opens a landing page (no download). */
    private static final int INTERACTION_TYPE_BROWSER = 2;
    private static final long SHOW_MS = 3000;

    private final TextView view;
    private AdInteractionListener listener;

    TTSplashAd(Context context, String codeId) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText("Ad " + codeId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, INTERACTION_TYPE_BROWSER);
                }
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void setSplashInteractionListener(final AdInteractionListener interactionListener) {
        listener = interactionListener;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                interactionListener.onAdShow(view, INTERACTION_TYPE_BROWSER);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interactionListener.onAdTimeOver();
            }
        }, SHOW_MS);
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }
}
