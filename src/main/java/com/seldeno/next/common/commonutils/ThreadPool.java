package com.seldeno.next.common.commonutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background threads: a pool for ordinary work, one for network requests and a scheduler for
 * delayed work.
 */
public class ThreadPool {
    private static final ExecutorService normalPool = Executors.newCachedThreadPool();
    private static final ExecutorService httpPool = Executors.newFixedThreadPool(4);
    private static final ScheduledExecutorService scheduledPool = Executors.newScheduledThreadPool(2);

    public static void executeNormalTask(Runnable task) {
        normalPool.execute(task);
    }

    public static void executeHttpTask(Runnable task) {
        httpPool.execute(task);
    }

    /**
     * Runs task after delayMillis milliseconds.
     */
    public static void executeScheduledTask(Runnable task, long delayMillis) {
        scheduledPool.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
