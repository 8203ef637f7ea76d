/*
 * Keeps a small cache of ads for one placement and hands them out one at a time. restoreAdInfo
 * starts a model request unless one is pending or the cache is full. The model then calls
 * OnAdSuccess or OnAdFailed, which update the cache and clear the requesting flag. prepareAdInfo
 * takes ads from the head of the cache, drops unavailable ones and asks for refills as ads are
 * used. adSource must be set by a valid restoreAdInfo call before prepareAdInfo runs, since both
 * read it.
 */
package com.seldeno.next.ad.baidu.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.seldeno.next.ad.AdInfoProvider;
import com.seldeno.next.bean.AdSourceBean;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.ad.baidu.contract.BaiduAdContract;
import com.seldeno.next.interfaze.AdLoadCallback;
import com.seldeno.next.util.EventUtils;
import com.baidu.a.a.a_2;
import com.baidu.a.a.e;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduAdPresenterImpl extends BaiduAdContract.BaiduAdPresenter implements AdInfoProvider<e>, AdLoadCallback<e> {
    /**
     * Checked before a request starts, not after results are merged, so one response can leave
     * more than 3 ads in the cache.
     */
    private final int maxCacheSize = 3;
    /**
     * The head is the next ad handed out; new responses are appended at the tail.
     */
    private CopyOnWriteArrayList<e> adCache = new CopyOnWriteArrayList<>();
    private long lastRequestTime = 0;
    /**
     * Set when a request starts and cleared by OnAdFailed, OnAdSuccess, onAdPresenterDestroy or
     * resetRequestStatus; while it is true, restoreAdInfo and refillCache start no new request.
     */
    private volatile boolean requesting = false;
    /**
     * Optional outer listener, told of each success list or failure after the cache is updated.
     */
    private AdLoadCallback responseCallback = null;
    private AdSourceBean adSource = null;

    @Override
    public void restoreAdInfo(AdSourceBean adSource) {
        // Invalid input returns before adSource is stored, so the previous valid source stays in
        // use.
        if (adSource == null || TextUtils.isEmpty(adSource.getPlaceID()) || TextUtils.isEmpty(adSource.getAppID())) {
            LogUtils.loge("传入的广告信息有误！");
            return;
        }

        // Stored even when the request below is skipped, so later refills use the newest source.
        this.adSource = adSource;
        if (requesting) {
            LogUtils.loge("checkAdTimeOut 已在请求数据中... 终止当前请求 placeId:" + this.adSource.getPlaceID());
            return;
        }

        // E.g. with 3 cached ads no request is made; with 2, one request is made and every ad it
        // returns is added.
        if (adCache.size() >= maxCacheSize) {
            LogUtils.loge("checkAdTimeOut 数据超过" + maxCacheSize + "条 终止请求 placeId:" + this.adSource.getPlaceID() + "mRestoreAdInfo.size():" + adCache.size());
            return;
        }
        LogUtils.loge("checkAdTimeOut 数据少于" + maxCacheSize + "条 开始请求 placeId:" + this.adSource.getPlaceID() + "mRestoreAdInfo.size():" + adCache.size());
        requesting = true;

        // Registered before the request so the model's listener can reach OnAdSuccess or
        // OnAdFailed.
        mModel.setOnAdLoadCallback(this);
        LogUtils.loge("checkAdTimeOut 发起请求 placeId:" + this.adSource.getPlaceID() + "mRestoreAdInfo.size():" + adCache.size());

        mModel.requestForAdInfo(mContext, this.adSource);
    }

    @Override
    public e prepareAdInfo() {
        LogUtils.loge("checkAdTimeOut prepareAdInfo currentTime:" + TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + ",,mCurTimeStamp:" + TimeUtil.getStringByFormat(lastRequestTime, "yyyy-MM-dd HH:mm:ss") + "adPlaceID::" + adSource.getPlaceID());

        e nativeResponse = popAvailableAd();

        return nativeResponse;
    }

    //没有广告以及广告不可用那个exception所以进行递归调用,
    private e popAvailableAd() {
        // Looks at the head of the cache. An available ad is removed, a refill is tried and the ad
        // is returned. An unavailable or null head is removed, a refill is tried and the method
        // calls itself on the shorter list. It ends with null once the list is empty.
        e nativeResponse = null;
        if (adCache != null && adCache.size() > 0) {
            nativeResponse = adCache.get(0);
            if (null != nativeResponse) {
                Log.i("adtimecheck", "getAvailableAdData---获取的广告是否有效-----" + nativeResponse.isAdAvailable(mContext) + "--currenttime---" + "----" + System.currentTimeMillis());
                //判断广告是否可用，
                if (!nativeResponse.isAdAvailable(mContext)) {
                    //广告不可用则删除
                    EventUtils.onEvent("hotnews_baidu_ad_unavailable", true);
                    LogUtils.loge("checkAdTimeOut 广告不可用11 nativeResponse:" + "," + ",mCurTimeStamp:"
                            + TimeUtil.getStringByFormat(lastRequestTime, "yyyy-MM-dd HH:mm:ss")
                            + nativeResponse.getDesc() + ",mRestoreAdInfo size:" + adCache.size() + ",PlaceId:" + adSource.getPlaceID() + ",mRestoreAdInfo:" + adCache.size());
                    LogUtils.logd("checkAdTimeOut 删除过时广告22:" + nativeResponse.getTitle());
                    adCache.remove(nativeResponse);
                } else {
                    LogUtils.logd("checkAdTimeOut 删除过时广告11:" + nativeResponse.getTitle());
                    adCache.remove(nativeResponse);
                    LogUtils.loge("checkAdTimeOut 正常返回广告数据 nativeResponse:" + "," + ",mCurTimeStamp:"
                            + TimeUtil.getStringByFormat(lastRequestTime, "yyyy-MM-dd HH:mm:ss")
                            + nativeResponse.getDesc() + ",mRestoreAdInfo size:" + adCache.size() + ",PlaceId:" + adSource.getPlaceID() + ",mRestoreAdInfo:" + adCache.size());
                    // Runs after the removal so refillCache's size check sees the smaller count.
                    refillCache();
                    EventUtils.onEvent("hotnews_baidu_ad_available", true);
                    return nativeResponse;
                }
            } else {
                LogUtils.loge("checkAdTimeOut 广告不可用22 nativeResponse:" + "," + ",mCurTimeStamp:" + TimeUtil.getStringByFormat(lastRequestTime, "yyyy-MM-dd HH:mm:ss") + nativeResponse + ",mRestoreAdInfo size:" + adCache.size() + ",PlaceId:" + adSource.getPlaceID() + ",mRestoreAdInfo:" + adCache.size());
                LogUtils.logd("checkAdTimeOut 删除过时广告33:" + nativeResponse);
                Log.i("adtimecheck", "getAvailableAdData---广告过期---currenttime--" + System.currentTimeMillis());
                adCache.remove(nativeResponse);
            }

            refillCache();//到了这里，表示缓存中的首条广告不可用，需要重新填充数据
            // Each pass removes the head before recursing, so the search moves past unavailable
            // ads.
            nativeResponse = popAvailableAd();//递归自己

        } else {
            EventUtils.onEvent("hotnews_first_baidu_no_ad", true);

            refillCache();

            nativeResponse = null;
            if (null == nativeResponse) {
                EventUtils.onEvent("hotnews_baidu_no_ad_return_null", true);
                LogUtils.logd("checkAdTimeOut 当前返回广告为空");
            }
        }

        // The ad returned by the recursive call gets one more availability check; an unavailable
        // one becomes null.
        if (null != nativeResponse && !nativeResponse.isAdAvailable(mContext)) {
            nativeResponse = null;
        }

        return nativeResponse;
    }


    private void refillCache() {
        // Requests only when no request is pending and the cache is below the cap; restoreAdInfo
        // repeats these checks and also validates adSource.
        if (!requesting && adCache != null && adCache.size() < maxCacheSize) {
            EventUtils.onEvent("hotnews_ad_baidu_return_last_data", true);
            restoreAdInfo(adSource);
        }
    }


    @Override
    public List<e> prepareAllAdInfo() {
        // Returns a new list, so adding to or removing from it leaves the cache unchanged.
        return new ArrayList<>(adCache);
    }

    @Override
    public a_2 getBaiduNative() {
        return mModel.getBaiduNative();
    }

    public void setOnAdResponseCallback(AdLoadCallback adLoadCallback) {
        responseCallback = adLoadCallback;
    }

    @Override
    public void OnAdFailed() {
        requesting = false;
        LogUtils.loge("checkAdTimeOut OnAdFailed --> ,adPlaceId:" + adSource.getPlaceID());
        if (null != responseCallback) {
            responseCallback.OnAdFailed();
        }
    }

    @Override
    public void OnAdSuccess(List<e> response) {
        // Time of the last successful response, returned by getLastRequestAdTime.
        lastRequestTime = System.currentTimeMillis();

        // Expired ads go first, and ads also present in the response are removed so the new copies
        // go to the tail without duplicates; e.g. cache [A,B] plus response [B,C] gives [A,B,C].
        removeExpiredAds();
        for (int i = 0; i < response.size(); i++) {
            if (adCache.contains(response.get(i))) {
                LogUtils.loge("checkAdTimeOut 广告重复33 nativeResponse:" + "," + ",mCurTimeStamp:" + TimeUtil.getStringByFormat(lastRequestTime, "yyyy-MM-dd HH:mm:ss") + response.get(i).getDesc() + ",mRestoreAdInfo size:" + adCache.size() + ",PlaceId:" + adSource.getPlaceID());
                adCache.remove(response.get(i));
            }
        }

        adCache.addAll(adCache.size(), response);

        LogUtils.loge("checkAdTimeOut 加入新获取的广告 ,,mCurTimeStamp:" + TimeUtil.getStringByFormat(lastRequestTime, "yyyy-MM-dd HH:mm:ss") + adCache.size() + "mRestoreAdInfo.size:" + adCache.size() + ",adList.size():" + response.size());
        if (null != responseCallback) {
            responseCallback.OnAdSuccess(response);
        }

        // Cleared only after the outer callback returns, so a restoreAdInfo call made inside that
        // callback is skipped as still requesting.
        requesting = false;
    }

    private void removeExpiredAds() {
        // Iterates a snapshot of the copy-on-write list, so removing inside the loop is allowed
        // and every entry present at the start is checked.
        for (e nativeResponse : adCache) {
            if (!nativeResponse.isAdAvailable(mContext)) {
                LogUtils.logd("checkAdTimeOut 删除过时广告55:" + nativeResponse.getTitle());
                adCache.remove(nativeResponse);
                EventUtils.onEvent("hotnews_baidu_ad_get_new_ad_check_cache_timeout", true);

                LogUtils.loge("checkAdTimeOut 广告不可用444 nativeResponse:" + "," + ",mCurTimeStamp:"
                        + TimeUtil.getStringByFormat(lastRequestTime, "yyyy-MM-dd HH:mm:ss")
                        + nativeResponse.getDesc() + ",mRestoreAdInfo size:" + adCache.size() + ",PlaceId:" + adSource.getPlaceID());
            }
        }
    }

    @Override
    public void onAdPresenterDestroy() {
        // Only the flag is reset; cached ads and adSource stay.
        requesting = false;
    }

    @Override
    public long getLastRequestAdTime() {
        return lastRequestTime;
    }

    @Override
    public void resetRequestStatus() {
        // Clears the flag so the next restoreAdInfo can send a request even if the previous one
        // never called back.
        requesting = false;
        LogUtils.loge("checkAdTimeOut 重置请求状态时检查超时数据");
        removeExpiredAds();
    }

    @Override
    public boolean isAdUseUp() {
        // True whenever the cache is below the cap, not only when it is empty; e.g. 2 cached ads
        // returns true.
        if (adCache != null && adCache.size() < maxCacheSize) {
            return true;
        }
        return false;
    }
}
