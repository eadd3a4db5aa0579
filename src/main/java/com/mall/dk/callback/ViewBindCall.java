package com.mall.dk.callback;

import android.view.View;
import android.widget.TextView;

/**
 * Callback for binding a view, resizing a relative layout and passing a click on from a fragment.
 */
public interface ViewBindCall {
    void bindView(View convertView, boolean first);

    void resetRelativeLayoutHeight(int newHeight);

    void clickViewFromFragment(TextView tvSend);
}
