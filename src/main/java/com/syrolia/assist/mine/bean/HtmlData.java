/*
 * Response bean for the list of web links that the mine model returns from getHtmlBean. Each
 * HtmlInfo carries a site name, a URL, an icon URL, a class code, a link type and an index, and
 * all of them are read-only after parsing except index.
 */
package com.syrolia.assist.mine.bean;

import com.syrolia.assist.bean.MobileManagerBaseResponseInfo;

import java.util.List;

/**
 * 相关网页列表
 */
public class HtmlData extends MobileManagerBaseResponseInfo {
    private List<HtmlInfo> apkList;

    public List<HtmlInfo> getApkList() {
        return apkList;
    }

    /**
     * 一个网页入口：linkType 为 1 时在应用内打开
     */
    public static class HtmlInfo {
        private String siteName;
        private String siteUrl;
        private int linkType;
        private int index;
        private String classCode;
        private String imgUrl;

        public String getSiteName() {
            return siteName;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public int getLinkType() {
            return linkType;
        }

        public int getIndex() {
            return index;
        }

        /**
         * This is the only setter in the bean, so index is the one field a caller can change after
         * parsing.
         */
        public void setIndex(int index) {
            this.index = index;
        }

        public String getClassCode() {
            return classCode;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
