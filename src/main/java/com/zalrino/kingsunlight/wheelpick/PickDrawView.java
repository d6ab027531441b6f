/*
 * Custom view that draws a wheel bitmap, switch and voice icons along its bottom and a two-circle
 * cursor, and turns touches into OnPickListener callbacks. Taps near the bottom toggle switchOn or
 * voiceOn; drags move the cursor on a circle of radius viewWidth/3 + viewWidth/20, derive a 1 to
 * 100 value from its angle and sample the wheel pixel under it, and lifting after a drag reports
 * the final colour and value. Cursor coordinates are offsets from the view centre.
 */
package com.zalrino.kingsunlight.wheelpick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.xm.xmsmarthome.vota.R;

import java.util.Map;

public class PickDrawView extends View {

    private final String tag = "PickDrawView";
    /**
     * 视图的宽高
     **/
    private int viewWidth, viewHeight;

    /**
     * 准备用到的图片
     **/
    private Bitmap colorWheelBitmap, whiteWheelBitmap,
            switchCloseBitmap, switchOpenBitmap,voiceOpenBitmap,
            voiceCloseBitmap, switchBackBitmap, switchBackLeftBitmap,
            switchBackRightBitmap;

    /**
     * 用到的画笔
     **/
    private Paint bitmapPaint, cursorPaint, iconPaint, cursorRingPaint;


    /**
     * Set during drags: value is 100 minus the angle-derived number and selectedColor the wheel
     * pixel at the cursor; ACTION_UP reports both.
     */
    int value = 0;
    int selectedColor = 0;

    /**
     * 当前光标所在的位置
     */
    private float cursorX;
    /**
     * Together with cursorX, an offset from the view centre rather than a pixel position:
     * drawCursor translates the canvas to the centre and getColor adds half the view size back.
     */
    private float cursorY;
    private int cursorColor;

    /**
     * 是否为RGB模式
     */
    private boolean rgbMode = false;

    /**
     * 亮度
     */
    private int lightValue;

    /**
     * 开关状态
     */
    boolean switchOn;
    /**
     * voiceMode switches both the icon layout and the tap zones to the two-button form; voiceOn is
     * the state of the left button.
     */
    boolean voiceMode;
    boolean voiceOn;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 回调接口
     */
    private OnPickListener pickListener;

    /**
     * Set only by ACTION_MOVE, so ACTION_UP reports a colour only after a drag and a plain tap
     * reports nothing.
     */
    boolean dragging;

    public PickDrawView(Context context) {
        super(context, null, 0);
        init(context);
    }

    public PickDrawView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    public PickDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {

        this.context = context;
        // Bitmaps must load first because the view size and the initial cursor colour are read
        // from the white wheel, whose size onMeasure then reports regardless of the parent's
        // limits.
        loadBitmaps();

        viewHeight = whiteWheelBitmap.getHeight();
        viewWidth = whiteWheelBitmap.getWidth();

        // 准备画笔
        iconPaint = new Paint();
        bitmapPaint = new Paint();
        cursorPaint = new Paint();
        cursorPaint.setStyle(Paint.Style.FILL);
        cursorPaint.setColor(0xff223344);
        cursorRingPaint = new Paint();
        cursorRingPaint.setAntiAlias(true);
        cursorPaint.setAntiAlias(true);

        // Starts the cursor on the drag circle straight right of centre; with a 600-pixel-wide
        // bitmap, integer division gives 200 + 30 = 230.
        cursorX = (float) (viewWidth / 3 + viewWidth / 20);
        cursorY = 0;

        // Reads absolute pixel (100, 100), not a centre-relative one; the first draw replaces it
        // with the colour under the cursor.
        this.cursorColor = whiteWheelBitmap.getPixel(100, 100);

        this.lightValue = 255;

    }

    /**
     * 准备图片
     */
    private void loadBitmaps() {
        whiteWheelBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_wheel_white);
        colorWheelBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_color_wheel);
        switchOpenBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.wheel_switch_open);
        switchCloseBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.wheel_switch_close);
        voiceOpenBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.wheel_voice_open);
        voiceCloseBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.wheel_voice_close);
        switchBackBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.wheel_switch_back);
        switchBackLeftBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.wheel_switch_back_left);
        switchBackRightBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.wheel_switch_back_right);
    }

    @Override
    public void onDraw(Canvas canvas) {

        Log.v(tag, cursorX + "/" + cursorY);
        // 判断是否是彩色模式
        if (!rgbMode) {
            // White mode draws a translucent cursor ring; colour mode an opaque white one over the
            // colour wheel.
            canvas.drawBitmap(whiteWheelBitmap, 0, 0, bitmapPaint);

            cursorRingPaint.setColor(0x4d00bfa5);
        } else {

            cursorRingPaint.setColor(0xffffffff);
            canvas.drawBitmap(colorWheelBitmap, 0, 0, bitmapPaint);
        }

        // In voice mode two backgrounds sit on the bottom edge, 20 pixels left and right of
        // centre, with the voice icon on the left and the switch icon on the right, each lifted by
        // a quarter of the background height.
        if (voiceMode) {
            // 声音，开关图标 背景(中间图标)
            canvas.drawBitmap(switchBackLeftBitmap, viewWidth / 2
                            - switchBackLeftBitmap.getWidth() - 20,
                    viewHeight - switchBackLeftBitmap.getHeight(), iconPaint);

            canvas.drawBitmap(switchBackRightBitmap, viewWidth / 2 + 20,
                    viewHeight - switchBackRightBitmap.getHeight(), iconPaint);
			/*声音开关*/
				if (voiceOn) {
                canvas.drawBitmap(voiceOpenBitmap, viewWidth / 2
                                - voiceOpenBitmap.getWidth() - 40, viewHeight
                                - voiceOpenBitmap.getHeight()
                                - switchBackLeftBitmap.getHeight() / 4,
                        iconPaint);
            } else {
                canvas.drawBitmap(voiceCloseBitmap, viewWidth / 2
                                - voiceCloseBitmap.getWidth() - 40, viewHeight
                                - voiceCloseBitmap.getHeight()
                                - switchBackLeftBitmap.getHeight() / 4,
                        iconPaint);
            }
			/*开关*/
				if (switchOn) {
                // Left edge is one icon width plus 40 pixels right of centre, while the voice
                // icon's right edge is 40 pixels left of it.
                canvas.drawBitmap(switchOpenBitmap, viewWidth / 2
                                + switchOpenBitmap.getWidth() + 40, viewHeight
                                - switchOpenBitmap.getHeight()
                                - switchBackRightBitmap.getHeight() / 4,
                        iconPaint);
            } else {
                canvas.drawBitmap(switchCloseBitmap, viewWidth / 2
                                + switchCloseBitmap.getWidth() + 40, viewHeight
                                - switchCloseBitmap.getHeight()
                                - switchBackRightBitmap.getHeight() / 4,
                        iconPaint);
            }
        } else {
            // 开关图标背景(底部图标)
            canvas.drawBitmap(switchBackBitmap, viewWidth / 2
                    - switchBackBitmap.getWidth() / 2, viewHeight
                    - switchBackBitmap.getHeight(), iconPaint);

            // 开关状态
            if (switchOn) {
                // Without voice mode one background and one switch icon are centred horizontally,
                // the icon lifted by a quarter of the background height.
                canvas.drawBitmap(switchOpenBitmap, viewWidth / 2
                                - switchOpenBitmap.getWidth() / 2, viewHeight
                                - switchOpenBitmap.getHeight()
                                - switchBackBitmap.getHeight() / 4,
                        iconPaint);
            } else {
                canvas.drawBitmap(switchCloseBitmap, viewWidth / 2
                                - switchCloseBitmap.getWidth() / 2, viewHeight
                                - switchCloseBitmap.getHeight()
                                - switchBackBitmap.getHeight() / 4,
                        iconPaint);
            }

        }

        // Draw the ColorCursor
        drawCursor(canvas);
        super.onDraw(canvas);

    }

    /**
     * 获取当前光标所在的颜色的值
     */
    private int getColor() {
        // Maps the centre-relative cursor back to bitmap pixels, e.g. in a 600 by 600 view the
        // cursor at (230, 0) samples pixel (530, 300); colour mode returns the colour wheel's
        // pixel instead.
        int color = whiteWheelBitmap.getPixel(
                (int) (cursorX + viewWidth / 2),
                (int) (cursorY + viewHeight / 2));
        if (rgbMode) {
            color = colorWheelBitmap.getPixel(
                    (int) (cursorX + viewWidth / 2),
                    (int) (cursorY + viewHeight / 2));
            return color;
        } else {

            return color;
        }
    }

    /**
     * 画光标
     */
    private void drawCursor(Canvas canvas) {
        // 为了达到以中心点为中心移动光标的效果，把画布坐标中心也移到中心点了，所以之前的计算都
        // 是基于该中心点的坐标系
        canvas.translate(viewWidth / 2, viewHeight / 2);
        cursorColor = getColor();
        // The ring, radius viewWidth/12, is drawn before the inner disc of radius viewWidth/14, so
        // only a band of it shows; at width 600 these are 50 and 42 pixels.
        cursorPaint.setColor(cursorColor);

        Log.v(tag, "drawColorCite:" + "r" + cursorColor);
        // 画光标外圈
        canvas.drawCircle(cursorX, cursorY, viewWidth / 12, cursorRingPaint);
        // 画光标里圈
        canvas.drawCircle(cursorX, cursorY, viewWidth / 14, cursorPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.v(tag, "onmeasure");

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();

        switch (event.getAction()) {
            // 触摸按下
            case MotionEvent.ACTION_DOWN:
                // Offsets from the centre; the wheel counts as a circle of half the view width.
                float dX = x - viewWidth / 2;
                float dY = y - viewHeight / 2;
                // Outside that circle the top-right part of the bounds returns false, letting the
                // event pass on; any other outside press returns true without acting, so a drag
                // begun there still reaches ACTION_MOVE.
                float outerRadius = viewWidth / 2;
                // 判断是否在外圈以外按下
                if (dX * dX + dY * dY > outerRadius * outerRadius) {
                    // 外圈以外的右上区域不消费事件
                    return !(x > viewWidth / 2 && x < viewWidth && y > 0
                            && y < viewHeight / 2);
                }
                // 判断是否在电源区 dx < 开关大小 && dy > 位置
                if (!voiceMode && Math.abs(dX) < switchBackRightBitmap.getWidth() * 1 / 3 && dY > (viewHeight / 2 - switchBackRightBitmap.getHeight())) {
                    // Power zone without voice mode: |dX| under a third of the background width
                    // and the press within one background height of the bottom, e.g. height 600
                    // and background 120 need dY > 180, that is y > 480.
                    switchOn = !switchOn;
                    Log.v(tag, "ACTION_DOWN" + switchOn);
                    invalidate();
                    // 回调
                    if (pickListener != null)
                        pickListener.onSwitchToggled(switchOn);
                    return true;
                } else if (voiceMode && Math.abs(dX) < switchBackRightBitmap.getWidth() * 1 / 2 && dY > (viewHeight / 2 - switchBackRightBitmap.getHeight())) {
                    /**
                     * 声音开关和电源开关 */
                    if (dX > 40.0f) {
                        //电源开关
                        switchOn = !switchOn;
                        // In voice mode the zone is half the background width; dX above 40 toggles
                        // power, dX below 0 toggles voice.
                        Log.v(tag, "ACTION_DOWN" + switchOn);
                        invalidate();
                        // 回调
                        if (pickListener != null)
                            pickListener.onSwitchToggled(switchOn);
                    } else if (dX < 0.0f) {
                        //声音开关
                        voiceOn = !voiceOn;
                        Log.v(tag, "ACTION_DOWN" + switchOn);
                        invalidate();
                        // 回调
                        if (pickListener != null)
                            pickListener.onVoiceToggled(voiceOn);
                    }
                    // A press with dX from 0 to 40 toggles neither but is still consumed.
                    return true;
                }
                // A press inside the wheel but outside the buttons falls through to return true,
                // so the following moves drag the cursor.
                break;
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    dragging = false;
                    if (pickListener != null)
                        pickListener.onColorPicked(selectedColor, value);
                    Log.e("ACTION_UP", selectedColor + " " + value);
                }
                break;
            }
            // 手指移动
            case MotionEvent.ACTION_MOVE:
                float moX, moY;

                /** 初始化坐标 **/
                moX = event.getX() - viewWidth / 2;
                moY = event.getY() - viewHeight / 2;

                float radius = (float) (viewWidth / 3 + viewWidth / 20);
                // The finger offset and the radius go to CursorMath.projectOntoCircle, whose "x"
                // and "y" entries replace the offsets and are unboxed as Float.
                Map<String, Object> map = CursorMath.projectOntoCircle(moX, moY,
                        radius);

                moX = (float) map.get("x");
                moY = (float) map.get("y");
                // tempValue is radius/√2, about 162.6 for radius 230, so (tempValue, tempValue) is
                // the point on the circle 45° below-right of centre, the zero of the angle scale.
                double tempValue = radius
                        / Math.sqrt(2);
                /** 纵坐标超出可滑动范围则不响应 **/
                if (moY >= tempValue) {
                    // Positions at or below that height, the gap at the bottom of the arc, are
                    // rejected before the cursor moves.
                    return false;
                }
                /** 存储暂用坐标 **/
                cursorX = moX;
                cursorY = moY;
                /** 当前值 **/
                int midValue;
                double twoRSquared, chordSquared;
                /** 获取角度公式 **/
                chordSquared = (cursorX - tempValue)
                        * (cursorX - tempValue)
                        + (cursorY - tempValue)
                        * (cursorY - tempValue);
                // Law of cosines: chordSquared is the squared distance from the zero point, so
                // acos gives the central angle, 0 to 180; the cursor at (radius, 0) gives √2/2,
                // hence 45°.
                twoRSquared = 2.0f * radius * radius;
                double angleRad = Math.acos(1.0 - chordSquared / twoRSquared);
                double angleDeg = (angleRad * 180)
                        / Math.PI;
                // Points left of x = −tempValue lie past the opposite top-left point, so they take
                // 360° minus the angle, extending the scale to about 270° at the bottom-left.
                if (cursorX < -tempValue) {
                    angleDeg = 360 - angleDeg;
                }
                /**
                 * 1°~267° 映射为 1~100
                 **/
                midValue = (int) ((angleDeg - 1) / 266.0 * 99 + 1);
                // midValue maps 1° to 1 and 267° to 100, truncating: 45° gives 44/266·99 + 1 ≈
                // 17.4, so 17 and value 83; angles past 267° give 101. The colour is read after
                // the cursor moved.
                selectedColor = getColor();
                Log.v(tag, "ACTION_MOVE," + angleDeg + ":" + midValue);
                value = 100 - midValue;

                /** 回调 */
                if (pickListener != null) {
                    // The listener receives 100 − value, i.e. midValue, while ACTION_UP reports
                    // value itself.
                    pickListener.onColorMoving(selectedColor,
                            (100 - value));
                }
                dragging = true;

                invalidate();
                break;
        }
        return true;

    }

    /**
     * 某一值时，相对应的位置
     */
    public void positionCursor(int value) {
        // Inverse of the drag mapping: the angle a drag would give this value, then the circle
        // point at that angle from the bottom-right zero; value 83 gives 16·266/99 + 1 ≈ 44°, next
        // to (radius, 0).
        float radius = viewWidth / 3 + viewWidth / 20;
		/* value 的 正确角度 */
        double angle = ((100 - value - 1) * 266 / 99.0 + 1);
        double radius1 = Math
                .sqrt(2 * radius * radius - 2 * radius * radius
                        * Math.cos(angle * Math.PI / 180));
        // The ranges trace the arc from bottom-right through right (45°), top (135°) and left
        // (225°) to bottom-left (270°), with y growing downward; an angle above 270° matches none
        // and leaves the cursor where it was.
        if (angle <= 45) {
            float y = (float) (radius * Math.sin((45 - angle) * Math.PI / 180));
            float x = (float) (radius * Math.cos((45 - angle) * Math.PI / 180));
            cursorX = x;
            cursorY = y;
        }
        if (angle > 45 && angle <= 135) {
            float y = (float) (radius * Math.sin((angle - 45) * Math.PI / 180));
            float x = (float) (radius * Math.cos((angle - 45) * Math.PI / 180));
            cursorX = x;
            cursorY = -1 * y;
        }
        if (angle > 135 && angle <= 225) {
            float y = (float) (radius * Math
                    .sin((180 - (angle - 45)) * Math.PI / 180));
            float x = (float) (radius * Math
                    .cos((180 - (angle - 45)) * Math.PI / 180));
            cursorX = -1 * x;
            cursorY = -1 * y;
        }
        if (angle > 225 && angle <= 270) {
            float y = (float) (radius * Math
                    .sin((angle - 225) * Math.PI / 180));
            float x = (float) (radius * Math
                    .cos((angle - 225) * Math.PI / 180));
            cursorX = -1 * x;
            cursorY = 1 * y;
        }
        Log.v("", radius1 + ":" + angle);
    }

    /**
     * 获取亮度
     */
    public int getLightValue() {
        return lightValue;
    }

    /**
     * 设置亮度
     */
    public void setLightValue(int lightValue) {
        // Maps 1..100 linearly onto 55..255 with integer division, e.g. 50 gives 49·200/99 = 98,
        // plus 55 = 153; the value logged is the argument, not the stored result.
        this.lightValue = (lightValue - 1) * 200 / 99 + 55;
        Log.v("", lightValue + "");
        invalidate();
    }

    /**
     * 设置开关状态
     */
    public void setSwitch(boolean isOn) {
        // Unlike a tap, setting the switch here fires no listener callback.
        this.switchOn = isOn;
        invalidate();
    }

    /**
     * 设置模式
     */
    public void setRgb(boolean rgb) {
        this.rgbMode = rgb;
        // On the first switch into colour mode, fills the static colorCache with the colour at
        // each value 1 to 100; rgbMode is set first so getColor samples the colour wheel, and the
        // cursor is saved and restored around the loop. Being static, the cache is filled once for
        // all views.
        if (rgbMode && colorCache == null) {
            Log.e("View", "111111111111111111111111111111");
            colorCache = new int[100];
            float savedX = cursorX, savedY = cursorY;
            for (int i = 1; i <= 100; i++) {
                positionCursor(i);
                colorCache[i - 1] = getColor();
            }
            cursorX = savedX;
            cursorY = savedY;
        }
        invalidate();

    }

    /**
     * 设置是否显示声音开关
     */
    public void setisVoice(boolean voiceMode) {
        this.voiceMode = voiceMode;
        invalidate();
    }

    /**
     * 获取回调接口
     */
    public OnPickListener getOnPickInterface() {
        return pickListener;
    }

    /**
     * 设置回调接口
     */
    public void setOnPickInterface(OnPickListener imInterface) {
        this.pickListener = imInterface;
    }

    private static int[] colorCache;

    /**
     * 重新加入窗口时重新加载图片
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the white wheel is checked, as onDetachedFromWindow recycles it; loadBitmaps then
        // decodes every bitmap again.
        if (whiteWheelBitmap.isRecycled()) {
            loadBitmaps();
        }
    }

    /**
     * 从窗口移除时释放图片
     */
    @Override
    protected void onDetachedFromWindow() {
        // Drawing a recycled bitmap throws, so the view must not draw again until reattachment has
        // reloaded them.
        recycleBitmap(whiteWheelBitmap);
        recycleBitmap(switchCloseBitmap);
        recycleBitmap(voiceOpenBitmap);
        recycleBitmap(voiceCloseBitmap);
        recycleBitmap(switchBackLeftBitmap);
        recycleBitmap(switchBackRightBitmap);
        recycleBitmap(switchBackBitmap);
        recycleBitmap(colorWheelBitmap);
        super.onDetachedFromWindow();
    }

    /**
     * 释放bitmap
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

}
