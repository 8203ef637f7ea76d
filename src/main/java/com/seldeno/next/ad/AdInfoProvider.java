package com.seldeno.next.ad;

import com.seldeno.next.bean.AdSourceBean;

import java.util.List;

/**
 * A cache of ads of one platform that hands them out one by one.
 */
public interface AdInfoProvider<T> {

    /**
     * @return 一条可用广告, or null
     */
    T prepareAdInfo();

    /**
     * @return 全部可用广告
     */
    List<T> prepareAllAdInfo();

    /**
     * 按给定的广告源配置还原并请求广告
     */
    void restoreAdInfo(AdSourceBean adSource);

    void onAdPresenterDestroy();

    long getLastRequestAdTime();

    void resetRequestStatus();

    boolean isAdUseUp();
}
