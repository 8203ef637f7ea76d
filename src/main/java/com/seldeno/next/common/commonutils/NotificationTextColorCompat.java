package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Text colour for custom notification views that matches the system's notification title, so the
 * text stays readable on light and dark notification backgrounds.
 */
public class NotificationTextColorCompat {
    private final int titleColor;

    private NotificationTextColorCompat(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Reads the title colour of the system's notification style.
     */
    public static NotificationTextColorCompat byAuto(Context context) {
        int style = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? android.R.style.TextAppearance_Material_Notification_Title
                : android.R.style.TextAppearance_StatusBar_EventContent_Title;
        TypedArray a = context.obtainStyledAttributes(style, new int[]{android.R.attr.textColor});
        int color = a.getColor(0, 0xFF000000);
        a.recycle();
        return new NotificationTextColorCompat(color);
    }

    public NotificationTextColorCompat setContentTitleColor(RemoteViews remoteViews, int viewId) {
        remoteViews.setTextColor(viewId, titleColor);
        return this;
    }
}
