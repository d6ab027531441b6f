/*
 * Drawing and notification share three flags: running marks a run the listener may still hear
 * about, error picks both the red colour and the error callback, and ending keeps a second end
 * task from being queued. The end callbacks are posted to the view's message queue, so they reach
 * the listener only after the setter that finished the run has returned and asked for a redraw.
 */
package com.mobile.myeye.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The firmware dialog's progress ring: a grey circle filled clockwise with the percentage, blue
 * while running, red after an error. startProgress starts a run; a run ends, right after the
 * call that finished it, when the progress reaches 100 or an error is set, and the listener then
 * hears onAnimationError (for an error) and onAnimationEnded.
 */
public class DownloadProgressBar extends View {

    public interface ProgressListener {
        void onAnimationStarted();

        void onAnimationError();

        void onProgressUpdate(float currentPercent);

        void onAnimationEnded();

        void onAnimationSuccess();

        void onManualProgressEnded();

        void onManualProgressStarted();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ProgressListener listener;
    private int progress;
    private boolean running;
    private boolean error;
    private boolean ending;

    public DownloadProgressBar(Context context) {
        super(context);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressUpdateListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void startProgress() {
        // Resetting error here turns the ring from an earlier failed run blue again.
        progress = 0;
        error = false;
        running = true;
        if (listener != null) {
            listener.onAnimationStarted();
        }
        invalidate();
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 counts as 100 and ends the run, and -5 draws as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        if (listener != null) {
            listener.onProgressUpdate(this.progress);
        }
        if (this.progress == 100) {
            end();
        }
        invalidate();
    }

    public void setErrorResultState() {
        error = true;
        end();
        invalidate();
    }

    public void stopProgress() {
        // Only running is cleared; after this, a later 100 or error still redraws, but end()
        // queues no callbacks.
        running = false;
    }

    private void end() {
        // While one task is pending, no second one is queued; the task reads error only when it
        // runs, so an error set after 100 but before then still makes it report onAnimationError.
        if (!running || ending) {
            return;
        }
        ending = true;
        post(new Runnable() {
            @Override
            public void run() {
                running = false;
                ending = false;
                if (listener != null) {
                    if (error) {
                        listener.onAnimationError();
                    } else {
                        listener.onAnimationSuccess();
                    }
                    listener.onAnimationEnded();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width but at least 4 px, so a 120 px view gives 10, and
        // the oval is inset by that much on each side.
        float stroke = Math.max(4, getWidth() / 12f);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE0E0E0);
        canvas.drawOval(oval, paint);
        paint.setColor(error ? 0xFFE53935 : 0xFF1E88E5);
        // The sweep starts at -90 degrees (the top) and runs clockwise at 3.6 degrees per percent,
        // so 25 gives 90 degrees, a quarter ring.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
