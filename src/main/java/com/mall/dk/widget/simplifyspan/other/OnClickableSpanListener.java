/*
 * Callback that receives a TextView and a content string through its single onClick method.
 */
package com.mall.dk.widget.simplifyspan.other;

import android.widget.TextView;

public interface OnClickableSpanListener {

    void onClick(TextView tv, String content);
}
