/*
 * Layout codes returned by DataBean.getItemType for a multi-type list adapter. 0 to 4 are content
 * layouts, 5 to 8 are native ad layouts, and -1 comes back for an entry with no title and no
 * callbackExtra. getBeanType never produces ITEM_APP or ITEM_EMPTY_VIEW.
 */
package com.syrolia.assist.finish.bean;

public class MobileNewsType {
    /** 刷新占位布局 */
    public static final int ITEM_REFRESH = -1;
    /** 文章 */
    public static final int ITEM_ARTICLE = 0;
    /** 新闻 */
    public static final int ITEM_NEWS = 1;
    /** 组图 */
    public static final int ITEM_PHOTO = 2;
    /** 视频 */
    public static final int ITEM_VIDEO = 3;
    /** 海报 */
    public static final int ITEM_POSTER = 4;
    /** 海报广告 */
    public static final int ITEM_NATIVE_POSTER_AD = 5;
    /** 小图广告 */
    public static final int ITEM_NATIVE_SMALL_AD = 6;
    /** 文章的广告 */
    public static final int ITEM_NATIVE_ARTICLE_AD = 7;
    /** 组图广告 */
    public static final int ITEM_NATIVE_PHOTO_AD = 8;

    /** 应用 */
    public static final int ITEM_APP = 99;
    /** 空布局item */
    public static final int ITEM_EMPTY_VIEW = 98;
}
