/*
 * Static helpers for JPEG-encoding a bitmap and for null-or-empty checks on strings and byte
 * arrays.
 */
package com.i.a.logging;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.TimeZone;

public final class ImageUtils {
    private final static TimeZone GMT = TimeZone.getTimeZone("GMT");
    private final static long[] vibrationPattern = new long[]{300, 200, 300, 200};
    private final static char[] whitespaceChars = new char[]{'\t', '\n', '\r'};
    private final static char[] xmlSpecialChars = new char[]{'<', '>', '\"', '\'', '&'};
    private final static String[] xmlEntities = new String[]{"&lt;", "&gt;", "&quot;", "&apos;", "&amp;"};


    /**
     * Encodes at full quality into memory; with recycle true the bitmap is released after
     * encoding, so the caller must not draw or reuse it afterwards.
     */
    public static byte[] toJpegBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (recycle)
            bitmap.recycle();
        byte[] rst = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rst;
    }

    /**
     * Both checks treat null and zero length alike; a string of spaces counts as non-empty.
     */
    public static boolean isEmptyString(String s) {
        return s == null || s.length() <= 0;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length <= 0;
    }
}
