/*
 * Keeps a camera view as yaw, pitch, field of view and roll values in Java, turns touch gestures
 * into changes to them, and sends them to native code through applyPtz. onTouchEvent filters raw
 * events and resets the listener's start values when the finger count changes. It then hands each
 * event to a GestureDetectorCompat whose listener writes straight into this view's fields. Drags,
 * pinches, rotations, flings and animations all end in refresh, which first clamps the values by
 * mount and shape. A fling runs on its own thread, and any new touch interrupts it.
 */
package com.sytavel.vrsoft;

import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class DewarperView extends VRSoftBaseView
{	
	private DewarperGestureListener gestureListener = null;
	private GestureDetectorCompat gestureDetector = null;
	private int touchFingerCount;
	private int lastAction = MotionEvent.ACTION_UP;
	private double yaw;
	private double pitch;
	private double fov;
	private double roll;
	private double spin;
	
	private int shape = 0;
	
	private int cameraMount = 0;
	
	private boolean animatingFov = false;
	
	private Handler mHandler = null;
	
	private Animation2 animation = null;
	
	private Thread flingThread = null;
	
	/**
	 * The listener keeps a back reference because it reads and writes this view's angle fields
	 * directly.
	 */
	protected DewarperView() {
		super(null, null, 0);
		gestureListener = new DewarperGestureListener();
		gestureListener.view = this;
		gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
	}
	
	public void setCameraMount(int cameraMount)
	{
		this.cameraMount = cameraMount;
	}
	
	public int getCameraMount()
	{
		return cameraMount;
	}
	
	public void setShape(int shape)
	{
		this.shape = shape;
	}
	
	/**
	 * Mounts 2 and 3 bound yaw and pitch to 0..180. Otherwise only pitch is bounded, with a range
	 * chosen by shape, and shapes 1 to 4 pin fov at 90. For example, mount 0 with shape 1 turns a
	 * pitch of 50 into 60. Unknown shapes fall back to the shape 0 limits.
	 */
	private void applyLimits()
	{
		if (cameraMount == 2 || cameraMount == 3)
		{
			yaw = clamp(yaw, 0, 180);
			pitch = clamp(pitch, 0, 180);
			fov = clamp(fov, 5, 90);
		}
		else
		{
			if (shape == 0)
			{
				pitch = clamp(pitch, 0, 85);
				fov = clamp(fov, 5, 90);
			}
			else if (shape == 1)
			{
				pitch = clamp(pitch, 60, 100);
				fov = 90;
			}
			else if (shape == 2)
			{
				pitch = clamp(pitch, -100, -60);
				fov = 90;
			}
			else if (shape == 3)
			{
				pitch = clamp(pitch, -45, 45);
				fov = 90;
			}
			else if (shape == 4)
			{
				pitch = clamp(pitch, -10, 10);
				fov = 90;
			}
			else
			{
				pitch = clamp(pitch, 0, 85);
				fov = clamp(fov, 5, 90);
			}
		}
	}
	
	@Override
	public void refresh()
	{
		// Clamping runs before the base refresh so that it works on limited values.
		applyLimits();
		super.refresh();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// ignore multiple downs
		if (event.getAction() == MotionEvent.ACTION_DOWN && lastAction != MotionEvent.ACTION_UP)
			return true;
		// Any new event interrupts a running fling, which checks its interrupt flag on each step.
		lastAction = event.getAction();
		if (flingThread != null)
			flingThread.interrupt();
		
		int fingerCount = event.getPointerCount();
		// Cancels a pending message 257, so a touch during the 120 ms delay after a lift stops it
		// from firing.
		if (mHandler != null)
			mHandler.removeMessages(257);
		// While the fov animation runs, touches are swallowed and never reach the detector.
		if (animatingFov) return true;
		if (animation != null)
		{
			animation.cancel();
			animation = null;
		}
		Log.d("XMVREvent", " onTouch : action = " + event.getAction());
		Log.d("XMVREvent", " onTouch : touchEventFingerCount = " + touchFingerCount + " pointerCount = " + fingerCount);
		// Going from one finger to two resets the pinch baseline, so the next two-finger scroll
		// scales from the current fov.
		if (touchFingerCount == 1 && fingerCount == 2)
		{
			gestureListener.initialPinchDist = -1;
			gestureListener.startFov = fov;
		}
		// Going back to one finger moves the drag anchor to the remaining finger, so the view does
		// not jump by the gap between the fingers.
		if (touchFingerCount == 2 && fingerCount == 1)
		{
			gestureListener.downX = event.getX();
			gestureListener.downY = event.getY();
			gestureListener.startYaw = yaw;
			gestureListener.startPitch = pitch;
		}
		touchFingerCount = fingerCount;
		gestureDetector.onTouchEvent(event);
		// Only mount 0 schedules message 257 after a lift.
		if (event.getAction() == MotionEvent.ACTION_UP &&
			cameraMount == 0 &&
			mHandler != null)
		{
			mHandler.sendEmptyMessageDelayed(257, 120L);
		}
		return true;
	}
	
	/**
	 * Captures start values on down and works out new view values as offsets from them, not as
	 * sums of per-event deltas; it also tracks whether a two-finger gesture is a pinch or a
	 * rotation.
	 */
	class DewarperGestureListener extends GestureDetector.SimpleOnGestureListener
	{
		DewarperView view;
		public boolean needsAngleInit;
		public float startAngle;
		public float currentAngle;
		public boolean pinchIgnored;
		public boolean rotating;
		public double initialPinchDist;
		public double startRoll;
		private double startFov;
		public double downX;
		public double downY;
		public double startYaw;
		public double startPitch;
		
		@Override
		public boolean onDoubleTapEvent(MotionEvent e)
		{
			Log.v("XMVREvent", "DewarperGestureListener.onDoubleTapEvent");
			// Restarting the 120 ms delay means repeated double-tap events post only one message
			// 258.
			if (view.mHandler != null)
			{
				view.mHandler.removeMessages(258);
				view.mHandler.sendEmptyMessageDelayed(258, 120L);
			}
			return false;
		}
		
		
		@Override
		public boolean onDown(MotionEvent e)
		{
			Log.v("XMVREvent", "DewarperGestureListener.onDown");
			// A pinch distance of -1 marks the pinch baseline as unset.
			downX = e.getX();
			downY = e.getY();
			startYaw = view.yaw;
			startPitch = view.pitch;
			startFov = view.fov;
			initialPinchDist = -1;
			pinchIgnored = false;
			rotating = false;
			needsAngleInit = true;
			startAngle = 0f;
			startRoll = view.roll;
			return true;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e)
		{
			Log.v("XMVREvent", "DewarperGestureListener.onSingleTapConfirmed");
			return true;
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY)
		{
			Log.v("XMVREvent", "DewarperGestureListener.onFling; velocity(" + velocityX + ", " + velocityY);				
			view.flingThread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					Log.v("DewarperGestureListener", "flingThread");
					if (view.getCameraMount() == 0)
					{
						// Each of 25 steps, 20 ms apart, moves yaw and pitch by velocity/100 times
						// the drag's degrees per pixel. Friction starts at 0.94 and drops by 0.01
						// per step, so the last step multiplies by 0.70.
						double mult = -1;
						// For example, fov 90 on a 1024 px wide view gives 0.25 degrees per pixel.
						double spinMult = view.fov / 360.0 * (1024.0 / (double) view.glView.getWidth());
						double xVel = velocityX / 100.0;
						double yVel = velocityY / 100.0;
						double friction = 0.94;
						double frictionStep = 0.01;
						
						for (int i = 0; i < 25; i++)
						{
							// An interrupt during the sleep is caught below, so either path ends
							// the fling.
							if (Thread.currentThread().isInterrupted())
								return;
							view.yaw += mult * xVel * spinMult;
							view.pitch -= mult * yVel * spinMult;
							xVel *= friction;
							yVel *= friction;
							friction -= frictionStep;
							view.refresh();
							try
							{
								Thread.sleep(20);
							}
							catch (InterruptedException e)
							{
								return;
							}
						}
					}
				}
			});
			view.flingThread.start();
			return true;
		}
		
		/**
		 * Returns the direction of the line from point 1 to point 2 in degrees, from -180 to 180.
		 */
		private float angleBetween(float x1, float y1, float x2, float y2)
		{
			return (float) (180.0 * Math.atan2(y2 - y1, x2 - x1) / Math.PI);
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			Log.v("XMVREvent", "DewarperGestureListener.onScroll");
			if (e2 == null)
			{
				Log.e("XMVREvent", "DewarperGestureListener.onScroll - e2 is null");
				return false;
			}

			switch (e2.getPointerCount())
			{
				case 1:
					// For example, fov 90 on a 512 px wide view gives 90/360*2 = 0.5 degrees per
					// pixel, so a 100 px drag right on mount 0 lowers yaw by 50. Other mounts flip
					// the direction.
					double direction = view.getCameraMount() == 0 ? -1 : 1;
					double fixRatio = 1024.0 / (double) view.glView.getWidth();
					double imageDegrees = view.fov / 360.0 * fixRatio;
					double dragX = (double) e2.getX() - downX;
					double dragY = (double) e2.getY() - downY;
					view.yaw = startYaw + dragX * direction * imageDegrees;
					view.pitch = startPitch - imageDegrees * (direction * dragY);
					view.refresh();
					break;
				case 2:
					MotionEvent.PointerCoords p1 = new MotionEvent.PointerCoords();
					MotionEvent.PointerCoords p2 = new MotionEvent.PointerCoords();
					e2.getPointerCoords(0, p1);
					e2.getPointerCoords(1, p2);
					double dx = p2.x - p1.x;
					double dy = p2.y - p1.y;
					double pinchDist = Math.sqrt(dx * dx + dy * dy);
					// The first two-finger event sets the baseline. Fingers that start less than
					// 250 px apart turn off rotation detection for this gesture.
					if (initialPinchDist < 0)
					{
						initialPinchDist = pinchDist;
						if (initialPinchDist < 250) pinchIgnored = true;
					}
					double scale = pinchDist / initialPinchDist;
					// Zoom is inverse to spread: spreading to twice the baseline turns fov 60 into
					// 30.
					view.fov = startFov / scale;
					// Once the spread passes 1.2 before any rotation has locked in, the gesture
					// stays a pinch.
					if (rotating == false && scale > 1.2) pinchIgnored = true;
					if (pinchIgnored == false)
					{
						if (needsAngleInit == false)
						{
							currentAngle = angleBetween(p1.x, p1.y, p2.x, p2.y);
							// The first qualifying event records the start angle. Rotation locks
							// in when the fingers turn more than 10 degrees while the scale stays
							// within 10 percent of the baseline.
							if (scale < 1.1 && scale > 0.9 && Math.abs(currentAngle - startAngle) > 10)
								rotating = true;
						}
						else
						{
							needsAngleInit = false;
							startAngle = angleBetween(p1.x, p1.y, p2.x, p2.y);
						}
					}
					if (pinchIgnored) currentAngle = 0;
					// Rotating restores the start fov, so only roll changes, by the angle turned.
					if (rotating)
					{
						view.fov = startFov;
						float deltaAngle = currentAngle - startAngle;
						view.roll = startRoll + deltaAngle;
					}
					view.refresh();
					// Widening past 70 degrees on mount 0 starts an animation to fov 90, followed
					// by a pitch correction.
					if (view.getCameraMount() == 0 &&
						view.fov > startFov &&
						view.fov > 70.0)
					{
						view.animateFovBack();
					}
					break;
			}
			return true;
		}
	}
	
	// Upper pitch limit for the current field of view
	public double getMaxPitch()
	{
		// Fov 60 gives 90 - 60 - 5 = 25, and fov 90 gives -5.
		return 90 - fov - 5;
	}
	
	private void animatePitchBack()
	{
		// Acts only above the limit, easing pitch down over 500 ms. The animation is stored so a
		// new touch can cancel it.
		final double maxPitch = getMaxPitch();
		if (pitch > maxPitch)
		{			
			animation = new SmoothAnimation(new Animation2.AnimationListener()
			{
				@Override
				public void onUpdate(double value)
				{
					pitch = value;
					refresh();
				}
				
				@Override
				public void onEnd() {}
			});
			animation.animate(pitch, maxPitch, 500);
		}
	}
	
	private void animateFovBack()
	{
		// The flag makes onTouchEvent ignore touches until onEnd. Fov moves to 90 over 200 ms, and
		// then animatePitchBack measures against the new fov.
		animatingFov = true;
		animation = new SmoothAnimation(new Animation2.AnimationListener()
		{
			@Override
			public void onUpdate(double value)
			{
				fov = value;
				refresh();
			}
			
			@Override
			public void onEnd()
			{
				animatingFov = false;
				animatePitchBack();
			}
		});
		animation.animate(fov, 90, 200);
	}
	
	@Override
	public void applyPtz()
	{
		// Spin is never changed in this class.
		VRSoftJNI.setPTZ(nativeHandle, yaw, pitch, fov, roll, spin);		
	}
	
	@Override
	public void resetView()
	{
		// Pitch depends on mount, and for mount 0 also on shape. Refresh then clamps it: mount 3's
		// -90 becomes 0, and mount 1's 90 becomes 85 for shape 0.
		yaw = 90;
		fov = 90;
		if (cameraMount == 0)
		{
			if (shape == 1)
				pitch = 75;
			else if (shape == 2)
				pitch = -75;
			else
				pitch = 0;
		}
		else if (cameraMount == 1)
			pitch = 90;
		else if (cameraMount == 2)
			pitch = 90;
		else if (cameraMount == 3)
			pitch = -90;
		refresh();
	}
	
	/**
	 * Min is checked first, so if min exceeds max the result is min for any value below min.
	 */
	private double clamp(double val, double min, double max)
	{
		if (val < min)
			return min;
		if (val > max)
			return max;
		return val;
	}

	@Override
	public boolean canDrag() { return false; }

}
