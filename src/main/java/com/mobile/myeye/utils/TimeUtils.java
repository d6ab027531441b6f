package com.mobile.myeye.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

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

    /** The text as a black-on-white code of size x size pixels, the logo (if any) in its middle fifth. */
    public static Bitmap createQRCode(String text, Bitmap logo, BarcodeFormat format, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, size, size, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            Bitmap mutable = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int side = size / 5;
            int start = (size - side) / 2;
            new Canvas(mutable).drawBitmap(Bitmap.createScaledBitmap(logo, side, side, true), start, start, null);
            bitmap = mutable;
        }
        return bitmap;
    }
}
