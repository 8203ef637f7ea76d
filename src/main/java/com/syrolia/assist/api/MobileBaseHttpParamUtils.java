/*
 * Gathers the device, network and app values sent as request parameters, each read fresh from the
 * platform through the context held by AppUtil. Most getters catch failures, such as a missing
 * permission or an absent service, and return "", "0" or 0 instead of throwing. getAndroidId,
 * getScreenDensity and getUserAgent have no such guard. getNonce, getTime and getSignature produce
 * the signing values: the signature is RequestSignUtil.md5 over coid, ncoid, imei, nonce and time,
 * joined in that order with no separator.
 */
package com.syrolia.assist.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.RequestSignUtil;

import java.util.Random;

/**
 * Device and app values sent with every API request (MobileApi) and the nonce, time and signature
 * of the news API. Values the device refuses (missing permission) are sent empty or 0.
 */
public class MobileBaseHttpParamUtils {

    /** Company ids of this build, sent as coid and ncoid. */
    private static final String COID = "1";
    private static final String NCOID = "1";

    /**
     * The context is looked up on each use rather than cached, so every getter needs AppUtil to
     * hold a context by the time it is called.
     */
    private static Context context() {
        return AppUtil.getContext();
    }

    public static String getCoid() {
        return COID;
    }

    public static String getNcoid() {
        return NCOID;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei() {
        try {
            // getDeviceId can throw a SecurityException without the phone-state permission. The
            // catch turns that into "", as it does a null id.
            String imei = telephony().getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    private static PackageInfo packageInfo() {
        try {
            // Flag 0 asks only for basic package info. A failed lookup yields null, which both
            // version getters map to a default.
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionCode() {
        PackageInfo info = packageInfo();
        // For example, versionCode 12 gives "12". Without package info the code is "0", while the
        // version name is "".
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /** The channel from the manifest meta-data UMENG_CHANNEL. */
    public static String getAppChannelID() {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            // Both checks are needed: metaData is null when the manifest has no meta-data, and get
            // returns null when the key is absent. A numeric value is turned into text by
            // String.valueOf.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getAndroidDeviceProduct() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidOSVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** "1" on Wi-Fi, "2" on mobile data, "0" without network. */
    public static String getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that exists but is not connected counts as none, "0".
            if (info == null || !info.isConnected()) {
                return "0";
            }
            // Every connected type other than Wi-Fi, such as Ethernet, is reported as "2".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "2";
        } catch (Exception e) {
            return "0";
        }
    }

    private static GsmCellLocation cellLocation() {
        try {
            Object location = telephony().getCellLocation();
            // Only GSM cell data carries lac and cid here. Any other location type, or null, gives
            // null, so both getters return 0.
            return location instanceof GsmCellLocation ? (GsmCellLocation) location : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getGSMLac() {
        GsmCellLocation location = cellLocation();
        return location == null ? 0 : location.getLac();
    }

    public static int getGSMCellid() {
        GsmCellLocation location = cellLocation();
        return location == null ? 0 : location.getCid();
    }

    public static float getScreenDensity() {
        return context().getResources().getDisplayMetrics().density;
    }

    public static String getWifiMac() {
        try {
            // Any failure, including a null connection info, ends in the catch and returns "".
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNonce() {
        // nextInt(900000) gives 0 to 899999, so the nonce is always six digits, from 100000 to
        // 999999.
        return String.valueOf(100000 + new Random().nextInt(900000));
    }

    /** Seconds since the epoch. */
    public static String getTime() {
        // Integer division drops the milliseconds: 12999 ms becomes "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getSignature(String coid, String ncoid, String imei, String nonce, String time) {
        // Swapping any two arguments changes the joined string and so the signature.
        return RequestSignUtil.md5(coid + ncoid + imei + nonce + time);
    }

    public static String getUserAgent() {
        // A missing http.agent property becomes "" rather than null.
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }
}
