package com.syrolia.assist.main.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.bean.MyBean;
import com.syrolia.assist.main.contract.MainContract;

import io.reactivex.Flowable;

/**
 * Fetches the home page navigation info from the manager host; the answer arrives on the main thread.
 */
public class MainModle implements MainContract.Modle {

    @Override
    public Flowable<MyBean> GetMainPageNavInfo() {
        return MobileApi.getDefault(4099).GetMainPageNavInfo(MobileApi.getCacheControl())
                .compose(RxSchedulers.<MyBean>io_main());
    }
}
