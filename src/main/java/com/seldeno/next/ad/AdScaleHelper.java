package com.seldeno.next.ad;

/**
 * Same match as AdScaleManager, for the news-list adapter.
 */
public class AdScaleHelper {
    private static final AdScaleHelper instance = new AdScaleHelper();

    private AdScaleHelper() {
    }

    public static AdScaleHelper getInstance() {
        return instance;
    }

    public float bestMatchAdScale(float scale) {
        return AdScaleManager.getInstance().bestMatchAdScale(scale);
    }
}
