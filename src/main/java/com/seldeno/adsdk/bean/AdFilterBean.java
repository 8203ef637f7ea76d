/*
 * A stored filter record for one exposed ad: a copy of the ad's ids, text, images and time, plus
 * its exposure count and clicked flag. AdFilterPool creates one on the first exposure and matches
 * records to ads by getUniqueString. It stores the list as Gson JSON, so the field names here
 * become the stored keys, and renaming a field stops old saved values from loading into it.
 */
package com.seldeno.adsdk.bean;

import java.util.List;

public class AdFilterBean {
    private String appId;
    private String adId;
    private int adSource;
    private String title;
    private String desc;
    private String smallImg;
    private String bigImg;
    private List<String> imgList;
    /**
     * Copied from AdBean.time rather than set to the moment of exposure. The filter window is
     * measured from this value.
     */
    private long time;
    /**
     * Starts at 1 when the record is created and rises by one for each later exposure. Once it
     * reaches CoreSettings.exposeLimit the ad is hidden, so with the default of 1 a single
     * exposure hides it.
     */
    private int exposeCount;
    /**
     * Set through AdManager.setClicked. A clicked ad is hidden whatever its count or age.
     */
    private boolean clicked;

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public int getExposeCount() {
        return exposeCount;
    }

    public void setExposeCount(int exposeCount) {
        this.exposeCount = exposeCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getBigImg() {
        return bigImg;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Must build the same string as AdBean.getUniqueString, because findFilterBean matches the two
     * by string equality.
     */
    public String getUniqueString() {
        return title + desc;
    }

    @Override
    public String toString() {
        // Used only for log text. The stored form comes from Gson and uses the field name clicked,
        // not isClicked.
        return "AdFilterBean{" +
                "appId='" + appId + '\'' +
                ", adId='" + adId + '\'' +
                ", adSource=" + adSource +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", smallImg='" + smallImg + '\'' +
                ", bigImg='" + bigImg + '\'' +
                ", imgList=" + imgList +
                ", time=" + time +
                ", exposeCount=" + exposeCount +
                ", isClicked=" + clicked +
                "}\n";
    }
}
