/*
 * Fetches the history of past cleans for a type through MobileApi.getDefault(4099). The request
 * runs on an io thread and the HistoryBean arrives on the Android main thread, so subscribers may
 * update views directly.
 */
package com.syrolia.assist.clear.model;

import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.bean.HistoryBean;
import com.syrolia.assist.clear.contract.MobileGarbageCleanContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MobileGarbageCleanModel implements MobileGarbageCleanContract.Model {

    @Override
    public Flowable<HistoryBean> getHistoryRubbish(String type) {
        return MobileApi.getDefault(4099).getHistory(MobileApi.getCacheControl(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
