/*
 * Signs in through the WeChat SDK's own message channel and follows the stored user through the
 * account and profile screens. A stub server answers the sign-in, and the account screen is polled
 * until it shows the user's name. The profile screens read the user stored in preferences, so
 * editing that preference changes what a newly built profile shows. Logging out from the profile
 * removes the stored user.
 */
package com.syrolia.assist.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.finish.LocalApi;
import com.syrolia.assist.mine.bean.MobileUserInfo;
import com.syrolia.assist.mine.view.MineAccountActivity;
import com.syrolia.assist.mine.view.PersonalMessageActivity;
import com.syrolia.assist.more.MoreFunctionActivityTest;
import com.syrolia.assist.stubserver.StubServer;
import com.syrolia.assist.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Account and profile: WeChat's login answer signs the user in through the server, the account screen
 * shows the user and opens the profile; the profile shows the address and logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAccountActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The shared stub server is started once for the class so the sign-in request gets an
        // answer.
        StubServer.shared();
    }

    @Test
    public void weChatLoginAnswerSignsInAndProfileLogsOut() throws Exception {
        MoreFunctionActivityTest.forgetLastClick();
        final MineAccountActivity account = Robolectric.buildActivity(MineAccountActivity.class).setup().get();

        // WeChat's answer to the login request: a granted SendAuth.Resp, sent through the SDK's own
        // message channel (extras, checksum, the default WXEntryActivity) with WeChat's token mark
        SendAuth.Resp resp = new SendAuth.Resp();
        // Only the code is set on the response before toBundle writes it into the bundle that
        // becomes the message extras.
        resp.code = "c1";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = account.getPackageName();
        args.bundle = answer;
        // The assertion requires send to report success; the intent it started is then taken from
        // the application shadow.
        assertTrue(MMessageActV2.send(account.getApplicationContext(), args));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(account.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported); // WeChat starts it
        final WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // Polls until the account screen shows the name the sign-in produced; by then the entry
        // activity must have finished.
        LocalApi.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小明".equals(((TextView) account.findViewById(R.id.account_name_tv)).getText().toString());
            }
        });
        assertTrue(entry.isFinishing());

        account.onViewClicked(account.findViewById(R.id.account_rlyt));
        assertEquals(PersonalMessageActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        PersonalMessageActivity profile = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
        assertEquals("北京市朝阳区", ((TextView) profile.findViewById(R.id.place_tv)).getText().toString());
        assertEquals("男", ((TextView) profile.findViewById(R.id.sex_tv)).getText().toString());
        // an address of province and city only
        PrefsUtil prefs = PrefsUtil.getInstance();
        // The stored user JSON has its three-part address replaced by a two-part one, and a newly
        // built profile must join the two parts with nothing between them.
        prefs.putString("self_userinfo_bean", prefs.getString("self_userinfo_bean").replace("北京-北京市-朝阳区", "广东-深圳"));
        TextView twoParts = (TextView) Robolectric.buildActivity(PersonalMessageActivity.class).setup().get().findViewById(R.id.place_tv);
        assertEquals("广东深圳", twoParts.getText().toString());
        // The profile's no-argument click handler logs out: the screen finishes and the stored
        // user is gone from preferences.
        profile.onViewClicked();
        assertTrue(profile.isFinishing());
        assertNull(PrefsUtil.getInstance().getObject("self_userinfo_bean", MobileUserInfo.class));
    }
}
