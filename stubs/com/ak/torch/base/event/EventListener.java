// Plain stand-in for the event callback interface of the 360 Torch ad base (com.ak.torch.base.event), which no
// registry here serves; the in-tree shell's AdCallbackHandler implements it.
package com.ak.torch.base.event;

public interface EventListener {
    Object invoke(int eventId, Object... args);
}
