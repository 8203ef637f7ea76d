/*
 * String keys that name ad slots, page keys and config entries, plus integer type codes. The class
 * has no behaviour of its own: other code looks values up by these keys or compares against them,
 * so changing a value changes what those lookups and comparisons match.
 */
package com.syrolia.assist.ad;

public class AdCodes {

    /**
     * TitleAdHelper passes this value as the log path when a title ad icon is tapped.
     */
    public static final String homeTitleAdCode = "mobile_home_title_ad_code";

    public static final String aggAppMainPage = "aggappmain";
    public static final String aggFlowPage = "aggflowpage";
    public static final String aggSpeedFinishPage = "aggspeedfinish";
    public static final String aggWechatFinishPage = "aggwechatfinish";
    public static final String aggCleanFinishPage = "aggaggfinish";

    public static final String speedCleanHeadAdCode = "mobile_head_ad_speed_clean_code";
    public static final String wechatCleanHeadAdCode = "mobile_head_ad_wechat_clean_code";
    public static final String garbageCleanHeadAdCode = "mobile_head_ad_garbage_clean_code";
    public static final String speedCleanNewsAdCode = "mobile_news_ad_speed_clean_code";
    public static final String wechatCleanNewsAdCode = "mobile_news_ad_wechat_clean_code";
    public static final String garbageCleanNewsAdCode = "mobile_news_ad_garbage_clean_code";

    public static final String speedCleanHeadBackupAdCode = "mobile_head_ad_speed_clean_code_backup";
    public static final String wechatCleanHeadBackupAdCode = "mobile_head_ad_wechat_clean_code_backup";
    public static final String garbageCleanHeadBackupAdCode = "mobile_head_ad_garbage_clean_code_backup";
    public static final String speedCleanNewsBackupAdCode = "mobile_news_ad_speed_clean_code_backup";
    public static final String wechatCleanNewsBackupAdCode = "mobile_news_ad_wechat_clean_code_backup";
    public static final String garbageCleanNewsBackupAdCode = "mobile_news_ad_garbage_clean_code_backup";

    public static final String garbageMoreHeadAdCode = "mobile_head_ad_garbage_more_code";
    public static final String garbageMoreNewsAdCode = "mobile_news_ad_garbage_more_code";

    public static final String garbageMoreNewsBackupAdCode = "mobile_news_ad_garbage_more_code_backup";
    public static final String garbageMoreHeadBackupAdCode = "mobile_head_ad_garbage_more_code_backup";
    public static final String h5DetailPageAdCode = "mobile_ad_h5_detail_page_ads_code";

    public static final String startSplashAdsKey = "Start_Splash_Ads";

    /**
     * FloatWindowManager.routeInteractBean compares the first icon's page key with these two
     * values. A match on mainModulePageKey shows the main float at once. A match on desktopPageKey
     * only stores the bean until the desktop becomes visible.
     */
    public static final String mainModulePageKey = "sjgjmodulemain"; //自家 首页和资源推荐
    public static final String desktopPageKey = "sjgjdesktop"; //自家 桌面

    /**
     * typeSelf (1) is the resource value that TitleAdHelper.initTitleAd acts on.
     * FloatWindowManager.init360Float checks the same value as the literal 1, so changing it here
     * does not change that check.
     */
    public static final int typeNone = 0;
    public static final int typeSelf = 1;
    public static final int typeThirdParty = 2;
    public static final int typeFour = 4;
    public static final int typeSix = 6;
    public static final int typeTen = 10;

}
