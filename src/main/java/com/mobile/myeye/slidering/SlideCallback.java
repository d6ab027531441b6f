/*
 * Callback contract for reporting slide progress, completion and a view's slide action.
 */
package com.mobile.myeye.slidering;

import android.view.View;

public interface SlideCallback {
    public void onProgress(double progress);

    public void onFinish();

    public void onSlide(View root, int action);
}
