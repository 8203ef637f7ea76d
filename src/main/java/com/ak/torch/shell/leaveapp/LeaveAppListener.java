/*
 * Callback with a single method, onLeavedApp, for leaving the app.
 */
package com.ak.torch.shell.leaveapp;

/**
 * 离开应用监听
 */
public interface LeaveAppListener {
    void onLeavedApp();
}
