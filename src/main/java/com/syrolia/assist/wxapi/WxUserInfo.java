package com.syrolia.assist.wxapi;

/**
 * 微信 sns/userinfo 的应答；sex 1 男 2 女
 */
public class WxUserInfo {
    private String openid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
