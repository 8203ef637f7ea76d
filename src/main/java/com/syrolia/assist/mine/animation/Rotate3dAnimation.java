/*
 * Spins a view one full turn around its vertical axis with perspective, pivoting on the view's own
 * center. initialize records the center and sets a three-second decelerating timing.
 * applyTransformation then turns each interpolated time into a camera rotation and writes it into
 * the frame's matrix.
 */
package com.syrolia.assist.mine.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    Camera camera = new Camera();
    int centerX, centerY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The center comes from the animated view's own size, not the parent's. Integer division
        // means a 201-pixel width gives centerX 100.
        centerX = width / 2;
        centerY = height / 2;
        // These values are set during initialize, so they replace any duration or interpolator
        // applied before the animation starts.
        setDuration(3000);
        setInterpolator(new DecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // save and restore stop the shared camera's rotation from building up from one frame to
        // the next.
        camera.save();
        // Interpolated time 0 to 1 maps to 0 to 360 degrees: 0.25 shows the view edge-on at 90,
        // and 0.5 shows its back at 180.
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        // Moving the center to the origin before the rotation and back afterwards makes the view
        // turn about its center instead of its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();

    }
}
