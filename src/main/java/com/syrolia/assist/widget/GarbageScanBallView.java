package com.syrolia.assist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Scan animation of the remote-control head: small balls fly from the edge toward the centre and
 * vanish inside the hide region, then start again from the edge.
 */
public class GarbageScanBallView extends View {
    private static final int BALLS = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] angle = new float[BALLS];
    private final float[] distance = new float[BALLS];
    private int circleSize = 10;
    private int hideRegionSize = 30;
    private int circleSpeed = 30;
    private boolean ready;
    private boolean running;

    public GarbageScanBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xCCFFFFFF);
    }

    public void setCircleSize(int circleSize) {
        this.circleSize = circleSize;
    }

    public void setHideRegionSize(int hideRegionSize) {
        this.hideRegionSize = hideRegionSize;
    }

    /**
     * Pixels a ball moves per frame, as a tenth of the given value.
     */
    public void setCircleSpeed(int circleSpeed) {
        this.circleSpeed = circleSpeed;
    }

    /**
     * Places every ball at a random point between the edge and the hide region; call once the
     * view has its size.
     */
    public void readyViewDraw() {
        for (int i = 0; i < BALLS; i++) {
            angle[i] = random.nextFloat() * 360f;
            distance[i] = hideRegionSize + random.nextFloat() * Math.max(1, edge() - hideRegionSize);
        }
        ready = true;
    }

    public void startAnim() {
        if (!ready) {
            readyViewDraw();
        }
        running = true;
        invalidate();
    }

    public void stopAnim() {
        running = false;
    }

    private float edge() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (int i = 0; i < BALLS; i++) {
            distance[i] -= circleSpeed / 10f;
            if (distance[i] <= hideRegionSize) {
                angle[i] = random.nextFloat() * 360f;
                distance[i] = edge();
            }
            double radians = Math.toRadians(angle[i]);
            float radius = circleSize / 2f * distance[i] / Math.max(1, edge());
            canvas.drawCircle(cx + distance[i] * (float) Math.cos(radians),
                    cy + distance[i] * (float) Math.sin(radians), Math.max(1, radius), paint);
        }
        postInvalidateOnAnimation();
    }
}
