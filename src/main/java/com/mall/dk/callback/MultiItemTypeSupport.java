/*
 * Maps an item's position and data to a view type, and a view type to a layout id.
 */
package com.mall.dk.callback;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);
    int getItemViewType(int position, T t);
}
