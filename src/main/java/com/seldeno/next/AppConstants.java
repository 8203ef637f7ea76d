/*
 * Fixed build settings for the app: debug and statistics flags turned off, a release build type,
 * the package name, and the version code and name.
 */
package com.seldeno.next;

/**
 * 项目常量定义
 */

public final class AppConstants {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.seldeno.next";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1001;
    public static final String VERSION_NAME = "1.0.1";
    public static final boolean ENABLE_STATS = false;

}
