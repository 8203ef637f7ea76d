/*
 * Shared constants: the log tag, the two ad source codes, and the preferences key for the stored
 * filter pool.
 */
package com.seldeno.adsdk.config;

public class AdConfig {
    public static final String tag = "adsdk";

    public class AdSource {
        public static final int sourceOne = 4;
        public static final int sourceTwo = 2;
    }

    public class FilterCache {
        public static final String key = "ad_filter_cache";
    }
}
