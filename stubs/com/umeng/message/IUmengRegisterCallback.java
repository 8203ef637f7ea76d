// Plain stand-in for the registration callback of the Umeng push SDK (com.umeng.message) (no network).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
