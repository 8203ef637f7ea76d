/*
 * Callback notified with an integer id when something is dismissed.
 */
package com.syrolia.assist.callback;

public interface DismissListener {
    void dismiss(int id);
}
