package com.syrolia.assist.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.main.view.UserAgreementActivity;
import com.syrolia.assist.main.view.UserAgreementDetailActivity;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;
import com.syrolia.assist.splash.view.SplashActivity;
import com.syrolia.assist.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementFlowTest {

    private static String home() {
        return (AppUtil.isRemoteControlStyle() ? RemoteControlerActivity.class : MainActivity.class).getName();
    }

    @Test
    public void firstRunAsksForTheAgreementAndTheNextRunGoesHome() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        agreement.findViewById(R.id.tv_useragreement_html).performClick();
        Intent detail = shadowOf(agreement).getNextStartedActivity();
        assertEquals(UserAgreementDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity detailScreen = Robolectric.buildActivity(UserAgreementDetailActivity.class, detail).setup().get();
        assertEquals("用户协议", ((TextView) detailScreen.findViewById(R.id.act_title_tv)).getText().toString());
        assertTrue(agreement.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        agreement.findViewById(R.id.tv_btn_text).performClick();
        assertNull(shadowOf(agreement).getNextStartedActivity());
        ((CheckBox) agreement.findViewById(R.id.cb_photo_inner)).setChecked(true);
        agreement.findViewById(R.id.tv_btn_text).performClick();
        assertEquals(home(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PrefsUtil.getInstance().getBoolean("user_agreement", true));

        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(home(), next.getComponent().getClassName());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
