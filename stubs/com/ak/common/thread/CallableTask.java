// Plain stand-in for the named background task with a result of the 360 ad base (com.ak.common), which no
// registry here serves; the in-tree shell hands these to TaskScheduler.submit.
package com.ak.common.thread;

import java.util.concurrent.Callable;

public abstract class CallableTask<T> implements Callable<T> {
    private final String name;

    public CallableTask(String name) {
        this.name = name;
    }
}
