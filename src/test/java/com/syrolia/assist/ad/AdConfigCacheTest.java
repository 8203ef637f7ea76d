package com.syrolia.assist.ad;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.finish.LocalApi;
import com.syrolia.assist.finish.model.MobileFinishNewsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdConfigCacheTest {

    private static int cachedResource(String code) {
        MobileAdConfigBean bean = PrefsUtil.getInstance().getObject(code, MobileAdConfigBean.class);
        return bean == null || bean.getDetail() == null ? -1 : bean.getDetail().getResource();
    }

    /** A config cached less than an hour ago is reused; an older one is fetched again from the server. */
    @Test
    public void adConfigIsCachedForAnHour() throws Exception {
        LocalApi.start();
        final String code = "mobile_news_ad_garbage_clean_code";
        PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        PrefsUtil.getInstance().putObject(code, AdDispatchTest.config(4, AdSwitchKeys.baiduSwitchKey));
        PrefsUtil.getInstance().putLong(code + "_time", System.currentTimeMillis() - 10 * 60 * 1000L);
        MobileFinishNewsModel.getFinishAdSwitchData(code);
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(4, cachedResource(code));

        PrefsUtil.getInstance().putLong(code + "_time", System.currentTimeMillis() - 2 * 60 * 60 * 1000L);
        MobileFinishNewsModel.getFinishAdSwitchData(code);
        LocalApi.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cachedResource(code) == 2;
            }
        });
    }
}
