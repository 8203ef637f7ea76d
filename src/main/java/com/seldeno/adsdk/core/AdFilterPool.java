/*
 * Tracks which ads have been shown or clicked and decides whether each ad may be shown again.
 * Records are matched to ads by title plus description. recordExposure adds or increments a record
 * and shouldShow reads it. saveToDisk trims the list and writes it as JSON to shared preferences,
 * and loadFromDisk reads it back during AdManager.init. AdManager.finish clears the in-memory
 * list.
 */
package com.seldeno.adsdk.core;

import android.util.Log;

import com.seldeno.adsdk.bean.AdBean;
import com.seldeno.adsdk.bean.AdFilterBean;
import com.seldeno.adsdk.config.AdConfig;
import com.seldeno.adsdk.prefs.SharedPrefs;
import com.weldero.DebugLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class AdFilterPool {
    static final List<AdFilterBean> pool = new ArrayList<>();

    /**
     * An ad with no record has never been exposed, so it is shown. An ad with a record is hidden
     * if it was clicked, if it has reached exposeLimit exposures, if it is older than
     * filterTimeMs, or if its appId matches neither current source appId. With the defaults, an ad
     * exposed once is hidden because 1 >= 1.
     */
    static boolean shouldShow(AdBean adBean) {
        if (adBean == null) return false;
        AdFilterBean filterBean = AdFilterPool.findFilterBean(adBean);
        if (filterBean == null) return true;
        if (filterBean.isClicked()) return false;
        if (filterBean.getExposeCount() >= CoreSettings.exposeLimit) return false;
        // Age is counted from the ad's own time value. With the default of 30 minutes, an ad whose
        // time is 1,800,000 ms in the past is already hidden.
        if (System.currentTimeMillis() - filterBean.getTime() >= CoreSettings.filterTimeMs) return false;
        // Reached only for ads that have a record. A record whose appId is not the current appId
        // for either source, as last set by AdManager.getAd, is hidden.
        if (!filterBean.getAppId().equals(AdLoader.baiduAppId) &&
                !filterBean.getAppId().equals(AdLoader.qqAppId)) return false;
        return true;
    }

    /**
     * Linear search by getUniqueString that returns the first match. It returns null when nothing
     * matches and for a null ad.
     */
    static synchronized AdFilterBean findFilterBean(AdBean adBean) {
        if (adBean == null) return null;
        for (AdFilterBean filterBean : pool) {
            if (adBean.getUniqueString().equals(filterBean.getUniqueString())) {
                return filterBean;
            }
        }
        return null;
    }

    static void markClicked(AdBean adBean, boolean clicked) {
        if (adBean == null) return;
        // Expects the ad to have been exposed already, since findFilterBean returns null for an ad
        // with no record.
        AdFilterPool.findFilterBean(adBean).setClicked(clicked);
    }

    static synchronized void saveToDisk() {
        trimToSize();
        // Nothing is written when the pool is empty, so whatever JSON was stored earlier stays in
        // preferences.
        if (pool.size() == 0) return;

        // The TypeToken keeps the ArrayList<AdFilterBean> element type that erasure would drop, so
        // Gson writes and reads the elements as AdFilterBean.
        Type type = new TypeToken<ArrayList<AdFilterBean>>() {
        }.getType();
        SharedPrefs.put(AdConfig.FilterCache.key, new Gson().toJson(pool, type));
        if (CoreSettings.debug)
            DebugLog.iTag(AdConfig.tag, "持久化过滤池到硬盘-->过滤池大小： " + pool.size());
    }

    /**
     * New records are appended at exposeCount 1, so the oldest stay at the front and trimToSize
     * drops the oldest first.
     */
    static void recordExposure(AdBean adBean, String lable) {
        if (adBean == null) return;
        AdFilterBean filterBean = findFilterBean(adBean);
        if (filterBean == null) {
            filterBean = new AdFilterBean();
            filterBean.setAppId(adBean.getAppId());
            filterBean.setAdId(adBean.getAdId());
            filterBean.setAdSource(adBean.getAdSource());
            filterBean.setSmallImg(adBean.getSmallImg());
            filterBean.setBigImg(adBean.getBigImg());
            filterBean.setImgList(adBean.getImgList());
            filterBean.setTitle(adBean.getTitle());
            filterBean.setDesc(adBean.getDesc());
            filterBean.setTime(adBean.getTime());
            filterBean.setExposeCount(1);
            pool.add(filterBean);
            if (CoreSettings.debug)
                Log.d(AdConfig.tag, "曝光+1(添加了一个广告至过滤池)--->" + filterBean + "广告获取方式：" + lable);
        } else {
            filterBean.setExposeCount(filterBean.getExposeCount() + 1);
            if (CoreSettings.debug)
                Log.d(AdConfig.tag, "曝光+1--->" + filterBean + "广告获取方式：" + lable);
        }
    }

    static void loadFromDisk() {
        Type type = new TypeToken<ArrayList<AdFilterBean>>() {
        }.getType();
        // With nothing stored, the default is null and Gson returns null for null input. The next
        // line skips that case.
        List<AdFilterBean> filterBeans = new Gson().fromJson(SharedPrefs.getString(AdConfig.FilterCache.key, null), type);
        // Appends instead of replacing, so running this twice without clearing the pool in between
        // duplicates every record.
        if (filterBeans != null) pool.addAll(filterBeans);
        if (CoreSettings.debug)
            DebugLog.iTag(AdConfig.tag, "从硬盘读取过滤池缓存-->过滤池大小" + pool.size());
    }

    static void trimToSize() {
        // Keeps the last poolSize entries, e.g. 503 entries with poolSize 500 removes the first 3.
        while (pool.size() > CoreSettings.poolSize) {
            pool.remove(0);
        }
    }
}
