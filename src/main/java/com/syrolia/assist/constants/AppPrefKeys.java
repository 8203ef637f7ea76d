package com.syrolia.assist.constants;

/**
 * 偏好存储的键名
 */
public class AppPrefKeys {
    // 退出清理页的时间
    public static final String EXIT_TIME = "mobile_clean_exit_time";
    // 上次更新清理路径库的时间
    public static final String UPDATE_DB_TIME = "mobile_clean_update_db_time";
}
