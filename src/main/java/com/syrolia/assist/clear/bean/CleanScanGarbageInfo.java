package com.syrolia.assist.clear.bean;

import com.chad.library.adapter.base.b.a_2;

/**
 * Header row of the junk detail list (item type 0). Its children are the OneLevelGarbageInfo
 * groups of one junk kind; size is their total and selectSize the part that is ticked.
 */
public class CleanScanGarbageInfo extends a_2<OneLevelGarbageInfo> {
    private String title;
    private boolean loading;
    private boolean checked;
    private long size;
    private long selectSize;

    public CleanScanGarbageInfo(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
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
}
