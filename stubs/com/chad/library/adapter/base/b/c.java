// Working replacement for the short-named item type `b.c` of BaseRecyclerViewAdapterHelper (com.chad.library),
// which no registry here serves. It is a MultiItemEntity, so every `c` can go wherever a MultiItemEntity is taken.
package com.chad.library.adapter.base.b;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A list item of a multi-type list (plain rows and expandable rows alike). */
public interface c extends MultiItemEntity {
}
