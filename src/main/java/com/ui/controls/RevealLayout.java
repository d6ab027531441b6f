/*
 * Wraps child views and, when a clickable descendant is pressed, draws an expanding filled circle
 * over it. A down finds that view by raw coordinates and records its geometry. dispatchDraw grows
 * the radius each frame, clipped to the view, and reschedules itself until the radius passes
 * maxRadius. The up event is consumed here, and 40 ms later the pressed view is clicked if the
 * release point is still inside it. A click on the layout itself reaches its listener 400 ms late.
 */
package com.ui.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ui.res.ResourceIds;

import java.util.List;

public class RevealLayout extends LinearLayout implements Runnable {
	/**
	 * Down position in this layout's coordinates; the circle is centered here.
	 */
	private float touchX;
	private float touchY;
	private int viewWidth;
	private int viewHeight;
    /**
     * Shorter and longer side of the pressed view; minSize sets the growth step and the radius
     * where growth speeds up.
     */
    private int minSize;
    private int maxSize;
    
    private int currentRadius = 0;
    /**
     * This layout's screen position, used to turn the pressed view's screen position into canvas
     * coordinates.
     */
    private int[] screenLocation = new int[2];
    private int maxRadius;
    private int radiusStep;
    
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    /**
     * While pressed, frames stop at maxRadius but the circle is still drawn on any redraw.
     */
    private boolean revealing = false;
	private boolean pressed = false;
	/**
	 * Milliseconds between frames.
	 */
	private int frameDelay = 50;
	private DelayedClickTask clickTask = new DelayedClickTask();
    
    public RevealLayout(Context context) {
		super(context);
		init();
	}
    
    public RevealLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public RevealLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
    
    private void init() {
    	setWillNotDraw(false);
    	mPaint.setColor(getResources().getColor(ResourceIds.Color.reveal_color));
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	super.onLayout(changed, l, t, r, b);
    	getLocationOnScreen(screenLocation);
    }
    
    private void startReveal(MotionEvent event, View touchedView) {
    	touchX = event.getX();
		touchY = event.getY();
		viewWidth = touchedView.getMeasuredWidth();
		viewHeight = touchedView.getMeasuredHeight();
		minSize = Math.min(viewWidth, viewHeight);
		maxSize = Math.max(viewWidth, viewHeight);
		currentRadius = 0;
		revealing = true;
		pressed = true;
		// For a 400x160 view the step is 20 px, and 80 px per frame once the radius exceeds 80.
		radiusStep = minSize/8;
		
		int viewScreenLocation[] = new int[2];
		touchedView.getLocationOnScreen(viewScreenLocation);
		// Layout at screen x 0, view at 100 with width 300 and touch at 150 give touchXFromLeft 50
		// and maxRadius max(50, 250) = 250.
		int deltaLeft = viewScreenLocation[0] - screenLocation[0];
		int touchXFromLeft = (int) touchX - deltaLeft;
		maxRadius = Math.max(touchXFromLeft, viewWidth - touchXFromLeft);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
    	super.dispatchDraw(canvas);
    	
    	// Nothing is drawn until a down on a clickable view has started a reveal.
    	if (!revealing || viewWidth <= 0 || touchedView == null) {
    		return;
    	}

		if (currentRadius > minSize/2) {
			currentRadius += radiusStep * 4;
		} else {
		    currentRadius += radiusStep;
		}
		// Re-read each frame so the clip follows the view if it has moved since the down.
		getLocationOnScreen(screenLocation);

		int viewScreenLocation[] = new int[2];
		touchedView.getLocationOnScreen(viewScreenLocation);
		
		int deltaLeft = viewScreenLocation[0] - screenLocation[0];
		int deltaTop = viewScreenLocation[1] - screenLocation[1];
		int left = deltaLeft;
		int top = deltaTop;
		int right = left + touchedView.getMeasuredWidth();
		int bottom = top + touchedView.getMeasuredHeight();

		canvas.save();
		// Clipped to the pressed view's rectangle so the circle stays inside it.
		canvas.clipRect(left, top, right, bottom);
		canvas.drawCircle(touchX, touchY, currentRadius, mPaint);
		canvas.restore();
		
		// Past maxRadius the loop ends; once the finger is up, one last frame with revealing false
		// clears the circle.
		if (currentRadius <= maxRadius) {
			postInvalidateDelayed(frameDelay, left, top, right, bottom);
		} else if (!pressed){
			revealing = false;
			postInvalidateDelayed(frameDelay, left, top, right, bottom);
		}
    }
    
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Raw screen coordinates, matching the getLocationOnScreen rectangles used for hit
		// testing.
		int touchX = (int) ev.getRawX();
		int touchY = (int) ev.getRawY();
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			View touchedView = findTouchableAt(this, touchX, touchY);
			if (touchedView != null && touchedView.isClickable() && touchedView.isEnabled()) {
				this.touchedView = touchedView;
				startReveal(ev, touchedView);
				postInvalidateDelayed(frameDelay);
			}
			break;
			
		case MotionEvent.ACTION_UP:
			// The up is not passed to children, so their own click handling does not run;
			// DelayedClickTask clicks instead.
			pressed = false;
			postInvalidateDelayed(frameDelay);
			// A copy is kept because the dispatched event may be recycled after this call returns.
			clickTask.pendingEvent = MotionEvent.obtain(ev);
			postDelayed(clickTask, 40);
			return true;
			
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			// Cancel only ends the press; no click is queued.
			postInvalidateDelayed(frameDelay);
			break;
		}
	    
	    return super.dispatchTouchEvent(ev);
	}

    /**
     * Stays set after the gesture and is read by DelayedClickTask.
     */
    private View touchedView;
	
	private View findTouchableAt(View viewGroup, int x, int y) {
		// Returns the first touchable descendant whose rectangle contains the point.
		List<View> touchables = viewGroup.getTouchables();
		for (View view : touchables) {
			if (isPointInside(view, x, y)) {
				return view;
			}
		}
		return null;
	}

	private boolean isPointInside(View v, int x, int y) {
		int location[] = new int[2];
		v.getLocationOnScreen(location);
		int left = location[0];
		int top = location[1];
		int right = left + v.getMeasuredWidth();
		int bottom = top + v.getMeasuredHeight();
		// Edges are inclusive, and the view must also be clickable.
		return v.isClickable() && y >= top && y <= bottom && x >= left &&
				x <= right;
	}
	
	@Override
	public boolean performClick() {
		// Returns true at once; the click listener runs 400 ms later through run().
		postDelayed(this, 400);
		return true;
	}
	
	@Override
	public void run() {
		// Calls this layout's own click listener.
		super.performClick();
	}
	
	private class DelayedClickTask implements Runnable {
		public MotionEvent pendingEvent;
			
		@Override
		public void run() {
			// Skipped when nothing was pressed or the view became disabled.
			if (touchedView == null || !touchedView.isEnabled()) {
				return;
			}
			// Sliding off the view before lifting cancels the click.
			boolean isStillOnView = isPointInside(touchedView,
					(int) pendingEvent.getRawX(), (int) pendingEvent.getRawY());
			if (isStillOnView) {
				touchedView.performClick();
			}
		}
	}
}
