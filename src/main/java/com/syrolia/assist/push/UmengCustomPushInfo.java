package com.syrolia.assist.push;

/**
 * The JSON of a custom push message (UMessage.custom). type is one of UmengPushConstant;
 * clickType picks what a type does; title, desc and icon (or noticeImg) fill the notification.
 */
public class UmengCustomPushInfo {
    private int type;
    private int clickType;
    private String title;
    private String desc;
    private String icon;
    private String noticeImg;

    public int getType() {
        return type;
    }

    public int getClickType() {
        return clickType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getNoticeImg() {
        return noticeImg;
    }
}
