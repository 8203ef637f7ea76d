/*
 * Checks how the finish-page ad config is cached in PrefsUtil under its code, with a timestamp in
 * code + "_time", and fetched from the local server started by LocalApi. The first test decides
 * freshness by backdating that timestamp. The second uses the fetched config to get an answer from
 * the news-ad preload over the Bus.
 */
package com.syrolia.assist.ad;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.finish.LocalApi;
import com.syrolia.assist.finish.model.MobileFinishNewsModel;
import com.syrolia.assist.util.NewsAdPreloader;
import com.seldeno.next.common.baserx.Bus;

import io.reactivex.functions.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdConfigCacheTest {

    /**
     * Returns -1 when nothing is cached or the bean has no detail, so polling before the first
     * fetch simply keeps waiting.
     */
    private static int cachedResource(String code) {
        MobileAdConfigBean bean = PrefsUtil.getInstance().getObject(code, MobileAdConfigBean.class);
        return bean == null || bean.getDetail() == null ? -1 : bean.getDetail().getResource();
    }

    /** A config cached less than an hour ago is reused; an older one is fetched again from the server. */
    @Test
    public void adConfigIsCachedForAnHour() throws Exception {
        // The master switch is set to 1 before each fetch, and the seeded config carries resource
        // 4 while the server answers with 2, so the stored resource shows which source won.
        LocalApi.start();
        final String code = "mobile_news_ad_garbage_clean_code";
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        PrefsUtil.getInstance().putObject(code, AdDispatchTest.config(4, AdSwitchKeys.baiduSwitchKey));
        PrefsUtil.getInstance().putLong(code + "_time", System.currentTimeMillis() - 10 * 60 * 1000L);
        MobileFinishNewsModel.getFinishAdSwitchData(code);
        // A fixed pause plus draining the main looper gives any unwanted refetch time to land
        // before the resource is asserted to still be 4.
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(4, cachedResource(code));

        // Backdating by two hours makes the next call fetch again, so the stored resource becomes
        // the server's 2.
        PrefsUtil.getInstance().putLong(code + "_time", System.currentTimeMillis() - 2 * 60 * 60 * 1000L);
        MobileFinishNewsModel.getFinishAdSwitchData(code);
        LocalApi.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cachedResource(code) == 2;
            }
        });
    }

    /** The server's config names the switch the finish-page news ads look up, so their preload answers. */
    @Test
    public void serverConfigServesNewsAdPreload() throws Exception {
        LocalApi.start();
        final String code = "mobile_news_ad_garbage_clean_code";
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        MobileFinishNewsModel.getFinishAdSwitchData(code);
        LocalApi.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cachedResource(code) == 2;
            }
        });
        // Success and error are both subscribed to the same consumer, because any answer from the
        // preload counts.
        final AtomicBoolean answered = new AtomicBoolean();
        Consumer<Object> done = new Consumer<Object>() {
            public void accept(Object o) {
                answered.set(true);
            }
        };
        Bus.subscribe("preloadNewsAd", done);
        Bus.subscribe("preloadNewsAdError", done);
        // Preloads with 10002 and false, and the wait ends when either event arrives.
        NewsAdPreloader.preloadNewsAd(10002, false);
        LocalApi.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return answered.get();
            }
        });
    }
}
