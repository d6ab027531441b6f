/*
 * Draws a colour wheel bitmap in an ImageView and turns it with an image matrix as the user drags,
 * snapping to one of divCount equal sectors on release. The first size change scales the source
 * bitmap to the smaller view side, centres it, and samples the source colour at 360 angles into
 * colorTable. On release, the degrees turned are reduced into whole sectors that move top, plus a
 * remainder within one sector; selectedPosition is then the sector before top, and its colorTable
 * entry goes to the listener. selectNearestColor turns the wheel to the sampled colour closest to
 * given RGB values. setWheelImage must be called before the first size change, and setDivCount
 * before any touch release.
 */
package com.smarthome.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class WheelMenu extends ImageView {

    private Context context;

    private int divCount;
    /**
     * Index of the sector currently at the top; changed on each release.
     */
    private int top;
    private boolean snapToCenter = true; // when the wheel stops rotating
    // it looks for the nearest/top
    // div and aligns it to the center of
    // the view
    private int divAngle;

    /**
     * Degrees turned since the last release; starts at minus half a sector and after a release
     * holds the remainder within one sector.
     */
    private double rotateAngle;

    private int viewWidth;
    private int viewHeight;

    private Bitmap wheelBitmap;
    private Matrix wheelMatrix;

    private WheelChangeListener wheelChangeListener;

    /**
     * Sector reported on release: the one before top, wrapping, so top 0 with 8 sectors gives 7.
     */
    private int selectedPosition;

    private Bitmap sourceBitmap;

    /**
     * Offset from the source bitmap's centre, written by setPointForAngle and read by getColor.
     */
    private float pointX, pointY;

    /**
     * 360 sampled colours, entry i taken at angle i + 1; built once on the first size change.
     */
    private int[] colorTable = null;

    private Rect tempRect = new Rect();
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private Paint paint = new Paint();
    private Bitmap cachedBitmap;
    private PorterDuffXfermode xferMode;
    private boolean enabled = true;

    public WheelMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        cachedBitmap = null;
        xferMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // With MATRIX scaling, wheelMatrix alone decides where the bitmap sits and how it is
        // turned.
        setScaleType(ScaleType.MATRIX);
        selectedPosition = 0;
        if (wheelMatrix == null) {
            wheelMatrix = new Matrix();
            wheelMatrix.setRotate(0f);
        } else {
            wheelMatrix.reset();
        }
        setOnTouchListener(new TouchRotateListener());
    }

    public void setWheelChangeListener(WheelChangeListener wheelChangeListener) {
        this.wheelChangeListener = wheelChangeListener;
    }

    public interface WheelChangeListener {

        void onRotateStateChanged(boolean beingRotated);

        void onColorSelected(int color, int position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Integer division: 8 gives divAngle 45 and rotateAngle -22; 7 gives 51, so seven sectors span
     * 357 degrees. A count of 0 throws ArithmeticException.
     */
    public void setDivCount(int count) {
        this.divCount = count;
        divAngle = 360 / count;
        rotateAngle = (divAngle / 2) * -1;
    }

    public void setSnapToCenterFlag(boolean snapToCenter) {
        this.snapToCenter = snapToCenter;
    }

    /**
     * Range is checked against divCount, so setDivCount must run first; out-of-range values are
     * ignored.
     */
    public void setAlternateTopDiv(int division) {
        if (division < 0 || division >= divCount)
            return;
        this.top = division;
        this.selectedPosition = top;
    }

    /**
     * Kept at full size as the source for both scaling and colour sampling.
     */
    public void setWheelImage(int resourceId) {
        sourceBitmap = BitmapFactory.decodeResource(context.getResources(),
                resourceId);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (viewHeight == h && viewWidth == w) {
            return; // its the same size no need to redraw
        }

        int oldViewWidth = viewWidth;
        int oldViewHeight = viewHeight;
        viewHeight = h;
        viewWidth = w;

        // let's resize the image
        Matrix resize = new Matrix();
        // Each axis is scaled so the result is min(w, h) square whatever the source shape; a
        // 400x400 source in a 600x800 view scales by 1.5 to 600x600.
        resize.postScale(
                (float) Math.min(viewWidth, viewHeight)
                        / (float) sourceBitmap.getWidth(),
                (float) Math.min(viewWidth, viewHeight)
                        / (float) sourceBitmap.getHeight());

        // Zero on the first call, when no scaled bitmap exists yet.
        int oldBitmapWidth = wheelBitmap == null ? 0 : wheelBitmap.getWidth();
        int oldBitmapHeight = wheelBitmap == null ? 0 : wheelBitmap.getHeight();
        wheelBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                resize, true);

        // let's center the image
        // keep the current rotation and move it onto the new centre
        float centerX = viewWidth / 2 - oldViewWidth / 2;
        float centerY = viewHeight / 2 - oldViewHeight / 2;
        // preTranslate shifts by half the bitmap size change under the existing rotation, then
        // postTranslate moves by half the view change, so the turn is kept about the new centre.
        // First call, view 600x800, bitmap 600x600: points move by (-300, -300) then (+300, +400),
        // placing the bitmap at y 100..700.
        wheelMatrix.preTranslate(oldBitmapWidth / 2 - wheelBitmap.getWidth() / 2,
                oldBitmapHeight / 2 - wheelBitmap.getHeight() / 2);
        wheelMatrix.postTranslate(centerX, centerY);

        setImageBitmap(wheelBitmap);
        setImageMatrix(wheelMatrix);

        // Built only once and from the unscaled source, so later resizes do not resample.
        if (colorTable == null) {
            Log.e("View", "111111111111111111111111111111");
            // sample the wheel colour at every degree
            colorTable = new int[360];
            for (int x = 1; x <= 360; x++) {
                this.setPointForAngle(x);
                colorTable[x - 1] = getColor();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    /**
     * EXACTLY takes the spec size; otherwise the wheel's last size plus padding, capped under
     * AT_MOST. Before the first size change viewWidth is 0, leaving only the padding.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = viewWidth + getPaddingLeft() + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = viewHeight + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /**
     * Angle in degrees counterclockwise from the right of the view centre, with screen y flipped
     * so up is positive, in [0, 360): right gives 0, above 90, below 270, below-left 225.
     */
    private double angleAt(double posX, double posY) {
        double deltaX = posX - (viewWidth / 2f);
        double deltaY = viewHeight - posY - (viewHeight / 2f);
        switch (quadrantOf(deltaX, deltaY)) {
            case 1:
                return Math.asin(deltaY / Math.hypot(deltaX, deltaY)) * 180 / Math.PI;
            case 2:
                return 180 - Math.asin(deltaY / Math.hypot(deltaX, deltaY))
                        * 180 / Math.PI;
            case 3:
                return 180 + (-1 * Math.asin(deltaY / Math.hypot(deltaX, deltaY)) * 180 / Math.PI);
            case 4:
                return 360 + Math.asin(deltaY / Math.hypot(deltaX, deltaY))
                        * 180 / Math.PI;
            default:
                return 0;
        }
    }

    /**
     * Points on an axis count as quadrant 1, or 4 when y is negative, or 2 when x is negative.
     */
    private static int quadrantOf(double x, double y) {
        if (x >= 0) {
            return y >= 0 ? 1 : 4;
        } else {
            return y >= 0 ? 2 : 3;
        }
    }

    /**
     * Turns about the view centre; a positive angle turns clockwise on screen. rotateAngle is only
     * wrapped above 360; negatives are left for the release step.
     */
    public void rotateBy(float angle) {
        wheelMatrix.postRotate(angle, viewWidth / 2, viewHeight / 2);
        setImageMatrix(wheelMatrix);
        rotateAngle += angle;
        if (rotateAngle > 360)
            rotateAngle -= 360;

    }

    /**
     * Reads the unscaled source at the point offset from its centre, clamping each coordinate to
     * the bitmap's edges.
     */
    public int getColor() {
        int y = (int) (pointY + sourceBitmap.getHeight() / 2);
        if (y < 0) y = 0;
        if (y >= sourceBitmap.getHeight())
            y = sourceBitmap.getHeight() - 1;
        int x = (int) (pointX + sourceBitmap.getWidth() / 2);
        if (x < 0) x = 0;
        if (x >= sourceBitmap.getWidth())
            x = sourceBitmap.getWidth() - 1;
        return sourceBitmap.getPixel(x, y);
    }

    @SuppressWarnings("unused")
    public void setPointForAngle(int i) {
        // In integer arithmetic this reduces to 360 - i, so i = 90 gives 270. The branches below
        // then place the point at radius sourceBitmap.getWidth() / 2: i = 90 lands right of centre and i = 180
        // lands below it. Values of i outside 0..360 match no branch and leave the point
        // unchanged.
        double angleX = (360 - i - 1) * (360 - 1) / 359 + 1;
        double angle;
        float x, y;
        // The same radius is used on both axes, from the width alone.
        float radius = sourceBitmap.getWidth() / 2;
        if (angleX <= 90) {
            angle = 90 - angleX;
            angle = angle * Math.PI / 180;
            x = (float) ((Math.cos(angle)) * radius);
            y = (float) ((Math.sin(angle)) * radius);
            pointX = -1 * x;
            pointY = -1 * y;
        }
        if (angleX > 90 && angleX <= 180) {
            angle = angleX - 90;
            angle = angle * Math.PI / 180;
            x = (float) ((Math.cos(angle)) * radius);
            y = (float) ((Math.sin(angle)) * radius);
            pointX = -1 * x;
            pointY = y;
        }
        if (angleX > 180 && angleX <= 270) {
            angle = angleX - 180;
            angle = 90 - angle;
            angle = angle * Math.PI / 180;
            x = (float) ((Math.cos(angle)) * radius);
            y = (float) ((Math.sin(angle)) * radius);
            pointX = x;
            pointY = y;
        }
        if (angleX > 270 && angleX <= 360) {
            angle = 360 - angleX;
            angle = 90 - angle;
            angle = angle * Math.PI / 180;
            x = (float) ((Math.cos(angle)) * radius);
            y = (float) ((Math.sin(angle)) * radius);
            pointX = x;
            pointY = -1 * y;
        }
    }

    /**
     * Linear search by Euclidean RGB distance; the first of equal distances wins. Returns -1 until
     * colorTable has been built.
     */
    public int selectNearestColor(int red, int green, int blue) {
        if (colorTable == null)
            return -1;
        double diff = -1;
        int index = -1;
        int r, g, b;
        for (int i = 0; i < colorTable.length; i++) {
            r = Color.red(colorTable[i]);
            g = Color.green(colorTable[i]);
            b = Color.blue(colorTable[i]);
            double sqrt = Math.sqrt(Math.pow((r - red), 2)
                    + (Math.pow((g - green), 2))
                    + (Math.pow((b - blue), 2)));
            if (diff == -1 || sqrt < diff) {
                diff = sqrt;
                index = i;
            }
        }

        setPointForAngle(index);

        angleAt(pointX + sourceBitmap.getWidth() / 2, pointY + sourceBitmap.getHeight() / 2);
        // The turn counts from the current top sector. For example, with top 0, rotateAngle 30 and
        // index 100 the wheel turns by 230 degrees.
        rotateBy((float) (360 - rotateAngle - index + top * divAngle));
        // The same position that releasing the wheel here would report.
        selectedPosition = (divCount + index - 1) % divCount;
        return index;
    }

    private class TouchRotateListener implements OnTouchListener {

        /**
         * Angle of the previous touch event; each move turns the wheel by the change from it.
         */
        private double lastAngle;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.e("....", "onColorPicked--> imageOriginal.getPixel" +
                            sourceBitmap.getPixel(Math.min(Math.max((int) (event.getX()), 0), sourceBitmap.getWidth() - 1),
                                    Math.min(Math.max((int) (event.getY()), 0), sourceBitmap.getHeight() - 1)));
                    // Only records the start angle; the wheel does not turn on touch down.
                    lastAngle = angleAt(event.getX(), event.getY());
                    if (wheelChangeListener != null) {
                        wheelChangeListener.onRotateStateChanged(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    double currentAngle = angleAt(event.getX(), event.getY());
                    // Dragging counterclockwise raises angleAt, so the difference is negative and
                    // the wheel turns counterclockwise with the finger.
                    rotateBy((float) (lastAngle - currentAngle));
                    Log.e("....", "onColorPicked-->rotateAngle-->" + (lastAngle - currentAngle));
                    lastAngle = currentAngle;
                    if (wheelChangeListener != null) {
                        wheelChangeListener.onRotateStateChanged(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (wheelChangeListener != null) {
                        wheelChangeListener.onRotateStateChanged(false);
                    }
                    // Java's % keeps the sign, so -30 becomes -30 and then 330.
                    rotateAngle = rotateAngle % 360;
                    if (rotateAngle < 0) {
                        rotateAngle += 360;
                    }
                    // Example with 8 sectors of 45 degrees, top 0 and rotateAngle 100: movedBy 2,
                    // top becomes 6, remainder 10; the snap turns by 22 - 10 = 12, and
                    // selectedPosition is 5.
                    int movedBy = (int) ((rotateAngle) / (divAngle));
                    // Adding divCount keeps the left operand non-negative, since top is
                    // non-negative and movedBy is at most divCount.
                    top = (divCount + top - movedBy) % divCount;
                    rotateAngle = (rotateAngle) % divAngle;
                    if (snapToCenter) {
                        // Half a sector in integer degrees, matching the starting value set by
                        // setDivCount.
                        double rotateAngleNew = (divAngle / 2) - rotateAngle;
                        rotateBy((float) rotateAngleNew);
                        rotateAngle = divAngle / 2;
                    }

                    if (top == 0) {
                        selectedPosition = divCount - 1;
                    } else {
                        selectedPosition = top - 1;
                    }
                    if (wheelChangeListener != null) {
                        // Indexed by sector position, so only the first divCount entries of
                        // colorTable are ever reported.
                        wheelChangeListener.onColorSelected(colorTable[selectedPosition], selectedPosition);
                    }
                    break;
            }
            // Returning true consumes every event, so this view receives the whole gesture.
            return true;
        }

    }
}
