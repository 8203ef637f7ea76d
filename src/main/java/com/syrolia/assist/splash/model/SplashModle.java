package com.syrolia.assist.splash.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.splash.contract.SplashContract;

import io.reactivex.Flowable;

/**
 * Fetches the splash ad slot config from the manager host; the answer arrives on the main thread.
 */
public class SplashModle implements SplashContract.Model {

    @Override
    public Flowable<MobileAdConfigBean> getForAdConfig(String configInfoType) {
        return MobileApi.getDefault(4099).requestForAdConfig(MobileApi.getCacheControl(), configInfoType, 1)
                .compose(RxSchedulers.<MobileAdConfigBean>io_main());
    }
}
