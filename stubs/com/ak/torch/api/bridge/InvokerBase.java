// Plain stand-in for the invoker base of the 360 Torch ad base (com.ak.torch.api), which no registry here serves;
// the in-tree shell's controllers extend it. It forwards numbered calls to the listener it wraps.
package com.ak.torch.api.bridge;

public class InvokerBase {
    private EventListener eventListener;

    public InvokerBase() {
    }

    public InvokerBase(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** Forwards the call to the wrapped listener; null without one. */
    public Object invoke(int eventId, Object... args) {
        return eventListener != null ? eventListener.invoke(eventId, args) : null;
    }

    /** The value when it is there and of the default's type, else the default. */
    protected Object check(Object value, Object defaultValue) {
        if (value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))) {
            return defaultValue;
        }
        return value;
    }
}
