package com.seldeno.next.common.commonwidget.banner;

import android.content.Context;

public class DensityUtils {

    /**
     * px to dp with the context's density.
     */
    public static float px2dp(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }
}
