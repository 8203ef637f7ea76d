package com.seldeno.next.common.base;

/**
 * What every presenter may ask of its screen.
 */
public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
