/*
 * Build constants for the SDK module: package id, release build type, version 1.0.1 with code
 * 1001, and debug and logging switched off.
 */
package com.seldeno.adsdk;

public final class SdkInfo {

    public static final String applicationId = "com.seldeno.adsdk";
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final int versionCode = 1001;
    public static final String versionName = "1.0.1";
    public static final boolean debug = false;
    public static final boolean logEnabled = false;

}
