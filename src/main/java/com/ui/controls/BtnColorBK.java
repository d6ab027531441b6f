/*
 * Button whose background is a rounded solid-color GradientDrawable that switches to a second
 * color while a finger is down. The two-argument constructor reads the corner radius and both
 * colors from styled attributes, builds one drawable per state and installs a touch listener that
 * swaps them. setEnabled shows a light gray background when disabled and restores the unpressed
 * drawable when enabled.
 */
package com.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ui.res.ResourceIds;

/**
 * 按下状态下改变背景颜色的button
 *
 */
public class BtnColorBK extends Button {

    /**
     * Index 0 holds the unpressed drawable and index 1 the pressed one, and both use the same
     * corner radius.
     */
    GradientDrawable[] stateDrawables = new GradientDrawable[2];

    private int state = 0;

    public BtnColorBK(Context context) {
        super(context, null);
    }

    public BtnColorBK(final Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.BtnColorBK);
        // getDimension returns pixels, so a missing attribute gives a 5 px radius.
        final float corner = a.getDimension(ResourceIds.Styleable.BtnColorBK_corners, 5f);
        int[] colors = {
                a.getInteger(ResourceIds.Styleable.BtnColorBK_no_press_solid, ResourceIds.Color.c_btn_color_bk_no_press_solid),
                a.getInteger(ResourceIds.Styleable.BtnColorBK_pressed_solid, ResourceIds.Color.c_btn_color_bk_pressed_solid)
        };

        for (int i = 0; i < 2; i++) {
            stateDrawables[i] = new GradientDrawable();
            stateDrawables[i].setColor(colors[i]);
            stateDrawables[i].setCornerRadius(corner);
        }

        setBackgroundDrawable(stateDrawables[0]);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setBackgroundDrawable(stateDrawables[1]);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setBackgroundDrawable(stateDrawables[0]);
                        break;
                }
                // Returning false leaves the event unconsumed, so the Button's own press and click
                // handling still runs after the background swap.
                return false;
            }
        });
        a.recycle();
    }


    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            setBackgroundDrawable(stateDrawables[0]);
        } else {
            setBackgroundColor(Color.LTGRAY);
        }
        super.setEnabled(enabled);
    }


}
