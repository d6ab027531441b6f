package com.mobile.common;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.myeye.utils.FileUtils;

/**
 * Small formatting helpers for the record and file lists.
 */
public class CommonUtils {

    public static int dipToPx(float dip, Context context) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 7 gives "07"; two or more digits stay as they are. */
    public static String padTwoDigits(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** A byte count as text, such as "1.50K" (FileUtils.formatSize, type 0). */
    public static String formatFileSize(long size) {
        return FileUtils.formatSize(size, 0);
    }
}
