// Stand-in for the VR fish-eye renderer view (a native GL library no registry serves): a plain
// SurfaceView that keeps the settings the code gives it and renders nothing.
package com.sytavel.vrsoft;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.vatics.dewarp.FecParams;
import com.vatics.dewarp.GL2JNIView;

/**
 * Holds the renderer settings it is given and draws nothing: type, shape and mount read back as
 * set, while pauseRendering and both sensor callbacks do nothing. change_RawPicture_Size only
 * resizes the passed view, and does nothing while that view has no layout params.
 */
public class VRSoftGLView extends SurfaceView implements SensorEventListener {

    /** Zoom and pinch gestures on the view. */
    public interface OnZoomListener {
        void forwardZoomGesture(float focus, View view, MotionEvent event);
    }

    /** Gestures on the view; the zoom gesture included. */
    public interface ViewGestureListener extends OnZoomListener {
        boolean onDown2(View view, MotionEvent event);

        boolean onFling2(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        void onLongPress2(View view, MotionEvent event);

        boolean onScroll2(View view, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean onDoubleTapEvent2(View view, MotionEvent event);
    }

    /** 0 = 360, 1 = 180, 3 = distortion correction. */
    private int type;
    private int shape;
    private int cameraMount;
    private GL2JNIView.DewarpMode dewarpMode = GL2JNIView.DewarpMode.NO_DEWARP;
    private FecParams fecParams;
    private boolean doubleTap = true;
    private boolean touchable = true;
    private OnZoomListener zoomListener;

    public VRSoftGLView(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getShape() {
        return shape;
    }

    public void setCameraMount(int mount) {
        cameraMount = mount;
    }

    public int getCameraMount() {
        return cameraMount;
    }

    public void setFecParams(GL2JNIView.DewarpMode mode, FecParams params) {
        dewarpMode = mode;
        fecParams = params;
    }

    public void pauseRendering() {
    }

    public void change_RawPicture_Size(SurfaceView view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public void setDoubleTap(boolean doubleTap) {
        this.doubleTap = doubleTap;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setOnZoomListener(OnZoomListener listener) {
        zoomListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
