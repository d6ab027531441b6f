/*
 * Lays out a square grid of video window cells, attaches PlayerBase windows to them and manages
 * which cell is selected and whether one is maximized. setViewCount builds rows of weighted cells
 * whose ids equal window indexes, and setWindows, which needs that grid, attaches the players.
 * Single taps move a highlight border between cells. Double taps maximize a cell by hiding the
 * other cells and stopping their playback, or restore them. Gestures and state changes are
 * reported to a MultiWndListener. On a GL surface at scale 1.0, touches are routed to the selected
 * window's direction control.
 */
package com.garmetix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenribex.PlayerBase;
import com.zenribex.realplay.RealPlayPresenter;
import com.ui.media.VideoWndCtrl;
import com.video.opengl.GLSurfaceView20;
import com.xm.xmsmarthome.vota.R;
import com.sytavel.vrsoft.VRSoftGLView;


/**
 * @file MultiWinLayout
 * @brief 多画面布局
 */
public class MultiWinLayout extends LinearLayout implements
        VideoWndCtrl.OnViewSimpleGestureListener,
        GLSurfaceView20.ZoomListener, VRSoftGLView.ViewGestureListener {

	/**
	 * Index 0 holds the normal border drawable and index 1 the selected one. They are read from
	 * attributes only in the two-argument constructor.
	 */
	private int[] borderResIds = new int[2];
	private RelativeLayout[][] wndLayouts;
	// 索引与窗口id相对应
	private PlayerBase[] wnds;

	private boolean maximized = false;
	private int selectedId = -1;
	private int viewCount;
	private int rowCount;
	private int colCount;

	private MultiWndListener multiWndListener;

	public interface MultiWndListener {
		// ---view gesture event
		boolean onWndMoveEvent(View view, MotionEvent event);

		// wnd double click
		boolean onWndDoubleClickEvent(View view, MotionEvent event);

		// wnd maximize change
		void onWndMaximizeChanged(int id, boolean maximized);

		// wnd select change
		boolean onWndSelectChanged(int id, boolean select);
	}

	public MultiWinLayout(Context context) {
		super(context);
	}

	public MultiWinLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

        TypedArray multiWndCusParams = context.obtainStyledAttributes(attrs, com.xm.ui.R.styleable.MultiWinLayout);
        // Missing attributes fall back to the built-in normal and selected margin drawables.
        borderResIds[0] = multiWndCusParams.getResourceId(0 , R.drawable.wnd_margin_normal);
        borderResIds[1] = multiWndCusParams.getResourceId(1 , R.drawable.wnd_margin_selected);
        multiWndCusParams.recycle();
	}

	public MultiWinLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public MultiWinLayout(Context context, AttributeSet attrs, int defStyle,
                          int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}


	/**
	 * Existing rows and cells are removed first, so the layout can be rebuilt for a new count.
	 */
	public void setViewCount(int windowCount) {

        //清空当前所有窗口
        removeAllWindows();

		selectedId = -1;
		this.viewCount = windowCount;
		maximized = (this.viewCount == 1);

        // The grid side is the truncated square root. For example, 4 gives 2x2, 9 gives 3x3 and 6
        // also gives 2x2, so only four cells exist. A count of 1 starts maximized, with no border
        // drawn.
        rowCount = colCount = (int) Math.sqrt(viewCount);
        wndLayouts = new RelativeLayout[rowCount][colCount];

		setOrientation(VERTICAL);
		setWeightSum(rowCount); // 设置权重和
		for (int i = 0; i < rowCount; ++i) {
			// 每一行的参数
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout rowLayout = new LinearLayout(getContext());
			rowLayout.setOrientation(HORIZONTAL);
			rowLayout.setWeightSum(colCount);
			rowParams.weight = 1;

			// 每一列的参数
			for (int j = 0; j < colCount; ++j) {
				LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				colParams.weight = 1;

				wndLayouts[i][j] = new RelativeLayout(getContext());
				// In a square grid rowCount * i + j runs 0, 1, 2 and so on across the rows. That
				// makes each cell's id equal to the index of its window in wnds, and the id is
				// used for lookups in both arrays.
				wndLayouts[i][j].setId(rowCount * i + j);
				if (!maximized) {
					wndLayouts[i][j]
							.setBackgroundResource(R.drawable.wnd_margin_normal);
				}

				rowLayout.addView(wndLayouts[i][j], colParams);
			}
			addView(rowLayout, rowParams);
		}
	}

    /**
     * @brief 清空当前所有窗口
     */
	private void removeAllWindows(){
        // Each row's cells are detached before the rows themselves are removed.
        for(int i=0; i<getChildCount(); i++){
            ViewGroup rowView = (ViewGroup) getChildAt(i);
            if(rowView == null) continue;
            rowView.removeAllViews();
        }
	    removeAllViews();
    }

	public boolean setWindows(PlayerBase[] windows) {
		if (windows == null) {
			return false;
		}
		wnds = windows;

		// Window i goes into cell i. Entries past viewCount, past the grid or past the array
		// length are not attached.
		for (int i = 0; i < viewCount; ++i) {
			// Stops at whichever is smallest: the view count, the array length or the number of
			// grid cells.
			if(i >= wnds.length || i >= rowCount * colCount){
				break;
			}
            // 窗口mWnd的索引值也就是id
			wnds[i].attachView(wndLayouts[i / rowCount][i % colCount]);
			//注意此处绑定的手势监听
			wnds[i].setOnViewSimpleGestureListener(this);
		}
		// Only window 0's surface is checked. The zoom listener is attached only in the
		// single-window, maximized layout.
		if (this.wnds[0].getWndCtrl().getWndSurface(0) instanceof GLSurfaceView20
                || this.wnds[0].getWndCtrl().getWndSurface(0) instanceof VRSoftGLView) {
			if (maximized) {
				this.wnds[0].setOnZoomListener(0, this);
			}
		}
		return true;
	}

	public int getSelectedId() {
		// When nothing has been selected yet, window 0 is reported as the selected one.
		return (selectedId < 0) ? 0 : selectedId;
	}

	public boolean isMaximized() {
		return maximized;
	}

	// 当一个窗口最大化时，隐藏其它窗口，恢复时再显示
	private void setSiblingsVisibility(View v, int visibility) {
		// For every row, all cells other than v get the new visibility and their player is started
		// or stopped. Rows other than v's own row, found as v.getId() / rowCount, are also hidden
		// or shown. Cell indexes past the end of wnds change visibility but have no player to
		// start or stop.
		for (int i = 0; i < getChildCount(); ++i) {

			// 当前item所在的行
			int current_row_index = v.getId() / rowCount;

			ViewGroup rowLayout = (ViewGroup) getChildAt(i);
			if (null == rowLayout) {
				continue;
			}

			for (int j = 0; j < rowLayout.getChildCount(); ++j) {

				View childView = rowLayout.getChildAt(j);
				// 当前被选中的item自身的visibility也不需要修改
				if (childView.getId() == v.getId()) {
					continue;
				}
				childView.setVisibility(visibility);
                if(i*rowCount+j >= wnds.length){
                    continue;
                }
                if(visibility == View.VISIBLE){
                    wnds[i*rowCount+j].startAll();
                }else{
                    wnds[i*rowCount+j].stopAll();
                }
			}
			// 对于当前item所在的行和其它行中所有item的visibility均需要修改
			if (i == current_row_index) {
				continue;
			}
			rowLayout.setVisibility(visibility);

		}

	}

	@Override
	public boolean onSingleTap(View v, MotionEvent e) {
		// The selection moves only when the tapped cell differs from the selected one and no cell
		// is maximized. The new cell gets the selected border and is announced first; the old cell
		// then gets the normal border and is announced as deselected.
		if (selectedId != v.getId() && !maximized) { // 需要切换到新选中的窗口
			v.setBackgroundResource(borderResIds[1]);// 选中边框
			if (multiWndListener != null)
				multiWndListener.onWndSelectChanged(v.getId(), true);
			if (selectedId >= 0) {
				wndLayouts[selectedId / rowCount][selectedId % colCount]
						.setBackgroundResource(borderResIds[0]);// 普通边框
				if (multiWndListener != null)
					multiWndListener.onWndSelectChanged(selectedId, false);
			}
			selectedId = v.getId();
			if (this.wnds[selectedId].getWndCtrl().getWndSurface(0) instanceof GLSurfaceView20) {
				if (maximized) {
					((GLSurfaceView20) this.wnds[selectedId].getWndCtrl().getWndSurface(0))
							.setOnZoomListener(this);
				}
			}
		}

		return false;
	}

	// double click, full screen or multi windows
	@Override
	public boolean onDoubleTap(View view, MotionEvent e) {
		// A single-window layout never toggles maximize. Either way the double tap is always
		// passed on to the listener afterward.
		if (viewCount > 1) {
			if (maximized) { // 从最大化恢复为多画面
				// Restoring gives the cell the selected border, shows the siblings again and
				// restarts their players.
				wndLayouts[view.getId() / rowCount][view.getId() % colCount]
						.setBackgroundResource(R.drawable.wnd_margin_selected);
				setSiblingsVisibility(view, View.VISIBLE);
				maximized = false;
				if (multiWndListener != null)
					multiWndListener.onWndMaximizeChanged(view.getId(), false);

			} else {
				// A cell is maximized only when its player reports play state 0 for its first
				// surface. The cell then loses its border, the siblings are hidden and stopped,
				// and the listener is told.
				if (wnds[view.getId()].getPlayState(0) == 0) {
					wndLayouts[view.getId() / rowCount][view.getId() % colCount]
							.setBackgroundResource(0);
					setSiblingsVisibility(view, View.GONE);
					maximized = true;
					if (multiWndListener != null) {
						multiWndListener.onWndMaximizeChanged(view.getId(),
								true);
					}
					if (this.wnds[view.getId()].getWndCtrl().getWndSurface(0) instanceof GLSurfaceView20) {
						if (maximized) {
							((GLSurfaceView20) this.wnds[view.getId()].getWndCtrl().getWndSurface(0))
									.setOnZoomListener(this);
						}
					}
				}
			}
		}
		if (multiWndListener != null) {
			multiWndListener.onWndDoubleClickEvent(this, e);
		}
		return false;
	}

	@Override
	public boolean onMove(View v, MotionEvent e) {
		// Moves are passed on only while a cell is maximized.
		if ((multiWndListener != null) && maximized) {
			multiWndListener.onWndMoveEvent(this, e);
		}
		return false;
	}

	// OnZoomListener
	@Override
	public void onTouchScale(float scale, View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// At scale 1.0 the touch goes to the selected window, or to window 0 if none is selected.
		// It is handled as a down, up or move by that window's direction control, and only when
		// the window is a RealPlayPresenter.
		if (scale == 1.0) {
			int index;
			if (selectedId >= 0) {
				index = selectedId;
			} else {
				index = 0;
			}
			// 未缩放时将触摸事件交给当前窗口的方向控制处理
			if (wnds[index] instanceof RealPlayPresenter) {
				RealPlayPresenter presenter = (RealPlayPresenter) wnds[index];
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						presenter.getDirection().recordTouchDown(true, x, y);
						break;
					case MotionEvent.ACTION_UP:
						presenter.getDirection().onFingerTouchUp(true, x, y);
						break;
					case MotionEvent.ACTION_MOVE:
						presenter.getDirection().onFingerTouchMove(true, x, y);
						break;
					default:
						break;
				}
			}
		}
	}

	@Override
	public void onOffsetChanged(float dx, float dy) {

	}

	@Override
	public void onEdgeReached(boolean left_right, boolean top) {

	}

	public void setOnMultiWndListener(MultiWndListener listener) {
		multiWndListener = listener;
	}

	@Override
	public void forwardZoomGesture(float focus, View v, MotionEvent event) {
		// The forwarded focus value is handled as the scale, so the 1.0 check in onTouchScale
		// applies to it.
		onTouchScale(focus, v, event);
	}

    // VRSoftGLView.ViewGestureListener
    @Override
    public boolean onDown2(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling2(View v, MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress2(View v, MotionEvent event) {

    }

    @Override
    public boolean onScroll2(View v, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent2(View v, MotionEvent e) {
        return false;
    }
}
