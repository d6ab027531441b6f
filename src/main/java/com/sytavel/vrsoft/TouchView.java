/*
 * Forwards touch gestures to native code instead of tracking angles in Java: downs, one-finger
 * moves, two-finger pinches, flings and lifts go through VRSoftJNI with the native handle. A
 * Handler runs three delayed jobs. After a lift it runs native auto-adjust and then re-enables
 * touch on the GL view. After a double tap it steps the GL view through a cycle of shapes and
 * announces the result on the default EventBus as a ShapeEvent.
 */
package com.sytavel.vrsoft;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.greenrobot.eventbus.EventBus;

public class TouchView extends VRSoftBaseView {
	private TouchGestureListener gestureListener = null;
	private GestureDetectorCompat gestureDetector = null;

	private int shape = 0;
	private int cameraMount = 0;
	/**
	 * Message codes; the delays let a new touch or double tap cancel a pending job.
	 */
	final private int autoAdjustWhat = 257;
	final private int touchableWhat = 258;
	final private int shapeWhat = 259;

	private Handler mHandler = null;
	private boolean doubleTapEnabled = true;
	
	/**
	 * Carries the shape the GL view reports after a double-tap step.
	 */
	public static class ShapeEvent
	{
		public int shape;
		
		public ShapeEvent(int shape)
		{
			this.shape = shape;
		}
	}

	public TouchView(Context context, VRSoftGLView surfaceView, int handle) {
		super(context, surfaceView, handle);
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {				
				switch (msg.what) {
				case autoAdjustWhat:
					VRSoftJNI.autoAdjust(nativeHandle);
					refresh();
					break;
				case touchableWhat:
					if (glView != null) {
						glView.setTouchable(true);
					}
					break;
				case shapeWhat:
					if (glView != null) {
						// The next shape comes from this view's own shape field, not the GL
						// view's. Type 0 with mount 0 cycles 0, 5, 1, 2, 3, 7, 6; mount 1 toggles
						// between 0 and 5; type 1 cycles 0, 5, 3, 7, 10. A shape outside the cycle
						// leaves the GL view unchanged but still posts an event.
						int state = glView.getType();
						if (0 == state) {
							if (cameraMount == 0) {
								if (shape == 0) {
									glView.setShape(5);
								} else if (shape == 5) {
									glView.setShape(1);
								} else if (shape == 1) {
									glView.setShape(2);
								} else if (shape == 2) {
									glView.setShape(3);
								} else if (shape == 3) {
									glView.setShape(7);
								} else if (shape == 7) {
									glView.setShape(6);
								} else if (shape == 6) {
									glView.setShape(0);
								}
								EventBus.getDefault().post(
										new ShapeEvent(glView.getShape()));
							} else if (cameraMount == 1) {
								if (shape == 0) {
									glView.setShape(5);
								} else if (shape == 5) {
									glView.setShape(0);
								}
								EventBus.getDefault().post(
										new ShapeEvent(glView.getShape()));
							}
						} else if (1 == state) {
							if (shape == 0) {
								glView.setShape(5);
							} else if (shape == 5) {
								glView.setShape(3);
							} else if (shape == 3) {
								glView.setShape(7);
							} else if (shape == 7) {
								glView.setShape(10);
							} else if (shape == 10) {
								glView.setShape(0);
							}
							EventBus.getDefault().post(
									new ShapeEvent(glView.getShape()));
						}
					}
					break;
				default:
					break;
				}
			}
		};
		gestureListener = new TouchGestureListener();
		gestureDetector = new GestureDetectorCompat(context, gestureListener);

	}
	
	public void setCameraMount(int cameraMount) {
		this.cameraMount = cameraMount;
	}

	public void setShape(int shape) {
		this.shape = shape;
	}

	public void setDoubleTap(boolean doubleTap) {
		doubleTapEnabled = doubleTap;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A new touch cancels a pending auto-adjust.
		if (mHandler != null)
			mHandler.removeMessages(autoAdjustWhat);
		gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) { 
			// Auto-adjust runs 120 ms after the lift, and touch is re-enabled 30 ms later.
			VRSoftJNI.onTouchUp(nativeHandle, event.getX(), event.getY());
			mHandler.sendEmptyMessageDelayed(autoAdjustWhat,
					120L);
			mHandler.sendEmptyMessageDelayed(touchableWhat,
					150L);
		}
		return true;
	}

	class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			VRSoftJNI.onTouchDown(nativeHandle, e.getX(), e.getY());
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Absolute finger positions are passed, not distances. Pointer counts other than one
			// or two do nothing.
			if (e2 == null)
				return false;
			switch (e2.getPointerCount()) {
			case 1:
				VRSoftJNI.onTouchMove(nativeHandle, e2.getX(), e2.getY());
				break;
			case 2:
				MotionEvent.PointerCoords p1 = new MotionEvent.PointerCoords();
				MotionEvent.PointerCoords p2 = new MotionEvent.PointerCoords();
				e2.getPointerCoords(0, p1);
				e2.getPointerCoords(1, p2);
				VRSoftJNI.onTouchPinch(nativeHandle, p1.x, p1.y, p2.x, p2.y);
				break;
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				final float velocityX, final float velocityY) {
			VRSoftJNI.onTouchFling(nativeHandle, velocityX, velocityY);
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			// Restarting the delay means a burst of double-tap events within 120 ms advances the
			// shape only once. Returning false leaves the event unconsumed.
			if (doubleTapEnabled && mHandler != null) {
				mHandler.removeMessages(shapeWhat);
				mHandler.sendEmptyMessageDelayed(shapeWhat,
						120L);
			}
			return false;
		}
	}

	/**
	 * Does nothing; this view keeps no angles of its own.
	 */
	@Override
	public void applyPtz() {
	}

	@Override
	public void resetView() {
	}

	@Override
	public boolean canDrag() {
		return false;
	}

}
