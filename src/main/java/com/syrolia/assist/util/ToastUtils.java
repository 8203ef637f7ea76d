/*
 * showLong posts the toast to a handler on the main looper, so it is built and shown there
 * whatever thread calls it. The position lives in static fields shared by all toasts and is read
 * when the posted task runs, not when showLong is called.
 */
package com.syrolia.assist.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 可设置位置的Toast，任意线程可调用
 */
public class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * -1 means no position has been set, so the toast keeps the system default.
     */
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    /**
     * 之后显示的Toast的位置
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static void showLong(final CharSequence text) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(AppUtil.getContext(), text, Toast.LENGTH_LONG);
                if (gravity != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                toast.show();
            }
        });
    }
}
