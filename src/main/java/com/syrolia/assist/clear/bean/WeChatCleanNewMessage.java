package com.syrolia.assist.clear.bean;

/**
 * A change made on a WeChat file list, sent over EventBus: which list (who), how many files
 * (toatlNum) and bytes (size), and whether they were deleted or added to / taken from the
 * selection.
 */
public class WeChatCleanNewMessage {
    private int who;
    private long size;
    private int toatlNum;
    private boolean delete;
    private boolean add;

    public int getWho() {
        return who;
    }

    public void setWho(int who) {
        this.who = who;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getToatlNum() {
        return toatlNum;
    }

    public void setToatlNum(int toatlNum) {
        this.toatlNum = toatlNum;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
