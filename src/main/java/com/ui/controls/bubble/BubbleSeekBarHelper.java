package com.ui.controls.bubble;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Sizes the bubble a BubbleSeekBar shows over its thumb: wide enough for the longest value text
 * (maxText) at the bubble's text size.
 */
public class BubbleSeekBarHelper {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String maxText;
    private int bubbleWidth;

    public BubbleSeekBarHelper(Context context, AttributeSet attrs, int defStyleAttr, String maxText) {
        this.maxText = maxText;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public void onSizeChanged() {
        bubbleWidth = (int) paint.measureText(maxText) * 2;
    }
}
