// Stand-in for the hardware fish-eye dewarp view (a native GL library no registry serves): a plain
// SurfaceView that keeps the dewarp settings it is given and renders nothing.
package com.vatics.dewarp;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.SurfaceView;
import android.view.ViewGroup;

public class GL2JNIView extends SurfaceView implements SensorEventListener {
    public enum DewarpMode {
        NO_DEWARP, GENERAL_180VR, GENERAL_360VR, FISHEYE_360VR
    }

    private DewarpMode mode = DewarpMode.NO_DEWARP;
    private FecParams params;
    private boolean alwaysScroll = true;

    public GL2JNIView(Context context) {
        super(context);
    }

    public void setFecParams(DewarpMode mode, FecParams params) {
        this.mode = mode;
        this.params = params;
    }

    public void pauseRendering() {
    }

    public void change_RawPicture_Size(SurfaceView view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    public void setAlwaysScroll(boolean alwaysScroll) {
        this.alwaysScroll = alwaysScroll;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
