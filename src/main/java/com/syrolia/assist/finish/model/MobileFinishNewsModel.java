/*
 * Supplies the news item list and refreshes cached ad configuration. getHotNewsList builds one
 * network request from its ten string arguments, subscribes on the io scheduler and emits only the
 * page's item list. getFinishAdSwitchData is a static entry point that does nothing unless the
 * master switch preference is 1. When it is 1, work moves to a ThreadPool task, which drops the
 * cached config for adsCode once AdConfigUtils reports a refetch is due. If nothing remains
 * cached, it requests a new config, and processAdConfigBean stores the result under the same key.
 */
package com.syrolia.assist.finish.model;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.syrolia.assist.ad.AdConfigUtils;
import com.syrolia.assist.ad.AdSwitchKeys;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.ad.contract.MobileAdConfigContract;
import com.syrolia.assist.ad.model.MobileAdConfigModel;
import com.syrolia.assist.ad.presenter.MobileAdConfigPresenter;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.contract.MobileFinishNewsContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MobileFinishNewsModel implements MobileFinishNewsContract.Model {

    @Override
    public Flowable<List<MobileFinishNewsData.DataBean>> getHotNewsList(String columnCode, String channelId, String channelCode, String type, String tag, String title, String description, String imageUrl, String imgRes, String callbackExtra) {

        // The ten query strings go to getArticles in the order received, after the cache-control
        // value. Swapping two arguments would send their values under each other's parameters with
        // no error.
        return MobileApi.getDefault(4116)
                .getArticles(MobileApi.getCacheControl(), columnCode, channelId, channelCode, type, tag, title, description, imageUrl, imgRes, callbackExtra)
                .map(new Function<MobileFinishNewsData, List<MobileFinishNewsData.DataBean>>() {
                    @Override
                    public List<MobileFinishNewsData.DataBean> apply(MobileFinishNewsData data) throws Exception {
                        LogUtils.logd("Rowan:Class name = MobileFinishNewsModel ,methodname = apply ,paramete = [bean]");
                        return data.getData();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns at once. All work, including the config request, runs on a ThreadPool http task, and
     * no result or failure reaches the caller.
     */
    public static void getFinishAdSwitchData(final String adsCode) {
        int masterSwitch = PrefsUtil.getInstance().getInt("mobile_operation_master_switch");
        //如果主开关是打开的，再去获取广告开关
        if (masterSwitch == 1) {
            ThreadPool.executeHttpTask(new Runnable() {
                @Override
                public void run() {

                    // 到了重新获取的时间则清除缓存
                    boolean timeToGetDataByHour = AdConfigUtils.isTimeToGetDataByHour(adsCode);
                    // Clearing before the read below is what forces a refetch: once a refetch is
                    // due the cached bean is gone, so adCacheBean comes back null.
                    if (timeToGetDataByHour) {
                        LogUtils.logi("adCacheBean===null");
                        PrefsUtil.getInstance().putObject(adsCode, null);
                    }

                    MobileAdConfigBean adCacheBean = PrefsUtil.getInstance().getObject(adsCode, MobileAdConfigBean.class);
                    LogUtils.logi("adCacheBean===" + adCacheBean);
                    // A cache that is still in place ends the task without a request.
                    if (adCacheBean == null) {
                        MobileAdConfigPresenter adConfigPresenter = new MobileAdConfigPresenter();
                        adConfigPresenter.setVM(new MobileAdConfigContract.View() {
                            @Override
                            public void saveAdConfigInfo(MobileAdConfigBean adcofigBean) {
                                // Only this success callback writes to preferences. A failed
                                // request leaves the key empty, so the next call requests again.
                                processAdConfigBean(adcofigBean,adsCode);
                            }

                            @Override
                            public void getAdConfigFailed(boolean code) {
                                LogUtils.logd("Rowan:Class name = MobileFinishNewsModel ,methodname = getAdConfigFailed");
                            }
                        }, new MobileAdConfigModel());
                        adConfigPresenter.requestForAdConfigInfo(adsCode, false);
                    }
                }
            });
        }
    }

    /**
     * Stores the bean under adsCode only when it has a detail with at least one commonSwitch
     * entry. An empty or missing list stores nothing, so the next getFinishAdSwitchData call
     * fetches again.
     */
    private static void processAdConfigBean(MobileAdConfigBean adconfigBean, String adsCode) {
        MobileAdConfigBean.DetailBean detail = adconfigBean.getDetail();
        if (detail == null) {
            return;
        }
        List<MobileAdConfigBean.DetailBean.CommonSwitchBean> commonSwitch = detail.getCommonSwitch();
        if (commonSwitch != null && commonSwitch.size() > 0) {
            LogUtils.logd("Rowan:Class name = MobileFinishNewsModel ,methodname = commonSwitch != null");
            PrefsUtil.getInstance().putObject(adsCode,adconfigBean);
        }
    }
}
