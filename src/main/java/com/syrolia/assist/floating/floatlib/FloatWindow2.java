package com.syrolia.assist.floating.floatlib;

import android.view.View;

/**
 * A floating window as the app sees it; FloatWindowManager builds one and keeps it under its tag.
 */
public abstract class FloatWindow2 {

    public abstract void show();

    public abstract void hide();

    /**
     * Removes the window whatever its state; FloatWindowManager calls it when the tag is removed.
     */
    abstract void dismissAll();

    public abstract void updateX(int x);

    public abstract void updateY(int y);

    public abstract void updateX(int screenType, float ratio);

    public abstract void updateY(int screenType, float ratio);

    public abstract void changeView(boolean progressType);

    public abstract void updateProgress(int progress);

    public abstract int getProgress();

    public abstract void rocketStartFly();

    public abstract boolean isShowing();

    public abstract int getX();

    public abstract int getY();

    public abstract View getView();

    public abstract void hideRocketLaunchPlatform();

    public abstract void showBubble(String text);

    public abstract void hideBubble(boolean progressType);

    public abstract void updateProgressCircleColor(int[] colors);

    public abstract void clearAllAnimation();
}
