// Stand-in for the 360 ad core class com.ak.torch.core.Core, which the shell's CoreLoader loads by
// name from assets/tcore.jar. It replaces the closed core: no network; a native ad load answers
// with one ad (a listener that ignores every call), a splash load with "no ad", an install with false.
package com.ak.torch.core;

import com.ak.torch.api.bridge.EventListener;

import java.util.Collections;

public class Core implements com.ak.torch.base.bridge.EventListener {

    private static final EventListener AD = new EventListener() {
        @Override
        public Object invoke(int code, Object... args) {
            return null;
        }
    };

    @Override
    public Object invoke(int code, Object... args) {
        switch (code) {
            case 71003: { // create a loader: (context, callback, ad spaces)
                final EventListener callback = (EventListener) args[1];
                return new com.ak.torch.base.bridge.EventListener() {
                    @Override
                    public Object invoke(int loaderCode, Object... loaderArgs) {
                        if (loaderCode == 73001 || loaderCode == 73007) { // load ads
                            callback.invoke(73051, Collections.singletonList(AD));
                        }
                        return null;
                    }
                };
            }
            case 71008: // native splash: (context, space, count, timeout, start, callback)
                ((EventListener) args[5]).invoke(73052, 0, "no ad");
                return null;
            case 71011: // install an APK: the stand-in installs nothing; the shell unboxes a Boolean
                return false;
            default:
                return null;
        }
    }
}
