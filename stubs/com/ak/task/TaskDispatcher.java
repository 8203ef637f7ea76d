// Plain stand-in for the main-thread dispatcher of the 360 ad base (com.ak.task), which no registry here serves;
// the in-tree shell posts its callbacks through it. The same dispatcher as com.ak.base's.
package com.ak.task;

public class TaskDispatcher extends com.ak.base.TaskDispatcher {
    private TaskDispatcher() {
    }
}
