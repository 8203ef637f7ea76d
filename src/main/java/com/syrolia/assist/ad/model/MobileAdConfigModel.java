/*
 * Fetches the ad configuration for a phone id through MobileApi as a Flowable that subscribes and
 * emits on the io scheduler, leaving any switch to the main thread to the caller.
 */
package com.syrolia.assist.ad.model;

import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.contract.MobileAdConfigContract;
import com.syrolia.assist.api.MobileApi;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class MobileAdConfigModel implements MobileAdConfigContract.Model {


    @Override
    public Flowable<MobileAdConfigBean> requestForAdConfig(String phoneId) {
        return MobileApi.getDefault(4099).requestForAdConfig(MobileApi.getCacheControl(),phoneId,1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
