/*
 * Carries the ad setup of one ads code as a tree: a detail record with the serving network, ad
 * type and display settings, and under it one switch entry per network with that network's app and
 * placement ids. Every class in the tree implements Serializable, so the whole object can be
 * written out and read back as one value. Any new field must have a serializable type, or writing
 * the object fails.
 */
package com.syrolia.assist.ad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Ad config of one ads code (AdsSwitch/GetSwitch): which network serves it (resource 2 GDT,
 * 4 Baidu, 10 Toutiao), how often it shows, and the app and placement ids per network switch.
 * Cached whole as a pref object under the ads code.
 */
public class MobileAdConfigBean implements Serializable {

    /**
     * Null when the reply has no detail object, so callers of getDetail must check it before use.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean implements Serializable {
        private int id;
        private String adsCode;
        private int resource;
        private String adsId;
        private int adType;
        private int displayMode;
        private int displayCount;
        private int isAdIcon;
        /**
         * Null or empty when the reply lists no switches; each entry pairs a switch code with its
         * own app and placement ids.
         */
        private List<CommonSwitchBean> commonSwitch;

        public int getId() {
            return id;
        }

        public String getAdsCode() {
            return adsCode;
        }

        public int getResource() {
            return resource;
        }

        public String getAdsId() {
            return adsId;
        }

        public int getAdType() {
            return adType;
        }

        public int getDisplayMode() {
            return displayMode;
        }

        public int getDisplayCount() {
            return displayCount;
        }

        public int getIsAdIcon() {
            return isAdIcon;
        }

        public List<CommonSwitchBean> getCommonSwitch() {
            return commonSwitch;
        }

        public static class CommonSwitchBean implements Serializable {
            private String switchCode;
            private String appId;
            private String adsId;
            private int status;

            public String getSwitchCode() {
                return switchCode;
            }

            public String getAppId() {
                return appId;
            }

            public String getAdsId() {
                return adsId;
            }

            public int getStatus() {
                return status;
            }

            @Override
            public String toString() {
                // status is left out, so two entries that differ only in status print the same.
                return "CommonSwitchBean{switchCode=" + switchCode + ", appId=" + appId + ", adsId=" + adsId + "}";
            }
        }
    }
}
