// Plain stand-in for the splash ad of the Baidu ad SDK (com.baidu.mobads), not served by any registry here (no
// network). It puts one plain view naming the place id into the app's container, reports it present and dismisses
// it after three seconds, on the main looper through the app's listener; a tap is reported as a click.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private static final long SHOW_MS = 3000;

    public SplashAd(Context context, final ViewGroup container, final SplashAdListener listener,
                    final String adPlaceId, boolean canClick) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView view = new TextView(container.getContext());
                view.setGravity(Gravity.CENTER);
                view.setText("Ad " + adPlaceId);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                }, SHOW_MS);
            }
        });
    }
}
