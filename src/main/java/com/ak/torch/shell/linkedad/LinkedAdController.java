/*
 * AdController subtype that adds one query, isLinked, sent as event 73215.
 */
package com.ak.torch.shell.linkedad;

import com.ak.torch.api.bridge.EventListener;
import com.ak.torch.shell.adcontrol.AdController;

public class LinkedAdController extends AdController {
    public LinkedAdController(EventListener eventListener) {
        super(eventListener);
    }

    public boolean isLinked() {
        // Fallback false is passed to check, and the reply is unboxed as Boolean.
        return (Boolean) check(invoke(73215), false);
    }
}
