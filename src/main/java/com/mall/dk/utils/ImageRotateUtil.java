/*
 * Rewrites a photo file upright according to its EXIF orientation tag. correctImage reads the
 * angle through getBitmapDegree, decodes the whole file, rotates it with rotateBitmapByDegree and
 * overwrites the same path as JPEG. A file tagged normal, or one whose EXIF cannot be read, yields
 * 0 and is left untouched. Failures are printed, not thrown.
 */
package com.mall.dk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片根据EXIF旋转
 */
public class ImageRotateUtil {


    /**
     * Each call returns a new instance; the class keeps no state between calls.
     */
    public static ImageRotateUtil of() {
        return new ImageRotateUtil();
    }

    private ImageRotateUtil() {
    }

    /**
     * 校正图片
     *
     * @param path 图片路径
     */
    public void correctImage(String path) {
        //先获取图片旋转角度
        int bitmapDegree = getBitmapDegree(path);
        if (bitmapDegree != 0) {
            //旋转图片
            //解码拍照得到图片为bitmap
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            Bitmap correctBmp = null;
            // decodeFile gives null for a missing or undecodable file, and then nothing is
            // written.
            if (bitmap != null) {
                correctBmp = rotateBitmapByDegree(bitmap, bitmapDegree);
            }
            // correctBmp equals bitmap only when rotation ran out of memory. In that case the file
            // is left as it is rather than rewritten without rotation.
            if (correctBmp != null && correctBmp != bitmap) {
                //输出到原文件
                // Overwrites the source file in place as JPEG at quality 100. Bitmap.compress
                // writes no EXIF orientation tag, so a second call finds 0 and does nothing.
                try (FileOutputStream fos = new FileOutputStream(new File(path))) {
                    //写到原文件
                    correctBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }
            }
        }
    }

    /**
     * 度数转换
     *
     * @param srcPath 图片的路径
     * @return 旋转的度数
     */
    private int getBitmapDegree(String srcPath) {
        int degree = 0;
        try {
            //获得图片的exif
            ExifInterface exifInterface = new ExifInterface(srcPath);
            //获得图片的旋转方向
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only the three pure rotations map to degrees. Mirrored and transposed orientations
            // fall through and leave 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    /**
     * 通过矩阵旋转bitmap
     */
    private Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        //1.创建符合旋转要求的矩阵
        Matrix matrix = new Matrix();
        // createBitmap with this matrix shifts the rotated result into positive bounds, so a
        // 4000x3000 image at 90 degrees becomes 3000x4000.
        matrix.postRotate(degree);

        //2.根据矩阵使用bitmap创建handle过的bitmap
        Bitmap newBitmap = null;
        try {
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError error) {
        }
        // On OutOfMemoryError the source is returned unchanged.
        if (newBitmap == null){
            newBitmap = bitmap;
        }
        //3.判断是不是同一个bitmap,即是不是生成了新的bitmap
        if (bitmap != newBitmap) {
            // The source is recycled once a new bitmap exists, so callers must use only the
            // returned one.
            bitmap.recycle();
        }
        return newBitmap;
    }
}
