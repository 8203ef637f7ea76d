/*
 * Builds the permission prompt directly from an intent that carries the name extra. It checks that
 * the tip contains both that name and the app's name from resources, and that a tap on the root
 * view finishes the activity.
 */
package com.syrolia.assist.notification;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syrolia.assist.R;
import com.syrolia.assist.clear.CleanNotifyPermissionNotifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsageAccessPromptTest {

    @Test
    public void promptNamesTheSwitchAndClosesOnTap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanNotifyPermissionNotifyActivity.class).putExtra("name", "允许访问使用记录");
        Activity prompt = Robolectric.buildActivity(CleanNotifyPermissionNotifyActivity.class, intent).setup().get();
        String tip = ((TextView) prompt.findViewById(R.id.tv_permission_notify_tip)).getText().toString();
        assertTrue(tip.contains("允许访问使用记录") && tip.contains(prompt.getString(R.string.app_name)));
        prompt.findViewById(R.id.permission_notify_root).performClick();
        // isFinishing turns true as soon as finish is called, before the activity is destroyed.
        assertTrue(prompt.isFinishing());
    }
}
