// Plain stand-in for the banner view of the GDT ad SDK (com.qq.e), not served by any registry here (no network).
// loadAD shows one plain banner naming the position id and answers on the main looper through the app's listener;
// a tap is recorded and reported as a click.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {
    private final String posId;
    private AbstractBannerADListener listener;
    private int clickCount;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                TextView text = new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                text.setText("Ad " + posId);
                addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickCount++;
                        if (listener != null) {
                            listener.onADClicked();
                        }
                    }
                });
                if (listener != null) {
                    listener.onADReceiv();
                }
            }
        });
    }

    public void destroy() {
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public int getClickCount() {
        return clickCount;
    }
}
