/*
 * Control runs from onCreate into the WeChat SDK, which calls back onReq or onResp on this same
 * activity; a granted login starts an RxJava chain of three network calls, each step feeding the
 * next. The WeChat profile from the middle step is kept in a field so that the final success
 * callback can store it next to the account result. Every path ends in finish, either at once or
 * in one of the two chain callbacks.
 */
package com.syrolia.assist.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileApiConstants;
import com.syrolia.assist.api.MobileApiService;
import com.syrolia.assist.mine.bean.MobileUserInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.reactivestreams.Publisher;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Started by WeChat with its answer to WxApiManager.send2wx (no layout, transparent). A granted login
 * code is turned into the WeChat user (sns/oauth2/access_token, sns/userinfo) and then this app's
 * account (useraccount/GetWXLogin); both are stored as wx_userinfo_bean and self_userinfo_bean, and
 * updateWxUserInfo true tells the mine screens. It finishes when that is done or failed, or at once on
 * a cancelled or failed login.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * The app secret of WxApiManager.APP_ID, given by the WeChat open platform.
     */
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * Written inside the second flatMap and read by the success consumer; it is null until the
     * profile request succeeds.
     */
    private WxUserInfo wxUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // False means the intent did not come from WeChat, so no callback will arrive and the
        // activity closes itself.
        if (!WxApiManager.getInstance().handleIntent(this, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests started from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful sign-in answer proceeds; a cancel, a denial or another kind of
        // response closes the activity without storing anything.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            login(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void login(String code) {
        // One client for the WeChat host serves both the token and the profile calls.
        final MobileApiService wx = MobileApi.getDefault(MobileApiConstants.WEIXIN_API_HOST);
        // Trades the one-time code, together with the app id and secret, for an access token using
        // the authorization_code grant.
        wx.getWxToken(MobileApi.getCacheControl(), WxApiManager.APP_ID, APP_SECRET, code, "authorization_code")
                .flatMap(new Function<WxTokenInfo, Publisher<WxUserInfo>>() {
                    @Override
                    public Publisher<WxUserInfo> apply(WxTokenInfo token) throws Exception {
                        // The access token plus openid select the user whose profile is fetched;
                        // zh_CN asks for Chinese place names.
                        return wx.getWxUserInfo(MobileApi.getCacheControl(), token.getAccessToken(), token.getOpenid(), "zh_CN");
                    }
                })
                .flatMap(new Function<WxUserInfo, Publisher<MobileUserInfo>>() {
                    @Override
                    public Publisher<MobileUserInfo> apply(WxUserInfo user) throws Exception {
                        wxUserInfo = user;
                        // Sends the WeChat profile to this app's server, with sex as its decimal
                        // string, and receives this app's own user record.
                        return MobileApi.getDefault(MobileApiConstants.HOME_HOST).getSelfUserData(MobileApi.getCacheControl(),
                                user.getOpenid(), user.getUnionid(), user.getNickname(), String.valueOf(user.getSex()),
                                user.getProvince(), user.getCity(), user.getCountry(), user.getHeadimgurl());
                    }
                })
                .compose(RxSchedulers.<MobileUserInfo>io_main())
                .subscribe(new Consumer<MobileUserInfo>() {
                    @Override
                    public void accept(MobileUserInfo selfUserInfo) throws Exception {
                        // Both objects are saved before the bus event so that listeners reading
                        // the preferences see the new values.
                        PrefsUtil.getInstance().putObject("wx_userinfo_bean", wxUserInfo);
                        PrefsUtil.getInstance().putObject("self_userinfo_bean", selfUserInfo);
                        Bus.post("updateWxUserInfo", true);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure in any of the three calls ends here; nothing is stored and no
                        // event is posted.
                        LogUtils.loge("WeChat login failed: " + throwable);
                        finish();
                    }
                });
    }
}
