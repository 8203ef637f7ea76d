/*
 * Callback notified with an integer id when something finishes.
 */
package com.syrolia.assist.callback;

public interface FinishListener {
    void iFinish(int id);
}
