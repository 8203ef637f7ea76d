/*
 * Receives native ad results: one ad, a list of ads, or a failure.
 */
package com.syrolia.assist.ad;

import java.util.List;

public interface NativeAdCallback {
    void onNativeLoad(com.baidu.a.a.e ad);
    void onNativeLoadList(List<com.baidu.a.a.e> adList);
    void onNativeFail();
}
