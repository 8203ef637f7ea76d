/*
 * Factory that asks the core proxy for a video ad player for an activity and ad space ID. The
 * result of event 71010 is wrapped in a VideoAdPlayer.
 */
package com.ak.torch.shell.videoad;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ak.torch.api.bridge.EventListener;
import com.ak.torch.shell.core.CoreManager;
import com.ak.torch.shell.core.CoreProxy;
import com.ak.torch.shell.support.Logger;

public final class VideoAdLoader {
	/**
	 * 获取视频广告。
	 *
	 * @param asid    广告位id
	 * @return 视频广告
	 */
	@Nullable
	public static VideoAdPlayer getVideoAdPlayer(@NonNull Activity context, String asid) {
		// Any Throwable, including a failed cast to EventListener, is logged and gives
		// null.
		try {
			// Checked at run time despite @NonNull; a null activity is logged and gives null.
			if (context == null) {
				Logger.logDebug("activity is null...");
				return null;
			}
			// The proxy is looked up with the application context, but the activity itself is sent
			// in the event.
			CoreProxy coreProxy = CoreManager.getInstance().getProxy(context.getApplicationContext());
			if (coreProxy != null) {
				EventListener videoAdPlayer = (EventListener) coreProxy.invoke(71010, context, asid);
				// A null reply from the core gives null rather than a player around a null
				// listener.
				return videoAdPlayer == null ? null : new VideoAdPlayer(videoAdPlayer);
			}
		} catch (Throwable e) {
			Logger.logDebug("getVideoAdPlayer failed: " + e);
		}
		return null;
	}
}
