/*
 * Supplies the accelerate screen's two data streams as RxJava Flowables: a snapshot of running
 * third-party apps built on a new thread, and the "Optimize" history requested through MobileApi
 * on the io scheduler. Both deliver their results on the Android main thread, so subscribers may
 * touch views directly.
 */
package com.syrolia.assist.accelerate.model;

import com.syrolia.assist.accelerate.contract.AccelerateContract;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.bean.HistoryBean;
import com.syrolia.assist.util.ProcessMemoryUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AccelerateModel implements AccelerateContract.Modle {

    public AccelerateModel() {

    }

    @Override
    public Flowable<List<AppInfo>> getRunningThirdAppList() {
        return Flowable.create(new FlowableOnSubscribe<List<AppInfo>>() {
                @Override
                public void subscribe(FlowableEmitter<List<AppInfo>> e) throws Exception {
                    // Emits one list per subscription; with LATEST, only the newest undelivered
                    // list is held if the subscriber falls behind.
                    e.onNext(ProcessMemoryUtil.getRunningThirdAppList());
                }
            }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<HistoryBean> getHistoryAccelerate() {
        return MobileApi.getDefault(4099).getHistory(MobileApi.getCacheControl(), "Optimize")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

}
