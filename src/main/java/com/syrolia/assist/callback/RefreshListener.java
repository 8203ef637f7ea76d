/*
 * Callback for a refresh button press, with a type and current flag, and for stopping every
 * refresh.
 */
package com.syrolia.assist.callback;

public interface RefreshListener {
    void onBtnRefresh(int type,boolean current);
    void stopAllRefresh();
}
