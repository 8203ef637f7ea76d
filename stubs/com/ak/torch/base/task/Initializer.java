// Plain stand-in for the start-up step interface of the 360 Torch ad base (com.ak.torch.base), which no registry
// here serves; the in-tree shell's CoreManager implements it.
package com.ak.torch.base.task;

public interface Initializer {
    boolean isReady();

    void initialize();
}
