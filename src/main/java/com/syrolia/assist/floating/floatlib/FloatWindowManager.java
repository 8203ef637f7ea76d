package com.syrolia.assist.floating.floatlib;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds floating windows and keeps each one under its tag:
 * with(context).setTag(..).setView(..)...build(), then getFloatWindow(tag).
 */
public class FloatWindowManager {
    private static final Map<String, FloatWindow2> windows = new HashMap<>();

    private FloatWindowManager() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static FloatWindow2 getFloatWindow(String tag) {
        return windows.get(tag);
    }

    /**
     * Takes the window off the screen and forgets its tag, so the next build makes a new one.
     */
    public static void removeFloatWindow(String tag) {
        FloatWindow2 window = windows.remove(tag);
        if (window != null) {
            window.dismissAll();
        }
    }

    /**
     * Everything a window is built from. type: 0 fixed, 1 movable by code only, 3 dragged and
     * snapped to an edge, 4 dragged and sent back to x, y.
     */
    static class FloatConfig {
        int type;
        Context context;
        int width = -2;
        int height = -2;
        int gravity = Gravity.START | Gravity.TOP;
        int x;
        int y;
        View view;
        String lifecycleTag;
        int lifecycleMode;
        boolean keepOnDesktop;
        long duration = 300;
    }

    public static class Builder {
        private final FloatConfig config = new FloatConfig();

        Builder(Context context) {
            config.context = context;
        }

        public Builder setTag(String tag) {
            config.lifecycleTag = tag;
            return this;
        }

        public Builder setView(View view) {
            config.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            config.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            config.height = height;
            return this;
        }

        public Builder setX(int x) {
            config.x = x;
            return this;
        }

        public Builder setY(int y) {
            config.y = y;
            return this;
        }

        public Builder setMoveType(int type) {
            config.type = type;
            return this;
        }

        /**
         * duration is the length of the snap and return animations.
         */
        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            config.duration = duration;
            return this;
        }

        public Builder setDesktopShow(boolean show) {
            config.keepOnDesktop = show;
            return this;
        }

        /**
         * Registers the new window under its tag; a tag already in use throws.
         */
        public void build() {
            if (config.view == null) {
                throw new IllegalArgumentException("View has not been set!");
            }
            if (windows.containsKey(config.lifecycleTag)) {
                throw new IllegalArgumentException("FloatWindow of this tag has been added!");
            }
            windows.put(config.lifecycleTag, new FloatWindowImpl(config));
        }
    }
}
