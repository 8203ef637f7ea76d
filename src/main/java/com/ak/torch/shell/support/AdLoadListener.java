package com.ak.torch.shell.support;

import java.util.List;

/**
 * AdLoader and AdCallbackHandler invoke these methods on the main thread.
 */
public interface AdLoadListener<T> {
    /**
     * 请求成功
     *
     * @param ads     AdController列表
     */
    void onAdLoadSuccess(List<T> ads);

    /**
     * 请求失败方法
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onAdLoadFailed(int code, String msg);
}
