// Plain stand-in for the core-side invoker base of the 360 Torch ad base (com.ak.torch.base), which no registry
// here serves; the in-tree shell's CoreProxy extends it. It forwards numbered calls to the listener it wraps.
package com.ak.torch.base.bridge;

public class InvokerBase {
    private final EventListener eventListener;

    public InvokerBase(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** Forwards the call to the wrapped listener; null without one. */
    public Object invoke(int eventId, Object... args) {
        return eventListener != null ? eventListener.invoke(eventId, args) : null;
    }
}
