package com.mall.dk.callback;

/**
 * Callback asking for more items, given the last item position shown.
 */
public interface LoadCall {
     void loadMore(int lastItemPosition);
}
