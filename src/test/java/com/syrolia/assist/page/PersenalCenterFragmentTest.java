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
        PersenalCenterFragment fragment = new PersenalCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = host.findViewById(R.id.person_operate_layout);
        assertEquals(View.VISIBLE, page.getVisibility());

        fragment.onViewClicked(host.findViewById(R.id.rl_hotpoint_today));
        assertEquals(HotNewsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        fragment.onViewClicked(host.findViewById(R.id.rl_about));
        assertEquals(AboutSettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
