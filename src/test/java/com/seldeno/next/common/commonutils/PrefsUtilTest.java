package com.seldeno.next.common.commonutils;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsUtilTest {

    static class Info {
        String siteName;
        int index;
        List<String> tags;
    }

    @Before
    public void setUp() {
        PrefsUtil.init(RuntimeEnvironment.getApplication(), "search_pref", 0);
    }

    @Test
    public void objectRoundTripAndRemoval() {
        Info info = new Info();
        info.siteName = "daily";
        info.index = 3;
        info.tags = Arrays.asList("a", "b");
        PrefsUtil.getInstance().putObject("html_info_key", info);

        // a new instance reads the same file
        PrefsUtil.init(RuntimeEnvironment.getApplication(), "search_pref", 0);
        Info back = PrefsUtil.getInstance().getObject("html_info_key", Info.class);
        assertEquals("daily", back.siteName);
        assertEquals(3, back.index);
        assertEquals(info.tags, back.tags);

        PrefsUtil.getInstance().putObject("html_info_key", null);
        assertNull(PrefsUtil.getInstance().getObject("html_info_key", Info.class));
        assertNull(PrefsUtil.getInstance().getString("html_info_key"));
    }

    @Test
    public void unreadableObjectIsNull() {
        PrefsUtil.getInstance().putString("splash_data_cache", "[1, 2");
        assertNull(PrefsUtil.getInstance().getObject("splash_data_cache", Info.class));
    }
}
