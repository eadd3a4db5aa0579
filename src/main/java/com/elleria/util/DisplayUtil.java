package com.elleria.util;

import android.content.Context;

/**
 * Unit conversions for the refresh views.
 */
public class DisplayUtil {

    /**
     * dp to px, rounded: 10 dp at density 2.75 gives 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
