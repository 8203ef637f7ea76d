/*
 * Process-wide singleton that starts the core load once and lets callers wait for its result.
 * initialize submits a background task that loads the core through CoreLoader and sends its first
 * call. A second task waits for that result and sends a further call. getProxy records the context
 * and app id, then starts loading if needed and blocks until a proxy or null is available. A
 * failed load leaves both the task and the proxy empty, so the next getProxy starts a new attempt.
 */
package com.ak.torch.shell.core;

import android.content.Context;
import android.text.TextUtils;

import com.ak.common.thread.CallableTask;
import com.ak.common.thread.ThreadTask;
import com.ak.torch.base.config.Config;
import com.ak.torch.base.task.Initializer;
import com.ak.torch.base.task.TaskScheduler;
import com.ak.torch.shell.support.Logger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class CoreManager implements Initializer {
    private static CoreManager instance;

    /**
     * Holds the pending load between initialize and the first awaitProxy. It is cleared once the
     * result has been taken.
     */
    private Future<CoreProxy> loadTask; // 异步加载 Core
    /**
     * Static and volatile so that threads waiting in awaitProxy see the result from the loader
     * task without locking.
     */
    private static volatile CoreProxy proxy;

    private CoreManager() {
        TaskScheduler scheduler = TaskScheduler.getInstance();
        // Registering as an Initializer lets TaskScheduler ask isReady whether the core is usable.
        scheduler.register(this);
    }

    public static CoreManager getInstance() {
        if (null == instance) {
            synchronized (CoreManager.class) {
                if (null == instance) {
                    instance = new CoreManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isReady() {
        return null != proxy;
    }

    /**
     * Synchronized and idempotent: it returns early while a load is pending or after one has
     * succeeded.
     */
    @Override
    public synchronized void initialize() {
        if (null != loadTask || null != proxy) {
            return;
        }

        // On a successful load, invoke(71002) is sent and the scheduler is flushed before the
        // Future completes. Every waiter therefore gets a proxy on which that call has already
        // been made.
        loadTask = TaskScheduler.getInstance().submit(new CallableTask("core") {
            public CoreProxy call() throws Exception {
                final CoreProxy proxy = CoreLoader.getCoreProxy(Config.context);
                if (null != proxy) { // 内核加载成功
                    proxy.invoke(71002);
                    TaskScheduler.getInstance().flush();  // 内核加载后立即发起 flush 请求
                }
                return proxy;
            }
        });

        TaskScheduler.getInstance().execute(new ThreadTask("init", 2) {
            @Override
            public void run() {
                try {
                    // If the load returned null, this call throws. The error is caught and logged,
                    // and it does not propagate.
                    awaitProxy().invoke(71001);
                } catch (Throwable t) {
                    Logger.logThrowable("initSdk error", t);
                }
            }
        });
    }

    /**
     * Blocks on the Future. If the load returned null, loadTask is still cleared, and that allows
     * initialize to submit a new attempt.
     */
    final CoreProxy awaitProxy() throws ExecutionException, InterruptedException {
        if (null == proxy) {
            synchronized (CoreManager.class) {
                if (null == proxy && null != loadTask) {
                    proxy = loadTask.get();
                    loadTask = null;
                }
            }
        }
        return proxy;
    }


    public final CoreProxy getProxy(final Context context) throws ExecutionException, InterruptedException {
        return getProxy(context, Config.appId);
    }

    /**
     * A null context or an empty appId keeps the previously stored Config values. The method
     * blocks, so it must be called off the main thread.
     */
    public final CoreProxy getProxy(final Context context, final String appId) throws ExecutionException, InterruptedException {
        if (null != context) {
            Config.context = context;
        }

        if (!TextUtils.isEmpty(appId)) {
            Config.appId = appId;
        }

        initialize();
        return awaitProxy();
    }

}
