/*
 * Turns one-finger drags into PTZ commands sent through FunSDK for the device in AppState, and
 * turns pinch scale factors into zoom commands. A drag is driven by three calls in order:
 * recordTouchDown, then onFingerTouchMove for each move, then onFingerTouchUp. The down call
 * stores the origin that the later calls measure from. A move sends one start command per drag,
 * with 0 in the fifth argument and guarded by ptzActive, and the lift schedules the matching call
 * with 1 after a delay. Every command goes out with deviceHandle, which is registered when the
 * surface is created and released in onDestory.
 */
package com.garmetix.widget;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class MyDirection extends SurfaceView implements ScaleGestureDetector.OnScaleGestureListener,
		SurfaceHolder.Callback, IFunSDKResult {
	/**
	 * Last value given to setDirection; onFingerTouchUp puts it back to -1.
	 */
	private int direction = -1;
	private int touchMode = 0;

	private int viewWidth;
	private int videoScale = 1;
	private Context mContext;
	private float maxBrightness;
	private float brightness = 0.5f;
	private int maxVolume;
	private int savedVolume;
	private Window window;
	private WindowManager.LayoutParams windowParams;
	private AudioManager audioManager;
	private int viewHeight;
	/**
	 * Stays 0 until surfaceCreated registers with FunSDK. onDestory sets it to -2, and
	 * surfaceCreated registers only while it is 0, so it does not register again after that.
	 */
	private int deviceHandle;

	private float downX;
	private float downY;
	private long downTime;
	/**
	 * Direction code picked by the latest drag or pinch. The lift also reads it to choose the
	 * release delay.
	 */
	private int ptzDirection;
	/**
	 * True from a sent start command until the lift, so a drag issues one start no matter how many
	 * moves follow.
	 */
	private boolean ptzActive;
	/**
	 * Sliding window of recent pinch scale factors, held to seven by the queue's capacity.
	 */
	private Queue<Float> scaleQueue = new ArrayBlockingQueue<Float>(7);
	private boolean ptzDisabled;

	public MyDirection(Context context) {
		super(context);
		mContext = context;
	}

	public MyDirection(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		viewHeight = getHeight();
		viewWidth = getWidth();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (deviceHandle == 0) {
			deviceHandle = FunSDK.RegUser(this);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * Later moves and the lift measure their travel from the point stored here, so this must be
	 * called at the start of each drag.
	 */
	public void recordTouchDown(boolean ptz, float x, float y) {
		downX = x;
		downY = y;
		downTime = System.currentTimeMillis();
	}

	public void onFingerTouchMove(boolean ptz, float mx, float my) {
		float x, y;
		x = Math.abs(mx - downX);
		y = Math.abs(my - downY);
		// This is float division. A purely vertical drag (x = 0) gives an infinite ratio, which
		// counts as steep. Both 0 gives NaN, but that case never passes the 50 px check.
		float ratio = y / x;
		System.out.println("x-mx-->>" + x);
		System.out.println("y-my-->>" + y);
		System.out.println("onFingerTouchMove-->>" + mx);
		System.out.println("onFingerTouchMove-->>" + my);
		System.out.println("onFingerTouchDown-->>" + downX);
		System.out.println("onFingerTouchDown-->>" + downY);
		System.out.println(ratio);
		Log.d("QQ", "QQmovedx=" + x + " dy=" + y + "ratio=" + ratio);
		// Nothing is sent until the finger has moved at least 50 px on one axis. Example: down at
		// (100,100) and a move to (130,200) give x=30, y=100 and ratio 3.33, so the result is code
		// 0. A move to (220,130) gives ratio 0.25 and code 2.
		if (y >= 50 || x >= 50) {
			// A steep drag (ratio > 1.5) picks the vertical direction, otherwise the horizontal one
			if (my >= downY && mx >= downX) {

				// In screen coordinates, steep drags map to 0 when moving down and 1 when moving
				// up. Shallow drags map to 2 when moving right and 3 when moving left.
				if (ratio > 1.5) {
					ptzDirection = 0;
				} else {
					ptzDirection = 2;
				}
			} else if (my >= downY && mx < downX) {

				if (ratio > 1.5) {
					ptzDirection = 0;
				} else {
					ptzDirection = 3;
				}

			} else if (my < downY && mx < downX) {

				if (ratio > 1.5) {
					ptzDirection = 1;
				} else {
					ptzDirection = 3;
				}
			} else if (my < downY && mx >= downX) {
				if (ratio > 1.5) {
					ptzDirection = 1;
				} else {
					ptzDirection = 2;
				}
			}

			System.out.println("mPTZDirection:" + ptzDirection);
			// touchMode is set to 1 just before the switch, so each move past the threshold takes
			// the first branch.
			touchMode = 1;
			switch (touchMode) {
			case 1:
				if (ptz) {
					// Later moves in the same drag skip this because ptzActive is already true, so
					// the direction from the first qualifying move is the one held.
					if (!ptzActive) {
						int cmd = 0;
						this.setDirection(ptzDirection);
						int speed = 4;
						FunSDK.DevPTZControl(deviceHandle, AppState.getInstance()
								.currentDevId, cmd, ptzDirection, 0,
								speed, 0);
						ptzActive = true;
					}
				}
				break;
			case 2:
				if (viewHeight > 0 && adjustVolume((downY - my))) {
					downY = my;
				}
				break;
			case 3:
				if (viewHeight > 0 && adjustBrightness((downY - my))) {
					downY = my;
				}
				break;
			default:
				if ((ptzDirection == 1 || ptzDirection == 0)) {
					if (mx <= (viewWidth / 6)) {
						touchMode = 3;
					} else if (mx >= (viewWidth * 5 / 6)) {
						touchMode = 2;
					} else {
						touchMode = 1;
					}
				} else {
					touchMode = 1;
				}
				break;
			}
		}
	}

	public void onFingerTouchUp(boolean ptz, float mx, float my) {
		float x, y;
		// These normalised values feed only the log line.
		x = Math.abs(mx - downX) / viewWidth;
		y = Math.abs(my - downY) / viewHeight;
		Log.d("QQ", "QQupdx=" + x + " dy=" + y + "ratio=" + y / x);

		if (ptz) {
			if (ptzActive) {
				// The release is delayed 600 ms for codes 0 and 1 and 900 ms for codes 2 and 3.
				int delay = 900;
				if (ptzDirection == 1
						|| ptzDirection == 0) {
					delay = 600;
				}
				// A Handler built without a Looper binds to the calling thread's Looper, so this
				// must run on a thread that has one, such as the UI thread.
				Handler handler = new Handler();
				final int releaseDirection = ptzDirection;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						int cmd = 0;
						int speed = 4;
						// The direction is taken at lift, so a drag started inside the delay
						// does not change the direction released.
						FunSDK.DevPTZControl(deviceHandle, AppState.getInstance()
								.currentDevId, cmd, releaseDirection, 1, speed,
								0);
					}
				}, delay);
				// ptzActive is cleared right away, before the delayed call runs, so the next drag
				// can send a new start.
				this.setDirection(-1);
				ptzActive = false;

			}
		}
		touchMode = 0;

	}

	public void setVideoScale(int scale) {
		videoScale = scale;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every branch returns the SurfaceView default; the only difference is that single-pointer
		// events with PTZ enabled are logged.
		if (ptzDisabled) {
			return super.onTouchEvent(event);
		}
		if (event.getPointerCount() >= 2) {
			return super.onTouchEvent(event);
		}
		Log.i("MyDirection", "Mydirection---->" + event.getPointerCount()
				+ "event-->" + event.getAction());
		return super.onTouchEvent(event);
	}

	private void setScaleQueue(float scale) {

		// When seven factors are already queued, offer fails, so the oldest one is dropped to make
		// room.
		if (!scaleQueue.offer(scale)) {
			scaleQueue.poll();
			scaleQueue.offer(scale);
		}

		int zoomIn = 0;
		int zoomOut = 0;
		for (Float s : scaleQueue) {
			if (s >= 1)
				zoomIn++;
			else
				zoomOut++;
		}
		// This is a majority vote over the window. The size is seven after the offer, because this
		// runs only once six factors are queued. Four or more factors at or above 1 give code 9,
		// and four or more below 1 give code 8.
		if (zoomIn > scaleQueue.size() / 2) {
			ptzDirection = 9;
		} else if (zoomOut > scaleQueue.size() / 2) {
			ptzDirection = 8;
		}
		// Zoom commands use speed 80, while drag commands use speed 4.
		FunSDK.DevPTZControl(deviceHandle, AppState.getInstance().currentDevId,
				0, ptzDirection, 0, 80, 0);
		ptzActive = true;
		Log.e("View", "setScaleQueue");
	}

	public void setDisablePTZ(boolean disable) {
		this.ptzDisabled = disable;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		Log.d("QQ", "EEEEEQ");
		// The first six factors are queued and acted on one at a time; after that, each factor
		// goes through setScaleQueue. The queue is not emptied when a pinch ends, so later pinches
		// go straight to the vote.
		if(scaleQueue.size()<=5){
			scaleQueue.offer(detector.getScaleFactor());
			if (detector.getScaleFactor() >= 1) {
				ptzDirection = 9;
			} else {
				ptzDirection = 8;
			}

			FunSDK.DevPTZControl(deviceHandle, AppState.getInstance().currentDevId,
					0, ptzDirection, 0, 80, 0);
			ptzActive = true;
			Log.e("View", "onScale");
		}else{
			setScaleQueue(detector.getScaleFactor());
		}
		
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {

	}

	/**
	 * Returns true only when the value was clamped. The delta is the drag as a fraction of view
	 * height, so 200 px up in a 1000 px view adds 0.2.
	 */
	private boolean adjustBrightness(float deltaY) {
		if (viewHeight <= 0)
			return false;

		float delta = deltaY / viewHeight;
		boolean isLimit = false;

		float oldBrightness = this.brightness;
		float newBrightness = oldBrightness + delta;

		if (newBrightness < 0) {
			brightness = 0;
			newBrightness = 0;
			isLimit = true;
		} else if (newBrightness > maxBrightness) {
			brightness = maxBrightness;
			newBrightness = maxBrightness;
			isLimit = true;
		}

		windowParams.screenBrightness = newBrightness;
		window.setAttributes(windowParams);

		return isLimit;
	}

	private boolean adjustVolume(float deltaY) {
		if (viewHeight <= 0)
			return false;

		float delta = deltaY / viewHeight;
		boolean isLimit = false;

		// Example: maxVolume 15 and a 200 px drag in a 1000 px view give (int)(15 × 0.2) = 3
		// steps. The cast truncates, so a drag under one step changes nothing.
		int v = (int) (maxVolume * delta);
		int oldVolume = savedVolume;
		int newVolume = oldVolume + v;

		if (newVolume < 0) {
			savedVolume = 0;
			newVolume = 0;
			isLimit = true;
		} else if (newVolume > maxVolume) {
			savedVolume = maxVolume;
			newVolume = maxVolume;
			isLimit = true;
		}

		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);

		return isLimit;
	}

	public void onDestory() {
		FunSDK.UnRegUser(deviceHandle);
		audioManager = null;
		mContext = null;
		// With the handle at -2, surfaceCreated will not register this view again.
		deviceHandle = -2;
	}

	@Override
	public int OnFunSDKResult(Message msg, MsgContent ex) {
		return 0;
	}
}
