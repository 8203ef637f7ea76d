// Plain stand-in for the short-named native ad `e` of the Baidu ad SDK (com.baidu.a.a), not served by any
// registry here (no network). One plain ad made from the request's own place id; impression and click are only
// recorded.
package com.baidu.a.a;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class e {
    private final String adPlaceId;
    private int impressionCount;
    private int clickCount;

    public e(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getTitle() {
        return "Ad " + adPlaceId;
    }

    public String getDesc() {
        return "Plain ad for place " + adPlaceId;
    }

    public String getImageUrl() {
        return "file:///android_asset/ad_stand_in/" + adPlaceId + ".png";
    }

    public String getIconUrl() {
        return "file:///android_asset/ad_stand_in/" + adPlaceId + "_icon.png";
    }

    public List<String> getMultiPicUrls() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            list.add("file:///android_asset/ad_stand_in/" + adPlaceId + "_" + i + ".png");
        }
        return list;
    }

    public boolean isAdAvailable(Context context) {
        return true;
    }

    public boolean isDownloadApp() {
        return false;
    }

    public String getAppPackage() {
        return "";
    }

    public void recordImpression(View view) {
        impressionCount++;
    }

    public void handleClick(View view) {
        clickCount++;
    }

    public int getImpressionCount() {
        return impressionCount;
    }

    public int getClickCount() {
        return clickCount;
    }
}
