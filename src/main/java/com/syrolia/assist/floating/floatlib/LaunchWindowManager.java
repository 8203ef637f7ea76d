package com.syrolia.assist.floating.floatlib;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the rocket launch platform window under its tag, built the same way as FloatWindowManager
 * builds the ball.
 */
class LaunchWindowManager {
    private static final Map<String, FloatWindowManager2> windows = new HashMap<>();

    static Builder with(Context context) {
        return new Builder(context);
    }

    static FloatWindowManager2 getLaunchWindow(String tag) {
        return windows.get(tag);
    }

    static void removeLaunchWindow(String tag) {
        windows.remove(tag);
    }

    static class Builder {
        private final Context context;
        private String tag;
        private View view;
        private int width;
        private int height;
        private int x;
        private int y;

        Builder(Context context) {
            this.context = context;
        }

        Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        Builder setView(View view) {
            this.view = view;
            return this;
        }

        Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        Builder setX(int x) {
            this.x = x;
            return this;
        }

        Builder setY(int y) {
            this.y = y;
            return this;
        }

        /**
         * The platform never moves, so the move type is not kept.
         */
        Builder setMoveType(int type) {
            return this;
        }

        /**
         * The platform is only shown from the ball, which lives on the desktop, so this is not kept.
         */
        Builder setDesktopShow(boolean show) {
            return this;
        }

        void build() {
            windows.put(tag, new FloatWindowManager2(context, view, width, height, x, y));
        }
    }
}
