/*
 * Lays out a content view and a menu view, found by the ids smContentView and smMenuView, with the
 * menu placed just outside one edge of the layout. layoutByOffset slides both children sideways by
 * an offset; the offset is kept at 0 when its sign differs from mSwipeDirection and is clamped to
 * the menu width. computeScroll advances the open scroller when state is 1 and the close scroller
 * otherwise, relaying out and invalidating while it runs. A gesture detector records in flinged
 * whether the current gesture was a fling.
 */
package com.garmetix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.xm.xmsmarthome.vota.R;

public class SwipeMenuLayout extends FrameLayout {

    /**
     * getMeasuredWidthAndState exists only from Honeycomb on; older systems use the plain measured
     * width.
     */
    private static final boolean hasMeasuredState = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    private ScrollerCompat closeScroller, openScroller;
    /**
     * 1 means open; layoutByOffset sets it when the offset reaches the menu width.
     */
    private int state = 0;
    /**
     * The close scroller's x is subtracted from this to get the offset.
     */
    private int scrollStartX;
    private boolean flinged;
    private ViewConfiguration viewConfiguration;
    private View menuView, contentView;
    private Interpolator closeInterpolator, openInterpolator;
    private GestureDetector.OnGestureListener gestureListener;
    private GestureDetectorCompat gestureDetector;
    /**
     * 1 puts the menu past the right edge; any other value puts it left of 0. With the default 0,
     * every nonzero offset fails the sign check, so the layout never moves.
     */
    private int mSwipeDirection;
    private boolean swipeEnabled = true;
    private int swipeDuration;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In layout preview the attributes are skipped, and swipeDuration stays 0.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.xm.lib.R.styleable.SwipeMenu, 0, defStyle);
            swipeDuration = a.getInteger(0, 300);
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Being clickable makes the default touch handling consume the event stream.
        setClickable(true);

        // Both children are required, so a layout missing either id fails at inflation.
        contentView = findViewById(R.id.smContentView);
        if (contentView == null) {
            throw new IllegalArgumentException("not find contentView by id smContentView");
        }

        menuView = findViewById(R.id.smMenuView);

        if (menuView == null) {
            throw new IllegalArgumentException("not find menuView by id smMenuView");
        }

        viewConfiguration = ViewConfiguration.get(getContext());

        initGestures();
    }

    public void setSwipeDirection(int direction) {
        mSwipeDirection = direction;
    }

    public void initGestures() {
        gestureListener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Resetting on each down keeps a fling from one gesture from carrying over to the
                // next.
                flinged = false;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only positive velocity on either axis counts; a leftward fling of −3000 does not
                // set flinged.
                if (velocityX > viewConfiguration.getScaledMinimumFlingVelocity() || velocityY > viewConfiguration.getScaledMinimumFlingVelocity()) {
                    flinged = true;
                }

                return flinged;
            }
        };
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
        // These are the default scrollers; the interpolator setters replace them, and passing null
        // keeps the current one.
        closeScroller = ScrollerCompat.create(getContext());
        openScroller = ScrollerCompat.create(getContext());
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        closeInterpolator = interpolator;
        if (closeInterpolator != null) {
            closeScroller = ScrollerCompat.create(getContext(), closeInterpolator);
        }
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        openInterpolator = interpolator;
        if (openInterpolator != null) {
            openScroller = ScrollerCompat.create(getContext(), openInterpolator);
        }
    }

    private void layoutByOffset(int scrollY) {
        // Example: direction 1 and menu width 200 turn an offset of 250 into 200 and set state to
        // 1, while an offset of −30 becomes 0.
        if (Math.signum(scrollY) != mSwipeDirection) {
            scrollY = 0;
        } else if (Math.abs(scrollY) > menuView.getWidth()) {
            scrollY = mSwipeDirection * menuView.getWidth();
            state = 1;
        }

        FrameLayout.LayoutParams cParams = (LayoutParams) contentView.getLayoutParams();
        final int cl = getPaddingLeft() + cParams.leftMargin, ct = contentView.getTop();
        // The content moves left by the offset and keeps its current top and bottom.
        contentView.layout(cl - scrollY, ct, cl + (hasMeasuredState ? contentView.getMeasuredWidthAndState() : contentView.getMeasuredWidth()) - scrollY, contentView.getBottom());
        if (mSwipeDirection == 1) {
            // With an offset of 200, a 200 px menu ends up flush with the right edge, filling
            // getMeasuredWidth() − 200 to getMeasuredWidth().
            menuView.layout(getMeasuredWidth() - scrollY, menuView.getTop(), getMeasuredWidth() + (hasMeasuredState ? menuView.getMeasuredWidthAndState() : menuView.getMeasuredWidth()) - scrollY, menuView.getBottom());
        } else {
            menuView.layout(-(hasMeasuredState ? menuView.getMeasuredWidthAndState() : menuView.getMeasuredWidth()) - scrollY, menuView.getTop(), -scrollY, menuView.getBottom());
        }
    }

    @Override
    public void computeScroll() {
        if (state == 1) {
            if (openScroller.computeScrollOffset()) {
                // The open offset is the scroller's x times the direction.
                layoutByOffset(mSwipeDirection * openScroller.getCurrX());
                // Invalidating keeps computeScroll being called each frame until the scroller
                // finishes.
                postInvalidate();
            }
        } else {
            if (closeScroller.computeScrollOffset()) {
                // When currX is 0 the offset is scrollStartX times the direction, and it reaches 0
                // when currX equals scrollStartX.
                layoutByOffset((scrollStartX - closeScroller.getCurrX()) * mSwipeDirection);
                postInvalidate();
            }
        }
    }

    public View getMenuView() {
        return menuView;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FrameLayout.LayoutParams cParams = (LayoutParams) contentView.getLayoutParams();
        // The content sits at the padding plus its margins, unshifted; a later layoutByOffset
        // moves it from here.
        final int cl = getPaddingLeft() + cParams.leftMargin, ct = getPaddingTop() + cParams.topMargin;
        contentView.layout(cl, ct, cl + (hasMeasuredState ? contentView.getMeasuredWidthAndState() : contentView.getMeasuredWidth()), ct + (hasMeasuredState ? contentView.getMeasuredHeightAndState() : contentView.getMeasuredHeight()));

        FrameLayout.LayoutParams mParams = (LayoutParams) menuView.getLayoutParams();
        final int mt = getPaddingTop() + mParams.topMargin;
        // The menu starts fully outside the layout: past the right edge for direction 1, or ending
        // at 0 otherwise.
        if (mSwipeDirection == 1) {
            menuView.layout(getMeasuredWidth(), mt, getMeasuredWidth() + (hasMeasuredState ? menuView.getMeasuredWidthAndState() : menuView.getMeasuredWidth()), mt + menuView.getMeasuredHeightAndState());
        } else {
            menuView.layout(-(hasMeasuredState ? menuView.getMeasuredWidthAndState() : menuView.getMeasuredWidth()), mt, 0, mt + menuView.getMeasuredHeightAndState());
        }
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnabled = enable;
    }
}
