/*
 * Callback that delivers a loaded ad list on success, or a bare failure signal.
 */
package com.syrolia.assist.callback;

import java.util.List;

/**
 * description ：广告获取监听事件
 */

public interface AdLoadListener<T> {

    void OnAdSuccess(List<T> loaded);
    void OnAdFailed();
}
