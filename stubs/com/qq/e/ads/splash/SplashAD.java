// Plain stand-in for the splash ad of the GDT ad SDK (com.qq.e), not served by any registry here (no network).
// It puts one plain view naming the position id into the app's container, reports it present, ticks each second
// and dismisses it after three seconds, all on the main looper through the app's listener; a tap is reported as
// a click.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {
    private static final long SHOW_MS = 3000;

    public SplashAD(Activity activity, final ViewGroup container, String appId, final String posId,
                    final SplashADListener listener, int fetchDelay) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView view = new TextView(container.getContext());
                view.setGravity(Gravity.CENTER);
                view.setText("Ad " + posId);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                for (long left = SHOW_MS - 1000; left > 0; left -= 1000) {
                    final long millisUntilFinished = left;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onADTick(millisUntilFinished);
                        }
                    }, SHOW_MS - left);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADDismissed();
                    }
                }, SHOW_MS);
            }
        });
    }
}
