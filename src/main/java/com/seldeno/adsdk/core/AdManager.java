/*
 * Public entry point of the ad SDK. init stores the Application, loads the filter records and
 * starts HeartbeatService. getAd then serves cached ads that the filter pool still allows and
 * records each one as an exposure. When no cached ad qualifies, getAd falls back to
 * AdLoader.requestAd and starts a preload. init must run before any other call, because the loader
 * and service calls use the stored application.
 */
package com.seldeno.adsdk.core;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.seldeno.adsdk.bean.AdBean;
import com.seldeno.adsdk.config.AdConfig;
import com.seldeno.adsdk.listener.AdListener;
import com.seldeno.adsdk.prefs.SharedPrefs;
import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.bean.AdSourceBean;
import com.weldero.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
    private static Application application;

    public static void init(Application context, boolean debug) {
        // Only the first Application is kept. Later calls still update debug, reload the filter
        // records and start the service again.
        if (application == null) application = context;
        CoreSettings.debug = debug;

        if (CoreSettings.debug)
            Log.d(AdConfig.tag, "init() called with: app = [" + context + "], debug = [" + debug + "]");

        SharedPrefs.init(context);
        // Runs after SharedPrefs.init because it reads the stored JSON through SharedPrefs.
        AdFilterPool.loadFromDisk();
        // Starting the service runs a heartbeat at once, and each heartbeat schedules the next
        // one.
        application.startService(new Intent(application, HeartbeatService.class));
    }

    public static void init(Application context, boolean debug,
                            int poolSize, int heartbeatSecond, int filterSecond, int refreshThreshold, int exposeLimit) {
        if (application == null) application = context;

        CoreSettings.poolSize = poolSize;
        // Seconds become milliseconds in int arithmetic, so 180 gives 180000, and inputs above
        // about 2,147,483 seconds overflow.
        CoreSettings.heartbeatInterval = heartbeatSecond * 1000;
        CoreSettings.filterTimeMs = filterSecond * 1000;
        CoreSettings.refreshThreshold = refreshThreshold;
        CoreSettings.exposeLimit = exposeLimit;

        // The settings are assigned before the short init runs, so its load and service start
        // already use them.
        init(context, debug);
    }

    /**
     * @param adSource         广告来源
     * @param appId            广告来源平台id
     * @param adId             广告id
     */
    public static void preloadAd(int adSource, String appId, String adId) {
        AdLoader.preloadAd(application, adSource, appId, adId);
    }

    public static void finish() {
        // Stops the heartbeat and drops both pools from memory. The filter pool stored in
        // preferences is left as it is.
        application.stopService(new Intent(application, HeartbeatService.class));
        AdCachePool.pool.clear();
        AdFilterPool.pool.clear();
    }

    /**
     * @param adSource         广告来源
     * @param appId            广告来源平台id
     * @param adId             广告id
     * @param adCount          拉取广告的数量
     * @param adListener {@link AdListener}
     */
    public static void getAd(int adSource, String appId, String adId,
                             int adCount, AdListener adListener) {
        if (CoreSettings.debug)
            Log.d(AdConfig.tag, "getAd() called with: adSource = [" + adSource + "], " +
                    "appId = [" + appId + "], adId = [" + adId + "], " +
                    "adCount = [" + adCount + "], adListener = [" + adListener + "]");
        // Records the caller's appId as the current one for this source. shouldShow and the
        // heartbeat read these values.
        if (adSource == AdConfig.AdSource.sourceOne) {
            AdLoader.baiduAppId = appId;
        } else if (adSource == AdConfig.AdSource.sourceTwo) {
            AdLoader.qqAppId = appId;
        }
        List<AdBean> list = new ArrayList<>();
        // Walks the cache from the end, so the most recently added ads are offered first, and each
        // accepted ad is recorded as exposed right away. With adCount 3 and four eligible ads, the
        // three newest are returned.
        for (int i = AdCachePool.pool.size() - 1; i >= 0; i--) {
            AdBean adBean = AdCachePool.pool.get(i);
            /*
              筛选规则：
              1. appId，adId 一致
              2. 经过滤池筛选，返回未被过滤的广告。
             */
            if (adId.equals(adBean.getAdId())
                    && appId.equals(adBean.getAppId())
                    && AdFilterPool.shouldShow(adBean)) {
                list.add(adBean);
                AdFilterPool.recordExposure(adBean, "getAd");
                // The check runs after adding, so an adCount of 0 or less still returns one ad.
                if (list.size() >= adCount) break;
            }
        }
        if (list.size() == 0) {
            // No cached ad qualified, so the request goes straight to the loader, and a preload is
            // started so that later calls can be served from the cache.
            AdLoader.requestAd(application, adSource, appId, adId, adCount, adListener, false);
            AdLoader.preloadAd(application, adSource, appId, adId);
        } else {
            // Exposures are written to disk before the listener runs, so they are saved even if
            // onSuccess throws.
            AdFilterPool.saveToDisk();
            adListener.onSuccess(list);
        }
    }

    /**
     * @param adSource         广告来源
     * @param appId            广告来源平台id
     * @param adId             广告id
     * @param adCount          拉取广告的数量
     * @param adListener {@link AdListener}
     */
    public static void requestAd(int adSource, String appId, String adId, int adCount, AdListener adListener) {
        AdLoader.requestAd(application, adSource, appId, adId, adCount, adListener, false);
    }

    /**
     * Only the instance methods below need this object; everything else is static.
     */
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * A new hot-news ad config: every platform it names is preloaded into the cache pool.
     */
    public void notifyAdConfigChanged(List<AdConfigBean> adConfigs) {
        // A null list is ignored, and a config whose source list is null is skipped.
        if (adConfigs == null) return;
        for (AdConfigBean config : adConfigs) {
            if (config.getAdSources() == null) continue;
            for (AdSourceBean source : config.getAdSources()) {
                preloadAd(source.getSource(), source.getAppID(), source.getPlaceID());
            }
        }
    }

    public boolean isManagerEmpty() {
        // Looks only at the in-memory cache pool and ignores whether the filter pool would allow
        // any of the ads.
        return AdCachePool.pool.isEmpty();
    }

    public static void setClicked(AdBean adBean) {
        // Marks the ad's filter record as clicked so that shouldShow hides it. The flag reaches
        // disk at the next saveToDisk call.
        AdFilterPool.markClicked(adBean, true);
    }

    public static void printAdCachePoolAndAdfilterPool() {
        if (CoreSettings.debug)
            DebugLog.file(AdConfig.tag, "缓存池数据:" + AdCachePool.pool
                    + "\n过滤池数据:" + AdFilterPool.pool);
    }
}
