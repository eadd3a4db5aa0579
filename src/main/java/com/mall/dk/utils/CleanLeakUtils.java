package com.mall.dk.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Works around the InputMethodManager keeping the last focused views of a destroyed activity.
 */
public class CleanLeakUtils {

    private static final String[] VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    /**
     * Clears the input method manager's references to views that belong to {@code destContext}.
     * Fields that this Android version does not have are skipped.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View) {
                    View view = (View) value;
                    if (view.getContext() == destContext) {
                        field.set(imm, null);
                    }
                }
            } catch (Throwable t) {
                // not present on this version
            }
        }
    }
}
