/*
 * Thin client for one ad that turns each call into a numeric event ID, plus any arguments, passed
 * to the inherited invoke of InvokerBase. Methods with no result only forward the event. Getters
 * pass the reply and a fallback value to the inherited check, then cast what comes back to the
 * expected type. Callers can use IDs 73201 to 73219 and 75001 to 75003 from here.
 */
package com.ak.torch.shell.adcontrol;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.ak.torch.api.model.AdClickArea;
import com.ak.torch.api.bridge.EventListener;
import com.ak.torch.api.bridge.InvokerBase;
import com.lucan.ajtools.annotations.AJDelete;

import org.json.JSONObject;

@AJDelete
public class AdController extends InvokerBase {
    /**
     * Each hex value equals the number in its name, for example 0x51 is 81 and 0x55 is 85.
     */
    public static final int CODE_81 = 0x51;
    public static final int CODE_82 = 0x52;
    public static final int CODE_83 = 0x53;
    public static final int CODE_84 = 0x54;
    public static final int CODE_85 = 0x55;

    public AdController(EventListener eventListener) {
        super(eventListener);
    }

    public void onAdClick(Activity activity, View clickView, Point downPoint, Point upPoint) {
        invoke(73217, activity, clickView, downPoint, upPoint);
    }

    /**
     * This overload has its own event ID, 73218 rather than 73217, so the receiver can tell the
     * two click forms apart by ID alone.
     */
    public void onAdClick(Activity activity, View clickView, int index, AdClickArea area, Point downPoint, Point upPoint) {
        invoke(73218, activity, clickView, index, area, downPoint, upPoint);
    }

    public void onAdShowed(View adUI) {
        invoke(73203, adUI);
    }

    public void onAdClosed() {
        invoke(73204);
    }

    /**
     * Uses ID 73219, separate from the no-argument close at 73204.
     */
    public void onAdClosed(int adStatus, String botMsg) {
        invoke(73219, adStatus, botMsg);
    }

    public int getActionType() {
        // The reply is cast to Integer and unboxed, with -1 as the fallback handed to check.
        return (Integer) check(invoke(73205), -1);
    }

    public int getAPPStatus() {
        return (Integer) check(invoke(73206), -1);
    }

    public String getAdSpaceId() {
        return (String) check(invoke(73213), "");
    }

    public JSONObject getAPPInfo() {
        return (JSONObject) check(invoke(73214), new JSONObject());
    }

    public String getKey() {
        // The fallback here is the string "-1", not an empty string as in getAdSpaceId.
        return (String) check(invoke(73209), "-1");
    }

    public JSONObject getContent() {
        return (JSONObject) check(invoke(73201), new JSONObject());
    }

    /**
     * 当前广告是否包含视频数据
     */
    public boolean hasVideo() {
        return (Boolean) check(invoke(75001), false);
    }

    /**
     * 设置当前视频播放顺序
     */
    public void onVideoChanged(int index, int total) {
        invoke(75002, index, total);
    }

    public void updateVideoProgress(int currentTime) {
        invoke(75003, currentTime);
    }
}
