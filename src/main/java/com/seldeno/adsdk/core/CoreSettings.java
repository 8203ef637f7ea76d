/*
 * Mutable static tuning values shared by the pools, the heartbeat and AdManager, which overwrites
 * them in its long init.
 */
package com.seldeno.adsdk.core;

class CoreSettings {
    static boolean debug = false;
    /**
     * 池子的大小
     */
    static int poolSize = 500;
    /**
     * 过滤规则的保持时间，默认 60 * 30 秒
     */
    static int filterTimeMs = 1000 * 60 * 30;
    /**
     * 广告曝光次数限制（默认为1次）
     */
    static int exposeLimit = 1;
    /**
     * 心跳时间默认180秒，更新缓存池
     */
    static int heartbeatInterval = 1000 * 60 * 3;
    /**
     * 更新缓存池：缓存池内同类广告少于该数量（默认5个）时重新预加载
     */
    static int refreshThreshold = 5;
}
