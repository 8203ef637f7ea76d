package com.seldeno.next.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Ad config of one ad position of the hot-news pages, as served by the ad-config request and cached
 * as JSON under "hot_news_ad_config_key".
 */
public class AdConfigBean implements Serializable {

    private String adCode;
    private List<AdSourceBean> adSources;

    public String getAdCode() {
        return adCode;
    }

    public List<AdSourceBean> getAdSources() {
        return adSources;
    }

    @Override
    public String toString() {
        return "AdConfigBean{adCode='" + adCode + "', adSources=" + adSources + "}";
    }
}
