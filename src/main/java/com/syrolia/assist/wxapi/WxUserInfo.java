/*
 * Profile of the signed-in WeChat user; WXEntryActivity forwards every field to this app's login
 * call and saves the whole object.
 */
package com.syrolia.assist.wxapi;

/**
 * 微信 sns/userinfo 的应答；sex 1 男 2 女
 */
public class WxUserInfo {
    private String openid;
    private String nickname;
    /**
     * Forwarded as its decimal string, e.g. 1 becomes "1".
     */
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
