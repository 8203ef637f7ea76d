/*
 * Adapts a LeaveAppListener to EventListener and reacts only to event 79001. The callback is not
 * invoked directly: it is wrapped in a Runnable for TaskDispatcher.forMainNow. invoke always
 * returns null.
 */
package com.ak.torch.shell.leaveapp;

import com.ak.task.TaskDispatcher;
import com.ak.torch.api.bridge.EventListener;

public final class LeaveAppListenerBridge implements EventListener {
    private LeaveAppListener leaveListener;

    public LeaveAppListenerBridge(LeaveAppListener leaveListener) {
        this.leaveListener = leaveListener;
    }

    @Override
    public final Object invoke(int eventId, Object... data) {
        // A null listener makes every event a no-op.
        if (this.leaveListener != null) {
            switch (eventId) {
                case 79001: {
                    // The listener is called from the Runnable, not on the caller's stack, so
                    // onLeavedApp may run after invoke has returned.
                    TaskDispatcher.getInstance().forMainNow(new Runnable() {
                        @Override
                        public final void run() {
                            LeaveAppListenerBridge.this.leaveListener.onLeavedApp();
                        }
                    });
                    break;
                }
                // Every event ID other than 79001 is ignored.
                default: {
                    break;
                }
            }
        }
        return null;
    }
}
