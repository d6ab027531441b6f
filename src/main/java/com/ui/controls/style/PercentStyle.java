package com.ui.controls.style;

import android.graphics.Paint;

/** How SquareProgressBar writes its percentage: alignment, text size and a trailing "%". */
public class PercentStyle {
    public final Paint.Align align;
    public final float textSize;
    public final boolean percentSign;

    public PercentStyle(Paint.Align align, float textSize, boolean percentSign) {
        this.align = align;
        this.textSize = textSize;
        this.percentSign = percentSign;
    }
}
