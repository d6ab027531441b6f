package com.ui.media.surface;

import android.view.SurfaceHolder;

/**
 * The callback every player surface gets. The SDK draws into the surface it is handed, so the
 * surface's life needs no handling here.
 */
public class SurfaceCallbacks {
    private static final SurfaceHolder.Callback CALLBACK = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    };

    public static SurfaceHolder.Callback getCallback() {
        return CALLBACK;
    }
}
