// Plain stand-in for the native ad data of the GDT ad SDK (com.qq.e), not served by any registry here (no
// network). One plain ad made from the request's own position id; exposure and click are only recorded.
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeADDataRef {
    private final String posId;
    private int exposureCount;
    private int clickCount;

    public NativeADDataRef(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "Ad " + posId;
    }

    public String getDesc() {
        return "Plain ad for position " + posId;
    }

    public String getIconUrl() {
        return "file:///android_asset/ad_stand_in/" + posId + "_icon.png";
    }

    public String getImgUrl() {
        return "file:///android_asset/ad_stand_in/" + posId + ".png";
    }

    public List<String> getImgList() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            list.add("file:///android_asset/ad_stand_in/" + posId + "_" + i + ".png");
        }
        return list;
    }

    public boolean isAPP() {
        return false;
    }

    public void onExposured(View view) {
        exposureCount++;
    }

    public void onClicked(View view) {
        clickCount++;
    }

    public int getExposureCount() {
        return exposureCount;
    }

    public int getClickCount() {
        return clickCount;
    }
}
