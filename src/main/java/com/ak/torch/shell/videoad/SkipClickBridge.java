/*
 * Turns event 77602 into onSkipClick on the wrapped listener. Other event IDs and a null listener
 * do nothing, and invoke always returns null.
 */
package com.ak.torch.shell.videoad;

import com.ak.torch.api.bridge.EventListener;

public final class SkipClickBridge implements EventListener {
	private VideoAdPlayer.SkipClickListener skipListener;

	public SkipClickBridge(VideoAdPlayer.SkipClickListener skipListener) {
		this.skipListener = skipListener;
	}

	@Override
	public final Object invoke(int eventId, Object... data) {
		if (this.skipListener != null) {
			switch (eventId) {
				// This event reads nothing from data.
				case 77602: {
					this.skipListener.onSkipClick();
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
