/*
 * Draws a short, thick underline in one of count equal slots across the view's width. setXY moves
 * it according to a pager position and scroll offset. The line covers the middle 1/lineWidthScal
 * of a slot.
 */
package com.syrolia.assist.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class UnderLineShortView extends View{
	private Paint paint;
	/**
	 * 下划线颜色
	 */
	private int lineColor = 0xFF00A73D;
	/**
	 * item计数
	 */
	private int count = 3;

	private float offsetX = 0;
	/**
	 * 下划线宽度比例
	 */
	private int lineWidthScal = 3;

	public UnderLineShortView(Context context)
	{
		super(context);
		initPaint();
	}

	public UnderLineShortView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();
	}

	public UnderLineShortView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(lineColor);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setCounts(int count)
	{
		this.count = count;
	}

	public void setXY(int position, float offset)
	{
		int width = getMeasuredWidth() / count;
		// Example: width 900 and count 3 give a slot of 300; position 1 with offset 0.5 gives
		// offsetX 450.
		offsetX = width * offset + position * width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		paint.setStrokeWidth(20);
		// Slot width minus 2. With width 900, count 3 and lineWidthScal 3 this is 298, and integer
		// division puts the line from offsetX + 99 to offsetX + 198. count must be nonzero for
		// both divisions.
		int width = getMeasuredWidth() / count -2;
		canvas.drawLine(offsetX + (lineWidthScal - 1) * width/(2 * lineWidthScal), 0,
				offsetX + (lineWidthScal + 1) * width/(2 * lineWidthScal), 0, paint);
	}

	public void setLineWidthScal(int lineWidthScal) {
		this.lineWidthScal = lineWidthScal;
	}
}
