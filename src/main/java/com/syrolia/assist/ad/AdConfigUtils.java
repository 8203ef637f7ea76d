/*
 * Picks an ad adapter from a numeric source code, reads ad ids out of a MobileAdConfigBean, and
 * keeps per-day display counts and time gates in preferences. The display counts for all keys live
 * as one JSON map under show_times_key, and getTodayShowCount and putTodayShowCount each clear
 * that map first when their day check returns true. isTimeToGetData and isTimeToGetDataByHour
 * compare the current time with a stamp stored under the given key and restamp it whenever they
 * return true, so callers see true at most once per period.
 */
package com.syrolia.assist.ad;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.google.gson.reflect.TypeToken;
import com.silence.queen.util.JsonUtils;
import com.silence.queen.util.ServiceLauncher;
import com.silence.queen.util.SharedPrefs;
import com.syrolia.assist.ad.bean.MobileAdConfigBean;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigUtils {
    private static String TAG = AdConfigUtils.class.getSimpleName();

    /**
     * Source 2 gives GdtAdLoader, 4 gives BaiduAdConfig and 10 gives ToutiaoSplashAdapter. Any
     * other code returns null, and AdManager then shows no ad.
     */
    public static AdConfigObject getAdConfigObject(int mResource) {
        LogUtils.loge("[dev][getAdConfigObject] The ad source is " + mResource);
        switch (mResource) {
            case 2:
                return new GdtAdLoader();
            case 4:
                return new BaiduAdConfig();
            case 10:
                return new ToutiaoSplashAdapter();
            default:
                LogUtils.logi("Cannot get the adConfigObject!");
                return null;
        }
    }

    /**
     * Display mode 0 always allows showing and mode 1 never does. Mode 2 allows it while today's
     * count for the config's ads code is under displayCount, and any other mode falls through with
     * false. switchInfo and its detail must be non-null.
     */
    public static boolean isLessThanShowCount(MobileAdConfigBean switchInfo) {
        boolean result = false;

        switch (switchInfo.getDetail().getDisplayMode()) {
            case 0:
                result = true;
                LogUtils.logi("[dev] isLessThanShowCount, Ad can be show all the time!");
                break;
            case 1:
                result = false;
                LogUtils.logi("[dev] isLessThanShowCount ,Do not to show ad!");
                break;
            case 2:
                int showCount = getTodayShowCount(switchInfo.getDetail().getAdsCode());
                int maxCount = switchInfo.getDetail().getDisplayCount();
                // This equals showCount < maxCount. With displayCount 3, counts 0, 1 and 2 pass
                // and 3 fails, and displayCount 0 never passes.
                if (showCount <= maxCount - 1) {
                    result = true;
                    LogUtils.logi("isLessThanShowCount, showCount < MaxCount");
                } else {
                    result = false;
                    LogUtils.logi(" isLessThanShowCount, showCount > MaxCount");
                }
                break;
        }
        return result;
    }

    /**
     * The loop does not stop at a match, so with duplicate switch codes the ads id of the last
     * matching entry wins. Null means no match or no list, and the detail must be non-null.
     */
    public static String getAdsIdByAdConfig(MobileAdConfigBean mobileAdConfigBean, String switchType) {
        String adsId = null;
        List<MobileAdConfigBean.DetailBean.CommonSwitchBean> commonSwitchBeans = mobileAdConfigBean.getDetail().getCommonSwitch();
        if (commonSwitchBeans != null && commonSwitchBeans.size() > 0) {
            for (int i = 0; i < commonSwitchBeans.size(); i++) {
                MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean = commonSwitchBeans.get(i);
                if ((commonSwitchBean.getSwitchCode() != null && commonSwitchBean.getSwitchCode().equals(switchType))) {
                    adsId = commonSwitchBean.getAdsId();
                }
            }
        }
        return adsId;
    }

    /**
     * Same last-match rule as the overload above, applied to a bare list, which may be null.
     */
    public static String getAdsIdByAdConfig(List<MobileAdConfigBean.DetailBean.CommonSwitchBean> mCommonSwitchBeans, String switchType) {
        String adsId = null;
        if (mCommonSwitchBeans != null && mCommonSwitchBeans.size() > 0) {
            for (MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean : mCommonSwitchBeans) {
                if ((commonSwitchBean.getSwitchCode() != null && commonSwitchBean.getSwitchCode().equals(switchType))) {
                    adsId = commonSwitchBean.getAdsId();
                }
            }
        }
        return adsId;
    }

    /**
     * Unlike getAdsIdByAdConfig, this returns the first matching entry, so the two can disagree
     * when switch codes repeat. It returns null when nothing matches.
     */
    public static MobileAdConfigBean.DetailBean.CommonSwitchBean getCommonSwitchBeanByConfigBean
            (MobileAdConfigBean mobileAdConfigBean, String switchType) {
        List<MobileAdConfigBean.DetailBean.CommonSwitchBean> commonSwitchBeans = mobileAdConfigBean.getDetail().getCommonSwitch();
        if (commonSwitchBeans != null && commonSwitchBeans.size() > 0) {
            for (int i = 0; i < commonSwitchBeans.size(); i++) {
                MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean = commonSwitchBeans.get(i);
                if ((commonSwitchBean.getSwitchCode() != null && commonSwitchBean.getSwitchCode().equals(switchType))) {
                    return commonSwitchBean;
                }
            }
        }
        return null;
    }

    /**
     * Matches on switch code the way getAdsIdByAdConfig does and returns the app id of the last
     * matching entry.
     */
    public static String getAppIdAdConfig(MobileAdConfigBean mobileAdConfigBean, String resType) {
        String appId = null;
        List<MobileAdConfigBean.DetailBean.CommonSwitchBean> commonSwitchBeans = mobileAdConfigBean.getDetail().getCommonSwitch();
        if (commonSwitchBeans != null && commonSwitchBeans.size() > 0) {
            for (int i = 0; i < commonSwitchBeans.size(); i++) {
                MobileAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean = commonSwitchBeans.get(i);
                if ((commonSwitchBean.getSwitchCode() != null && commonSwitchBean.getSwitchCode().equals(resType))) {
                    appId = commonSwitchBean.getAppId();
                }
            }
        }
        return appId;
    }

    public static int getTodayShowCount(String key) {
        // The empty anonymous subclass lets TypeToken keep the full ConcurrentHashMap<String,
        // Integer> type for deserializing.
        TypeToken<ConcurrentHashMap<String, Integer>> type = new TypeToken<ConcurrentHashMap<String, Integer>>() {
        };
        ConcurrentHashMap<String, Integer> showCountMap = null;
        String showTimesKey = "show_times_key";
        String showTimeJson = PrefsUtil.getInstance().getString(showTimesKey, "");
        //每天重置一次显示次数。
        boolean isTimeToGetData = isTimeToGetData(showTimesKey + "_for_oneday");
        // A true result has already restamped the day marker, so on this path the wipe below
        // happens once per day, and the count read afterwards is 0.
        if (isTimeToGetData) {
            showTimeJson = "";
            PrefsUtil.getInstance().putString(showTimesKey, showTimeJson);
        }
        if (!TextUtils.isEmpty(showTimeJson)) {
            showCountMap = JsonUtils.fromJson(showTimeJson, type);

            // A key that has not been counted today falls through to the 0 below.
            if (showCountMap.containsKey(key)) {
                int count = showCountMap.get(key);
                LogUtils.logi("[getTodayShowCount] key = " + key + ",count = " + count);
                return count;
            }
        }
        LogUtils.logi("[dev][getTodayShowCount] key = " + key + ",count = 0");

        return 0;
    }

    /**
     * 记录显示的时间
     */
    public static boolean isTimeToGetData(String key) {
        int days = 1;//默认是1天
        return isTimeToGetData(key, days);
    }

    /** The number of the local calendar day that time falls on, counted from the epoch. */
    private static long localDay(Calendar calendar, long time) {
        calendar.setTimeInMillis(time);
        // Adding the zone and daylight offsets before dividing moves day boundaries to local
        // midnight. At UTC+8 the instant 57,600,000 ms becomes 86,400,000 ms, which is day 1,
        // though in UTC it is still day 0. setTimeInMillis runs first so that both offsets are the
        // ones in force at that instant.
        return (time + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / (24L * 60 * 60 * 1000);
    }

    /**
     * Compares whole local calendar days, not elapsed hours: a stamp from late yesterday read early
     * today gives 1. Math.abs makes a stamp dated in the future count too. An empty stored stamp
     * returns true.
     */
    public static boolean isTimeToGetData(String key, int days) {
        boolean isTime;
        Calendar calendar = Calendar.getInstance();
        long nowTime = calendar.getTimeInMillis();

        // The stamp is stored as the decimal text of a millisecond time, and Long.parseLong below
        // throws if it holds anything else.
        String showTimeJson = SharedPrefs.getString(key, "");
        if (TextUtils.isEmpty(showTimeJson)) {
            isTime = true;
            LogUtils.logi("isTime = true");
            SharedPrefs.putString(key, "" + nowTime);
        } else {
            long todayDay = localDay(calendar, nowTime);
            long showDay = localDay(calendar, Long.parseLong(showTimeJson));
            long diffDay = (todayDay - showDay);
            LogUtils.logi("isTime" + showTimeJson);
            // With days = 2, a stamp from yesterday gives diffDay 1 and false, while a stamp from
            // two days back gives 2 and true.
            if (Math.abs(diffDay) >= days) {
                isTime = true;
                // The stamp moves only on a true result, so the next window is measured from this
                // call.
                SharedPrefs.putString(key, "" + nowTime);
            } else {
                isTime = false;
            }
        }
        LogUtils.logi("isTime----------" + isTime);
        return isTime;
    }


    /**
     * 获取的时间,如果大于1个小时，就获取数据
     *
     * @param key
     * @return true=时间到
     */
    public static boolean isTimeToGetDataByHour(String key) {
        boolean isTime = false;
        // Keeps its own stamp under the key plus _time, separate from the stamps that
        // isTimeToGetData stores.
        long showTimes = PrefsUtil.getInstance().getLong(key + "_time");
        long times = System.currentTimeMillis();

        // Needs strictly more than 3,600,000 ms since the stored stamp. A stamp in the future
        // keeps this false until the clock passes it by an hour.
        if ((times - showTimes) > 60 * 60 * 1000) {
            isTime = true;
            PrefsUtil.getInstance().putLong(key + "_time", System.currentTimeMillis());
        }
        return isTime;
    }


    public static void putTodayShowCount(String key) {
        putTodayShowCount(key, 1);
    }

    public static void putTodayShowCount(String key, int count) {
        ConcurrentHashMap<String, Integer> showCountMap;
        TypeToken<ConcurrentHashMap<String, Integer>> type = new TypeToken<ConcurrentHashMap<String, Integer>>() {
        };
        String showTimesKey = "show_times_key";
        String showTimeJson = PrefsUtil.getInstance().getString(showTimesKey, "");
        // The day check here is ServiceLauncher.isTimeToGetData on the same marker key that
        // getTodayShowCount passes to this class's own check.
        boolean isTimeToGetData = ServiceLauncher.isTimeToGetData(showTimesKey + "_for_oneday");
        if (isTimeToGetData) {
            showTimeJson = "";
            PrefsUtil.getInstance().putString(showTimesKey, showTimeJson);
        }
        if (!TextUtils.isEmpty(showTimeJson)) {
            showCountMap = JsonUtils.fromJson(showTimeJson, type);
            if (showCountMap.containsKey(key)) {
                int curCount = showCountMap.get(key);
                // Adds count to the stored total, so putTodayShowCount(key) raises today's count
                // by 1: a stored 2 becomes 3.
                showCountMap.put(key, curCount + count);
                LogUtils.logi("[dev][putTodayShowCount] key = " + key + ",count = " + (curCount + count));
            } else {
                showCountMap.put(key, count);
                LogUtils.logi("[dev][putTodayShowCount] key = " + key + ",count = " + count);
            }
        } else {
            showCountMap = new ConcurrentHashMap<String, Integer>();
            showCountMap.put(key, count);
            LogUtils.logi("[dev][putTodayShowCount] key = " + key + ",count = " + count);
        }
        // The whole map is written back, so the counts for every other key survive this update.
        showTimeJson = JsonUtils.toJson(showCountMap);
        PrefsUtil.getInstance().putString(showTimesKey, showTimeJson);
    }
}
