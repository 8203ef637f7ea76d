/*
 * Preloads news articles and native ads for several screens chosen by integer type codes, and
 * delivers every result through Bus events rather than return values. preloadNews fetches articles
 * with MobileApi on an IO scheduler, posts them, and caches them in PrefsHelper; on failure it
 * posts the cached list again instead. preloadNewsAd reads a primary and, by default, a backup ad
 * config from PrefsUtil on ThreadPool tasks, and asks AdManager for feed ads from the provider
 * named by the config's resource field. preloadHeadAd starts one header ad request and then calls
 * preloadBackupHeadAd; in their AdManager paths both skip ads found in the shared recentlyShownAds
 * list. addHasUsedNewsBean keeps a rolling list of the latest four used feed items.
 */
package com.syrolia.assist.util;

import com.seldeno.adsdk.bean.AdBean;
import com.seldeno.adsdk.core.AdManager;
import com.seldeno.adsdk.listener.AdListener;
import com.seldeno.adsdk.prefs.CollectionUtils;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.util.ContextUtils;
import com.weldero.DebugLog;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.syrolia.assist.ad.AdConfigUtils;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.bean.CommonAdBean;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * description：信息流广告预加载工具类
 */
public class NewsAdPreloader {

    /**
     * Header ads posted most recently by preloadHeadAd and preloadBackupHeadAd, shared so that
     * neither path posts an ad the other has just posted. Entries are removed from the front, so
     * it holds at most three, and membership is checked with contains, which relies on AdBean
     * equality.
     */
    private static List<AdBean> recentlyShownAds = new ArrayList<>();
    /**
     * Public rolling list of used feed items; addHasUsedNewsBean appends to it and trims it to the
     * newest four.
     */
    public static List<CommonAdBean> usedNewsBeans = new ArrayList<>();

    /**
     * Uses type 10006, so the request reads the "mobile_finish_news_config_*" pref pair.
     */
    public static void preloadNews() {
        preloadNews(10006);
    }

    /**
     * The result arrives asynchronously, so callers must subscribe to "preloadNews",
     * "Constants.FROM_SAFE_RECOMMEND" or "preloadNewsError" on the Bus before or soon after
     * calling.
     */
    public static void preloadNews(final int type) {
        String type_switch = null;
        String type_category = null;
        // When the operation switch pref is not exactly 1, nothing is requested and no event of
        // any kind is posted.
        if (PrefsUtil.getInstance().getInt("mobile_operation_master_switch") == 1) {
            // Each known type reads its own pair of prefs for source and category, with "Baidu"
            // and "youlike" as defaults; any other type leaves both null and still sends the
            // request.
            switch (type) {
                case 10004:
                    //垃圾清理更多界面
                    type_switch = PrefsUtil.getInstance().getString("mobile_more_news_config_type", "Baidu");
                    type_category = PrefsUtil.getInstance().getString("mobile_more_news_config_category", "youlike");
                    break;
                case 10006:
                    //完成页
                    type_switch = PrefsUtil.getInstance().getString("mobile_finish_news_config_type", "Baidu");
                    type_category = PrefsUtil.getInstance().getString("mobile_finish_news_config_category", "youlike");
                    break;

                case 10005:
                    //安全推荐列表
                    type_switch = PrefsUtil.getInstance().getString("mobile_safe_recommend_news_config_type", "Baidu");
                    type_category = PrefsUtil.getInstance().getString("mobile_safe_recommend_news_config_category", "youlike");
                    break;
                default:
                    break;
            }
            // The same nonce and time values go into getSignature and into the request itself, so
            // both must come from this single pair of calls.
            String timestamp = MobileBaseHttpParamUtils.getNonce();
            String cur_time = MobileBaseHttpParamUtils.getTime();
            String signature = MobileBaseHttpParamUtils.getSignature(MobileBaseHttpParamUtils.getCoid(), MobileBaseHttpParamUtils.getNcoid(), MobileBaseHttpParamUtils.getImei(), timestamp, cur_time);
            String current_version = MobileBaseHttpParamUtils.getAppVersionName();
            // getArticles takes the category before the source switch; swapping those two
            // arguments would send each value in the other's place.
            MobileApi.getDefault(4116)
                    .getArticles(MobileApi.getCacheControl(), type_category, type_switch, "gj", timestamp, signature, cur_time, current_version, "android", "show", "")
                    .map(new Function<MobileFinishNewsData, List<MobileFinishNewsData.DataBean>>() {
                        @Override
                        public List<MobileFinishNewsData.DataBean> apply(MobileFinishNewsData dataBeans) throws Exception {
                            // RxJava 2 does not allow map to return null, so a response with no
                            // data list ends in the error consumer below and falls back to the
                            // cache.
                            return dataBeans.getData();
                        }
                    }).subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<List<MobileFinishNewsData.DataBean>>() {
                        @Override
                        public void accept(List<MobileFinishNewsData.DataBean> databeans) throws Exception {
                            // Type 10005 has its own event name and cache key, so its list never
                            // overwrites the shared "newsCache" that every other type reads and
                            // writes.
                            if (10005 == type) {
                                Bus.post("Constants.FROM_SAFE_RECOMMEND", databeans);
                                // Subscribers are notified first; the list is then stored so that
                                // a later failed request can post it again.
                                PrefsHelper.put("Constants.FROM_SAFE_RECOMMEND", databeans);
                            } else {
                                DebugLog.iTag("sam", "databeans.size-->" + databeans.size());
                                Bus.post("preloadNews", databeans);
                                PrefsHelper.put("newsCache", databeans);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Any network, parsing or mapping error lands here; the last cached list
                        // for the same key is posted under the same event as a live result, so
                        // subscribers cannot tell cached data from fresh data.
                        @Override
                        public void accept(Throwable e) throws Exception {
                            //处理异常情况
                            if (10005 == type) {
                                try {
                                    // The anonymous TypeToken subclass captures the full
                                    // List<DataBean> type, which Gson needs so that the elements
                                    // come back as DataBean and not as generic maps.
                                    Bus.post("Constants.FROM_SAFE_RECOMMEND", (List<MobileFinishNewsData.DataBean>) PrefsHelper.getGenericObj("Constants.FROM_SAFE_RECOMMEND", new TypeToken<List<MobileFinishNewsData.DataBean>>() {
                                    }.getType()));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    // The error event is posted only when reading the cache
                                    // throws, and it carries an empty payload for every type, so
                                    // listeners cannot tell which type failed.
                                    Bus.post("preloadNewsError", "");
                                }
                            } else {
                                try {
                                    // Same fallback as above, using the shared "newsCache" key
                                    // that the success path writes for all types except 10005.
                                    Bus.post("preloadNews", (List<MobileFinishNewsData.DataBean>) PrefsHelper.getGenericObj("newsCache", new TypeToken<List<MobileFinishNewsData.DataBean>>() {
                                    }.getType()));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    Bus.post("preloadNewsError", "");
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Loads the backup slot as well as the primary one.
     */
    public static void preloadNewsAd(int type) {
        preloadNewsAd(type, true);
    }


    /****
     * 预加载广告位广点通，百度
     ************/
    public static void preloadNewsAd(int type, final boolean preloadBackup) {
        //主广点击位
        ThreadPool.executeNormalTask(new Runnable() {
            // Runs on a ThreadPool worker, so the pref reads and the ad request start off the
            // caller's thread; the primary and backup tasks are queued separately, so their Bus
            // events can arrive in either order.
            @Override
            public void run() {
                // Types 10001 to 10004 each have their own key; 10006 and every other value read
                // the speed-clean key.
                MobileAdConfigBean configBean = null;
                switch (type) {
                    case 10001:
                        //手机加速完成页广点
                        configBean = PrefsUtil.getInstance().getObject("mobile_news_ad_speed_clean_code", MobileAdConfigBean.class);
                        break;
                    case 10002:
                        //垃圾清理完成页广点
                        configBean = PrefsUtil.getInstance().getObject("mobile_news_ad_garbage_clean_code", MobileAdConfigBean.class);
                        break;
                    case 10003:
                        //微信清理完成页广点
                        configBean = PrefsUtil.getInstance().getObject("mobile_news_ad_wechat_clean_code", MobileAdConfigBean.class);
                        break;
                    case 10004:
                        //更多界面广点
                        configBean = PrefsUtil.getInstance().getObject("mobile_news_ad_garbage_more_code", MobileAdConfigBean.class);
                        break;
                    default:
                        //默认手机加速完成页广点
                        configBean = PrefsUtil.getInstance().getObject("mobile_news_ad_speed_clean_code", MobileAdConfigBean.class);
                        break;
                }
                // A missing config or detail ends the task with no request and no event, so a
                // listener waiting for "preloadNewsAd" or "preloadNewsAdError" hears nothing.
                if (configBean != null) {
                    final MobileAdConfigBean finalConfigBean = configBean;
                    final MobileAdConfigBean.DetailBean detail = configBean.getDetail();
                    if (detail != null) {
                        // The backup task writes this same key, so the flag holds the isAdIcon
                        // value of whichever task runs last.
                        PrefsUtil.getInstance().putInt("mobile_finish_news_ad_text_show", detail.getIsAdIcon());
                        // Resource 2 uses the "GDT_Switch" entry and wraps getNativeADDataRef;
                        // resource 4 uses the "Baidu_Switch" entry and wraps getNativeResponse;
                        // any other value requests nothing.
                        switch (detail.getResource()) {
                            case 2:
                                final MobileAdConfigBean.DetailBean.CommonSwitchBean bean = AdConfigUtils.getCommonSwitchBeanByConfigBean(finalConfigBean, "GDT_Switch");
                                // The primary slot asks AdManager for up to 10 ads and posts all
                                // of them; it does not check recentlyShownAds.
                                AdManager.requestAd(finalConfigBean.getDetail().getResource(), bean.getAppId(), bean.getAdsId(), 10, new AdListener() {
                                    @Override
                                    public void onSuccess(List<AdBean> adObject) {
                                        // A null or empty result posts neither a success nor an
                                        // error event.
                                        if (!CollectionUtils.isEmpty(adObject)) {
                                            final List<CommonAdBean> commonAdBeans = new ArrayList<>();
                                            for (AdBean o : adObject) {
                                                // The GDT native data object is wrapped; the Baidu
                                                // branch wraps a different object, so CommonAdBean
                                                // must accept both.
                                                commonAdBeans.add(new CommonAdBean(o.getNativeADDataRef()));
                                            }
                                            // Subscribers receive the whole wrapped list as one
                                            // event.
                                            Bus.post("preloadNewsAd", commonAdBeans);
                                            LogUtils.logi("alex" + "MOBILE_AD_GDT----"+adObject.size());
                                        }
                                    }

                                    @Override
                                    public void onError(Object adError) {
                                        // The empty payload marks a primary-slot failure; the
                                        // backup task posts "backup" under the same event name so
                                        // listeners can tell the two apart.
                                        super.onError(adError);
                                        Bus.post("preloadNewsAdError", "");
                                    }
                                });
                                break;
                            case 4:
                                final MobileAdConfigBean.DetailBean.CommonSwitchBean bdbean = AdConfigUtils.getCommonSwitchBeanByConfigBean(finalConfigBean, "Baidu_Switch");
                                // The Baidu primary request also asks for up to 10 ads.
                                AdManager.requestAd(finalConfigBean.getDetail().getResource(), bdbean.getAppId(), bdbean.getAdsId(), 10, new AdListener() {
                                    @Override
                                    public void onSuccess(List<AdBean> adObject) {
                                        if (!CollectionUtils.isEmpty(adObject)) {
                                            final List<CommonAdBean> commonAdBeans = new ArrayList<>();
                                            for (AdBean o : adObject) {
                                                commonAdBeans.add(new CommonAdBean(o.getNativeResponse()));
                                            }
                                            Bus.post("preloadNewsAd", commonAdBeans);
                                            LogUtils.logi("alex"+ "MOBILE_AD_BAIDU----"+adObject.size());
                                        }
                                    }

                                    @Override
                                    public void onError(Object adError) {
                                        super.onError(adError);
                                        Bus.post("preloadNewsAdError", "");
                                    }
                                });
                                break;
                            default:
                                break;

                        }
                    }
                }
            }
        });

        //备用点击位
        if (preloadBackup) {
            // Same flow as the primary task, but it reads the "_backup" config keys and posts
            // "preloadBackupNewsAd".
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    // The mapping matches the primary task: types 10001 to 10004 have their own
                    // keys, and every other type uses the speed-clean backup key.
                    MobileAdConfigBean configBean = null;
                    switch (type) {
                        case 10001:
                            //手机加速完成页广点
                            configBean = PrefsUtil.getInstance().getObject("mobile_news_ad_speed_clean_code_backup", MobileAdConfigBean.class);
                            break;
                        case 10002:
                            //垃圾清理完成页广点
                            configBean = PrefsUtil.getInstance().getObject("mobile_news_ad_garbage_clean_code_backup", MobileAdConfigBean.class);
                            break;
                        case 10003:
                            //微信清理完成页广点
                            configBean = PrefsUtil.getInstance().getObject("mobile_news_ad_wechat_clean_code_backup", MobileAdConfigBean.class);
                            break;
                        case 10004:
                            //更多界面广点
                            configBean = PrefsUtil.getInstance().getObject("mobile_news_ad_garbage_more_code_backup", MobileAdConfigBean.class);
                            break;
                        default:
                            configBean = PrefsUtil.getInstance().getObject("mobile_news_ad_speed_clean_code_backup", MobileAdConfigBean.class);
                            break;
                    }
                    if (configBean != null) {
                        final MobileAdConfigBean finalConfigBean = configBean;
                        final MobileAdConfigBean.DetailBean detail = configBean.getDetail();
                        if (detail != null) {
                            // This write competes with the primary task's write to the same key.
                            PrefsUtil.getInstance().putInt("mobile_finish_news_ad_text_show", detail.getIsAdIcon());
                            // As in the primary task, resource 2 maps to "GDT_Switch" and 4 to
                            // "Baidu_Switch"; any other value requests nothing.
                            switch (detail.getResource()) {
                                case 2:
                                    final MobileAdConfigBean.DetailBean.CommonSwitchBean bean = AdConfigUtils.getCommonSwitchBeanByConfigBean(finalConfigBean, "GDT_Switch");
                                    // The GDT backup slot asks for up to 3 ads, while the Baidu
                                    // backup below asks for 10.
                                    AdManager.requestAd(finalConfigBean.getDetail().getResource(), bean.getAppId(), bean.getAdsId(), 3, new AdListener() {
                                        @Override
                                        public void onSuccess(List<AdBean> adObject) {
                                            if (!CollectionUtils.isEmpty(adObject)) {
                                                final List<CommonAdBean> commonAdBeans = new ArrayList<>();
                                                for (AdBean o : adObject) {
                                                    commonAdBeans.add(new CommonAdBean(o.getNativeADDataRef()));
                                                    LogUtils.logi("alex" + "-preloadBackupNewsAd---" + o.toString());
                                                }
                                                // The backup list goes out as a separate event, so
                                                // it never replaces a primary list already held by a
                                                // subscriber.
                                                Bus.post("preloadBackupNewsAd", commonAdBeans);
                                                LogUtils.logi("alex" + "MOBILE_AD_GDT----"+adObject.size());
                                            }
                                        }

                                        @Override
                                        public void onError(Object adError) {
                                            super.onError(adError);
                                            // The "backup" payload tells the error listener that
                                            // this failure came from the backup slot.
                                            Bus.post("preloadNewsAdError", "backup");
                                        }
                                    });
                                    break;
                                case 4:
                                    final MobileAdConfigBean.DetailBean.CommonSwitchBean bdbean = AdConfigUtils.getCommonSwitchBeanByConfigBean(finalConfigBean, "Baidu_Switch");
                                    // Unlike the GDT backup request, this one asks for up to 10
                                    // ads.
                                    AdManager.requestAd(finalConfigBean.getDetail().getResource(), bdbean.getAppId(), bdbean.getAdsId(), 10, new AdListener() {
                                        @Override
                                        public void onSuccess(List<AdBean> adObject) {
                                            if (!CollectionUtils.isEmpty(adObject)) {
                                                final List<CommonAdBean> commonAdBeans = new ArrayList<>();
                                                for (AdBean o : adObject) {
                                                    commonAdBeans.add(new CommonAdBean(o.getNativeResponse()));
                                                    LogUtils.logi("alex" + "-preloadBackupNewsAd---" + o.toString());
                                                }
                                                Bus.post("preloadBackupNewsAd", commonAdBeans);
                                                LogUtils.logi("alex" + "MOBILE_AD_BAIDU----"+adObject.size());
                                            }
                                        }

                                        @Override
                                        public void onError(Object adError) {
                                            super.onError(adError);
                                            Bus.post("preloadNewsAdError", "backup");
                                        }
                                    });
                                    break;
                                default:
                                    break;

                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 预加载
     */
    public static void preloadHeadAd(final int type) {

        // configBean is final so that the express ad callbacks below can report exposure and
        // clicks against it; this method reads prefs and starts the request on the caller's
        // thread.
        final MobileAdConfigBean configBean;
        String ad_config="";
        // Unknown types, 10006 among them, fall back to the garbage-clean key, not to the
        // speed-clean key that preloadNewsAd uses.
        switch (type) {
            case 10001:
                //加速完成页头部广点（非垃圾清理）
                ad_config="mobile_head_ad_speed_clean_code";
                break;
            case 10002:
                ad_config="mobile_head_ad_garbage_clean_code";
                break;
            case 10003:
                ad_config="mobile_head_ad_wechat_clean_code";
                break;
            case 10004:
                ad_config="mobile_head_ad_garbage_more_code";
                break;
            default:
                ad_config="mobile_head_ad_garbage_clean_code";
                break;
        }
        configBean = PrefsUtil.getInstance().getObject(ad_config, MobileAdConfigBean.class);

        // Without a config and detail the method returns early, and the backup header request is
        // skipped as well.
        if (configBean != null && configBean.getDetail() != null) {

            MobileAdConfigBean.DetailBean detail = configBean.getDetail();

            // Type 10004 sets the "more" flag and every other type sets the "finish" flag;
            // isAdIcon of 1 gives true and any other value gives false.
            if (type == 10004) {
                if (detail.getIsAdIcon() == 1){
                    PrefsUtil.getInstance().putBoolean("mobile_more_head_ad_text_show", true);
                }else{
                    PrefsUtil.getInstance().putBoolean("mobile_more_head_ad_text_show", false);
                }
            } else {
                if (detail.getIsAdIcon() == 1){
                    PrefsUtil.getInstance().putBoolean("mobile_finish_head_ad_text_show", true);
                }else{
                    PrefsUtil.getInstance().putBoolean("mobile_finish_head_ad_text_show", false);
                }
            }
            int resource=detail.getResource();
            // Only the first commonSwitch entry is used, whatever its name, unlike preloadNewsAd,
            // which looks the entry up by switch name.
            MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean = detail.getCommonSwitch().get(0);
 switch (resource){
     case 2:
         // With resource 2, ad type 5 takes the NativeExpressAD path of the GDT SDK instead of
         // AdManager; every other ad type goes through AdManager.
         if(configBean.getDetail().getAdType() == 5) {
             // FULL_WIDTH and AUTO_HEIGHT let the SDK size the template view to its container
             // width and its content height.
             NativeExpressAD nativeExpressAD = new NativeExpressAD(ContextUtils.getContext(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), commonSwitchBean.getAppId(), commonSwitchBean.getAdsId(), new NativeExpressAD.NativeExpressADListener() {
                 // No-ad, render and overlay callbacks are left empty, so on this path a failure
                 // posts no event; only load, exposure and click do any work.
                 @Override
                 public void onNoAD(AdError error) {

                 }

                 @Override
                 public void onADLoaded(List<NativeExpressADView> list) {
                     // Only the first loaded view is posted, and it is not checked against or
                     // added to recentlyShownAds.
                     Bus.post("preloadHeadExpressAdd", list.get(0));
                 }

                 @Override
                 public void onRenderFail(NativeExpressADView nativeExpressADView) {

                 }

                 @Override
                 public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                 }

                 // Exposure is reported with STATE_OFF and a click with STATE_ON, both against the
                 // captured config.
                 @Override
                 public void onADExposure(NativeExpressADView nativeExpressADView) {
                     //广告展示
                     AdReporter.reportAd(AdReporter.STATE_OFF, configBean);
                 }

                 @Override
                 public void onADClicked(NativeExpressADView nativeExpressADView) {
                     //广告点击
                     AdReporter.reportAd(AdReporter.STATE_ON, configBean);
                 }

                 @Override
                 public void onADClosed(NativeExpressADView nativeExpressADView) {

                 }

                 @Override
                 public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                 }

                 @Override
                 public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                 }

                 @Override
                 public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                 }
             });
             // Requests a single express ad.
             nativeExpressAD.loadAD(1);
         }
         else {
             // Up to 10 ads are requested so that an unseen one is likely to be among them, but at
             // most one is posted.
             AdManager.requestAd(configBean.getDetail().getResource(), commonSwitchBean.getAppId(), commonSwitchBean.getAdsId(), 10, new AdListener() {
                 @Override
                 public void onSuccess(List<AdBean> result) {
                     if (!CollectionUtils.isEmpty(result)) {
                         // Walks the result in order and posts the first ad not in
                         // recentlyShownAds; with a recent list of [A, B, C] and a result of [B,
                         // D, E], D is posted, the list grows to [A, B, C, D], and A is dropped,
                         // leaving [B, C, D]; if every ad is recent, nothing is posted.
                         for (AdBean o : result) {
                             //筛选重复广告
                             if(!recentlyShownAds.contains(o)){
                                 Bus.post("preloadHeadAd", new CommonAdBean(o.getNativeADDataRef()));
                                 recentlyShownAds.add(o);
                                 // 保持缓存列表大小不超过3条（FIFO机制）
                                 if (recentlyShownAds.size() > 3) recentlyShownAds.remove(0);
                                 // Stops after the first new ad, so each response yields at most
                                 // one header ad.
                                 break;
                             }
                         }
                     }
                 }

                 @Override
                 public void onError(Object adError) {
                     // A failure is only logged; no Bus event follows, unlike the feed ad failures
                     // above.
                     DebugLog.iTag("tuijian", "完成页请求广点通head广告失败error-->" + adError);
                 }
             });
         }
 break;
     case 4:
         // Baidu asks for a single ad, so if that ad is in recentlyShownAds this response posts
         // nothing.
         AdManager.requestAd(configBean.getDetail().getResource(), commonSwitchBean.getAppId(), commonSwitchBean.getAdsId(),
                 1, new AdListener() {
                     @Override
                     public void onSuccess(List<AdBean> result) {
                         if (!CollectionUtils.isEmpty(result)) {
                         for (AdBean o : result) {
                             //筛选重复广告
                             if(!recentlyShownAds.contains(o)){
                                 Bus.post("preloadHeadAd", new CommonAdBean(o.getNativeResponse()));
                                 recentlyShownAds.add(o);
                                 // 保持缓存列表大小不超过3条（FIFO机制）
                                 if (recentlyShownAds.size() > 3) recentlyShownAds.remove(0);
                                 break;
                             }
                         }
                     }
                     }

                     @Override
                     public void onError(Object adError) {
                         DebugLog.iTag("sam", "完成页请求百度head广告失败error-->" + adError);
                     }
         });
         break;
 }
            // The backup request starts right after the primary one starts, not after it finishes,
            // so both can be in flight at once and share recentlyShownAds; it runs for every
            // resource value, including those with no branch above.
            preloadBackupHeadAd(type);
        }
    }

    /**
     * Mirrors preloadHeadAd with "_backup" config keys and the "preloadBackupHeadAd" event, but
     * does not chain to any further request.
     */
    public static void preloadBackupHeadAd(final int type) {
        final MobileAdConfigBean configBean;
        String ad_config="";
        switch (type) {
            case 10001:
                //加速完成页头部广点（非垃圾清理）
                ad_config="mobile_head_ad_speed_clean_code_backup";
                break;
            case 10002:
                ad_config="mobile_head_ad_garbage_clean_code_backup";
                break;
            case 10003:
                ad_config="mobile_head_ad_wechat_clean_code_backup";
                break;
            case 10004:
                ad_config="mobile_head_ad_garbage_more_code_backup";
                break;
            default:
                ad_config="mobile_head_ad_garbage_clean_code_backup";
                break;
        }
        // The mapping matches preloadHeadAd, with the garbage-clean backup key as the fallback.
        configBean = PrefsUtil.getInstance().getObject(ad_config, MobileAdConfigBean.class);


        if (configBean != null&&configBean.getDetail() != null) {

            MobileAdConfigBean.DetailBean detail = configBean.getDetail();

            // These writes overwrite the flags that preloadHeadAd set just before, so the backup
            // config's isAdIcon is the value that remains.
            if (type == 10004) {
                if (detail.getIsAdIcon() == 1){
                    PrefsUtil.getInstance().putBoolean("mobile_more_head_ad_text_show", true);
                }else{
                    PrefsUtil.getInstance().putBoolean("mobile_more_head_ad_text_show", false);
                }
            } else {
                if (detail.getIsAdIcon() == 1){
                    PrefsUtil.getInstance().putBoolean("mobile_finish_head_ad_text_show", true);
                }else{
                    PrefsUtil.getInstance().putBoolean("mobile_finish_head_ad_text_show", false);
                }
            }
            int resource=detail.getResource();
            // As in the primary path, the first commonSwitch entry is used no matter what its name
            // is.
            MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean = detail.getCommonSwitch().get(0);
            switch (resource){
                case 2:
                    if(configBean.getDetail().getAdType() == 5) {
                        NativeExpressAD nativeExpressAD = new NativeExpressAD(ContextUtils.getContext(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), commonSwitchBean.getAppId(), commonSwitchBean.getAdsId(), new NativeExpressAD.NativeExpressADListener() {
                            @Override
                            public void onNoAD(AdError error) {

                            }

                            @Override
                            public void onADLoaded(List<NativeExpressADView> list) {
                                // The express path posts under the same event name as the primary
                                // path, so subscribers cannot tell which slot supplied the view.
                                Bus.post("preloadHeadExpressAdd", list.get(0));
                            }

                            @Override
                            public void onRenderFail(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADExposure(NativeExpressADView nativeExpressADView) {
                                //广告展示
                                AdReporter.reportAd(AdReporter.STATE_OFF, configBean);
                            }

                            @Override
                            public void onADClicked(NativeExpressADView nativeExpressADView) {
                                //广告点击
                                AdReporter.reportAd(AdReporter.STATE_ON, configBean);
                            }

                            @Override
                            public void onADClosed(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                            }
                        });
                        nativeExpressAD.loadAD(1);
                    }
                    else{
                        // The backup GDT request asks for up to 3 ads, compared with 10 in the
                        // primary path.
                        AdManager.requestAd(configBean.getDetail().getResource(), commonSwitchBean.getAppId(), commonSwitchBean.getAdsId(), 3, new AdListener() {
                            @Override
                            public void onSuccess(List<AdBean> result) {
                                if (!CollectionUtils.isEmpty(result)) {
                                // Same selection as the primary path: the first ad not in the
                                // shared recent list is posted, recorded and followed by a trim to
                                // three.
                                for (AdBean o : result) {
                                    //筛选重复广告
                                    if(!recentlyShownAds.contains(o)){
                                        Bus.post("preloadBackupHeadAd", new CommonAdBean(o.getNativeADDataRef()));
                                        recentlyShownAds.add(o);
                                        // 保持缓存列表大小不超过3条（FIFO机制）
                                        if (recentlyShownAds.size() > 3) recentlyShownAds.remove(0);
                                        break;
                                    }
                                }
                            }
                            }
                            @Override
                            public void onError(Object adError) {
                                DebugLog.iTag("tuijian", "完成页请求广点通head广告失败error-->" + adError);
                            }
                        });
                    }
                    break;
                case 4:
                    // The Baidu backup also asks for a single ad, so a recently shown result
                    // leaves this slot empty.
                    AdManager.requestAd(configBean.getDetail().getResource(), commonSwitchBean.getAppId(), commonSwitchBean.getAdsId(),
                            1, new AdListener() {
                                @Override
                                public void onSuccess(List<AdBean> result) {
                                    if (!CollectionUtils.isEmpty(result)) {
                                    for (AdBean o : result) {
                                        //筛选重复广告
                                        if(!recentlyShownAds.contains(o)){
                                            Bus.post("preloadBackupHeadAd", new CommonAdBean(o.getNativeResponse()));
                                            recentlyShownAds.add(o);
                                            // 保持缓存列表大小不超过3条（FIFO机制）
                                            if (recentlyShownAds.size() > 3) recentlyShownAds.remove(0);
                                            break;
                                        }
                                    }
                                }
                                }

                                @Override
                                public void onError(Object adError) {
                                    // As in the primary path, a failure is only logged.
                                    DebugLog.iTag("sam", "完成页请求百度head广告失败error-->" + adError);
                                }
                            });
                    break;
            }


        }
    }
    /**
     * Duplicates are not checked; once a fifth item is added, index 0 is removed, so the list
     * keeps the four most recent additions.
     */
    public static void addHasUsedNewsBean(CommonAdBean commonAdBean){
        usedNewsBeans.add(commonAdBean);
        if(usedNewsBeans.size()>4){
            usedNewsBeans.remove(0);
        }
    }
}
