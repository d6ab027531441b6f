/*
 * Draws the base line of a range bar with evenly spaced tick dots, and snaps thumb positions to
 * the nearest tick. The constructor fixes the start x, end x, y and the step between ticks from
 * the bar length and tick count. getIndexOf rounds a thumb's x to a tick index, and getPositionOf
 * turns that index back into an x, so calling both snaps a thumb onto a tick.
 */
package com.mobile.myeye.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class TickRenderer {

    private final float startX;
    private final float endX;
    private final float barY;
    private int segmentCount;
    private float stepWidth;
    private final Paint linePaint;
    private final Paint dotPaint;
    private final float dotRadius;

    public TickRenderer(Context context, float startX, float selectY, float segmentLen, int count, float radius, int dotColor, float lineStrokeWidth, int lineColor) {
        this.startX = startX;
        this.endX = startX + segmentLen;
        this.barY = selectY;
        // count is the number of ticks, so there are count-1 steps. For example, length 300 with
        // count 4 gives 3 steps of 100. count must be at least 2 for the step to be finite.
        this.segmentCount = count-1;
        this.stepWidth = segmentLen/segmentCount;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Only the dot radius is converted from dp; lineStrokeWidth is used as raw pixels.
        this.dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, dm);

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setColor(dotColor);
        dotPaint.setStrokeWidth(lineStrokeWidth);
        dotPaint.setAntiAlias(true);
    }

    public void draw(Canvas canvas) {
        canvas.drawLine(startX, barY, endX, barY, linePaint);
    }

    public float getStartX() {
        return startX;
    }

    public float getEndX() {
        return endX;
    }

    public float getPositionOf(Thumb point) {
        int index = getIndexOf(point);
        return startX + index*stepWidth;
    }

    public int getIndexOf(Thumb point) {
        // Adding half a step before truncating rounds to the nearest tick. With startX 0 and step
        // 100, x=149 gives 199/100, index 1, while x=150 gives index 2.
        return (int)((point.getX() - startX + stepWidth/2)/stepWidth);
    }

    public void drawDots(Canvas canvas) {
        // The loop places dots at ticks 0 to segmentCount-1. The last dot is drawn at endX itself,
        // so it lands exactly on the end of the line.
        for(int i=0; i<segmentCount; i++) {
            canvas.drawCircle(startX+i*stepWidth, barY, dotRadius, dotPaint);
        }
        canvas.drawCircle(endX, barY, dotRadius, dotPaint);
    }
}
