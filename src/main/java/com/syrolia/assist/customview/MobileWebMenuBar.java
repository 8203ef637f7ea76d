/*
 * Bottom bar with back, refresh and share buttons that forwards each tap to a ShareCallback, and
 * swaps the refresh button for a spinning image while a refresh runs. Both constructors inflate
 * the same layout into the bar, bind the buttons to this click handler and install a touch
 * listener. The RefreshListener methods let outside code turn the spinner on or off through
 * showRefreshAnim.
 */
package com.syrolia.assist.customview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.syrolia.assist.R;
import com.syrolia.assist.callback.ShareCallback;
import com.syrolia.assist.callback.RefreshListener;
import com.syrolia.assist.util.AppUtil;

public class MobileWebMenuBar extends LinearLayout implements View.OnClickListener, RefreshListener {

    private ImageView refreshButton;
    private ShareCallback menuCallback;
    private ObjectAnimator rotateAnimator;

    private ImageView refreshingImage;

    public MobileWebMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.mobile_web_bottom_layout, this, true);
        bindViews(view);
        setupTouch();
    }

    public MobileWebMenuBar(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.mobile_web_bottom_layout, this, true);
        bindViews(view);
        setupTouch();
    }

    private void bindViews(View view) {
        refreshButton = (ImageView) view.findViewById(R.id.ib_index_refresh);
        refreshingImage = (ImageView) view.findViewById(R.id.refreshing_img);
        refreshButton.setOnClickListener(this);
        view.findViewById(R.id.ib_index_back).setOnClickListener(this);
        view.findViewById(R.id.ib_index_share).setOnClickListener(this);
    }

    public void setOnMenuClickCallback(ShareCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    /**
     * Touches that reach the bar itself, rather than a clickable child, are consumed so they do
     * not fall through to views behind it.
     */
    private void setupTouch() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * A new animator is built on every show call. A hide before the first show finds no animator
     * and leaves the visibility unchanged. The rotation covers 0 to 359 degrees each second and
     * repeats without end at constant speed.
     */
    public void showRefreshAnim(boolean show) {
        if (show) {
            refreshingImage.setVisibility(VISIBLE);
            refreshButton.setVisibility(INVISIBLE);
            rotateAnimator = ObjectAnimator.ofFloat(refreshingImage, "rotation", 0,359);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setDuration(1000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
        } else {
            if (rotateAnimator != null) {
                rotateAnimator.end();
                refreshingImage.setVisibility(INVISIBLE);
                refreshButton.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onBtnRefresh(int id, boolean isSelected) {
        // The id is ignored; isSelected alone chooses between showing and hiding the spinner.
        showRefreshAnim(isSelected);
    }

    @Override
    public void stopAllRefresh() {
        showRefreshAnim(false);
    }

    @Override
    public void onClick(View view) {
        // menuCallback is used without a null check, so setOnMenuClickCallback must be called
        // before any button is tapped.
        if (view.getId() == R.id.ib_index_back) {
            menuCallback.onBackCallback();
        } else if (view.getId() == R.id.ib_index_refresh) {
            // The spinner is shown only when a network is available, but the refresh callback runs
            // either way. The spinner keeps turning until stopAllRefresh, or onBtnRefresh with
            // false, is called.
            if (NetWorkUtils.hasNetwork(AppUtil.getContext())) {
                onBtnRefresh(R.id.ib_index_refresh, true);
            }
            menuCallback.onRefreshCallback();
        } else if (view.getId() == R.id.ib_index_share) {
            menuCallback.onShareCallback();
        }
    }

}
