/*
 * Per-source switch keys and shared timing and retry constants. GdtAdLoader passes gdtSwitchKey to
 * AdConfigUtils to read its app id and slot id from a config bean.
 */
package com.syrolia.assist.ad;

public final class AdSwitchKeys {

    public final static String gdtSwitchKey = "GDT_Switch";
    public final static String baiduSwitchKey = "Baidu_Switch";
    public final static String shyzSwitchKey = "Shyz_Switch";
    public final static String ad360SwitchKey = "360AD_Switch";
    public final static String toutiaoSwitchKey = "Toutiao_Switch";

    public final static int defaultAdType = 1;
    public final static int longAdTimeout = 18000;
    public final static int shortAdTimeout = 15000;
    public final static int adDelayMillis = 1000;
    public final static int maxRetryCount = 3;
    public final static String marketAdConfigShowKey = "market_ad_config_show";

}
