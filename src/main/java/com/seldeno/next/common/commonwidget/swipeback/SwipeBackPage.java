package com.seldeno.next.common.commonwidget.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe-back settings and gesture of one activity.
 */
public class SwipeBackPage {
    final Activity activity;
    private boolean enable = true;
    private float sensitivity = 0.5f;
    private boolean relateEnable;
    private int relateOffset;
    private int edgeSize;
    private View content;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
        this.edgeSize = (int) (20 * activity.getResources().getDisplayMetrics().density);
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    /**
     * From 0 to 1: the higher, the shorter the drag that closes the screen (0.5: half its width).
     */
    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
        return this;
    }

    /**
     * Moves the screen below along with the drag, starting relateOffset px to the left.
     */
    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        this.relateEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        this.relateOffset = offset;
        return this;
    }

    /**
     * Width in px of the left strip where a drag can start.
     */
    public SwipeBackPage setSwipeEdge(int edgeSize) {
        this.edgeSize = edgeSize;
        return this;
    }

    void attach() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0 || decor.getChildAt(0) instanceof SwipeLayout) return;
        content = decor.getChildAt(0);
        decor.removeView(content);
        SwipeLayout layout = new SwipeLayout(activity);
        layout.addView(content);
        decor.addView(layout, 0);
    }

    private void moveTo(float x) {
        content.setTranslationX(x);
        SwipeBackPage previous = relateEnable ? SwipeBackHelper.previousPage(this) : null;
        if (previous != null && previous.content != null) {
            float fraction = content.getWidth() == 0 ? 0 : x / content.getWidth();
            previous.content.setTranslationX(x == 0 ? 0 : -relateOffset * (1 - fraction));
        }
    }

    private class SwipeLayout extends FrameLayout {
        private final int touchSlop;
        private float downX, downY;
        private boolean tracking, dragging;

        SwipeLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!enable) return false;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    tracking = downX <= edgeSize;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    if (tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                        dragging = true;
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!enable || !tracking) return false;
            float dx = Math.max(0, ev.getX() - downX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    moveTo(dx);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = dragging = false;
                    final boolean close = dx > getWidth() * (1 - sensitivity);
                    content.animate().translationX(close ? getWidth() : 0).setDuration(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    content.animate().setListener(null);
                                    if (close) {
                                        SwipeBackPage previous = SwipeBackHelper.previousPage(SwipeBackPage.this);
                                        if (previous != null && previous.content != null) {
                                            previous.content.setTranslationX(0);
                                        }
                                        activity.finish();
                                        activity.overridePendingTransition(0, 0);
                                    } else {
                                        moveTo(0);
                                    }
                                }
                            });
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
