package com.seldeno.next.interfaze;

import java.util.List;

/**
 * Result of one ad request.
 */
public interface AdLoadCallback<T> {
    void OnAdSuccess(List<T> response);

    void OnAdFailed();
}
