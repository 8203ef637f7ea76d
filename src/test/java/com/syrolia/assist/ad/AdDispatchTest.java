package com.syrolia.assist.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdDispatchTest {

    /** Before any test's app builds its API clients, so every test of the class reaches the same server. */
    @org.junit.BeforeClass
    public static void startServer() throws Exception {
        com.syrolia.assist.finish.LocalApi.start();
    }

    public static MobileAdConfigBean config(int resource, String switchCode) {
        return new Gson().fromJson("{\"detail\":{\"id\":7,\"resource\":" + resource + ",\"adsId\":\"p1\","
                + "\"commonSwitch\":[{\"switchCode\":\"" + switchCode + "\",\"appId\":\"a1\",\"adsId\":\"p1\",\"status\":1}]}}",
                MobileAdConfigBean.class);
    }

    /** The config's resource picks the network (2 GDT, 4 Baidu, 10 Toutiao); the GDT splash reaches the app's callback. */
    @Test
    public void splashGoesToTheNetworkOfItsResource() {
        assertTrue(AdConfigUtils.getAdConfigObject(2) instanceof GdtAdLoader);
        assertTrue(AdConfigUtils.getAdConfigObject(4) instanceof BaiduAdConfig);
        assertTrue(AdConfigUtils.getAdConfigObject(10) instanceof ToutiaoSplashAdapter);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        AdConfigObject.AdCallback callback = new AdConfigObject.AdCallback() {
            public void onNoAD() { calls.add("noAd"); }
            public void onADPresent() { calls.add("present"); }
            public void onADClicked() { calls.add("clicked"); }
            public void onADDismissed() { calls.add("dismissed"); }
        };
        AdManager.getInstance().getSplashAdConfig(activity, new FrameLayout(activity), null, callback, config(99, "x"));
        assertEquals("noAd", calls.get(0));
        calls.clear();
        AdManager.getInstance().getSplashAdConfig(activity, new FrameLayout(activity), null, callback, config(2, AdSwitchKeys.gdtSwitchKey));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("present", calls.get(0));
    }

    /** A Baidu native load made by the app's own model reaches the app's listener with an ad for the position. */
    @Test
    public void baiduNativeLoadReachesTheAppListener() {
        final List<com.baidu.a.a.e> loaded = new ArrayList<>();
        com.syrolia.assist.ad.model.MobileBaiDuAdModelImpl model = new com.syrolia.assist.ad.model.MobileBaiDuAdModelImpl();
        model.setOnAdLoadCallback(new com.syrolia.assist.callback.AdLoadListener<com.baidu.a.a.e>() {
            public void OnAdSuccess(List<com.baidu.a.a.e> ads) { loaded.addAll(ads); }
            public void OnAdFailed() { }
        });
        model.requestForAdInfo(org.robolectric.RuntimeEnvironment.getApplication(),
                config(4, AdSwitchKeys.baiduSwitchKey).getDetail().getCommonSwitch().get(0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, loaded.size());
        assertTrue(loaded.get(0).getTitle(), loaded.get(0).getTitle().contains("p1"));
    }

    /** From the app's start (agreed, network on), the splash fetches its config from the server and shows the stand-in's ad. */
    @Test
    public void splashShowsTheServerConfiguredAd() throws Exception {
        com.syrolia.assist.finish.LocalApi.start();
        com.seldeno.next.common.commonutils.PrefsUtil.getInstance().putBoolean("user_agreement", false);
        // a later launch: the master switch fetched on an earlier start is already stored
        com.seldeno.next.common.commonutils.PrefsUtil.getInstance().putInt("mobile_operation_master_switch", 1);
        final Activity splash = Robolectric.buildActivity(com.syrolia.assist.splash.view.SplashActivity.class).setup().get();
        final android.view.ViewGroup real = (android.view.ViewGroup) splash.findViewById(com.syrolia.assist.R.id.rl_open_screen_real);
        com.syrolia.assist.finish.LocalApi.waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() { return real.getChildCount() > 0; }
        });
        assertEquals("Ad stub-position", ((android.widget.TextView) real.getChildAt(0)).getText().toString());
        assertEquals(android.view.View.VISIBLE, splash.findViewById(com.syrolia.assist.R.id.iv_ad_splash_bottom).getVisibility());
    }
}
