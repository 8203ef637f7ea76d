/*
 * One row of a choice-list dialog: fixed text set once in the constructor, plus a selected flag
 * that starts false.
 */
package com.syrolia.assist.bean;

/**
 * 单选列表对话框的一项
 */
public class DialogChooseListBean {
    private String content;
    private boolean selected;

    public DialogChooseListBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
