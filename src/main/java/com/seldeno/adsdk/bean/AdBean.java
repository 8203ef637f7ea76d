/*
 * Holds one loaded ad: its placement ids, numeric source code, title, description, image strings,
 * a time value and the source's own native ad objects. Identity rests on title and description
 * alone. The pools match ads by getUniqueString, which joins the two, and equals and hashCode use
 * the same two fields, so two ads with the same text count as one ad.
 */
package com.seldeno.adsdk.bean;

import com.baidu.a.a.e;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

public class AdBean {

    private String appId;
    private String adId;
    /**
     * Compared against the AdConfig.AdSource codes (4 or 2) to pick which of AdLoader's current
     * appIds applies to this ad.
     */
    private int adSource;
    private String title;
    private String desc;
    private String smallImg;
    private String bigImg;
    private List<String> imgList;
    /**
     * Copied into the filter record on first exposure. AdFilterPool.shouldShow hides the ad once
     * currentTimeMillis minus this value reaches CoreSettings.filterTimeMs.
     */
    private long time;
    private e nativeResponse;
    private NativeADDataRef nativeADDataRef;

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

    public e getNativeResponse() {
        return nativeResponse;
    }

    public void setNativeResponse(e nativeResponse) {
        this.nativeResponse = nativeResponse;
    }

    public NativeADDataRef getNativeADDataRef() {
        return nativeADDataRef;
    }

    public void setNativeADDataRef(NativeADDataRef nativeADDataRef) {
        this.nativeADDataRef = nativeADDataRef;
    }

    /**
     * Plain concatenation with no separator, so title "ab" with desc "c" and title "a" with desc
     * "bc" both give "abc" and match each other in the pools.
     */
    public String getUniqueString() {
        return title + desc;
    }

    @Override
    public String toString() {
        return "\nAdBean{" +
                "appId='" + appId + '\'' +
                ", adId='" + adId + '\'' +
                ", adSource=" + adSource +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", smallImg='" + smallImg + '\'' +
                ", bigImg='" + bigImg + '\'' +
                ", imgList=" + imgList +
                ", time=" + time +
                ", nativeResponse=" + nativeResponse +
                ", nativeADDataRef=" + nativeADDataRef +
                "}\n";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdBean adBean = (AdBean) o;

        // Compares the fields one by one, so the "ab"/"c" and "a"/"bc" pair above is not equal
        // here. It calls equals on this object's title and desc, so both must be non-null.
        return title.equals(adBean.title) && desc.equals(adBean.desc);

    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, using the usual multiplier of 31, so
        // equal beans get equal hashes.
        int result = title.hashCode();
        result = 31 * result + desc.hashCode();
        return result;
    }
}
