package com.syrolia.assist.clear.bean;

import com.chad.library.adapter.base.b.a_2;

/**
 * Header row of a WeChat file list (item type 1): one age group ("一周内" ...) holding its files.
 * size is the group's total and selectSize the ticked part; the size text is green while
 * anything is ticked.
 */
public class MobileWeChatPicHeadInfo extends a_2<MobileWeChatClearInfo> {
    private String title;
    private long size;
    private long selectSize;
    private boolean checked;

    public MobileWeChatPicHeadInfo(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public boolean getTextColor() {
        return selectSize > 0;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
