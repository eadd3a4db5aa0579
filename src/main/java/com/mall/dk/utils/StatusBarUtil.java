package com.mall.dk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Status bar colour, translucency and dark (light-mode) icons across Android versions and the MIUI
 * and Flyme ROMs, which had their own switches for dark icons before Android 6.0.
 */
public class StatusBarUtil {

    /** Dark icons are not available: the status bar needs a dark colour behind white icons. */
    private static final int MODE_NONE = 0;
    /** Dark icons through MIUI's window flag. */
    private static final int MODE_MIUI = 1;
    /** Dark icons through Flyme's window attribute. */
    private static final int MODE_FLYME = 2;
    /** MIUI 9 and later on Android 6.0+: MIUI's flag and the system flag both set. */
    private static final int MODE_MIUI_M = 3;
    /** Dark icons through the system flag of Android 6.0+. */
    private static final int MODE_ANDROID_M = 4;

    /**
     * Switches the status bar icons to dark, by the first way that this device answers to.
     *
     * @return the way used: 0 none worked, 1 MIUI, 2 Flyme, 3 MIUI with the Android 6.0 flag, 4 the
     * Android 6.0 flag
     */
    public static int StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return MODE_NONE;
        }
        Window window = activity.getWindow();
        if (setMiuiLightMode(window, true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setAndroidLightMode(window, true);
                return MODE_MIUI_M;
            }
            return MODE_MIUI;
        }
        if (setFlymeLightMode(window, true)) {
            return MODE_FLYME;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setAndroidLightMode(window, true);
            return MODE_ANDROID_M;
        }
        return MODE_NONE;
    }

    /**
     * Turns the translucent status bar (KitKat and later) on or off.
     */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (on) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
    }

    /**
     * Lets the content draw under the status bar and paints the bar with the colour resource
     * {@code colorRes} (Lollipop and later; KitKat keeps its translucent bar).
     */
    public static void initStatusBar(Activity activity, @ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    /**
     * Makes the status bar fully transparent with the content drawn under it.
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static void setAndroidLightMode(Window window, boolean dark) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * MIUI: Window.setExtraFlags with the ROM's EXTRA_FLAG_STATUS_BAR_DARK_MODE. False on other
     * systems.
     */
    private static boolean setMiuiLightMode(Window window, boolean dark) {
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Flyme: the MEIZU_FLAG_DARK_STATUS_BAR_ICON bit in the window attributes' meizuFlags. False on
     * other systems.
     */
    private static boolean setFlymeLightMode(Window window, boolean dark) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
