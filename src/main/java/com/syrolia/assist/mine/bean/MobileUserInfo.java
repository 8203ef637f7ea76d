/*
 * Response bean for the app account's profile. The fields sit in a nested DetailBean that
 * getDetail returns, and nothing changes them after parsing.
 */
package com.syrolia.assist.mine.bean;

import com.syrolia.assist.bean.MobileManagerBaseResponseInfo;

/**
 * 本应用账号的用户信息；sex、age 未知时为 -1，address 形如 "省-市"
 */
public class MobileUserInfo extends MobileManagerBaseResponseInfo {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String soleID;
        private String headImg;
        private String nickName;
        /**
         * The -1 initialiser stays when parsing leaves sex unset, so callers can tell a missing
         * value from 0. The age field below works the same way.
         */
        private int sex = -1;
        private int age = -1;
        private String email;
        private String address;

        public String getSoleID() {
            return soleID;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }
    }
}
