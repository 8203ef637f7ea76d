/*
 * Holds one parsed interact-ad reply: a resource code for the whole reply and a list of icon
 * entries. Each entry carries the page key, icon, action type, links and package details that a
 * view needs to show and act on one icon. There are no setters or constructors, so values can only
 * arrive through reflection, such as a JSON parser.
 */
package com.syrolia.assist.ad.bean;

import java.util.List;

/**
 * Interact (title icon / desktop float) ads of a page key (TopIcon/GetTopIconListV2). resource 1
 * is the app's own ad; iconType 1 opens webUrl, 3 downloads downUrl.
 */
public class Mobile360InteractBean {

    private int resource;
    /**
     * Stays null when the reply has no list, so check it before iterating.
     */
    private List<IconListBean> iconList;

    public int getResource() {
        return resource;
    }

    public List<IconListBean> getIconList() {
        return iconList;
    }

    public static class IconListBean {
        private String pageKey;
        private String icon;
        private int iconType;
        private String webUrl;
        private String downUrl;
        private String source;
        private String packName;
        private String apkName;
        private String classCode;

        public String getPageKey() {
            return pageKey;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Selects which link applies, webUrl or downUrl; the other is not read for that type.
         */
        public int getIconType() {
            return iconType;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getSource() {
            return source;
        }

        public String getPackName() {
            return packName;
        }

        public String getApkName() {
            return apkName;
        }

        public String getClassCode() {
            return classCode;
        }
    }
}
