package com.mall.dk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.mall.dk.App;
import com.norrevo.RxRetrofitApp;

/**
 * Toasts, strings, image addresses, input checks and view clean-up, all on the application
 * context.
 */
public class UIUtils {

    /** Shorter passwords are refused. */
    private static final int MIN_PASS_LENGTH = 6;

    /** One toast is reused, so a new message replaces the one on screen instead of queueing. */
    private static Toast toast;

    public static void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    public static void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public static String getString(@StringRes int resId) {
        return App.getInstance().getResources().getString(resId);
    }

    /**
     * The loadable address of a server image or page: an absolute http(s) address as it is, a
     * relative path after the server host (one slash between them). Empty input gives "", which
     * Glide reports as a failed load. Callers that need a String use toString().
     */
    public static Object formatImageUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String host = RxRetrofitApp.getHOST();
        if (host.endsWith("/") && url.startsWith("/")) {
            return host + url.substring(1);
        }
        if (!host.endsWith("/") && !url.startsWith("/")) {
            return host + "/" + url;
        }
        return host + url;
    }

    /**
     * As {@link #formatImageUrl(String)}, but an empty address gives the resource {@code defRes}
     * (a drawable or colour id) for Glide to show instead.
     */
    public static Object formatImageUrl(String url, int defRes) {
        if (StringUtil.isEmpty(url)) {
            return defRes;
        }
        return formatImageUrl(url);
    }

    /**
     * Returns true when the phone number is NOT usable, after telling the user why.
     */
    public static boolean checkPhone(String phone) {
        if (StringUtil.isEmpty(phone)) {
            showToast("请输入手机号码");
            return true;
        }
        if (!StringUtil.isPhoneNumber(phone)) {
            showToast("手机号码格式不正确");
            return true;
        }
        return false;
    }

    /**
     * Login check: returns true when both the phone number and the password are usable; otherwise
     * toasts the first problem and returns false.
     */
    public static boolean checkPhonePass(String phone, String pass) {
        if (checkPhone(phone)) {
            return false;
        }
        return checkPass(pass);
    }

    /**
     * Register / reset check: phone number, then the verification code, then the password and its
     * confirmation. Returns true when all are usable; otherwise toasts the first problem.
     */
    public static boolean checkPhoneCodePassConfirm(String phone, String pass, String code, String confirmPass) {
        if (checkPhone(phone)) {
            return false;
        }
        if (StringUtil.isEmpty(code)) {
            showToast("请输入验证码");
            return false;
        }
        if (!checkPass(pass)) {
            return false;
        }
        if (!pass.equals(confirmPass)) {
            showToast("两次输入的密码不一致");
            return false;
        }
        return true;
    }

    private static boolean checkPass(String pass) {
        if (StringUtil.isEmpty(pass)) {
            showToast("请输入密码");
            return false;
        }
        if (pass.length() < MIN_PASS_LENGTH) {
            showToast("密码不能少于" + MIN_PASS_LENGTH + "位");
            return false;
        }
        return true;
    }

    /**
     * Drops the images of every ImageView under {@code view}, so a closed page keeps no bitmaps
     * alive. The bitmaps are not recycled here: Glide owns and reuses the ones it loaded.
     */
    public static void recycleImageView(View view) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            imageView.setImageDrawable(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                recycleImageView(group.getChildAt(i));
            }
        }
    }

    /**
     * Detaches the background drawables under {@code view} from their views and empties every
     * ViewGroup (AdapterViews cannot be emptied), so the views can be collected with the page.
     */
    public static void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }

    /**
     * The drawable as a bitmap: a BitmapDrawable's own bitmap, otherwise the drawable drawn at its
     * intrinsic size (2x2 for a plain colour, at least 1x1). Null for a null drawable.
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width;
        int height;
        if (drawable instanceof ColorDrawable) {
            width = 2;
            height = 2;
        } else {
            width = Math.max(drawable.getIntrinsicWidth(), 1);
            height = Math.max(drawable.getIntrinsicHeight(), 1);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
