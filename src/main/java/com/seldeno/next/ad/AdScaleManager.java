package com.seldeno.next.ad;

/**
 * The standard ad picture shapes (width / height); an image is shown in the one nearest its own.
 */
public class AdScaleManager {
    private static final AdScaleManager instance = new AdScaleManager();
    private static final float[] SCALES = {1f, 4f / 3f, 3f / 2f, 16f / 9f, 2f};

    private AdScaleManager() {
    }

    public static AdScaleManager getInstance() {
        return instance;
    }

    public float bestMatchAdScale(float scale) {
        float best = SCALES[0];
        for (float s : SCALES) {
            if (Math.abs(s - scale) < Math.abs(best - scale)) {
                best = s;
            }
        }
        return best;
    }
}
