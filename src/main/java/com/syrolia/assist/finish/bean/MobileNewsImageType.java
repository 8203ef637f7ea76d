/*
 * Names the imageType codes; getBeanType compares the literals 1, 2 and 3, which match these.
 */
package com.syrolia.assist.finish.bean;

public class MobileNewsImageType {

    /** 高清图 */
    public static final int IMG_POSTER = 1;
    /** 组图 */
    public static final int IMG_PHOTO = 2;
    /** 小图 */
    public static final int IMG_SMALL = 3;
    /** 无图 */
    public static final int IMG_NONE = 4;
}
