package com.mall.dk.utils;

import android.graphics.Bitmap;

/**
 * Cuts bitmaps to a wanted shape.
 */
public class BitmapCut {

    /**
     * Cuts the largest part of {@code bitmap} that has the shape width:height and scales it to
     * exactly width x height. {@code align} places the cut along the side that is too long: 0 keeps
     * the start (top or left), 1 the middle, 2 the end (bottom or right). For example a 1080x1920
     * picture for a 1080x2160 screen keeps the middle 960x1920 and stretches it to 1080x2160.
     */
    public static Bitmap ImageCropWithWidthHeight(Bitmap bitmap, int width, int height, int align) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        int cropWidth = srcWidth;
        int cropHeight = srcHeight;
        // Compare the shapes without division: srcWidth/srcHeight against width/height.
        if ((long) srcWidth * height > (long) srcHeight * width) {
            cropWidth = (int) ((long) srcHeight * width / height);
        } else {
            cropHeight = (int) ((long) srcWidth * height / width);
        }
        int x = offset(srcWidth - cropWidth, align);
        int y = offset(srcHeight - cropHeight, align);
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight);
        if (cropWidth == width && cropHeight == height) {
            return cropped;
        }
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    private static int offset(int spare, int align) {
        if (align == 0) {
            return 0;
        }
        if (align == 2) {
            return spare;
        }
        return spare / 2;
    }
}
