/*
 * Holds one page of the news feed response: the hasMore and state flags plus a list of DataBean
 * items. Each item is either an article or a slot that carries a native ad object. DataBean
 * implements MultiItemEntity, so a multi-type list adapter calls getItemType, which runs
 * getBeanType. getBeanType maps the item's ad objects, imageType, imageUrl, imageList and hasVideo
 * onto a MobileNewsType layout constant, and it may fill imgRes from imageList as a side effect.
 * Setting either ad object routes an item to an ad layout whatever isAdvert holds.
 */
package com.syrolia.assist.finish.bean;

import android.text.TextUtils;

import com.baidu.a.a.e;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class MobileFinishNewsData implements Serializable {

    private boolean hasMore;
    private boolean state;
    /**
     * MobileFinishNewsModel's map step hands this list itself to the presenter, not a copy.
     */
    private List<DataBean> data;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AppDetailNewsData{" +
                "hasMore=" + hasMore +
                ", state=" + state +
                ", data=" + data +
                '}';
    }

    /**
     * One feed entry whose layout a multi-type adapter learns through getItemType, which always
     * answers with getBeanType.
     */
    public static class DataBean implements MultiItemEntity {

        private String description;
        private int diggCount;
        private int buryCount;
        private int commentCount;
        private boolean hasVideo;
        private String videoWatchCount;
        private String videoDuration;
        /**
         * Read and written by two accessor pairs, isAdvert/setAdvert and isIsAdvert/setIsAdvert,
         * and getBeanType does not consult it.
         */
        private boolean isAdvert;
        private String type;
        private String nid;
        private String title;
        private String source;
        private String publistTime;
        private String imageUrl;
        /**
         * getBeanType compares this against 1, 2 and 3, which match IMG_POSTER, IMG_PHOTO and
         * IMG_SMALL in MobileNewsImageType. Any other value counts as no usable image type.
         */
        private int imageType;
        /**
         * A semicolon-separated list, which getBeanType splits into imgRes only when imageType is
         * 2.
         */
        private String imageList;
        private String detailUrl;
        private String callbackExtra;
        /**
         * Cache of imageList split on ';'. getBeanType splits only while this is null, so an array
         * set through setImgRes or an earlier split wins over a later change to imageList.
         */
        private String[] imgRes;
        private boolean hasRead;                //已经读取过的标记
        /**
         * When non-null, getBeanType picks an ad layout from imageType before it looks at any
         * article field.
         */
        private e mNativeAd;// 百度的广告
        /**
         * Checked only when mNativeAd is null, and it maps to the same four ad layouts.
         */
        private NativeADDataRef gdtNativeAd;//广点通的广告
        private String adsID;
        private int adSourceType;

        /**
         * May return null until getBeanType has run for a multi-image entry or setImgRes has been
         * called.
         */
        public String[] getImgRes() {
            return imgRes;
        }

        public void setImgRes(String[] imgRes) {
            this.imgRes = imgRes;
        }

        public NativeADDataRef getGdtNativeAd() {
            return gdtNativeAd;
        }

        public void setGdtNativeAd(NativeADDataRef gdtNativeAd) {
            this.gdtNativeAd = gdtNativeAd;
        }

        public boolean isAdvert() {
            return isAdvert;
        }

        public void setAdvert(boolean advert) {
            isAdvert = advert;
        }

        public e getmNativeAd() {
            return mNativeAd;
        }

        public void setmNativeAd(e mNativeAd) {
            this.mNativeAd = mNativeAd;
        }

        public String getAdsID() {
            return adsID;
        }

        public int getAdSourceType() {
            return adSourceType;
        }

        public void setAdSourceType(int adSourceType) {
            this.adSourceType = adSourceType;
        }

        public void setAdsID(String adsID) {
            this.adsID = adsID;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public void setDiggCount(int diggCount) {
            this.diggCount = diggCount;
        }

        public int getBuryCount() {
            return buryCount;
        }

        public void setBuryCount(int buryCount) {
            this.buryCount = buryCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public String getVideoWatchCount() {
            return videoWatchCount;
        }

        public void setVideoWatchCount(String videoWatchCount) {
            this.videoWatchCount = videoWatchCount;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        // isAdvert是否是广告 默认是false
        public boolean isIsAdvert() {
            return isAdvert;
        }

        public void setIsAdvert(boolean isAdvert) {
            this.isAdvert = isAdvert;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPublistTime() {
            return publistTime;
        }

        public void setPublistTime(String publistTime) {
            this.publistTime = publistTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getImageType() {
            return imageType;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public String getImageList() {
            return imageList;
        }

        public void setImageList(String imageList) {
            this.imageList = imageList;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getCallbackExtra() {
            return callbackExtra;
        }

        public void setCallbackExtra(String callbackExtra) {
            this.callbackExtra = callbackExtra;
        }

        public boolean isHasRead() {
            return hasRead;
        }

        public void setHasRead(boolean hasRead) {
            this.hasRead = hasRead;
        }

        @Override
        public String toString() {
            // imgRes goes through Arrays.toString so its elements appear rather than the array's
            // identity hash.
            return "DataBean{" +
                    "description='" + description + '\'' +
                    ", diggCount=" + diggCount +
                    ", buryCount=" + buryCount +
                    ", commentCount=" + commentCount +
                    ", hasVideo=" + hasVideo +
                    ", videoWatchCount='" + videoWatchCount + '\'' +
                    ", videoDuration='" + videoDuration + '\'' +
                    ", isAdvert=" + isAdvert +
                    ", type='" + type + '\'' +
                    ", nid='" + nid + '\'' +
                    ", title='" + title + '\'' +
                    ", source='" + source + '\'' +
                    ", publistTime='" + publistTime + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", imageType=" + imageType +
                    ", imageList='" + imageList + '\'' +
                    ", detailUrl='" + detailUrl + '\'' +
                    ", callbackExtra='" + callbackExtra + '\'' +
                    ", imgRes=" + Arrays.toString(imgRes) +
                    ", hasRead=" + hasRead +
                    ", mNativeAd=" + mNativeAd +
                    ", gdtNativeAd=" + gdtNativeAd +
                    ", adsID='" + adsID + '\'' +
                    ", adSourceType=" + adSourceType +
                    '}';
        }

        /**
         * Checks run in order: ad objects first, then single-image layouts, then multi-image, then
         * the article fallback. Every path that reaches the final return overwrites the initial 5.
         */
        public int getBeanType() {
            int type = 5;
            //先判断百度广点通原生广告
            if (mNativeAd != null) {
                // Example: mNativeAd set with imageType 3 gives ITEM_NATIVE_SMALL_AD (6), while
                // imageType 0 or 4 falls to ITEM_NATIVE_ARTICLE_AD (7).
                if (imageType == 3) {
                    type = MobileNewsType.ITEM_NATIVE_SMALL_AD;
                } else if (imageType == 1) {
                    type = MobileNewsType.ITEM_NATIVE_POSTER_AD;
                } else if (imageType == 2) {
                    type = MobileNewsType.ITEM_NATIVE_PHOTO_AD;
                } else {
                    type = MobileNewsType.ITEM_NATIVE_ARTICLE_AD;
                }
            } else if (gdtNativeAd != null) {
                // Same mapping as the branch above; if both ad objects are set, mNativeAd wins.
                if (imageType == 3) {
                    type = MobileNewsType.ITEM_NATIVE_SMALL_AD;
                } else if (imageType == 1) {
                    type = MobileNewsType.ITEM_NATIVE_POSTER_AD;
                } else if (imageType == 2) {
                    type = MobileNewsType.ITEM_NATIVE_PHOTO_AD;
                } else {
                    type = MobileNewsType.ITEM_NATIVE_ARTICLE_AD;
                }
            } else {
                // A single-image layout needs a non-empty imageUrl. With imageType 2 or any other
                // value, control falls through to the multi-image check below even when imageUrl
                // is set.
                if (!TextUtils.isEmpty(imageUrl)) {
                    // hasVideo turns a poster item into ITEM_VIDEO (3); otherwise it is
                    // ITEM_POSTER (4).
                    if (imageType == 1) {
                        if (MobileFinishNewsData.DataBean.this.hasVideo) {
                            return MobileNewsType.ITEM_VIDEO;
                        } else {
                            return MobileNewsType.ITEM_POSTER;
                        }
                    } else if (imageType == 3) { //新闻
                        return MobileNewsType.ITEM_NEWS;
                    }
                }
                // 多图: 其他图片类型继续按文章判断
                if (MobileFinishNewsData.DataBean.this.imageType == 2
                        && !TextUtils.isEmpty(MobileFinishNewsData.DataBean.this.imageList)) {
                    // Splits once and caches the result. Example: imageList "a;b;c" gives three
                    // entries and ITEM_PHOTO, "a;b" gives ITEM_NEWS, and ";" splits to an empty
                    // array and gives ITEM_ARTICLE.
                    if (MobileFinishNewsData.DataBean.this.imgRes == null)
                        MobileFinishNewsData.DataBean.this.imgRes = MobileFinishNewsData.DataBean.this.imageList.split(";");
                    if (MobileFinishNewsData.DataBean.this.imgRes != null) {
                        // hasVideo takes priority over the image count, so a video with several
                        // images still gets ITEM_VIDEO.
                        if (MobileFinishNewsData.DataBean.this.hasVideo) {
                            return MobileNewsType.ITEM_VIDEO;
                        } else if (MobileFinishNewsData.DataBean.this.imgRes.length > 3) {
                            return MobileNewsType.ITEM_PHOTO;
                        } else if (MobileFinishNewsData.DataBean.this.imgRes.length == 3) {
                            return MobileNewsType.ITEM_PHOTO;
                        } else if (imgRes.length > 0) {
                            return MobileNewsType.ITEM_NEWS;
                        } else {
                            return MobileNewsType.ITEM_ARTICLE;
                        }
                    }
                }
                // An item with neither title nor callbackExtra gets -1, the value of
                // MobileNewsType.ITEM_REFRESH. Anything else that reaches here, including an item
                // whose images matched no layout, is a plain ITEM_ARTICLE (0).
                if (TextUtils.isEmpty(MobileFinishNewsData.DataBean.this.title) && TextUtils.isEmpty(MobileFinishNewsData.DataBean.this.callbackExtra))
                    type = -1;
                else
                    type = MobileNewsType.ITEM_ARTICLE;
            }
            return type;
        }

        /**
         * Recomputed on every call rather than stored, so changing imageType, hasVideo or the ad
         * objects changes the layout the adapter picks next time. imgRes stays cached, though.
         */
        @Override
        public int getItemType() {
            return getBeanType();
        }
    }
}
