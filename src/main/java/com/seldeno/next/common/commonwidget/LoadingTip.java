package com.seldeno.next.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Placeholder over a page's content: a spinner while loading, an image and a message on an error
 * (a tap then asks the reload listener to try again) or for a custom state, and nothing once
 * loading has finished.
 */
public class LoadingTip extends LinearLayout {

    public enum LoadStatus {
        loading, finish, netError, urlError, custom
    }

    public interface onReloadListener {
        void reload();
    }

    private final ProgressBar progress;
    private final ImageView image;
    private final TextView text;
    private LoadStatus status;
    private onReloadListener reloadListener;

    public LoadingTip(Context context) {
        this(context, null);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        image = new ImageView(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xFF999999);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((status == LoadStatus.netError || status == LoadStatus.urlError) && reloadListener != null) {
                    reloadListener.reload();
                }
            }
        });
        setLoadingTip(LoadStatus.loading);
    }

    public void setLoadingTip(LoadStatus loadStatus) {
        setLoadingTip(loadStatus, null, 0);
    }

    public void setLoadingTip(LoadStatus loadStatus, String message) {
        setLoadingTip(loadStatus, message, 0);
    }

    public void setLoadingTip(LoadStatus loadStatus, String message, int imgResId) {
        status = loadStatus;
        if (loadStatus == LoadStatus.finish) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        boolean loading = loadStatus == LoadStatus.loading;
        progress.setVisibility(loading ? VISIBLE : GONE);
        if (message == null) {
            message = loading ? "加载中..." : loadStatus == LoadStatus.netError ? "网络异常，点击重试"
                    : loadStatus == LoadStatus.urlError ? "页面加载失败，点击重试" : "";
        }
        text.setText(message);
        if (loading) {
            image.setVisibility(GONE);
        } else {
            image.setImageResource(imgResId != 0 ? imgResId : android.R.drawable.ic_dialog_alert);
            image.setVisibility(loadStatus == LoadStatus.custom && imgResId == 0 ? GONE : VISIBLE);
        }
    }

    public void setOnReloadListener(onReloadListener listener) {
        this.reloadListener = listener;
    }
}
