// Plain stand-in for the main-thread dispatcher of the 360 ad base (com.ak.base), which no registry here serves;
// the in-tree shell posts its callbacks through it.
package com.ak.base;

import android.os.Handler;
import android.os.Looper;

public class TaskDispatcher {
    private static TaskDispatcher instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected TaskDispatcher() {
    }

    public static synchronized TaskDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskDispatcher();
        }
        return instance;
    }

    /** Runs the task on the main thread later. */
    public void forMain(Runnable task) {
        mainHandler.post(task);
    }

    /** Runs the task now when on the main thread, else on the main thread as soon as it can. */
    public void forMainNow(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
