package com.syrolia.assist.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.mine.view.AboutSettingActivity;
import com.syrolia.assist.mine.view.HotNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The personal centre page: with the hot-news entrance on it shows the operations rows, and its
 * entries open hot news and About.
 */
@RunWith(RobolectricTestRunner.class)
public class PersenalCenterFragmentTest {

    @Test
    public void entriesOpenTheirScreens() {
        PrefsUtil.getInstance().putInt("Mobile_Hot_News_Entrance_Key", 1);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersenalCenterFragment()).commitNow();
        View page = host.findViewById(R.id.person_operate_layout);
        assertEquals(View.VISIBLE, page.getVisibility());

        host.findViewById(R.id.rl_hotpoint_today).performClick();
        assertEquals(HotNewsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
        host.findViewById(R.id.rl_about).performClick();
        assertEquals(AboutSettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
