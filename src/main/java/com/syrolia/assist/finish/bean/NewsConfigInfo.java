/*
 * Read-only response holding one page's news settings: detail's type gives the news source and its
 * category gives the kind of news.
 */
package com.syrolia.assist.finish.bean;

import com.syrolia.assist.bean.MobileManagerBaseResponseInfo;

/**
 * 某个页面（classCode: finish、more、safe_recommend）的新闻配置：来源 type 和类别 category
 */
public class NewsConfigInfo extends MobileManagerBaseResponseInfo {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String type;
        private String category;

        public String getType() {
            return type;
        }

        public String getCategory() {
            return category;
        }
    }
}
