/*
 * Walks the first-run flow from the splash through the user agreement to the home screen, then a
 * second run whose splash shows its own image and counts down before going home. LocalApi is
 * started once for the class. Before the second run, the test waits for the first run to store its
 * switch and splash cache. The home screen depends on AppUtil.isRemoteControlStyle, so starts are
 * compared with home() rather than a fixed class.
 */
package com.syrolia.assist.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.ad.AdDispatchTest;
import com.syrolia.assist.finish.LocalApi;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.main.view.UserAgreementActivity;
import com.syrolia.assist.main.view.UserAgreementDetailActivity;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;
import com.syrolia.assist.splash.SplashData;
import com.syrolia.assist.splash.view.SplashActivity;
import com.syrolia.assist.util.AppUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AgreementFlowTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalApi.start();
    }

    /**
     * The pad when the remote-control style is on, MainActivity otherwise.
     */
    private static String home() {
        return (AppUtil.isRemoteControlStyle() ? RemoteControlerActivity.class : MainActivity.class).getName();
    }

    @Test
    public void firstRunAsksForTheAgreementAndTheNextRunShowsTheSplashImageThenGoesHome() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no agreement stored yet, the splash starts the agreement screen.
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        // The agreement link opens the detail screen, titled 用户协议.
        agreement.findViewById(R.id.tv_useragreement_html).performClick();
        Intent detail = shadowOf(agreement).getNextStartedActivity();
        assertEquals(UserAgreementDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity detailScreen = Robolectric.buildActivity(UserAgreementDetailActivity.class, detail).setup().get();
        assertEquals("用户协议", ((TextView) detailScreen.findViewById(R.id.act_title_tv)).getText().toString());
        // The agreement screen handles back itself and returns true.
        assertTrue(agreement.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        agreement.findViewById(R.id.tv_btn_text).performClick();
        // Without the checkbox ticked the button starts nothing.
        assertNull(shadowOf(agreement).getNextStartedActivity());
        ((CheckBox) agreement.findViewById(R.id.cb_photo_inner)).setChecked(true);
        agreement.findViewById(R.id.tv_btn_text).performClick();
        assertEquals(home(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
        // Reading with default true shows the acceptance was stored as false.
        assertFalse(PrefsUtil.getInstance().getBoolean("user_agreement", true));

        // the first start stored the switches and the server's splash image; on the next run no ad source
        // answers (the stored splash config names none), so the splash shows its own image, counts down, goes home
        LocalApi.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The switch must read 1 and the splash cache must decode as SplashData.
                return PrefsUtil.getInstance().getInt("mobile_operation_master_switch") == 1
                        && PrefsUtil.getInstance().getObject("splash_data_cache", SplashData.class) != null;
            }
        });
        // Stores a splash ad config built by AdDispatchTest from 0 and none, then stamps the
        // once-a-day key with the current time.
        PrefsUtil.getInstance().putObject("Start_Splash_Ads", AdDispatchTest.config(0, "none"));
        PrefsUtil.getInstance().putLong("splash_ad_one_day_once_key_time", System.currentTimeMillis());
        final Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final TextView skip = (TextView) again.findViewById(R.id.tv_skip);
        LocalApi.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The countdown reading 3S | 跳过 shows the own-image path has started.
                return skip.getText().toString().equals("3S | 跳过");
            }
        });
        assertNotNull(((ImageView) again.findViewById(R.id.iv_ad_cpm)).getDrawable());
        // Nothing starts while the countdown runs.
        assertNull(shadowOf(again).getNextStartedActivity());
        LocalApi.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return again.isFinishing();
            }
        });
        // The last text shown before finishing is 1S.
        assertEquals("1S | 跳过", skip.getText().toString());
        assertEquals(home(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Home is started exactly once.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
