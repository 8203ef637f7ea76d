/*
 * Maps event IDs 77501 to 77506 onto the matching VideoAdPlayer.VideoCallback methods. Four of
 * these events carry an int in data[0]: the duration for buffer ready, and the position for
 * stopped, paused and continue. The rest take no data. Nothing is called when the callback is
 * null.
 */
package com.ak.torch.shell.videoad;

import com.ak.torch.api.bridge.EventListener;

public final class VideoCallbackBridge implements EventListener {
	private VideoAdPlayer.VideoCallback callback;

	public VideoCallbackBridge(VideoAdPlayer.VideoCallback callback) {
		this.callback = callback;
	}

	@Override
	public final Object invoke(int eventId, Object... data) {
		if (this.callback != null) {
			switch (eventId) {
				case 77501: {
					// data[0] is unboxed as an Integer, so a missing or non-Integer value throws.
					this.callback.onBufferReady((int) data[0]);
					break;
				}
				case 77502: {
					this.callback.onVideoPlayed();
					break;
				}
				case 77503: {
					this.callback.onVideoStopped((int) data[0]);
					break;
				}
				case 77504: {
					this.callback.onVideoPaused((int) data[0]);
					break;
				}
				case 77505: {
					this.callback.onVideoContinue((int) data[0]);
					break;
				}
				case 77506: {
					this.callback.onVideoCompleted();
					break;
				}
				// Unknown event IDs fall through silently, and null is returned for every event.
				default: {
					break;
				}
			}
		}
		return null;
	}
}
