/*
 * Holds the token answer; WXEntryActivity reads only the access token and openid, passing both to
 * the profile request.
 */
package com.syrolia.assist.wxapi;

/**
 * 微信 sns/oauth2/access_token 的应答
 */
public class WxTokenInfo {
    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    public String getAccessToken() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
