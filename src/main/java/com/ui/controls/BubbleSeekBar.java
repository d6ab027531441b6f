/*
 * SeekBar that creates a BubbleSeekBarHelper from the same constructor arguments plus the string
 * "100". It notifies that helper on every size change before the base class handles the new size.
 * setThumb passes the drawable on to SeekBar and also keeps it in a field.
 */
package com.ui.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.ui.controls.bubble.BubbleSeekBarHelper;

public class BubbleSeekBar extends SeekBar {

    private BubbleSeekBarHelper helper;
    private Drawable thumb;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new BubbleSeekBarHelper(context, attrs, defStyleAttr, "100");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        helper.onSizeChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }
}
