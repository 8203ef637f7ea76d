/*
 * Builds the ad-config request on the shared HOST_COMMON client; nothing is sent until the
 * returned Flowable is subscribed.
 */
package com.seldeno.next.ad.config.model;

import com.seldeno.next.ad.config.contract.AdConfigContract;
import com.seldeno.next.api.Api;
import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.common.baserx.RxSchedulers;

import java.util.List;

import io.reactivex.Flowable;

public class AdConfigModel implements AdConfigContract.Model {

    @Override
    public Flowable<List<AdConfigBean>> requestForAdConfigInfo(String adCode) {
        // Retrofit leaves a null adCode out of the query, which asks for all ad positions.
        return Api.getDefault(Api.HOST_COMMON)
                .getAdConfigInfo("max-age=0", adCode)
                .compose(RxSchedulers.<List<AdConfigBean>>io_main());
    }
}
