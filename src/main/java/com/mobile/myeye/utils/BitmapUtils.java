/*
 * Loads images from file paths and scales them uniformly so both dimensions reach at least the
 * requested size while the aspect ratio is kept.
 */
package com.mobile.myeye.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;

public class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap bm, float newWidth, float newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidht = newWidth / width;
        float scaleHeight = newHeight / height;
        Matrix matrix = new Matrix();
        //按照图片高度比例缩放
        if (scaleWidht < scaleHeight) {
            matrix.postScale(scaleHeight, scaleHeight);
        } else {//按照图片宽带比例缩放
            matrix.postScale(scaleWidht, scaleWidht);
        }
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    public static Bitmap loadScaledBitmap(String path, float newWidth, float newHeight) {
        if (!new File(path).exists()) {
            return null;
        }

        // A zero in either target dimension returns the full-size decode with no scaling.
        if (newWidth == 0 || newHeight == 0) {
            return BitmapFactory.decodeFile(path);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills the option's size fields without pixel data; the second
        // decode reuses the same options and loads the full image.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);

        options.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeFile(path, options);
        if (bmp == null) {
            return null;
        }
        bmp = scaleBitmap(bmp, newWidth, newHeight);
        return bmp;
    }
}
