/*
 * Formats and parses dates as text with SimpleDateFormat, using some fixed patterns and some
 * looked up through FunSDK.TS, and loads weekday names through FunSDK.TS when the class
 * initializes. formatRelativeTime picks clock time, a weekday name or a date depending on how
 * close a yyyy-MM-dd HH:mm:ss timestamp is to now, and formatWeekRepeat turns a seven-bit weekday
 * mask into a list or a start-to-end range. Bad input falls back differently: parseDateMillis
 * returns the current time, parseSecondsTimestamp returns 0.
 */
package com.mobile.myeye.utils;

import android.annotation.SuppressLint;

import com.lib.FunSDK;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    /**
     * Index 0 is Monday through index 6 Sunday, matching bits 0 to 6 of the mask in
     * formatWeekRepeat.
     */
    public static String[] weekdayNames = {
            FunSDK.TS("monday"), FunSDK.TS("tuesday"), FunSDK.TS("wednesday"),
            FunSDK.TS("thursday"), FunSDK.TS("friday"), FunSDK.TS("saturday")
            , FunSDK.TS("sunday")
    };
    /**
     * Index 0 is the yesterday label and indexes 1 to 7 are Monday to Sunday, so a Calendar day d
     * maps to d-1, except Sunday (1), which maps to 7.
     */
    private static final String[] relativeDayNames = {
            FunSDK.TS("Yesterday"),
            FunSDK.TS("monday"), FunSDK.TS("tuesday"), FunSDK.TS("wednesday"),
            FunSDK.TS("thursday"), FunSDK.TS("friday"), FunSDK.TS("saturday")
            , FunSDK.TS("sunday")
    };

    public static String formatMonthYear(Long millis) {
        Date date = new Date(millis);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
        return dateFormat.format(date);
    }

    public static String formatMillis(Long millis, String pattern) {
        Date date = new Date(millis);
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    public static String formatMillisWithPattern(Long millis, String pattern) {
        Date date = new Date(millis);
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    public static String formatDateStringWithPattern(String date, String pattern) {
        // Only the yyyy-MM-dd date is parsed, so the output carries local midnight; unparseable
        // input formats the current time.
        return formatMillisWithPattern(parseDateMillis(date), pattern);
    }


    public static String formatDateTime(Long millis) {
        Date date = new Date(millis);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return dateFormat.format(date);
    }

    public static String formatDateTimeString(String date) {
        return formatDateTime(parseDateMillis(date));
    }

    public static String formatMonthYearMillis(long millis) {
        return formatMonthYear(Long.valueOf(millis));
    }

    @SuppressLint("SimpleDateFormat")
    public static long parseDateMillis(String date) {
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        try {
            d = parseFormat.parse(date);
        } catch (Exception e) {
            // 解析失败时返回当前时间
        }
        return d.getTime();
    }

    public static String formatTime(Date time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(time);
    }

    public static String formatMonthDay(Date time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(FunSDK.TS("MM-DD"));
        return dateFormat.format(time);
    }

    public static String formatYearMonthDay(Date time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(FunSDK.TS("Year_Month_Day_Format"));
        return dateFormat.format(time);
    }

    public static String formatRelativeTime(String timeS) {
        // Null returns an empty string, and so does a parse failure.
        if (timeS == null) {
            return "";
        }

        Date time = null;
        String result = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            time = format.parse(timeS);
        } catch (ParseException e) {
            e.printStackTrace();
            return result;
        }

        Calendar timeC = Calendar.getInstance();
        timeC.setTime(time);

        Calendar now = Calendar.getInstance();
        now.setTime(new Date());

        // Same calendar day gives HH:mm, same week in the same month gives a weekday label, other
        // days in the same year give the localized month-day pattern, and other years give the
        // year-month-day pattern.
        if (timeC.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            if (timeC.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                if (timeC.get(Calendar.DATE) == now.get(Calendar.DATE)) {
                    result = formatTime(time);
                    return result;
                }

                if (timeC.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR)) {
                    int relativeDay = now.get(Calendar.DAY_OF_WEEK) - timeC.get(Calendar.DAY_OF_WEEK);
                    // A one-day difference picks Yesterday; otherwise the Calendar day (Sunday=1,
                    // Monday=2) is mapped to 1..7 with Sunday last. E.g. now Thursday (5) and time
                    // Tuesday (3): difference 2, index 2, the Tuesday label.
                    result = relativeDayNames[relativeDay == 1 ? 0 : ((timeC.get(Calendar.DAY_OF_WEEK) != 1 ? timeC.get(Calendar.DAY_OF_WEEK) - 1 : 7))];
                    return result;
                }

                result = formatMonthDay(time);
                return result;
            }
            result = formatMonthDay(time);

        } else {
            result = formatYearMonthDay(time);
        }

        return result;
    }

    public static long parseSecondsTimestamp(String date) {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        long millis = 0;
        try {
            millis = dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Integer division truncates to whole seconds; a failed parse leaves millis at 0.
        return millis / 1000;
    }

    public static String formatCompactDate(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String formatted = null;
        try {
            formatted = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null is returned if formatting throws.
        return formatted;
    }

    public static String formatWeekRepeat(int dayMask) {
        // Only the low seven bits are kept, bit 0 Monday to bit 6 Sunday; all seven set gives
        // Everyday.
        dayMask = dayMask & 0x7f;
        if (dayMask == 127) {
            return FunSDK.TS("Everyday");
        }

        if (dayMask == 0 || dayMask == 0x80) {
            return "";
        }
        //周一开始
        int start = -1;
        int end = -1;
        int space = -1;
        // start records the first set bit, end the last set bit after it (staying -1 when only one
        // day is set), and space the first clear bit after start.
        for (int i = 0; i < 7; i++) {
            if (((dayMask >> i) & 1) == 1) {
                if (start == -1) {
                    start = i;
                } else {
                    end = i;
                }
            } else {
                if (start > -1 && space == -1) {
                    space = i;
                }
            }
        }
        // A list is produced when the span is under three days or a gap lies inside it; otherwise
        // a range. E.g. mask 0x1F (Mon–Fri): start 0, end 4, space 5, so Monday to Friday. Mask
        // 0x05: start 0, end 2, space 1, so a list.
        if (end - start < 2 || (start <= space && end >= space)) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 7; i++) {
                if (((dayMask >> i) & 1) == 1) {
                    sb.append(weekdayNames[i]);
                    // The separator follows each selected day before the last one.
                    if (i < end) {
                        sb.append(" 、");
                    }
                }
            }
            return sb.toString();
        }
        return weekdayNames[start] + FunSDK.TS("to") + weekdayNames[end];
    }


}
