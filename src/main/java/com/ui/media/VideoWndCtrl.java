package com.ui.media;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mobile.myeye.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a player's video windows (PlayVideoWnd) and the data each one shows. Clicks on a window
 * go to the ViewEventListener with the window's index, player errors to the error listener, and
 * gestures to the gesture listener set with setOnViewSimpleGestureListener.
 */
public class VideoWndCtrl extends FrameLayout implements View.OnClickListener {

    /** Gestures on the windows; the view passed is this control. */
    public interface ViewGestureListener {
        default boolean onSingleTapConfirmed2(View v, MotionEvent e) {
            return false;
        }

        default boolean onSingleTapUp2(View v, MotionEvent e) {
            return false;
        }

        default boolean onDoubleTap2(View v, MotionEvent e) {
            return false;
        }

        default boolean onDoubleTapEvent2(View v, MotionEvent e) {
            return false;
        }

        default boolean onDown2(View v, MotionEvent e) {
            return false;
        }

        default boolean onScroll2(View v, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        default boolean onFling2(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        default void onLongPress2(View v, MotionEvent e) {
        }
    }

    /**
     * Taps, double taps and moves on a grid cell; the view passed is the cell that holds this
     * control, whose id is the cell's index.
     */
    public interface OnViewSimpleGestureListener extends ViewGestureListener {
        boolean onSingleTap(View v, MotionEvent e);

        boolean onDoubleTap(View v, MotionEvent e);

        boolean onMove(View v, MotionEvent e);
    }

    private final PlayVideoWnd[] windows;
    private final Object[] wndData;
    private final ViewEventListener clickListener;
    private final PlayVideoWnd.OnPlayerErrorListener errorListener;
    private ViewGestureListener gestureListener;
    private final GestureDetector gestureDetector;
    private int selected;
    /** Width to height the control keeps; 0 fills what it is given. */
    private float aspect;

    public VideoWndCtrl(Context context, int count, ViewEventListener clickListener,
                        PlayVideoWnd.OnPlayerErrorListener errorListener) {
        super(context);
        this.clickListener = clickListener;
        this.errorListener = errorListener;
        windows = new PlayVideoWnd[count];
        wndData = new Object[count];
        for (int i = 0; i < count; i++) {
            initWnd(i, errorListener, 0);
        }
        gestureDetector = new GestureDetector(context, new Gestures());
    }

    /** Builds window index anew, reporting its player errors to listener. */
    public void initWnd(final int index, PlayVideoWnd.OnPlayerErrorListener listener, int flags) {
        PlayVideoWnd wnd = new PlayVideoWnd(getContext());
        wnd.setTag(index);
        wnd.setOnPlayerErrorListener(listener);
        wnd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onViewEvent(v, index);
                }
            }
        });
        windows[index] = wnd;
        addView(wnd, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void destroyWnd(int index) {
        if (windows[index] != null) {
            windows[index].releaseSurface();
            removeView(windows[index]);
            windows[index] = null;
        }
    }

    public void setWndData(int index, Object data) {
        wndData[index] = data;
    }

    public Object getWndData(int index) {
        return index >= 0 && index < wndData.length ? wndData[index] : null;
    }

    public Object getChannel(int index) {
        return getWndData(index);
    }

    public Object getSelectedChannel() {
        return getWndData(selected);
    }

    public void setSelect(int index) {
        selected = index;
    }

    /** Shows the first count windows and hides the others. */
    public void setSplit(int count) {
        for (int i = 0; i < windows.length; i++) {
            if (windows[i] != null) {
                windows[i].setVisibility(i < count ? VISIBLE : GONE);
            }
        }
    }

    public void showWnd(int index) {
        windows[index].setVisibility(VISIBLE);
    }

    public void hideWnd(int index) {
        windows[index].setVisibility(GONE);
    }

    /** State 1 shows window index alone; any other state shows every window. */
    public void resizeWnds(int index, int state) {
        for (int i = 0; i < windows.length; i++) {
            if (windows[i] != null) {
                windows[i].setVisibility(state != 1 || i == index ? VISIBLE : GONE);
            }
        }
    }

    /** The window's surface, built for its dewarp type when it has none. */
    public SurfaceView getWndSurface(int index) {
        return windows[index] == null ? null : windows[index].getSurface();
    }

    public SurfaceView getWndView(int index) {
        return getWndSurface(index);
    }

    public SurfaceView getPlayView(int index) {
        return getWndSurface(index);
    }

    /** Hands the dewarp config to window index, or to every window for -1. */
    public void setWndSource(int index, DewarpConfig config) {
        for (int i = 0; i < windows.length; i++) {
            if ((index < 0 || i == index) && windows[i] != null) {
                windows[i].setPlayParams(config);
            }
        }
    }

    /** Drops the window's surface; the next getWndSurface builds a new one. */
    public void stopWnd(int index) {
        if (windows[index] != null) {
            windows[index].releaseSurface();
        }
    }

    public void setState(int index, int state) {
        windows[index].setState(state);
    }

    /** A click on a view that hands its clicks to this control counts as one on the selected window. */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onViewEvent(v, selected);
        }
    }

    /** Shows this text as the window's state (e.g. opening, buffering). */
    public void setState(int index, String text) {
        windows[index].setState(text);
    }

    public int getWndState(int index) {
        return windows[index].getState();
    }

    /** The indexes of the windows whose channel has a stream open. */
    public List<Integer> getOpenWndList() {
        List<Integer> open = new ArrayList<>();
        for (int i = 0; i < wndData.length; i++) {
            if (wndData[i] instanceof PlayChannel && ((PlayChannel) wndData[i]).playerHandle != 0) {
                open.add(i);
            }
        }
        return open;
    }

    public void setChnName(int index, String name) {
        windows[index].setChnName(name);
    }

    public void setChnTime(int index, String time) {
        windows[index].setChnTime(time);
    }

    public void setShape(int index, int shape) {
        windows[index].setShape(shape);
    }

    public int getShape(int index) {
        return windows[index].getShape();
    }

    public void setCameraMount(int index, int mount) {
        windows[index].setCameraMount(mount);
    }

    public int getCameraMount2(int index) {
        return windows[index].getCameraMount();
    }

    public void setOnZoomListener(int index, Object listener) {
        windows[index].setOnZoomListener(listener);
    }

    public void setOnViewSimpleGestureListener(ViewGestureListener listener) {
        gestureListener = listener;
    }

    /** Keeps width to height at ratio inside the space the control is given. */
    public void fitAspect(float ratio) {
        aspect = ratio;
        requestLayout();
    }

    /** Sizes the control as one cell of a square grid of count cells over width x height. */
    public void fitGrid(float ratio, int count, int width, int height) {
        int side = Math.max(1, (int) Math.sqrt(count));
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && ratio > 0) {
            lp.width = width / side;
            lp.height = Math.min((int) (lp.width / ratio), height / side);
            setLayoutParams(lp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (aspect > 0 && width > 0) {
            int height = (int) (width / aspect);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (gestureListener != null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /** The grid cell holding this control, or the control itself. */
    private View cell() {
        return getParent() instanceof View ? (View) getParent() : this;
    }

    private OnViewSimpleGestureListener simple() {
        return gestureListener instanceof OnViewSimpleGestureListener
                ? (OnViewSimpleGestureListener) gestureListener : null;
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            gestureListener.onDown2(VideoWndCtrl.this, e);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (simple() != null) {
                simple().onSingleTap(cell(), e);
                return simple().onMove(cell(), e);
            }
            return gestureListener.onSingleTapConfirmed2(VideoWndCtrl.this, e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return gestureListener.onSingleTapUp2(VideoWndCtrl.this, e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (simple() != null) {
                return simple().onDoubleTap(cell(), e);
            }
            return gestureListener.onDoubleTap2(VideoWndCtrl.this, e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return gestureListener.onDoubleTapEvent2(VideoWndCtrl.this, e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return gestureListener.onScroll2(VideoWndCtrl.this, e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return gestureListener.onFling2(VideoWndCtrl.this, e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            gestureListener.onLongPress2(VideoWndCtrl.this, e);
        }
    }
}
