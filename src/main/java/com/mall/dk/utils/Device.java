package com.mall.dk.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and unit conversions, in pixels of the given context's display.
 */
public class Device {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system status bar height, 0 when the system does not name one.
     */
    public static int getStatusBasrHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    /**
     * The system navigation bar height, 0 when the system does not name one.
     */
    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * dp to px, rounded: 10 dp at density 2.75 gives 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp to px, rounded, following the user's font scale.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
