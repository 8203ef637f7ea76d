package com.syrolia.assist.floating.floatlib;

import android.view.View;

/**
 * One system window holding a view: size, gravity and position, added by init and removed by
 * dismiss.
 */
abstract class FloatWindow {

    abstract void setSize(int width, int height);

    abstract void setGravity(int gravity, int x, int y);

    abstract void setView(View view);

    abstract void init();

    abstract void dismiss();

    abstract void updateX(int x);

    abstract void updateY(int y);

    abstract void updateXY(int x, int y);

    abstract int getX();

    abstract int getY();
}
