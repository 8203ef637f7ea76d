/*
 * A reply with a list of navigation entries under detail, each holding a name, a url and an icon
 * string.
 */
package com.syrolia.assist.bean;

import java.util.List;

/**
 * 首页导航信息：每项一个名称、链接和图标
 */
public class MyBean extends MobileManagerBaseResponseInfo {
    private List<NavInfo> detail;

    public static class NavInfo {
        private String name;
        private String url;
        private String icon;
    }
}
