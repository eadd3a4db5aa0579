package com.mall.dk.callback;

import android.view.View;

/**
 * Callback that updates a view from a message carrying any number of values.
 */
public interface ViewCall {
    void handleMessageUpdateUI( View view, Object... values);
}
