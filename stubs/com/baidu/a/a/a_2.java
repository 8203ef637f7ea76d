// Plain stand-in for the short-named native ad loader `a_2` of the Baidu ad SDK (com.baidu.a.a), not served by
// any registry here (no network). makeRequest answers on the main looper through the app's listener with one
// plain ad made from the place id.
package com.baidu.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    /** The app's callbacks for a native load. */
    public interface b {
        void onNativeFail(d reason);

        void onNativeLoad(List<e> list);
    }

    private final String adPlaceId;
    private final b listener;

    public a_2(Context context, String adPlaceId, b listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void makeRequest(f request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<e> list = new ArrayList<>();
                list.add(new e(adPlaceId));
                listener.onNativeLoad(list);
            }
        });
    }
}
