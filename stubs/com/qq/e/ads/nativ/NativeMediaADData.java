// Plain stand-in for the native video ad data of the GDT ad SDK (com.qq.e), not served by any registry here (no
// network). It is a NativeADDataRef with nothing more that the app calls.
package com.qq.e.ads.nativ;

public class NativeMediaADData extends NativeADDataRef {
    public NativeMediaADData(String posId) {
        super(posId);
    }
}
