package com.mobile.myeye.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

/**
 * A list whose rows (SwipeMenuLayout) slide open to show a menu; it holds the interpolators the
 * rows open and close with and the swipe direction.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private Interpolator openInterpolator;
    private Interpolator closeInterpolator;
    private int swipeDirection;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        openInterpolator = interpolator;
    }

    public Interpolator getOpenInterpolator() {
        return openInterpolator;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        closeInterpolator = interpolator;
    }

    public Interpolator getCloseInterpolator() {
        return closeInterpolator;
    }

    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }
}
