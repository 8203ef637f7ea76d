/*
 * Draws GRADUATIONS radial marks clockwise from the top on every onDraw, and shades the first
 * progress-proportional share with a sweep gradient and the rest with dim white, then centres the
 * percent text. setProgress clamps to 0..100 and redraws, and setInnerGraduationColors swaps the
 * gradient colours and redraws. Marks and text scale with the view's smaller side.
 */
package com.syrolia.assist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Memory ring of the floating ball: a circle of graduation marks, the first progress percent of
 * them painted with the inner graduation colours, and the percent written in the middle.
 */
public class ScaleCircleProgressBar extends View {
    /**
     * Sixty marks, one every 6 degrees.
     */
    private static final int GRADUATIONS = 60;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Passed straight to SweepGradient, which needs at least two colours.
     */
    private int[] innerGraduationColors = {Color.WHITE, Color.WHITE};
    private int progress;

    public ScaleCircleProgressBar(Context context) {
        this(context, null);
    }

    public ScaleCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setInnerGraduationColors(int[] colors) {
        innerGraduationColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Marks run radially from 80% to 95% of half the smaller side.
        float outer = Math.min(cx, cy) * 0.95f, inner = outer * 0.8f;
        markPaint.setStrokeWidth(outer * 0.05f);
        // The sweep starts at the right-hand side of the centre, not at the top where the first
        // mark sits.
        SweepGradient gradient = new SweepGradient(cx, cy, innerGraduationColors, null);
        // Integer division rounds down: progress 50 lights 30 marks, 1 lights none, 99 lights 59.
        int lit = progress * GRADUATIONS / 100;
        for (int i = 0; i < GRADUATIONS; i++) {
            if (i < lit) {
                // Paint alpha scales the shader, so full white undoes the dim alpha left on the
                // shared paint by an unlit mark of the previous draw.
                markPaint.setColor(Color.WHITE);
                markPaint.setShader(gradient);
            } else {
                markPaint.setShader(null);
                markPaint.setColor(0x55FFFFFF);
            }
            // Mark 0 is at the top; angles grow clockwise because canvas y points down.
            double angle = Math.toRadians(-90 + i * 360.0 / GRADUATIONS);
            float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
            canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin, markPaint);
        }
        textPaint.setTextSize(inner * 0.6f);
        // Ascent is negative and descent positive, so shifting the baseline by half their sum
        // centres the text vertically.
        canvas.drawText(progress + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
