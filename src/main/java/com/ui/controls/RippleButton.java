package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The push-to-talk button of the live view; its owner handles press and release through an
 * OnTouchListener.
 */
public class RippleButton extends Button {
    public RippleButton(Context context) {
        super(context);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
