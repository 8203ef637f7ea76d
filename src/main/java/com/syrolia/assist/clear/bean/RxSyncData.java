package com.syrolia.assist.clear.bean;

/**
 * The size the user has chosen to clean, sent on "chosedSize".
 */
public class RxSyncData {
    private long chosedSize;

    public RxSyncData(long chosedSize) {
        this.chosedSize = chosedSize;
    }

    public long getChosedSize() {
        return chosedSize;
    }
}
