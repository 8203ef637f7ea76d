// Plain stand-in for the message handler of the Umeng push SDK (com.umeng.message) (no network). The app
// overrides dealWithCustomMessage; PushAgent.dispatchMessage hands a message to it.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
