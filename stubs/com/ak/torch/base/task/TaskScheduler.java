// Plain stand-in for the task scheduler of the 360 Torch ad base (com.ak.torch.base), which no registry here
// serves. Tasks run on one background thread; registered start-up steps are initialized before a flush.
package com.ak.torch.base.task;

import com.ak.common.thread.CallableTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskScheduler {
    private static TaskScheduler instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<Initializer> initializers = new ArrayList<>();

    private TaskScheduler() {
    }

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public <T> Future<T> submit(CallableTask<T> task) {
        return executor.submit(task);
    }

    public synchronized void register(Initializer initializer) {
        initializers.add(initializer);
    }

    /** Initializes every registered step that is not ready yet. */
    public synchronized void flush() {
        for (Initializer initializer : initializers) {
            if (!initializer.isReady()) {
                initializer.initialize();
            }
        }
    }
}
