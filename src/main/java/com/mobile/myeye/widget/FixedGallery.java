package com.mobile.myeye.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** The record-file gallery of the playback screen. */
public class FixedGallery extends Gallery {
    public FixedGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
