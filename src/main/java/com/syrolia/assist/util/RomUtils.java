/*
 * Each vendor method builds an Intent, either an explicit component of that vendor's security app
 * or a vendor action carrying this app's package as an extra, and hands it to start. start adds
 * FLAG_ACTIVITY_NEW_TASK, launches through the context AppUtil supplies, and falls back to
 * goIntentSetting when the launch throws, for example when that component does not exist on the
 * device.
 */
package com.syrolia.assist.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限：查询，以及跳到各厂商系统的权限管理页（打不开时回到本应用的设置页）
 */
public class RomUtils {

    /**
     * 是否有悬浮窗权限
     */
    public static boolean getAppOps(Context context) {
        return AppUtil.getAppOps(context);
    }

    /**
     * 系统是否不限制悬浮窗（4.4 之前没有悬浮窗权限）
     */
    public static boolean isAdaptation() {
        // True only below API 19.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public static void goHuaWeiMainager() {
        start(component("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
    }

    public static void goVivoMainager() {
        Intent intent = component("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        // The package extra key differs per vendor: "packagename" here, "packageName" for Meizu
        // and "extra_pkgname" for MIUI.
        intent.putExtra("packagename", AppUtil.getPackageName());
        start(intent);
    }

    public static void goOppoMainager() {
        start(component("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity"));
    }

    public static void goCoolpadMainager() {
        start(component("com.yulong.android.security", "com.yulong.android.seccenter.tabbarmain"));
    }

    public static void goMeizuMainager() {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", AppUtil.getPackageName());
        start(intent);
    }

    public static void goXiaoMiMainager() {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", AppUtil.getPackageName());
        start(intent);
    }

    public static void goSangXinMainager() {
        start(component("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity"));
    }

    public static void goSonyMainager() {
        start(component("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity"));
    }

    public static void goLGMainager() {
        start(component("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity"));
    }

    /**
     * 本应用的系统设置页（6.0 起是悬浮窗授权页）
     */
    public static void goIntentSetting() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 this is the overlay permission screen for this package; below it, the
            // general app details screen.
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + AppUtil.getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", AppUtil.getPackageName(), null));
        }
        // NEW_TASK is required because the launch goes through a context that may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This launch is not wrapped in try: if this screen cannot open either, the exception
        // reaches the caller, so start's fallback ends here.
        AppUtil.getContext().startActivity(intent);
    }

    private static Intent component(String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        return intent;
    }

    private static void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppUtil.getContext().startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as a component that does not exist on this device, opens this
            // app's settings instead.
            goIntentSetting();
        }
    }
}
