/*
 * Wraps MobileApi's 360 interactive-ad call for one advertiser id in a Flowable that subscribes
 * and emits on the io scheduler, so a subscriber that touches views must switch to the main thread
 * itself.
 */
package com.syrolia.assist.ad.model;

import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.ad.contract.Mobile360InteractAdContract;
import com.syrolia.assist.api.MobileApi;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class Mobile360InteractModel implements Mobile360InteractAdContract.Model{
    @Override
    public Flowable<Mobile360InteractBean> requestFor360InteractAd(String advtId) {
     return    MobileApi.getDefault(4099).requestFor360InteractAd(MobileApi.getCacheControl(),advtId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
