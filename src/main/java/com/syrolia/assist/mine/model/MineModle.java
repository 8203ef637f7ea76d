/*
 * Mine-screen model that fetches data through the MobileApi client. One call returns the HTML
 * configuration bean and the other returns a list of article items. Each returns a Flowable that
 * does nothing until subscribed, so the presenter decides when the requests run.
 */
package com.syrolia.assist.mine.model;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.mine.bean.HtmlData;
import com.syrolia.assist.mine.contract.MineContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MineModle implements MineContract.Model {
    @Override
    public Flowable<HtmlData> getHtmlBean() {
        // The request passes the fixed arguments "1", "50" and "0", then goes through the shared
        // io_main transformer before it reaches the caller.
        return MobileApi.getDefault(4099)
                .getHtmlData(MobileApi.getCacheControl(), "1",
                        "50", "0")
                .compose(RxSchedulers.<HtmlData>io_main());
    }

    @Override
    public Flowable<List<MobileFinishNewsData.DataBean>> getHotNewsList(String interestids, String categoryid, String contentModel, String versionName, String versionCode, String platform, String model, String channel, String channelId, String page) {
        // All ten string arguments go to getArticles in the order received. The response wrapper
        // is unwrapped to its data list, and the request is subscribed on the io scheduler.
        return MobileApi.getDefault(4116)
                .getArticles(MobileApi.getCacheControl(), interestids, categoryid, contentModel, versionName, versionCode, platform, model, channel, channelId, page)
                .map(new Function<MobileFinishNewsData, List<MobileFinishNewsData.DataBean>>() {
                    @Override
                    public List<MobileFinishNewsData.DataBean> apply(MobileFinishNewsData bean) throws Exception {
                        LogUtils.logd("Pengphy:Class name = MobileFinishNewsModel ,methodname = apply ,paramete = [bean]");
                        // Returns whatever getData holds. In RxJava 2, a null here is not emitted;
                        // it ends the stream with an error instead.
                        return bean.getData();
                    }
                }).subscribeOn(Schedulers.io());
    }

}
