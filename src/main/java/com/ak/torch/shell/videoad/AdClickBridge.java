/*
 * Turns event 77601 into a call on VideoAdPlayer.AdClickListener, reading five positional
 * arguments from data. Other events and a null listener are ignored, and null is always returned.
 */
package com.ak.torch.shell.videoad;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.ak.torch.api.bridge.EventListener;

public final class AdClickBridge implements EventListener {
	private VideoAdPlayer.AdClickListener clickListener;

	public AdClickBridge(VideoAdPlayer.AdClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final Object invoke(int eventId, Object... data) {
		if (this.clickListener != null) {
			switch (eventId) {
				case 77601: {
					// The order is fixed: click ID string, Activity, View, then down and up
					// Points; a wrong type at any index throws ClassCastException.
					this.clickListener.onAdClick((String) data[0], (Activity) data[1], (View) data[2], (Point) data[3], (Point) data[4]);
					break;
				}
				default: {
					break;
				}
			}
		}
		return null;
	}
}
