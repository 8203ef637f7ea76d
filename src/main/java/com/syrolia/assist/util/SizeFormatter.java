/*
 * getSize divides into kilobytes first and keeps dividing by 1024 up to GB, so "B" in UNITS is
 * never used for a nonzero size. getValue and getUnit split the text at its first letter, which
 * handles both getSize output and text like "0 B".
 */
package com.syrolia.assist.util;

import java.util.Locale;

/**
 * 大小显示：getSize 给出 "350.5MB" 这样的文字（一位小数，单位 KB/MB/GB，几个字节是 "0.0KB"，
 * 0 是 "0 B"），getValue/getUnit 把这样的文字拆成数字和单位
 */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public static String getSize(long size) {
        if (size == 0) {
            return "0 B";
        }
        double value = size / 1024d;
        int unit = 1;
        // Worked: 367525888 bytes is 358912 KB, then 350.5 MB, shown as "350.5MB"; sizes past 1024
        // GB stay in GB, so 2 TB shows as "2048.0GB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps '.' as the decimal separator, which the parseDouble in getIntValue
        // needs.
        return String.format(Locale.US, "%.1f", value) + UNITS[unit];
    }

    /**
     * "350.5MB" -> "350.5"
     */
    public static String getValue(String size) {
        return size.substring(0, unitStart(size)).trim();
    }

    /**
     * "350.5MB" -> "MB"
     */
    public static String getUnit(String size) {
        return size.substring(unitStart(size)).trim();
    }

    /**
     * "350.5MB" -> 350
     */
    public static int getIntValue(String size) {
        return (int) Double.parseDouble(getValue(size));
    }

    /**
     * 字节数的整MB数
     */
    public static int getIntMBfromLong(long size) {
        return (int) (size / 1024 / 1024);
    }

    private static int unitStart(String size) {
        int i = 0;
        // With no letter at all, the whole text is the value and the unit is empty.
        while (i < size.length() && !Character.isLetter(size.charAt(i))) {
            i++;
        }
        return i;
    }
}
