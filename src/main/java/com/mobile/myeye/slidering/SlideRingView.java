package com.mobile.myeye.slidering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.mobile.myeye.listener.ViewActionListener;

import java.util.concurrent.TimeUnit;

/**
 * A socket image inside a ring. Sliding a finger round the ring (from the top, clockwise) picks a
 * delay: one full turn is circleTotalTimes seconds, in whole minutes. The slide reports
 * onFinish when it starts, onProgress (the part of a turn) while it moves and onSlide(view,
 * seconds) when the finger lifts; a tap without sliding is an ordinary click. The ring then counts
 * the delay down with CountdownTimer, showing the time left; each tick reaches the countdown
 * listener's onItemClick2(this view, milliseconds left), on the main thread.
 */
public class SlideRingView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final SlidePoint center = new SlidePoint();
    private final SlidePoint down = new SlidePoint();

    private Bitmap backgroundBitmap;
    private boolean showCircle = true;
    private boolean canSlide = true;
    private boolean sliding;
    private int circleTotalTimes = 1800;
    /** Seconds chosen by the slide or left in the countdown. */
    private int countTimes;
    private float textDensity = 1;
    /** Text size in hundredths of sp. */
    private int textSize = 3000;
    private float scale = 1;

    private SlideCallback slideCallback;
    private ViewActionListener countdownListener;
    private volatile CountdownTimer timer;

    public SlideRingView(Context context) {
        super(context);
    }

    public SlideRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSlidRingResultListener(SlideCallback callback) {
        this.slideCallback = callback;
    }

    public void setOnCountdownListener(ViewActionListener listener) {
        this.countdownListener = listener;
    }

    public void setCircleTotalTimes(int seconds) {
        this.circleTotalTimes = seconds;
        invalidate();
    }

    public void setTextDensity(float textDensity) {
        this.textDensity = textDensity;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setShowCircle(boolean showCircle) {
        this.showCircle = showCircle;
        invalidate();
    }

    public boolean isShowCircle() {
        return showCircle;
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
        invalidate();
    }

    public float getScale() {
        return scale;
    }

    /** Scales the whole view (the animated "scale" property). */
    public void setScale(float scale) {
        this.scale = scale;
        setScaleX(scale);
        setScaleY(scale);
    }

    public int getCountTimes() {
        return countTimes;
    }

    /** Shows the seconds without starting the countdown. */
    public void setCountTimes(int seconds) {
        this.countTimes = Math.max(0, seconds);
        invalidate();
    }

    /** Shows the seconds and counts them down (stops for 0 or less). */
    public void setCountDownTime(int seconds) {
        setCountTimes(seconds);
        if (countTimes > 0) {
            startCountdown();
        } else {
            stopCountdown();
        }
    }

    /** Counts down from the seconds shown. */
    public void startCountdown() {
        stopTimer();
        if (countTimes <= 0) {
            return;
        }
        timer = new CountdownTimer(TimeUnit.MILLISECONDS, 0, tickListener);
        timer.setRemaining(countTimes);
        timer.onStart();
    }

    /** Stops counting; the time left stays shown. */
    public void pauseCountdown() {
        stopCountdown();
    }

    public void stopCountdown() {
        stopTimer();
        invalidate();
    }

    /** Stops counting and clears the time. */
    public void clearCountDown() {
        stopTimer();
        setCountTimes(0);
    }

    /** Ends a slide in progress. */
    public void resetSlide() {
        sliding = false;
        invalidate();
    }

    private void stopTimer() {
        CountdownTimer running = timer;
        timer = null;
        if (running != null) {
            running.onStop();
        }
    }

    /** The timer ticks on its own thread; the view and the listener hear of it on the main one. */
    private final ViewActionListener tickListener = new ViewActionListener() {
        @Override
        public void onItemClick2(View v, final int remaining) {
            final CountdownTimer source = timer;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (source == null || source != timer) {
                        return;
                    }
                    countTimes = (remaining + 999) / 1000;
                    invalidate();
                    if (countdownListener != null) {
                        countdownListener.onItemClick2(SlideRingView.this, remaining);
                    }
                }
            });
        }

        @Override
        public void onBegin() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (countdownListener != null) {
                        countdownListener.onBegin();
                    }
                }
            });
        }

        @Override
        public void onEnd() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (countdownListener != null) {
                        countdownListener.onEnd();
                    }
                }
            });
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down.set(event.getX(), event.getY());
                sliding = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!sliding) {
                    float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (!showCircle || !canSlide || Math.hypot(event.getX() - down.posX, event.getY() - down.posY) < slop) {
                        return true;
                    }
                    sliding = true;
                    stopTimer();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (slideCallback != null) {
                        slideCallback.onFinish();
                    }
                }
                slideTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    if (slideCallback != null) {
                        slideCallback.onSlide(this, countTimes);
                    }
                    startCountdown();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The angle of the point from the top, clockwise, picks the seconds in whole minutes. */
    private void slideTo(float x, float y) {
        center.set(getWidth() / 2f, getHeight() / 2f);
        double degrees = Math.toDegrees(Math.atan2(x - center.posX, center.posY - y));
        if (degrees < 0) {
            degrees += 360;
        }
        double part = degrees / 360;
        countTimes = (int) Math.round(part * circleTotalTimes / 60) * 60;
        if (slideCallback != null) {
            slideCallback.onProgress(part);
        }
        invalidate();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(4, Math.min(getWidth(), getHeight()) / 24f);
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        center.set(getWidth() / 2f, getHeight() / 2f);
        if (backgroundBitmap != null) {
            float inner = radius - stroke;
            rect.set(center.posX - inner, center.posY - inner, center.posX + inner, center.posY + inner);
            canvas.drawBitmap(backgroundBitmap, null, rect, paint);
        }
        if (!showCircle) {
            return;
        }
        rect.set(center.posX - radius, center.posY - radius, center.posX + radius, center.posY + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(rect, paint);
        float sweep = circleTotalTimes <= 0 ? 0 : 360f * Math.min(countTimes, circleTotalTimes) / circleTotalTimes;
        paint.setColor(Color.rgb(229, 57, 53));
        canvas.drawArc(rect, -90, sweep, false, paint);
        paint.setStyle(Paint.Style.FILL);
        double end = Math.toRadians(sweep - 90);
        canvas.drawCircle((float) (center.posX + radius * Math.cos(end)),
                (float) (center.posY + radius * Math.sin(end)), stroke, paint);
        if (countTimes > 0) {
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize / 100f * textDensity);
            String text = String.format("%02d:%02d", countTimes / 60, countTimes % 60);
            // the count stays inside the ring: a small ring gets a smaller text
            float fit = 1.5f * (radius - stroke) / paint.measureText(text);
            if (fit < 1) {
                paint.setTextSize(paint.getTextSize() * fit);
            }
            canvas.drawText(text, center.posX, center.posY + paint.getTextSize() / 3, paint);
        }
    }
}
