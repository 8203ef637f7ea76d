// Working replacement for the multi-type item entity of BaseRecyclerViewAdapterHelper (com.chad.library),
// which no registry here serves. Only the member the app calls.
package com.chad.library.adapter.base.entity;

/** A list item that names its own view type; BaseMultiItemQuickAdapter picks the layout by it. */
public interface MultiItemEntity {
    int getItemType();
}
