/*
 * Splash response bean whose settings all sit in a nested DetailBean reached through getDetail.
 * Nothing sets the fields after parsing, and detail stays null if parsing gives it no value.
 */
package com.syrolia.assist.splash;

import com.syrolia.assist.bean.MobileManagerBaseResponseInfo;

/**
 * 开屏配置：图片地址、停留秒数、点击类型（0、2 打开网页）和网页地址
 */
public class SplashData extends MobileManagerBaseResponseInfo {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String imgUrl;
        private int holdTime;
        private int type;
        private String url;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getHoldTime() {
            return holdTime;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
