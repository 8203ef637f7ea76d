/*
 * Keeps loaded ads in one shared in-memory list, with duplicates removed by title plus
 * description. getAd reads the list newest first, and HeartbeatService removes the ads the filter
 * pool now hides.
 */
package com.seldeno.adsdk.core;

import android.util.Log;

import com.seldeno.adsdk.bean.AdBean;
import com.seldeno.adsdk.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 保存广告内容缓存
 * </pre>
 */
class AdCachePool {
    static final List<AdBean> pool = new ArrayList<>();

    static void addAds(List<AdBean> adBeans) {
        for (AdBean adBean : adBeans) {
            // Each check is a linear scan, so adding n ads to a pool of m ads takes about n×m
            // comparisons. An ad whose title plus desc is already present is dropped, and the
            // first copy is kept.
            if (!containsAd(adBean)) {
                pool.add(adBean);
                if(CoreSettings.debug) Log.i(AdConfig.tag, "添加了一个广告至缓存池--->" + adBean);
            }
        }
    }

    static boolean containsAd(AdBean adBean) {
        for (AdBean ad : pool) {
            if (ad.getUniqueString().equals(adBean.getUniqueString())) {
                return true;
            }
        }
        return false;
    }
}
