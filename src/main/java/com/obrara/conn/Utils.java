/*
 * Helpers for opening system settings and for drawing a string resource onto a drawable image,
 * with results cached as PNG files on external storage. Both image builders name the file by
 * MD5-hashing their inputs, return the decoded file when it exists, and otherwise draw the bitmap,
 * write it to that file and return it. combineImageText draws text over the bottom of the image;
 * imageCombineText can scale the image to a target size and puts the text in a band below it.
 */
package com.obrara.conn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 常用工具类
 */

public class Utils {

    private static final String cacheDir = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/dk/cache/";

    public static void openSetting(Activity mContext) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        mContext.startActivity(intent);
    }

    /**
     * The key concatenates the three ids and the resolved text, so the same text under a different
     * resource id still gets its own file; if hashing fails the key becomes the text null.
     */
    public static Bitmap combineImageText(Context context, @DrawableRes int bgResId, @StringRes int resId, @ColorRes int colorId, @DimenRes int dimenId) {
        StringBuilder builder = new StringBuilder();
        String bottomText = context.getResources().getString(resId);
        builder.append(bgResId).append(bottomText).append(colorId).append(dimenId);
        String key = String.valueOf(Md5.encode(builder.toString()));
        String path = cacheDir + key;
        File file = new File(path);
        // 缓存中已经有了图像
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } else {
            // 生成当前图片实例
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), bgResId).copy(Bitmap.Config.ARGB_4444, true);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 创建返回的实例
            Bitmap bitmaResBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            //创建画布实例
            Canvas canvas = new Canvas(bitmaResBuffer);
            // 画入原Bitmap
            canvas.drawBitmap(bitmap, 0, 0, null);
            //设置属性
            Paint paint = getPaintFromText(context.getResources().getColor(colorId), context.getResources().getDimensionPixelSize(dimenId));
            float fontlength = getFontlength(paint, bottomText);
            float centerWidthPx = (width - getFontlength(paint, bottomText)) / 2;
            float bottomTextHeightY = height - paint.getFontMetrics().bottom;

            // 若水印文字长度超出图片宽度，则按照图片定
            if (centerWidthPx < 0) {
                // Squeezes the text horizontally to the image width: text 260 px long on a 200 px
                // image gets scale 200/260 ≈ 0.77 and starts at x = 0.
                paint.setTextScaleX(width / fontlength);
                centerWidthPx = 0;
            }

            canvas.drawText(bottomText, centerWidthPx, bottomTextHeightY, paint);
            //保存缓存图像
            try (FileOutputStream fileOut = new FileOutputStream(path)) {
                // PNG is lossless, so the quality value is ignored; any failure to write the cache
                // file is swallowed and the drawn bitmap is still returned.
                bitmaResBuffer.compress(Bitmap.CompressFormat.PNG, 80, fileOut);
            } catch (Exception e) {

            }
            return bitmaResBuffer;
        }
    }

    //图像下方合成文字
    public static Bitmap imageCombineText(Context context, @DrawableRes int bgResId, @StringRes int resId, @ColorRes int colorId, @DimenRes int dimenId, int width, int height) {
        // The key also includes the target width and height, so each requested size is cached
        // separately.
        StringBuilder builder = new StringBuilder();
        String bottomText = context.getResources().getString(resId);
        builder.append(bgResId).append(bottomText).append(colorId).append(dimenId).append(height).append(width);
        String key = String.valueOf(Md5.encode(builder.toString()));
        String path = cacheDir + key;
        File file = new File(path);
        // 缓存中已经有了图像
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } else {
            // 生成当前图片实例
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), bgResId).copy(Bitmap.Config.ARGB_4444, true);
            int imgWidth = bitmap.getWidth();
            int imgHeight = bitmap.getHeight();
            if (imgWidth == 0 || imgHeight == 0) {
                return null;
            }
            int textSize = context.getResources().getDimensionPixelSize(dimenId);//字体大小
            Paint paint = getPaintFromText(context.getResources().getColor(colorId), textSize);

            float fontlength = getFontlength(paint, bottomText);
            float textHeight = getFontHeight(paint);
            // offset is the dp10 dimension in pixels; widthOffset becomes the top margin of the
            // image and heightOffset reserves one margin plus one line of text.
            int offset = (int) context.getResources().getDimensionPixelSize(R.dimen.dp10);
            int widthOffset = offset;
            int heightOffset = (int) (offset + textHeight);
            // Scaling happens only for a positive target width when the target height has room
            // left after the text band; the image is then fitted within the space left after the
            // margins.
            if (width > 0 && height - heightOffset > 0) {
                bitmap = postScale(bitmap, width - widthOffset, height - heightOffset - offset, imgWidth, imgHeight);
                imgWidth = bitmap.getWidth();
                // imgHeight now counts the text band, so imgHeight - heightOffset, used below for
                // the output height and text baseline, is the scaled image height.
                imgHeight = bitmap.getHeight() + heightOffset;
            }

            float centerWidthPx = ((imgWidth - fontlength) / 2);
            if (centerWidthPx < 0) {
                // Text wider than the image shrinks the font by the width ratio: text 250 px on a
                // 200 px image at size 40 gives scale 0.8 and size 32; the top margin shrinks by
                // the same factor.
                float scale = imgWidth / fontlength;
                int scaleTextHeight = Math.round(textSize * scale);
                paint = getPaintFromText(context.getResources().getColor(colorId), scaleTextHeight);
                fontlength = getFontlength(paint, bottomText);
                textHeight = getFontHeight(paint);
                widthOffset = (int) (scale * widthOffset);
                // heightOffset is rebuilt from the scaled margin and new text height, keeping
                // imgHeight - heightOffset equal to the image height.
                heightOffset = (int) (widthOffset + textHeight);
                imgHeight = bitmap.getHeight() + heightOffset;
                centerWidthPx = ((imgWidth - fontlength) / 2);
            }

            // 创建返回的实例
            Bitmap bitmaResBuffer = Bitmap.createBitmap(imgWidth, (int) (textHeight + (imgHeight - heightOffset) + (widthOffset * 2)), Bitmap.Config.ARGB_4444);
            //创建画布实例
            Canvas canvas = new Canvas(bitmaResBuffer);
            // 画图形
            canvas.drawBitmap(bitmap, 0, widthOffset, null);
            //画字
            canvas.drawText(bottomText, centerWidthPx, imgHeight - heightOffset + widthOffset * 3, paint);
            //回收图像
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            //保存缓存图像
            try (FileOutputStream fileOut = new FileOutputStream(path)) {
                bitmaResBuffer.compress(Bitmap.CompressFormat.PNG, 80, fileOut);
            } catch (Exception e) {

            }
            return bitmaResBuffer;
        }
    }

    /**
     * Returns a new bitmap fitted within width by height with its aspect ratio kept, and recycles
     * the input, so callers must use only the returned bitmap.
     */
    public static Bitmap postScale(Bitmap bitmap, int width, int height, int originWidth, int originHeight) {
        Matrix matrix = new Matrix();
        // The image is fitted to the width first, and the height ratio is used if the result
        // would be too tall. For example, 400x300 into 200x100: 0.5 gives a height of 150, so the
        // scale becomes 100/300.
        float scale = width * 1.0f / originWidth;
        if (Math.round(originHeight * scale) > height) {
            scale = height * 1.0f / originHeight;
        }
        matrix.postScale(scale, scale);
        Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, false);
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return scaleBitmap;
    }

    public static Paint getPaintFromText(@ColorInt int color, int height) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(height);
        return paint;
    }

    public static float getFontlength(Paint paint, String str) {
        return (float) paint.measureText(str);
    }

    /**
     * bottom minus top gives the full vertical extent the font can draw, used here as the line
     * height.
     */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    /**
     * ascent is negative, so this is the leading plus the distance from the baseline up to the
     * ascent; for ascent -30 and leading 0 it is 30.
     */
    public static float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.leading - fm.ascent;
    }
}
