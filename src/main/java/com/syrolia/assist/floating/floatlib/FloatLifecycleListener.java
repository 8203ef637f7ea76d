package com.syrolia.assist.floating.floatlib;

/**
 * What FloatLifecycleHelper reports about the app's own screens.
 */
interface FloatLifecycleListener {

    void onShow();

    void onHide();

    void onBackToDesktop();
}
