// Plain stand-in for the event bridge interface of the 360 Torch ad base (com.ak.torch.api), which no registry
// here serves; the in-tree shell com.ak.torch.shell implements and calls it.
package com.ak.torch.api.bridge;

/** Receives one numbered event with its arguments and may answer with a value. */
public interface EventListener {
    Object invoke(int eventId, Object... args);
}
