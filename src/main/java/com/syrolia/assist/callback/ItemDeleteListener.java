/*
 * Passes an integer id, not a position, for the item to delete.
 */
package com.syrolia.assist.callback;

/**
 * description：适配器删除事件监听接口
 */

public interface ItemDeleteListener
{

    void delete(int id);
}
