package com.syrolia.assist.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.Gson;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.mine.bean.MobileUserInfo;
import com.syrolia.assist.mine.view.MineAccountActivity;
import com.syrolia.assist.mine.view.PersonalMessageActivity;
import com.syrolia.assist.more.MoreFunctionActivityTest;
import com.syrolia.assist.wxapi.WxUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Account and profile: a signed-in user shows in the account screen, which opens the profile; the
 * profile shows the address and logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAccountActivityTest {

    @Test
    public void signedInAccountOpensProfileWhichLogsOut() throws Exception {
        Gson gson = new Gson();
        PrefsUtil.getInstance().putObject("self_userinfo_bean", gson.fromJson(
                "{\"detail\":{\"soleID\":\"u1\",\"nickName\":\"小明\",\"sex\":1,\"age\":20,\"address\":\"北京-北京市-朝阳区\"}}", MobileUserInfo.class));
        PrefsUtil.getInstance().putObject("wx_userinfo_bean", gson.fromJson("{\"unionid\":\"w1\"}", WxUserInfo.class));
        MoreFunctionActivityTest.forgetLastClick();

        MineAccountActivity account = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        assertEquals("小明", ((TextView) account.findViewById(R.id.account_name_tv)).getText().toString());
        account.onViewClicked(account.findViewById(R.id.account_rlyt));
        assertEquals(PersonalMessageActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        PersonalMessageActivity profile = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
        assertEquals("北京市朝阳区", ((TextView) profile.findViewById(R.id.place_tv)).getText().toString());
        assertEquals("男", ((TextView) profile.findViewById(R.id.sex_tv)).getText().toString());
        profile.onViewClicked();
        assertTrue(profile.isFinishing());
        assertNull(PrefsUtil.getInstance().getObject("self_userinfo_bean", MobileUserInfo.class));
    }
}
