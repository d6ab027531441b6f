/*
 * Draws a pulsing signal animation: a centred bitmap that alternates between two images,
 * surrounded by a growing number of fading white rings. start builds a looping ValueAnimator once
 * and then reuses it. Each distinct integer the animator emits becomes mFrame and triggers a
 * redraw, and onDraw turns mFrame into a ring count and an image choice. Detaching cancels the
 * animation and recycles both bitmaps, and reattaching decodes them again.
 */
package com.smarthome.module.linkcenter.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.xm.xmsmarthome.vota.R;

/**
 * 烟感信号动画显示View
 */
public class SmokeSensorSignalingView extends View {
    /**
     * Index 0 is the on image and index 1 the off image. Ring radii are based on the on image's
     * width.
     */
    private Bitmap[] mBitmaps;
    /**
     * Current step from 0 to 6. The animator writes it and onDraw reads it.
     */
    private int mFrame;
    private ValueAnimator mAnimator;
    private Paint mPaint;

    public SmokeSensorSignalingView(Context context) {
        super(context);
        init();
    }

    public SmokeSensorSignalingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmokeSensorSignalingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmokeSensorSignalingView(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mBitmaps = new Bitmap[2];
        mBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.activity_smoke_main_on);
        mBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.activity_smoke_main_off);

        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws mFrame rings, innermost first. Ring i has alpha 65 − 10i and radius equal to half
        // the on image width plus 80i. At mFrame 3 the rings have alpha 55, 45 and 35; the sixth
        // ring, drawn only at frame 6, has alpha 5.
        int i = 0;
        while (i < mFrame) {
            mPaint.setAlpha(65 - (++i) * 10);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mBitmaps[0].getWidth() / 2 + i * 80, mPaint);
        }

        // Restores full opacity so the bitmap is not drawn with the last ring's alpha.
        mPaint.setAlpha(255);
        // Even frames (0, 2, 4, 6) show the off image and odd frames show the on image, which
        // produces the blink.
        if (mFrame % 2 == 0) {
            canvas.drawBitmap(mBitmaps[1], (getWidth() - mBitmaps[1].getWidth()) / 2,
                    (getHeight() - mBitmaps[1].getHeight()) / 2, mPaint);
        } else {
            canvas.drawBitmap(mBitmaps[0], (getWidth() - mBitmaps[0].getWidth()) / 2,
                    (getHeight() - mBitmaps[0].getHeight()) / 2, mPaint);
        }
    }

    public void start() {
        if (mAnimator == null) {
            // Created lazily, so repeated start calls reuse one animator and one listener.
            mAnimator = ValueAnimator.ofInt(0, 6);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                int value;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    value = (int) animation.getAnimatedValue();
                    // The animator reports many updates for each integer step. Redrawing only when
                    // the value changes limits invalidation to moments when the step actually
                    // moves.
                    if (mFrame == value)
                        return;
                    mFrame = value;
                    invalidate();
                }
            });
            // One sweep from 0 to 6 takes 4500 ms and then restarts from 0, repeating until
            // cancel.
            mAnimator.setDuration(4500);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        mAnimator.start();
    }

    public void cancel() {
        // Acts only on a running animator. Resetting mFrame to 0 redraws the idle state, which has
        // no rings and shows the off image.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
            mFrame = 0;
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bitmaps recycled by an earlier detach are decoded again, so a reattached view draws with
        // valid bitmaps.
        if (mBitmaps == null || mBitmaps[0] == null || mBitmaps[0].isRecycled()
                || mBitmaps[1] == null || mBitmaps[1].isRecycled()) {
            init();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation before the bitmaps are released.
        cancel();
        if (mBitmaps == null) return;
        for (int i = 0; i < mBitmaps.length; i++) {
            if (mBitmaps[i] != null && !mBitmaps[i].isRecycled())
                mBitmaps[i].recycle();
        }

    }

}
