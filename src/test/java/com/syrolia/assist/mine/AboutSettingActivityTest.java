/*
 * Opens the about screen and drives its click handler directly with the views it expects.
 */
package com.syrolia.assist.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.syrolia.assist.R;
import com.syrolia.assist.mine.view.AboutSettingActivity;
import com.syrolia.assist.mine.view.MineAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * About: three taps on the app name show the build from the manifest's APP_BUILD; the member row
 * opens the account screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutSettingActivityTest {

    @Test
    public void appNameTapsShowBuildAndMemberRowOpensAccount() {
        AboutSettingActivity activity = Robolectric.buildActivity(AboutSettingActivity.class).setup().get();
        // Three clicks on the app name come before the build toast is checked.
        for (int i = 0; i < 3; i++) {
            activity.onViewClicked(activity.findViewById(R.id.app_name_tv));
        }
        assertEquals("1.0-build1", ShadowToast.getTextOfLatestToast());

        activity.onViewClicked(activity.findViewById(R.id.user_member_layout));
        // The next started activity is read from this activity's shadow, so the check only sees
        // what this screen started.
        assertEquals(MineAccountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
