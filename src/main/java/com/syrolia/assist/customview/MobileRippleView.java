/*
 * Draws expanding concentric circles centred in the view, like a ripple. The constructor reads
 * colour, growth speed, spacing, fill and fade options from styled attributes, and init builds the
 * paint and seeds one circle. Each drawing pass grows, fades and retires the circles in the shared
 * list, and starts a new one once the newest has moved far enough out. start and stop only flip
 * the running flag, which decides whether a pass schedules the next one.
 */
package com.syrolia.assist.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.syrolia.assist.R;

import java.util.ArrayList;
import java.util.List;

public class MobileRippleView extends View {

	private float viewWidth;
	private float viewHeight;
	private int color;
	private int speed;
	private int spacing;
	private boolean filled;
	private boolean fadeOut;
	private Context context;
	private Paint paint;
	private int maxRadius;

	// List to keep track of all concentric circles
	private List<RippleCircle> circles;

	private boolean running = false;

	public MobileRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Attributes are read by position 0 to 4 in the styleable, so their order there must match
		// these indices. spacing arrives in dp and is converted to pixels in init.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.mRippleView);
		color = a.getColor(0, Color.BLUE);
		speed = a.getInt(1, 3);
		spacing = a.getInt(2, 10);
		filled = a.getBoolean(3, false);
		fadeOut = a.getBoolean(4, false);

		a.recycle();
		init();
	}

	public MobileRippleView(Context context) {
		this(context, null);
	}

	public MobileRippleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Must run after the attribute fields are set, since the paint style and the pixel spacing
	 * depend on them. The list starts with a single circle of radius 0 at full alpha.
	 */
	private void init() {
		context = getContext();
		paint = new Paint();
		paint.setColor(color);
		paint.setStrokeWidth(dpToPx(context, 1));
		if (filled) {
			paint.setStyle(Paint.Style.FILL);
		} else {
			paint.setStyle(Paint.Style.STROKE);
		}
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);

		circles = new ArrayList<>();
		RippleCircle circle = new RippleCircle(0, 255);
		circles.add(circle);

		// Converted in place, so from here on spacing holds pixels; 10dp at density 2 becomes 20.
		spacing = dpToPx(context, spacing);
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawRipples(canvas);
	}

	/**
	 * Each call is one animation step: every circle is drawn at its current radius and then
	 * advanced, so rings grow by speed pixels per frame.
	 */
	private void drawRipples(Canvas canvas) {
		canvas.save();
		for (int i = 0; i < circles.size(); i++) {
			RippleCircle circle = circles.get(i);

			paint.setAlpha(circle.alpha);
			float centerX = viewWidth / 2;
			float centerY = viewHeight / 2;
			canvas.drawCircle(centerX, centerY, circle.radius - paint.getStrokeWidth(), paint);
			// Only half the width is checked, so in a view taller than wide, circles are removed
			// before they reach the top and bottom. Removing with i-- keeps the index on the
			// element that slid into the freed slot.
			if (circle.radius > viewWidth / 2) {
				// Remove RippleCircle from list once it has grown past the edge of the view
				circles.remove(i--);
			}else{
				// Fade the circle
				if (fadeOut) {
					// Alpha falls linearly from 255 at the centre to 0 at the edge. With a width
					// of 240 and radius 60, alpha is 255 - 60 * 255 / 120 = 127.
					circle.alpha = (int) (255 - circle.radius * (255.0 / (viewWidth / 2.0)));
				}
				// Increase the radius of the circle
				circle.radius += speed;
			}

		}

		// The newest circle is always last, so a new ring starts once that circle passes spacing.
		// With speed 3 and spacing 20px, this happens after 7 steps, at radius 21.
		if (circles.size() > 0 && circles.get(circles.size() - 1).radius > spacing) {
			// Add another circle to the List
			circles.add(new RippleCircle(0, 255));
		}

		// While running, each pass requests the next one. After stop, one more pass is drawn and
		// then the loop ends.
		if (running)
			invalidate();

		canvas.restore();
	}

	/**
	 * Grows circles by one pixel per pass up to half the view's diagonal and always fades them;
	 * because the step is 1, the check for radius exactly 50 is met once per circle. For a 120 by
	 * 160 view the diagonal is 200, so maxRadius is 100.
	 */
	private void drawRipplesFixed(Canvas canvas) {
		canvas.save();
		maxRadius =   (int) (Math.sqrt((viewWidth *viewWidth + viewHeight * viewHeight)) /2);
		for (int i = 0; i < circles.size(); i++) {
			RippleCircle circle = circles.get(i);

			paint.setAlpha(circle.alpha);
			float centerX = viewWidth / 2;
			float centerY = viewHeight / 2;
			canvas.drawCircle(centerX, centerY, circle.radius - paint.getStrokeWidth(), paint);

			// Remove the circle once it reaches the view's corners, otherwise fade and grow it
			if (circle.radius > maxRadius) {
				// Remove RippleCircle from list once it has grown past the maximum radius
				circles.remove(i--);
			}else{
				// Fade the circle
				circle.alpha = (int) (255 - circle.radius * (255.0 / maxRadius));
				// Increase the radius of the circle
				circle.radius ++;
			}
		}

		if (circles.size() > 0 && circles.get(circles.size() - 1).radius == 50) {
			// Add another circle to the List
			circles.add(new RippleCircle(0, 255));
		}
		invalidate();
		canvas.restore();
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Only an exact spec is used as given; AT_MOST and UNSPECIFIED both fall back to 120dp.
		// The stored sizes also fix the ripple centre.
		if (widthMode == MeasureSpec.EXACTLY) {
			// Must be this size
			viewWidth = widthSize;
		} else {
			// Default size
			viewWidth = dpToPx(context, 120);
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			// Must be this size
			viewHeight = heightSize;
		} else {
			// Default size
			viewHeight = dpToPx(context, 120);
		}

		setMeasuredDimension((int) viewWidth, (int) viewHeight);
	}

	private int dpToPx(Context context, float dp) {
		float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; 1dp at density 2.625 gives
		// 3.125, stored as 3.
		return (int) (dp * density + 0.5f);
	}

	public void start() {
		running = true;
		invalidate();
	}

	public void setColor(int value) {
		color = value;
		paint.setColor(color);
		invalidate();
	}

	public void stop() {
		running = false;
		invalidate();
	}

	class RippleCircle {
		int radius;
		int alpha;

		RippleCircle(int radius, int alpha) {
			this.radius = radius;
			this.alpha = alpha;
		}
	}
}
