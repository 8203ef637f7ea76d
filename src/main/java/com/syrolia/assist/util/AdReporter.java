/*
 * Turns an ad config's detail into an advert statistics report. The detail's id, resource and ads
 * id fill the report, and state becomes its type. When an ad object is given, its title and
 * description are added.
 */
package com.syrolia.assist.util;

import com.syrolia.assist.ad.bean.MobileAdConfigBean;
import com.syrolia.assist.bean.CommonAdBean;

/**
 * Reports the show (STATE_OFF) or click (STATE_ON) of an ad placed by an ad config.
 */
public class AdReporter {

    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    public static void reportAd(int state, MobileAdConfigBean adConfig) {
        reportAd(state, adConfig, null);
    }

    public static void reportAd(int state, MobileAdConfigBean adConfig, CommonAdBean ad) {
        // Nothing is reported without a config detail, since every id in the report comes from it.
        if (adConfig == null || adConfig.getDetail() == null) {
            return;
        }
        MobileAdConfigBean.DetailBean detail = adConfig.getDetail();
        // The two-argument reportAd arrives here with ad null and sends the short report.
        if (ad == null) {
            AdReportUtil.reportAdvertStatistics(detail.getId(), "", detail.getResource(), detail.getAdsId(), state);
        } else {
            AdReportUtil.reportAdvertStatistics(detail.getId(), "", detail.getResource(), detail.getAdsId(), state,
                    ad.getTitle(), ad.getDesc(), "");
        }
    }
}
