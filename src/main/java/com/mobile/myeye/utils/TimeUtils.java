package com.mobile.myeye.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

/**
 * Small helpers for text, sizes and bitmaps. Day-mask text is TimeFormatter.formatWeekRepeat and
 * hhmm time text is TimeUtils2.formatHhMm.
 */
public class TimeUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** False for a null, finishing or destroyed activity. */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** A serial number: letters and digits only, not empty. */
    public static boolean isValidSn(String sn) {
        return sn != null && sn.matches("[0-9A-Za-z]+");
    }

    /** A verification code: letters, digits, '-' and '_' only, not empty. */
    public static boolean isValidCode(String code) {
        return code != null && code.matches("[0-9A-Za-z_-]+");
    }

    /** Display length: an ASCII character counts 1, any other character 2. */
    public static int getStringLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    /** Minutes as {days, hours, minutes}. */
    public static int[] toDayHourMinute(int minutes) {
        return new int[]{minutes / (24 * 60), minutes / 60 % 24, minutes % 60};
    }

    /** The largest power-of-two sample size that keeps the decoded image at least width x height. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        if (width <= 0 || height <= 0) {
            return sampleSize;
        }
        while (options.outWidth / (sampleSize * 2) >= width
                && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** A filled circle of the colour, 48 dp across. */
    public static Bitmap createColorBitmap(int color, Activity activity) {
        int size = dp2px(activity, 48);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }
}
