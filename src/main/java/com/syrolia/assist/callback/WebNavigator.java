/*
 * Web history navigation and reload control; three calls return a boolean and stopLoading returns
 * nothing.
 */
package com.syrolia.assist.callback;

public interface WebNavigator {
    boolean goBack();
    boolean goForward();
    boolean reloadWeb();
    void stopLoading();
}
