/*
 * Checks that TitleAdHelper binds a click to the title slot only for a resource-1 icon, and that
 * the click opens MobileNewsWebActivity with the icon's webUrl, served by the local server.
 */
package com.syrolia.assist.ad;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.finish.LocalApi;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TitleAdHelperTest {

    /** An own (resource 1) icon fills the title slot; its click opens the icon's web page. */
    @Test
    public void ownTitleIconOpensItsWebPage() throws Exception {
        // The host returned by the local server prefixes both the icon image and the web page URL.
        String host = LocalApi.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView slot = new ImageView(activity);
        // A resource-2 config leaves the slot without a click listener.
        Mobile360InteractBean other = new Gson().fromJson("{\"resource\":2,\"iconList\":[{\"icon\":\"\",\"iconType\":1}]}",
                Mobile360InteractBean.class);
        new TitleAdHelper(activity).initTitleAd(other, slot);
        assertFalse(slot.hasOnClickListeners());

        Mobile360InteractBean own = new Gson().fromJson("{\"resource\":1,\"iconList\":[{\"pageKey\":\"aggaggfinish\","
                + "\"icon\":\"" + host + "img/news_a.png\",\"iconType\":1,\"webUrl\":\"" + host + "news/1\"}]}",
                Mobile360InteractBean.class);
        new TitleAdHelper(activity).initTitleAd(own, slot);
        // performClick returns true only when a listener is set, so this also checks that the own
        // icon bound one.
        assertTrue(slot.performClick());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MobileNewsWebActivity.class.getName(), opened.getComponent().getClassName());
        // The URL reaches the web activity unchanged as the webUrl extra.
        assertEquals(host + "news/1", opened.getStringExtra("webUrl"));
    }
}
