// Plain stand-in for the named background task of the 360 ad base (com.ak.base), which no registry here serves;
// the in-tree shell hands these to TaskScheduler.execute.
package com.ak.base.task;

public abstract class ThreadTask implements Runnable {
    private final String name;
    private final int priority;

    public ThreadTask(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }
}
