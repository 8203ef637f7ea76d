/*
 * Integer codes for push message kinds; only these four are named, and the values are not
 * consecutive.
 */
package com.syrolia.assist.push;

/**
 * 友盟推送常量
 */
public class UmengPushConstant {
    public static final int RECMMD_SUSPEND = 1;

    public static final int UMENG_CUSTOM_NOTIFY_PUSH = 4;

    public static final int UMENG_SILENT_START = 7;

    public static final int UMENG_360_INTERACTAD = 18;
}
