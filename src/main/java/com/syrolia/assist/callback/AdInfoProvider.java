package com.syrolia.assist.callback;

import com.syrolia.assist.ad.bean.MobileAdConfigBean;

import java.util.List;

/**
 * description ：广告信息提供者
 * @param <T>
 */

public interface AdInfoProvider<T> {

    /**
     * @return 一条广告
     */
    T prepareAdInfo();
    /**
     * @return 多条广告 (集合)
     */
    List<T> prepareAllAdInfo();

    /**
     * 按给定的广告配置还原广告信息
     */
    void restoreAdInfo(MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean);

}
