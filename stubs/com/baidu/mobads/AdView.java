// Plain stand-in for the banner view of the Baidu ad SDK (com.baidu.mobads), not served by any registry here (no
// network). Once on screen it shows one plain banner naming the place id and answers on the main looper through
// the app's listener (ready, then shown); a tap is recorded and reported as a click.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class AdView extends FrameLayout {
    private static String appSid;

    private final String adPlaceId;
    private AdViewListener listener;
    private boolean shown;
    private int clickCount;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText("Ad " + adPlaceId);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                if (listener != null) {
                    listener.onAdClick(info());
                }
            }
        });
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shown) {
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdReady(AdView.this);
                    listener.onAdShow(info());
                }
            }
        });
    }

    private JSONObject info() {
        JSONObject info = new JSONObject();
        try {
            info.put("adPlaceId", adPlaceId);
        } catch (JSONException ignored) {
            // a plain string value cannot fail
        }
        return info;
    }

    public void destroy() {
        listener = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public int getClickCount() {
        return clickCount;
    }
}
