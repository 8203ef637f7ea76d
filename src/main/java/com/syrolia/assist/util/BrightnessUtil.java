/*
 * Writes brightness straight into Settings.System through the application context; a missing
 * write-settings grant only logs a warning.
 */
package com.syrolia.assist.util;

import android.content.ContentResolver;
import android.provider.Settings;
import android.util.Log;

/**
 * 屏幕亮度：写入系统设置（需要修改系统设置的权限）
 */
public class BrightnessUtil {

    /**
     * 关闭自动亮度并保存亮度值（0-255）
     */
    public static void saveScreenBrightness(int brightness) {
        ContentResolver resolver = AppUtil.getContext().getContentResolver();
        try {
            // Manual mode is set first so automatic brightness does not replace the stored value.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (SecurityException e) {
            // 未授予修改系统设置的权限
            Log.w("BrightnessUtil", "no WRITE_SETTINGS permission", e);
        }
    }
}
