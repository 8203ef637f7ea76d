package com.seldeno.next.bean;

import java.io.Serializable;

/**
 * One ad platform of an ad position: the platform (4 Baidu, 2 GDT, as in adsdk AdConfig.AdSource),
 * its app id and the placement id.
 */
public class AdSourceBean implements Serializable {

    private int source;
    private String appID;
    private String placeID;

    public int getSource() {
        return source;
    }

    public String getAppID() {
        return appID;
    }

    public String getPlaceID() {
        return placeID;
    }

    @Override
    public String toString() {
        return "AdSourceBean{source=" + source + ", appID='" + appID + "', placeID='" + placeID + "'}";
    }
}
