/*
 * Callbacks for GdtAdLoader's native ad load; an empty result arrives as onADError.
 */
package com.syrolia.assist.ad;

import com.qq.e.ads.nativ.NativeADDataRef;

public interface NativeAdListener {

    void onNoAD(int errorCode);

    void onADStatusChanged(NativeADDataRef nativeADDataRef);

    void onADLoaded(NativeADDataRef nativeADDataRef);

    void onADError();
}
