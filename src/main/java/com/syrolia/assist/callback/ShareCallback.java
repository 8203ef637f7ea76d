/*
 * Callback for share and refresh actions; only the back hook returns a boolean result.
 */
package com.syrolia.assist.callback;

public interface ShareCallback {

    void onShareCallback();
    void onRefreshCallback();
    boolean onBackCallback();
}
