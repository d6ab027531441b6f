/*
 * Momentary press button built from an image and a label in an inflated layout. While touched it
 * shows the selected background and text color, and on release it returns to the normal look and
 * reports a click with its stored position. The constructor reads attributes, and onFinishInflate
 * finds the children, applies the initial state from value and installs the touch listener. That
 * listener keeps moveCount and cancelled across one gesture so that a gesture with too much
 * movement reports no click.
 */
package com.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.res.ResourceIds;

public class ButtonTouch extends LinearLayout {
    private LinearLayout mLayout;
    private ImageView tabImage = null;
    private TextView tabText = null;
    private int backgroundResIds[] = new int[2];
    /**
     * Used as an index into backgroundResIds and textColors, so it must be 0 or 1.
     */
    private int value = 0;
    private float textSize;
    private int textColors[] = new int[2];
    private String text;

    private int mPosition;
    private OnTouchClickListener clickListener;

    private int moveCount;
    private boolean cancelled;

    /**
     * 声明一个接口
     */
    public interface OnTouchClickListener {
        /**
         * 按下按钮事件触发时调用
         *
         * @param position 按钮所在索引
         */
        public void onClick(View view, int position);
    }

    public ButtonTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResourceIds.Layout.bottom_touch_btn, this);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ButtonTouch);
        value = a.getInteger(ResourceIds.Styleable.ButtonTouch_BtValue, 0);

        backgroundResIds[0] = a.getResourceId(ResourceIds.Styleable.ButtonTouch_BtImageNormalBg, 0);
        backgroundResIds[1] = a.getResourceId(ResourceIds.Styleable.ButtonTouch_BtImageSelectedBg, 0);
        // Missing color attributes default to 0, which is a fully transparent color.
        textColors[0] = a.getColor(ResourceIds.Styleable.ButtonTouch_BtTextNormalColor, 0);
        textColors[1] = a.getColor(ResourceIds.Styleable.ButtonTouch_BtTextSelectedColor, 0);
        textSize = a.getDimension(ResourceIds.Styleable.ButtonTouch_BtTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));

        text = a.getString(ResourceIds.Styleable.ButtonTouch_BtText);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLayout = (LinearLayout) findViewById(ResourceIds.Id.ll);
        tabImage = (ImageView) findViewById(ResourceIds.Id.btn_iv);
        tabText = (TextView) findViewById(ResourceIds.Id.btn_tv);

        // Without a text attribute the label keeps the layout's own text and size, although the
        // touch handler still recolors it.
        if (text != null) {
            tabText.setText(text);
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tabText.setTextColor(textColors[value]);
        }
        tabImage.setBackgroundResource(backgroundResIds[value]);
        mLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                System.out.println("event.getAction()--" + event.getAction());
                switch (event.getAction()) {
                    // A new gesture clears the movement counter and the cancel flag left by the
                    // previous one.
                    case MotionEvent.ACTION_DOWN:
                        cancelled = false;
                        moveCount = 0;
                        tabImage.setBackgroundResource(backgroundResIds[1]);
                        tabText.setTextColor(textColors[1]);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Release always restores the index 0 look, whatever value was set through
                        // setValue.
                        tabImage.setBackgroundResource(backgroundResIds[0]);
                        tabText.setTextColor(textColors[0]);
                        if (clickListener != null && !cancelled) {
                            clickListener.onClick(view, mPosition);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        tabImage.setBackgroundResource(backgroundResIds[0]);
                        tabText.setTextColor(textColors[0]);
                        break;
                    // Every move event counts, whatever its distance: after more than 8, for
                    // example on the ninth, the gesture is marked cancelled and the following up
                    // event fires no click.
                    case MotionEvent.ACTION_MOVE:
                        moveCount++;
                        if (moveCount > 8) {
                            cancelled = true;
                        }
                        break;
                }
                // Consuming every event keeps the later move and up events of the gesture coming
                // to this listener.
                return true;
            }
        });
    }

    public void setValue(int value) {
        this.value = value;
        tabText.setTextColor(textColors[value]);
        tabImage.setBackgroundResource(backgroundResIds[value]);
    }

    public int getValue() {
        return this.value;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setOnClick(OnTouchClickListener listener) {
        clickListener = listener;
    }
}
