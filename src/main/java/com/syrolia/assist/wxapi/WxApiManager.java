package com.syrolia.assist.wxapi;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in through the WeChat open SDK: registers the app with WeChat and asks it for a
 * login code. Without WeChat installed the request is simply not delivered.
 */
public class WxApiManager {
    /**
     * The WeChat app id of this app, given by the WeChat open platform.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";
    private static WxApiManager instance;
    private IWXAPI api;

    private WxApiManager() {
    }

    public static synchronized WxApiManager getInstance() {
        if (instance == null) {
            instance = new WxApiManager();
        }
        return instance;
    }

    public void regToWx(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    public void send2wx(Activity activity) {
        if (api == null) {
            regToWx(activity);
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = activity.getPackageName();
        api.sendReq(req);
    }

    /**
     * Hands WeChat's answer (the intent that started WXEntryActivity) to handler; false when the
     * intent is not one from WeChat.
     */
    public boolean handleIntent(Activity activity, IWXAPIEventHandler handler) {
        if (api == null) {
            regToWx(activity);
        }
        return api.handleIntent(activity.getIntent(), handler);
    }
}
