/*
 * Passes only the item position, so the receiver must look up the data itself.
 */
package com.syrolia.assist.callback;

/**
 * description：适配器点击事件监听接口
 */

public interface ItemClickListener
{
    void click(int position);
}
