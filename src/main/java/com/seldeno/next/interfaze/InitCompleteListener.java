package com.seldeno.next.interfaze;

/**
 * Told when the shared module's start-up work is done.
 */
public interface InitCompleteListener {
    void onInitComplete();
}
