// Plain stand-in for the notification click handler of the Umeng push SDK (com.umeng.message) (no network). The
// app overrides dealWithCustomAction; PushAgent.dispatchNotificationClick hands a message to it.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
