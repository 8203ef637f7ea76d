/*
 * Wraps one FloatWindowO placed at a fixed x, y, anchored top-left, with the given size. show adds
 * it to the window manager and hide removes it. The showing flag makes a repeated show or hide do
 * nothing.
 */
package com.syrolia.assist.floating.floatlib;

import android.content.Context;
import android.view.View;

/**
 * A plain window that LaunchWindowManager keeps under a tag, such as the rocket launch platform.
 */
public class FloatWindowManager2 {
    private final FloatWindow window;
    private final View view;
    /**
     * Keeps show and hide paired, so init and dismiss each run once per cycle.
     */
    private boolean showing;

    FloatWindowManager2(Context context, View view, int width, int height, int x, int y) {
        this.view = view;
        window = new FloatWindowO(context);
        window.setSize(width, height);
        window.setGravity(android.view.Gravity.START | android.view.Gravity.TOP, x, y);
        window.setView(view);
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (!showing) {
            window.init();
            showing = true;
        }
    }

    public void hide() {
        if (showing) {
            window.dismiss();
            showing = false;
        }
    }
}
