// Plain stand-in for the push entry of the Umeng push SDK (com.umeng.message) (no network, no push channel). It
// keeps the handlers the app sets; dispatchMessage / dispatchNotificationClick hand a message to them, as the push
// channel would.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    /** Registration answers on the main thread with a token made on this device (there is no push server). */
    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess("local-" + context.getPackageName());
                }
            }
        });
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** Hands a custom message to the app's message handler, as an arriving push would. */
    public void dispatchMessage(UMessage msg) {
        if (messageHandler != null) {
            messageHandler.dealWithCustomMessage(context, msg);
        }
    }

    /** Hands a message to the app's notification click handler, as a tap on the push notification would. */
    public void dispatchNotificationClick(UMessage msg) {
        if (notificationClickHandler != null) {
            notificationClickHandler.dealWithCustomAction(context, msg);
        }
    }
}
