/*
 * Shows toasts built with the application context from BaseApplication. Every method goes through
 * runOnMain, which runs the work at once when called on the main thread and otherwise posts it to
 * a Handler on the main looper. Values are captured as final variables, so the posted Runnable
 * uses those given at the call.
 */
package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * Toasts from any thread, shown on the main thread with the application context.
 */
public class ToastUitl {
    /**
     * Bound to the main looper explicitly, so it posts to the main thread whichever thread loads
     * the class.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(int strResId) {
        // The resource string is resolved on the calling thread, before the hop to main.
        show(BaseApplication.getAppContext().getString(strResId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showLong(int strResId) {
        show(BaseApplication.getAppContext().getString(strResId), Toast.LENGTH_LONG);
    }

    public static void show(final CharSequence message, final int duration) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getAppContext(), message, duration).show();
            }
        });
    }

    /**
     * A short toast with an image left of the text.
     */
    public static void showToastWithLeftImg(final String message, final int imgResId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = BaseApplication.getAppContext();
                TextView text = new TextView(context);
                text.setText(message);
                text.setCompoundDrawablesWithIntrinsicBounds(imgResId, 0, 0, 0);
                // The 6 dp gap between image and text uses the system density from DisplayUtil.
                text.setCompoundDrawablePadding(DisplayUtil.dip2px(6));
                text.setGravity(Gravity.CENTER_VERTICAL);
                text.setTextColor(0xFFFFFFFF);
                int pad = DisplayUtil.dip2px(12);
                // Vertical padding is half the horizontal: 12 dp at the sides, 6 dp at top and
                // bottom.
                text.setPadding(pad, pad / 2, pad, pad / 2);
                // White text on black with alpha 0xCC, about 80% opaque.
                text.setBackgroundColor(0xCC000000);
                LinearLayout layout = new LinearLayout(context);
                layout.addView(text);
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable r) {
        // On the main thread it runs directly, with no extra post and no delay; from any other
        // thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
