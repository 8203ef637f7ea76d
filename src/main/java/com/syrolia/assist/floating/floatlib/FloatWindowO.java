/*
 * Keeps a single LayoutParams and one view for a window drawn above other apps that never takes
 * focus and may extend past the screen edges. The setters write into the params and push them with
 * updateViewLayout only once init has added the view; before that, the params are held and addView
 * uses them. After dismiss removes the view, init can add it again with the latest params.
 */
package com.syrolia.assist.floating.floatlib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Window on the WindowManager above other apps: TYPE_APPLICATION_OVERLAY from Android 8,
 * TYPE_PHONE before.
 */
class FloatWindowO extends FloatWindow {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View view;
    /**
     * True between init and dismiss. It gates addView, removeView and the layout updates, so each
     * runs only in the matching state.
     */
    private boolean added;

    FloatWindowO(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // windowType is called here from the constructor, so a subclass override such as
        // FloatWindowCompat's takes effect. That override must not rely on subclass fields, which
        // are not yet set at this point.
        params.type = windowType();
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.START | Gravity.TOP;
        params.windowAnimations = 0;
    }

    @SuppressWarnings("deprecation")
    int windowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    @Override
    void setSize(int width, int height) {
        params.width = width;
        params.height = height;
        update();
    }

    @Override
    void setGravity(int gravity, int x, int y) {
        params.gravity = gravity;
        params.x = x;
        params.y = y;
        update();
    }

    @Override
    void setView(View view) {
        this.view = view;
    }

    @Override
    void init() {
        if (!added) {
            windowManager.addView(view, params);
            added = true;
        }
    }

    @Override
    void dismiss() {
        if (added) {
            added = false;
            windowManager.removeView(view);
        }
    }

    @Override
    void updateX(int x) {
        params.x = x;
        update();
    }

    @Override
    void updateY(int y) {
        params.y = y;
        update();
    }

    @Override
    void updateXY(int x, int y) {
        params.x = x;
        params.y = y;
        update();
    }

    @Override
    int getX() {
        return params.x;
    }

    @Override
    int getY() {
        return params.y;
    }

    private void update() {
        if (added) {
            windowManager.updateViewLayout(view, params);
        }
    }
}
