/*
 * Runs a popup that counts a freed-memory size down to zero and then plays a completion animation.
 * Three images spin from construction onward. numberReduce posts a runnable on the container view
 * that lowers the shown size every 10 ms. When the size reaches zero, startTickAnimation stops the
 * spinners, swaps to a frame animation and, 500 ms later, posts two Bus events carrying the task
 * name. closeAllAnimation removes both pending runnables and stops every animation, whichever
 * stage is running.
 */
package com.syrolia.assist.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.baserx.Bus;
import com.syrolia.assist.R;
import com.syrolia.assist.util.SizeFormatter;

public class SpeedUpPopup extends PopupWindow {
	private int level = 6;
	private RelativeLayout container;
	private ImageView bigSpeedImage;
	private ImageView middleSpeedImage;
	private ImageView smallSpeedImage;
	public TextView sizeText;
	public TextView unitText;
	public ImageView tickImage;
	public ImageView animImage;
	private AnimationDrawable tickAnimation;
	ObjectAnimator rotateBigAnimator;
	ObjectAnimator rotateMiddleAnimator;
	ObjectAnimator rotateSmallAnimator;
	private Context context;
	private Handler handler;
	/**
	 * The size still to count down, lowered by decrementStep on each tick; it may drop below zero
	 * on the last tick.
	 */
	private long remainingSize;
	/**
	 * Calcute the decrement number
	 */
	private long decrementStep;
	/**
	 * Sent as the payload of the finishtickanimation Bus event.
	 */
	private String taskName;
	private Runnable tickFinishRunnable;
	private Runnable countdownRunnable;

	/**
	 * Spinning starts right away, so the animators exist before startTickAnimation or
	 * closeAllAnimation cancel them.
	 */
	public SpeedUpPopup(Context context, View parent, int w, int h, Handler handler) {
		super(parent, w, h);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_mobile_speed_up, null);
		this.setContentView(view);
		bigSpeedImage = (ImageView) view.findViewById(R.id.pop_speed_big);
		middleSpeedImage = (ImageView) view.findViewById(R.id.pop_speed_middle);
		smallSpeedImage = (ImageView) view.findViewById(R.id.pop_speed_small);
		tickImage = (ImageView) view.findViewById(R.id.pop_circle_tick);
		animImage = (ImageView) view.findViewById(R.id.iv_anim);
		container = (RelativeLayout) view.findViewById(R.id.rl_pop_clean);
		sizeText = (TextView) view.findViewById(R.id.tv_pop_garbage_size);
		unitText = (TextView) view.findViewById(R.id.tv_pop_garbage_unit);
		this.setWidth(w);
		this.setHeight(h);
		this.setFocusable(false);
		this.setOutsideTouchable(false);
		this.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
		startRotations();
		this.handler = handler;
	}

	/**
	 * The big and small rings turn one way and the middle ring the other, at 4000, 3000 and 2500
	 * ms per turn, looping until cancelled.
	 */
	private void startRotations() {
		rotateBigSpeed(bigSpeedImage);
		rotateMiddleSpeed(middleSpeedImage);
		rotateSmallSpeed(smallSpeedImage);
	}

	private void rotateBigSpeed(ImageView imageView) {
		rotateBigAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 359f);
		rotateBigAnimator.setRepeatCount(RotateAnimation.INFINITE);
		rotateBigAnimator.setInterpolator(new LinearInterpolator());
		rotateBigAnimator.setDuration(4000);
		rotateBigAnimator.start();
	}

	private void stopBigRotation() {
		rotateBigAnimator.cancel();
	}

	private void rotateMiddleSpeed(ImageView imageView) {
		rotateMiddleAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 359f, 0f);
		rotateMiddleAnimator.setRepeatCount(RotateAnimation.INFINITE);
		rotateMiddleAnimator.setInterpolator(new LinearInterpolator());
		rotateMiddleAnimator.setDuration(3000);
		rotateMiddleAnimator.start();
	}

	private void stopMiddleRotation() {
		rotateMiddleAnimator.cancel();
	}

	private void rotateSmallSpeed(ImageView imageView) {
		rotateSmallAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 359f);
		rotateSmallAnimator.setRepeatCount(RotateAnimation.INFINITE);
		rotateSmallAnimator.setInterpolator(new LinearInterpolator());
		rotateSmallAnimator.setDuration(2500);
		rotateSmallAnimator.start();
	}

	private void stopSmallRotation() {
		rotateSmallAnimator.cancel();
	}

	/**
	 * Show the popupwindow
	 */
	public void show(View parent) {
		int location[] = new int[2];
		parent.getLocationOnScreen(location);
		// The popup is centred in the parent's window and raised 50 pixels; the screen location
		// read above does not affect placement.
		this.showAtLocation(parent, Gravity.CENTER, 0, -50);
	}

	/**
	 * Begin the tick animation
	 */
	public void startTickAnimation() {
		// The spinners are cancelled before being hidden, so they stop updating the views.
		stopBigRotation();
		stopMiddleRotation();
		stopSmallRotation();
		bigSpeedImage.setVisibility(View.GONE);
		middleSpeedImage.setVisibility(View.GONE);
		smallSpeedImage.setVisibility(View.GONE);
		sizeText.setVisibility(View.GONE);
		unitText.setVisibility(View.GONE);
		tickImage.setVisibility(View.VISIBLE);
		animImage.setVisibility(View.VISIBLE);
		animImage.setBackgroundResource(R.drawable.animalist);
		tickAnimation = (AnimationDrawable) animImage.getBackground();
		tickAnimation.start();
		tickFinishRunnable = new Runnable() {
			@Override
			public void run() {
				Bus.post("finishtickanimation",taskName);
				Bus.post("jump2nextpage","");
			}
		};
		// Posted on the container so closeAllAnimation can remove it. The two events go out in
		// order, the finish event first, then the page jump.
		container.postDelayed(tickFinishRunnable, 500);
	}

	/**
	 * Destroy all the animation
	 */
	public void closeAllAnimation() {
		// Both runnables sit on the container's queue, so removing them here stops the countdown
		// and the delayed Bus events.
		container.removeCallbacks(countdownRunnable);
		container.removeCallbacks(tickFinishRunnable);
		// tickAnimation stays null until the tick stage starts.
		if (tickAnimation != null && tickAnimation.isRunning()) {
			tickAnimation.stop();
		}
		if (rotateBigAnimator.isRunning()) {
			rotateBigAnimator.cancel();
		}
		if (rotateMiddleAnimator.isRunning()) {
			rotateMiddleAnimator.cancel();
		}
		if (rotateSmallAnimator.isRunning()) {
			rotateSmallAnimator.cancel();
		}
	}

	/**
	 * Reduce the number of memory
	 *
	 * @param ramSize
	 */
	public void numberReduce(long ramSize, String taskName) {
		remainingSize = ramSize;
		// Dividing by 16 gives about 16 ticks. For 1600 the step is 100, the text shows 1500 down
		// to 100, and the size reaches 0 on the 16th tick. For 1700 the step is 106 and the size
		// goes negative on the 17th tick. Sizes below 16 step by 1, and a size of 0 or less goes
		// straight to the tick animation on the first run.
		decrementStep = Math.max(1, remainingSize / 16);
		this.taskName = taskName;
		countdownRunnable = new Runnable() {
			@Override
			public void run() {
				remainingSize = remainingSize - decrementStep;
				// The final zero or negative value is never displayed; the tick animation replaces
				// the size text instead.
				if (remainingSize > 0) {
					changeSize2String(sizeText, unitText, remainingSize);
					container.postDelayed(this, 10);
				} else {
					startTickAnimation();
				}
			}
		};
		// A zero delay still defers the first decrement to the container's message queue.
		container.postDelayed(countdownRunnable, 0);
	}

	public void changeSize2String(TextView tvSize, TextView tvUnit, long size) {
		// Formats the size once, then splits the formatted string into the number view and the
		// unit view.
		String sizeStr = SizeFormatter.getSize(size);
		tvSize.setText(SizeFormatter.getValue(sizeStr));
		tvUnit.setText(SizeFormatter.getUnit(sizeStr));
	}
}
