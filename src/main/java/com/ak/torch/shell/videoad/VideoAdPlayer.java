/*
 * Typed facade over an EventListener from the core. Commands and queries are sent as event IDs
 * 77001 to 77017 through the inherited invoke. Getters pass the reply with a fallback to check and
 * cast the result. Listener setters wrap the caller's interface in a bridge class, and the core
 * reports back through that bridge's EventListener.invoke with the 776xx and 775xx IDs.
 */
package com.ak.torch.shell.videoad;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ak.torch.api.bridge.EventListener;
import com.ak.torch.api.bridge.InvokerBase;

public final class VideoAdPlayer extends InvokerBase {
	/**
	 * 广告点击监听
	 */
	public interface AdClickListener {
		/**
		 * 广告点击事件
		 */
		void onAdClick(String clickId, Activity activity, View clickPic, Point downXY, Point upXY);
	}

	/**
	 * 跳过点击
	 */
	public interface SkipClickListener {
		/**
		 * 跳过点击事件
		 */
		void onSkipClick();
	}

	/**
	 * 监听视频播放
	 */
	public interface VideoCallback {
		/**
		 * 缓冲完毕
		 */
		void onBufferReady(int duration);

		/**
		 * 播放完成
		 */
		void onVideoCompleted();

		/**
		 * 继续播放
		 */
		void onVideoContinue(int curPosition);

		/**
		 * 暂停播放
		 */
		void onVideoPaused(int curPosition);

		/**
		 * 开始播放
		 */
		void onVideoPlayed();

		/**
		 * 停止播放
		 */
		void onVideoStopped(int curPosition);
	}

	public VideoAdPlayer(EventListener eventListener) {
		super(eventListener);
	}

	/**
	 * 获取广告控件
	 */
	public final View getUI()
	{
		// The fallback is null, so callers must handle a missing View.
		return (View) check(invoke(77001), null);
	}

	/**
	 * 获取当前是处于什么状态
	 */
	public final int getStatus()
	{
		// The reply is unboxed as Integer, with -1 given as the fallback.
		return (Integer) check(invoke(77002), -1);
	}

	/**
	 * 开始缓冲
	 */
	public final void buffer()
	{
		invoke(77003);
	}

	/**
	 * 开始播放
	 */
	public final void play(boolean cancelOtherAudios)
	{
		// The flag is sent as the event's only argument; its effect is decided by the receiver.
		invoke(77004, cancelOtherAudios);
	}

	/**
	 * 继续播放
	 */
	public final void continuePlay(boolean cancelOtherAudios)
	{
		invoke(77005, cancelOtherAudios);
	}

	/**
	 * 暂停播放
	 */
	public final void pause()
	{
		invoke(77006);
	}

	/**
	 * 停止播放
	 */
	public final void stop()
	{
		invoke(77007);
	}

	/**
	 * 设置声音开关
	 */
	public final void setSound(boolean playSound)
	{
		invoke(77016, playSound);
	}

	/**
	 * 获取声音开关
	 */
	public final boolean getSound()
	{
		// The reply is unboxed as Boolean, with false given as the fallback.
		return (Boolean) check(invoke(77017), false);
	}

	/**
	 * 全屏模式
	 */
	public final void full()
	{
		invoke(77008);
	}

	public final void restore()
	{
		invoke(77009);
	}

	/**
	 * 释放资源
	 */
	public final void destroy()
	{
		invoke(77010);
	}

	/**
	 * 判断是否为全屏模式
	 */
	public final boolean isFull()
	{
		return (Boolean) check(invoke(77012), false);
	}
	/**
	 * 改变掉组件的图片资源
	 */
	public final void replaceCompnent(int whichCom, Drawable replaceDrawable)
	{
		// whichCom and the drawable are sent in that order.
		invoke(77013, whichCom, replaceDrawable);
	}

	public final void setOnSkipClickListener(SkipClickListener skipClickListener)
	{
		// A non-null listener is wrapped in a SkipClickBridge. A null one sends event 77015 with
		// no argument instead of a null value.
		if (skipClickListener != null) {
			invoke(77015, new SkipClickBridge(skipClickListener));
		} else {
			invoke(77015);
		}
	}

	public final void setOnAdClickListener(AdClickListener adClickListener)
	{
		if (adClickListener != null) {
			// Same pattern as the skip listener: non-null is wrapped in an AdClickBridge, and null
			// sends 77014 with no argument.
			invoke(77014, new AdClickBridge(adClickListener));
		} else {
			invoke(77014);
		}
	}

	public final void setCallback(VideoCallback callback)
	{
		if (callback != null) {
			// Video events from the core reach the callback through VideoCallbackBridge; null
			// sends 77011 with no argument.
			invoke(77011, new VideoCallbackBridge(callback));
		} else {
			invoke(77011);
		}
	}
}
