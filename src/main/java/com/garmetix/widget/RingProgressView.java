/*
 * Shows an image and, while recording, draws the number of elapsed seconds followed by an
 * apostrophe, centred over it. onStart swaps the image, resets the count and starts a
 * single-thread scheduled executor that ticks every 1000 ms. Each tick increments cutTimes on the
 * executor thread and sends message 0 to mHandler, whose handler repaints so onDraw shows the new
 * count. onStop and detaching shut the executor down; reattaching while still recording starts a
 * new one. The lock object guards the executor and task fields across all four of these paths.
 */
package com.garmetix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.xm.xmsmarthome.vota.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RingProgressView extends ImageView implements View.OnClickListener {

    private int mPosition;
    private OnItemClickListener clickListener;
    private Paint textPaint;
    private float textHeight;

    private Bitmap bitmap;

    private int imageWidth;
    private int imageHeight;

    private boolean recording;

    private ScheduledExecutorService timerExecutor;
    private CutTimeTask timerTask;
    /**
     * Written by the timer thread and read by onDraw on the UI thread.
     */
    private int cutTimes;
    private int cutTotal = 0;
    private float progress = 0F;
    /**
     * Used only as a monitor for the timer fields.
     */
    private byte[] lock = new byte[1];
    private float density;

    /**
     * Created with the constructing thread's Looper, so its repaint requests run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                postInvalidate();
            }
            super.handleMessage(msg);
        }
    };
    private Paint.FontMetrics fontMetrics;

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cutTimes = 0;
        recording = false;
        initPaint(context);

    }

    public RingProgressView(Context context) {
        super(context);
        cutTimes = 0;
        recording = false;
        initPaint(context);

    }

    private void initPaint(Context context) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        // Size in raw pixels until setDensity scales it.
        textPaint.setTextSize(25);

        fontMetrics = textPaint.getFontMetrics();
        textHeight = fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * Scales the base text size of 25, so a density of 2 gives 50 px, then recomputes the metrics
     * that onDraw uses for centring.
     */
    public void setDensity(float density) {
        this.density = density;
        textPaint.setTextSize(density * 25);
        fontMetrics = textPaint.getFontMetrics();
        textHeight = fontMetrics.bottom - fontMetrics.top;

        postInvalidate();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Baseline that centers the text vertically
        float textOffsetY = getHeight() - (getHeight() - textHeight) / 2 - fontMetrics.bottom;

        // Example: height 100, textHeight 30 and fontMetrics.bottom 7 put the baseline at 100 − 35
        // − 7 = 58.
        if (recording) {

            canvas.drawText(cutTimes + "'", getWidth() / 2, textOffsetY, textPaint);
        } else {

            // When not recording, an empty string is drawn, so only the image shows.
            canvas.drawText("", getWidth() / 2, textOffsetY, textPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void setImageSrc(int id) {
        // The decoded bitmap is kept only in fields here and is recycled on detach; the displayed
        // image comes from setImageResource.
        bitmap = BitmapFactory.decodeResource(getResources(), id);
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
    }

    public void setPosition(int position) {
        mPosition = position;
        // Click forwarding starts only once a position has been set, because that is when this
        // view becomes its own listener.
        setOnClickListener(this);
    }

    public int getCutTimes() {
        return cutTimes;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(mPosition, v);
        }
    }

    public void setOnMyClickListener(OnItemClickListener Listener) {
        this.clickListener = Listener;
    }

    @Override
    public Handler getHandler() {
        return mHandler != null ? mHandler : null;
    }

    private void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        synchronized (lock) {
            // Restarts the ticking after a detach that happened while recording; the count
            // continues from its current value.
            if (recording && timerExecutor == null) {
                timerTask = new CutTimeTask();
                timerExecutor = Executors.newScheduledThreadPool(1);
                timerExecutor.scheduleAtFixedRate(timerTask, 1000, 1000, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        synchronized (lock) {
            if (timerExecutor != null) {
                // shutdown stops further runs of the periodic task; a tick already running
                // finishes.
                timerExecutor.shutdown();
                timerExecutor = null;
                timerTask = null;
            }
        }
        // The timer is stopped first, so no tick is left running when the bitmap is released.
        recycle();
        super.onDetachedFromWindow();
    }

    public void onStart() {

        synchronized (lock) {
            recording = true;
            setImageResource(R.drawable.montage_sel);
            // Any running executor is replaced, so only one timer ticks at a time.
            if (timerTask != null && timerExecutor != null) {
                timerExecutor.shutdown();
                timerExecutor = null;
                timerTask = null;
            }

            timerTask = new CutTimeTask();
            timerExecutor = Executors.newScheduledThreadPool(1);
            timerExecutor.scheduleAtFixedRate(timerTask, 1000, 1000, TimeUnit.MILLISECONDS);
            // The count resets to 0, and the first tick comes 1000 ms later, showing 1.
            cutTimes = 0;
        }
    }

    public void onStop() {
        synchronized (lock) {
            recording = false;
            // recording is cleared in every case; the repaint and image swap happen only when a
            // timer was running.
            if (timerTask != null && timerExecutor != null) {
                timerExecutor.shutdown();
                timerExecutor = null;
                timerTask = null;
                postInvalidate();
                setImageResource(R.drawable.record_selector);
            }
        }
    }

    class CutTimeTask implements Runnable {
        @Override
        public void run() {
            cutTimes++;
            // cutTotal stays 0 in the code shown, and float division by 0 gives Infinity rather
            // than throwing.
            progress = (float) cutTimes / cutTotal;
            // The tick runs off the UI thread, so the repaint is routed through mHandler.
            mHandler.sendEmptyMessage(0);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }


}
