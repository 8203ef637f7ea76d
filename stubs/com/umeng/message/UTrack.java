// Plain stand-in for the message statistics of the Umeng push SDK (com.umeng.message) (no network): a click is
// only recorded here.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
    private static UTrack instance;

    private final List<UMessage> clickedMessages = new ArrayList<>();

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        clickedMessages.add(msg);
    }

    /** The messages recorded as clicked, oldest first. */
    public List<UMessage> getClickedMessages() {
        return clickedMessages;
    }
}
