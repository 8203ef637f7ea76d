/*
 * Build constants for the com.weldero helper module: package id, release build type, version 1.9.0
 * with code 1009000, and debug off.
 */
package com.weldero;

public final class BuildInfo {

    public static final String applicationId = "com.blankj";
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final int versionCode = 1009000;
    public static final String versionName = "1.9.0";
    public static final boolean debug = false;

}
