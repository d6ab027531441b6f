package com.mobile.myeye.utils;

import com.xm.xmsmarthome.vota.R;

/**
 * App-wide lookups by name.
 */
public class Define {

    /** The string resource named after an alarm event (such as "VideoMotion"), or 0. */
    public static int getStringResId(String event) {
        if (event == null) {
            return 0;
        }
        try {
            return R.string.class.getField(event).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
