// Plain stand-in for the core-side event bridge interface of the 360 Torch ad base (com.ak.torch.base), which no
// registry here serves. It is also an api.bridge.EventListener, so the in-tree shell can hand a core listener to
// its controllers.
package com.ak.torch.base.bridge;

public interface EventListener extends com.ak.torch.api.bridge.EventListener {
}
