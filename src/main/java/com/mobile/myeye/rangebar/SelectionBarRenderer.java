/*
 * Draws the highlighted part of a range bar as one round-capped horizontal line at a fixed y. The
 * stroke width is converted from dp once in the constructor. The two draw methods span either
 * between two thumbs or from a given x to a thumb.
 */
package com.mobile.myeye.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class SelectionBarRenderer {

    private final Paint mPaint;
    private final float barY;

    public SelectionBarRenderer(Context context, float selectY, float lineStrokeWidth, int color) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width is given in dp, so at density 2.0 a width of 2 becomes a 4 px stroke.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineStrokeWidth, dm);

        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);

        barY = selectY;
    }

    public void drawRange(Canvas canvas, Thumb left, Thumb right) {
        canvas.drawLine(left.getX(), barY, right.getX(), barY, mPaint);
    }

    public void drawRangeFrom(Canvas canvas, float startX, Thumb rightPin) {
        canvas.drawLine(startX, barY, rightPin.getX(), barY, mPaint);
    }

}
