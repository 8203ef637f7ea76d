/*
 * Turns core events into AdLoadListener calls on the main thread. The success event carries a list
 * of core event listeners, which subclasses turn into ads through convertAd. The failure event
 * carries an int code and a String message. Any other event type is ignored, and invoke returns
 * null in every case.
 */
package com.ak.torch.shell.support;

import com.ak.base.TaskDispatcher;
import com.ak.torch.api.bridge.EventListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AdCallbackHandler<T> implements EventListener {

    private AdLoadListener<T> listener;

    public AdCallbackHandler(AdLoadListener<T> listener){
        this.listener = listener;
    }

    @Override
    public Object invoke(int eventType, final Object... args) {
        switch (eventType) {
            // 广告加载成功
            case 73051:
                TaskDispatcher.getInstance().forMainNow(new Runnable() {
                    @Override
                    public void run() {
                        List<EventListener> eventListeners = (List<EventListener>) args[0];
                        List<T> ads = new ArrayList<>();
                        for (EventListener item : eventListeners) {
                            // Each converted value is added as it is, including null, so the list
                            // keeps one entry per item in the same order.
                            T ad = convertAd(item);
                            ads.add(ad);
                        }
                        AdCallbackHandler.this.listener.onAdLoadSuccess(ads);
                    }
                });

                break;
            // 广告加载失败
            case 73052:
                TaskDispatcher.getInstance().forMainNow(new Runnable() {
                    @Override
                    public void run() {
                        // The cast unboxes args[0], so it has to be an Integer.
                        int err = (int) args[0];
                        String errMsg = (String) args[1];
                        AdCallbackHandler.this.listener.onAdLoadFailed(err, errMsg);
                    }
                });
                break;
            default:
                break;
        }
        return null;
    }

    protected abstract T convertAd(EventListener item);
}
