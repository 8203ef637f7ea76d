/*
 * Callback for AdManager.getAd and requestAd. getAd passes the served ads to onSuccess, which must
 * be implemented, while onError by default just logs the error object under the SDK tag.
 */
package com.seldeno.adsdk.listener;

import android.util.Log;

import com.seldeno.adsdk.bean.AdBean;
import com.seldeno.adsdk.config.AdConfig;

import java.util.List;

public abstract class AdListener {
    public abstract void onSuccess(List<AdBean> adBeans);
    public void onError(Object object){
        Log.d(AdConfig.tag, "onFailure() called with: error = [" + object + "]");
    }
}
