/*
 * Static wrappers around android.util.Log that pass a call through only when isShowLog is true.
 * With it false as set here, every method returns without logging. println logs message.toString()
 * at info level under the tag "L".
 */
package com.mall.dk.utils;

import android.util.Log;

public class L {

    private static L singleton;
    private static String Tag = "L";

    /**
     * The single switch for all output. Nothing in the class changes it, so enabling logs means
     * editing this value.
     */
    private static boolean isShowLog = false;

    /**
     * Creates one instance lazily; all methods are static, so the instance carries no state.
     */
    public static L getSingleton() {
        if (singleton == null)
            singleton = new L();
        return singleton;
    }

    public static void i(String tag, String message) {
        if (isShowLog) {
            Log.i(tag, message);
        } else {
            return;
        }
    }

    public static void d(String tag, String message) {
        if (isShowLog) {
            Log.d(tag, message);
        } else {
            return;
        }
    }

    public static void e(String tag, String message) {
        if (isShowLog) {
            Log.e(tag, message);
        } else {
            return;
        }
    }

    public static void v(String tag, String message) {
        if (isShowLog) {
            Log.v(tag, message);
        } else {
            return;
        }
    }

    public static void w(String tag, String message) {
        if (isShowLog) {
            Log.w(tag, message);
        } else {
            return;
        }
    }

    /**
     * When logging is on, message must be non-null, because toString is called on it.
     */
    public static void println(Object message) {
        if (isShowLog) {
            i(Tag, message.toString());
        } else {
            return;
        }
    }

    public static void w(String tag, String message, Exception e) {
        if (isShowLog) {
            Log.w(tag, message, e);
        } else {
            return;
        }
    }
}
