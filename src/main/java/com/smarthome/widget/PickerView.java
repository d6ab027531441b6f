/*
 * Vertical wheel picker that draws a list of strings centered on the view, with neighbors above
 * and below shrinking and fading with distance. The list is treated as circular: selectedIndex
 * stays fixed while setSelected and dragging rotate the items past it, and moveOffset holds the
 * partial drag between rows. On release, a Timer task ticks every 10 ms and posts to
 * scrollHandler, which eases moveOffset back to zero and then reports the selection. Sizes come
 * from onMeasure, so nothing is drawn before measurement or while the list is empty.
 */
package com.smarthome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {

    private OnSelectListener selectListener;                  //选中事件监听
    private ArrayList<String> items;
    /**
     * Defaults only; onMeasure replaces both text sizes based on the view height.
     */
    private float maxTextSize = 50;
    private float minTextSize = 30;
    /**
     * Alpha range on a 0–255 scale: the centered item gets 255, and items at or beyond the fade
     * radius get 120.
     */
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private int measuredHeight;
    private int measuredWidth;
    private float lastTouchY;
    private float moveOffset = 0;//滑动距离
    private boolean measured = false;
    private int selectedIndex;                                //选中项的下标
    private int textColor = 0x333333;
    private Paint mPaint;
    private Timer timer;
    private ScrollTask scrollTask;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    private void notifySelected() {
        if (selectListener != null) {
            selectListener.onSelect(items.get(selectedIndex), selectedIndex);
        }
    }

    /**
     * Works on a shallow copy, so later changes to the caller's list do not reach the picker. The
     * middle element starts as selected, e.g. 5 items select index 2.
     */
    public void setData(ArrayList<String> datas) {
        items = (ArrayList<String>) datas.clone();
        selectedIndex = datas.size() / 2;
        invalidate();
    }

    /**
     * Rotates the list so the requested item lands at index size/2, keeping the selection
     * centered. With 5 items and selected 4, position is 2 - 4 = -2, so the first item moves to
     * the end twice. That gives [2,3,4,0,1] by original index, and selectedIndex ends at 2, where
     * item 4 now sits. The listener is not notified.
     */
    public void setSelected(int selected) {
        selectedIndex = selected;
        int position = items.size() / 2 - selectedIndex;
        if (position < 0) {
            for (int i = 0; i < -position; i++) {
                moveFirstToEnd();
                selectedIndex--;
            }
        } else if (position > 0) {
            for (int i = 0; i < position; i++) {
                moveLastToStart();
                selectedIndex++;
            }
        }
        invalidate();
    }

    /**
     * Selects the first item equal to the given text; if none matches, nothing changes.
     */
    public void setSelected(String selected) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selected)) {
                setSelected(i);
                break;
            }
        }
    }

    private void moveFirstToEnd() {
        String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    private void moveLastToStart() {
        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
        //半径为控件高度的1/4
        maxTextSize = measuredHeight / 4f;
        minTextSize = maxTextSize / 2f;
        measured = true;
        invalidate();
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured && !items.isEmpty()) {
            drawItems(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the timer cancelled in onDetachedFromWindow, so a reattached view can animate
        // again.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the Timer stops its thread and any pending scroll task.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        scrollTask = null;
    }

    /**
     * Draws the selected item at the center shifted by moveOffset, then walks outward to both ends
     * of the list. Every item is drawn; those past the fade radius get the minimum size and alpha.
     */
    private void drawItems(Canvas canvas) {
        float scale = computeScale(measuredHeight / 4f, moveOffset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        mPaint.setTextSize(size);
        mPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (measuredWidth / 2.0);
        float y = (float) (measuredHeight / 2.0 + moveOffset);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // FontMetrics top is negative and bottom positive, so subtracting their midpoint puts the
        // text's vertical center on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, mPaint);
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int offset, int type) {
        // Distance from center for the item offset rows away. Above the selection (type -1), the
        // drag is subtracted and y = center - disOffset, so both sides move down together as
        // moveOffset grows.
        float disOffset = minTextSize * 1.6f * offset + type * moveOffset;
        float scale = computeScale(measuredHeight / 4f, disOffset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        mPaint.setTextSize(size);
        mPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (measuredHeight / 2.0 + type * disOffset);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + type * offset), (float) (measuredWidth / 2.0), baseline, mPaint);
    }

    /**
     * Parabolic falloff: 1 at the center, 0 at the radius and beyond. With radius 100 and offset
     * 80, 1 - 0.64 = 0.36. That gives size 50 + 50 * 0.36 = 68, and alpha 120 + 135 * 0.36,
     * truncated to 168.
     */
    private float computeScale(float radius, float offset) {
        float computeScale = (float) (1 - Math.pow((offset / radius), 2));
        return computeScale < 0 ? 0 : computeScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onActionUp(event);
                break;
        }
        // Consumes every event so the view keeps receiving MOVE and UP after DOWN.
        return true;
    }

    private void handleDown(MotionEvent event) {
        // Stops a running snap-back so the new drag continues from the current offset; the
        // interrupted snap does not notify the listener.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void handleMove(MotionEvent event) {
        moveOffset += event.getY() - lastTouchY;
        // Once the drag passes half a row, the list rotates one step and moveOffset jumps back by
        // a full row. So selectedIndex never changes, while the item under it does. With 80 px
        // rows, an offset of 45 rotates the last item to the front and leaves -35.
        if (moveOffset > minTextSize * 1.6f / 2) {
            moveLastToStart();
            moveOffset -= minTextSize * 1.6f;
        } else if (moveOffset < -minTextSize * 1.6f / 2) {
            moveFirstToEnd();
            moveOffset += minTextSize * 1.6f;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    private void onActionUp(MotionEvent event) {
        // A tap with no drag leaves nothing to animate and reports no selection.
        if (Math.abs(moveOffset) < 0.0001) {
            moveOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(scrollHandler);
        // Starts at once and repeats every 10 ms on the Timer's thread.
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that constructs the
     * view. Each message moves moveOffset 2 px toward zero. From 35 it takes 17 ticks to reach 1;
     * the next tick zeroes it, cancels the task and notifies, about 180 ms in all.
     */
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(moveOffset) < 2f) {
                moveOffset = 0;
                // Messages still queued after cancellation find scrollTask null and only redraw,
                // so the listener fires once per snap.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                moveOffset = moveOffset - moveOffset / Math.abs(moveOffset) * 2;
            }
            invalidate();
        }
    };

    /**
     * Only forwards each tick to the handler, keeping all state changes off the Timer thread.
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public interface OnSelectListener {
        void onSelect(String text, int position);
    }
}
