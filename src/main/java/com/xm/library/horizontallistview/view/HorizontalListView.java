/*
 * A horizontally scrolling adapter view that creates only the children needed to cover its width
 * and recycles those that scroll off either edge. Touch events reach a GestureDetector whose
 * listener moves nextX on a drag or starts the Scroller on a tap, then requests a layout. onLayout
 * clamps nextX to [0, maxX], removes offscreen children, fills both edges from the adapter and
 * shifts every child by currentX - nextX. leftViewIndex, rightViewIndex, displayOffset and the
 * recycle queue stay consistent only through that order of steps, and gesture phases and positions
 * go to an optional ValueListener.
 */
package com.xm.library.horizontallistview.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.mobile.myeye.listener.ValueListener;
import com.mobile.myeye.utils.LogUtils;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView<ListAdapter> implements OnTouchListener {
	public boolean enabled = true;
	// 数据适配器
	protected ListAdapter adapter;

	// 视图树的最左边子视图的索引值，-1表示最左边无子视图
	private int leftViewIndex = -1;
	// 下一个要添加到最右边的子视图的索引值
	private int rightViewIndex = 0;

	// 当前滚动条最左边的坐标
	protected int currentX;
	// 下一次要显示的滚动条最左边的坐标
	protected int nextX;
	// 最大滚动坐标X值，即ListView中所有子视图的总宽度减去最右边的View宽度（这里用控件宽度来模拟）
	private int maxX = Integer.MAX_VALUE;
	// 最左边子视图的横向偏移量
	private int displayOffset = 0;

	// 滚动条类
	protected Scroller scroller;
	// 回收View的存储队列
	private Queue<View> recycledViews = new LinkedList<View>();

	// 被选中的子视图的监听对象
	private OnItemSelectedListener itemSelectedListener;
	// 点击子视图时的监听对象
	private OnItemClickListener itemClickListener;
	// 长按时的监听对象
	private OnItemLongClickListener itemLongClickListener;

	// 子视图当前的位置变化监听接口类
	private ValueListener currPosListener = null;

	// 是否用新的数据适配器属性刷新列表
	private boolean dataChanged = false;
	// 手势动作类型：1按下，2结束，3单击抬起，4单击确认，5拖动
	private int gestureType = 0;
	private int scrollMode = 0;
	// 按下时的滚动位置
	private int downX = 0;
	// 是否允许手势滚动
	private boolean scrollEnabled = true;

	// 线程同步锁
	private byte[] syncLock = new byte[1];

	// 窗口宽度
	private int windowWidth;

	/**
	 * Only this constructor is declared, so the view can be created by XML inflation but not from
	 * a Context alone.
	 */
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initState();
	}

	/**
	 * 初始化滚动条参数
	 */
	private synchronized void initState()
	{
		// 视图树的最左边子视图的索引值，-1表示最左边无子视图
		this.leftViewIndex = -1;
		// 下一个要添加到最右边的子视图的索引值
		this.rightViewIndex = 0;
		// 最左边子视图的横向偏移量
		this.displayOffset = 0;
		// 当前滚动条最左边的坐标
		this.currentX = 0;
		// 下一次要显示的滚动条最左边的坐标
		this.nextX = 0;
		// 最大滚动坐标X值，即ListView中所有子视图的总宽度减去最右边的View宽度（这里用控件宽度来模拟）
		this.maxX = Integer.MAX_VALUE;

		this.scroller = new Scroller(getContext());
		// gestureListener is a field initializer, so it is already assigned when the constructor
		// reaches initState; a fresh Scroller and detector on each reset drop any running scroll
		// animation.
		gestureDetector = new GestureDetector(getContext(), gestureListener);

		// Listening to itself lets onTouch see raw DOWN and UP events, which it uses to close a
		// drag (gestureType 5).
		setOnTouchListener(this);
	}

	/**
	 * 是否允许手势滚动
	 * @param scroll
	 */
	public void setScroll(boolean scroll)
	{
		// Only onScroll checks this flag, so taps can still start a scroll through scrollToX.
		scrollEnabled = scroll;
	}

	/**
	 * 设置窗口宽度
	 * @param width
	 */
	public void setWndWidth(int width)
	{
		// windowWidth is used only to center a tapped point and is not taken from getWidth.
		windowWidth = width;
	}

	/**
	 * 设置子视图的选择事件监听对象
	 * @param listener
	 */
	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	/**
	 * 设置子视图的单击事件监听对象
	 * @param listener
	 */
	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * 设置长按下的事件监听对象
	 * @param listener
	 */
	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		itemLongClickListener = listener;
	}

	/**
	 * 数据适配器数据变化监听类
	 */
	private DataSetObserver dataSetObserver_ = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Only sets a flag; onLayout then rebuilds every child while keeping the current
			// scroll position.
			synchronized(syncLock) {
				// 标记数据已经发生变化
				dataChanged = true;
				// 请求重新布局子视图和显示
				requestLayout();
			}
		}

		@Override
		public void onInvalidated() {
			// 请求重新布局子视图和显示
			synchronized(syncLock) {
				// Unlike onChanged, this goes through reset and returns the scroll position to 0.
				reset();
			}
		}
	};

	/**
	 * 手势检测对象
	 */
	private GestureDetector gestureDetector;
	protected boolean onDown(MotionEvent e) {
		// Stopping the scroller freezes the list under the finger; returning true lets the
		// detector go on reporting scroll and tap events for this touch.
		scroller.forceFinished(true);
		return true;
	}

	/**
	 * 获取数据适配器对象
	 * @return
	 */
	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 未实现，始终返回null
	 * @return
	 */
	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * 未实现
	 * @param position
	 */
	@Override
	public void setSelection(int position) {
	}

	/**
	 * 设置列表的数据适配器对象，并设置数据变化监听对象，最后复位整个控件的参数
	 * @param adapter
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered so its data changes no longer trigger layouts here.
		if(this.adapter != null) {
			// 移除已设置的数据适配器监听对象
			this.adapter.unregisterDataSetObserver(dataSetObserver_);
		}
		// 保存新的数据控制器对象
		this.adapter = adapter;
		// 为新的数据适配器对象设置数据变化监听对象
		if(this.adapter != null) {
			this.adapter.registerDataSetObserver(dataSetObserver_);
		}
		// 复位控件参数，重新布局子视图
		reset();
	}

	/**
	 * 复位参数和初始化滚动条，并且清除已有的子视图，请求重新布局子视图
	 */
	private synchronized void reset(){
		LogUtils.logDebug("View","init reset");
		initState();
		// Views removed here are not put into recycledViews.
		removeAllViewsInLayout();
		requestLayout();
	}

	/**
	 * 添加新的子视图到子视图树中, 使用自动匹配宽高
	 * @param child
	 * @param viewPos
	 */
	private void addAndMeasureChild(final View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if(params == null) {
			// 宽高都使用自动匹配
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}

		// 添加子视图
		addViewInLayout(child, viewPos, params, true);
		// 计算子视图的宽高
		int itemWidth = getWidth();
		int itemHeight = getHeight();
		// AT_MOST with the list's own size means a child can never measure wider or taller than
		// the list itself.
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.AT_MOST);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.AT_MOST);
		child.measure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * onLayout在ListView的size发生改变或位置已经在屏幕重新定位，系统会回调onLayout以确定
	 * ListView中所有子视图的大小和位置
	 * @param changed
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Without an adapter no children are built or positioned.
		if(adapter == null) {
			return;
		}

		synchronized(syncLock) {
			// Rebuild after a data change. Example: with currentX 300, children are cleared and
			// currentX set to 0 while nextX becomes 300, so dx is -300; fillRight re-adds items
			// from index 0 until they cover the width plus 300 pixels, and positionChildren shifts
			// them left by 300.
			if(dataChanged) {
				int oldCurrentX = currentX;
				leftViewIndex = -1;
				rightViewIndex = 0;
				displayOffset = 0;
				currentX = 0;
				maxX = Integer.MAX_VALUE;
				removeAllViewsInLayout();
				nextX = oldCurrentX;
				dataChanged = false;
			}//if
		}//synchronized

		// While an animation runs, its position overrides the nextX set by a drag.
		if(scroller.computeScrollOffset()) {
			// 存在新的currentX坐标，获取新的坐标值
			int scrollx = scroller.getCurrX();
			nextX = scrollx;
		}

		if(nextX <= 0) {
			// 判断有没有到达最左边
			nextX = 0;
			scroller.forceFinished(true);
		}
		// maxX stays Integer.MAX_VALUE until fillRight has added the last item, so this right-hand
		// clamp takes effect only once the end is known.
		if(nextX >= maxX) {
			// 判断有没有到达最右边
			nextX = maxX;
			scroller.forceFinished(true);
		}

		// 当前滑动过的差值
		int dx = currentX - nextX;
		// 移除滑出可见区域的子视图
		removeOffscreenViews(dx);

		// Filling runs after removal so views just queued in recycledViews can be reused by
		// adapter.getView for newly exposed items.
		fillBothEdges(dx);
		// 根据dx的值动态的调整视图的位置
		positionChildren(dx);

		// From here the next dx is measured against this position.
		currentX = nextX;
		if(!scroller.isFinished()) {
			// Posting another layout while the scroller is unfinished drives the animation frame
			// by frame, each pass reading the next scroller position.
			post(new Runnable() {
				@Override
				public void run() {
					synchronized(syncLock) {
						requestLayout();
					}
				}
			});
		} else if(gestureType == 4) {
			// A tap-started scroll (gestureType 4) that has finished reports its final position
			// once, then the type becomes 2 so later layouts do not report it again.
			if(currPosListener != null) {
				currPosListener.onIndexSelected(getCurrX());
			}

			gestureType = 2;
		}
	}

	private void fillBothEdges(int dx) {
		int edge = 0;
		View child;
		child = getChildAt(getChildCount() - 1);
		if(child != null) {
			// With no children the right edge is taken as 0, so fillRight starts from the view's
			// left side.
			edge = child.getRight();
		} else {
			LogUtils.logDebug("View", "edge:" + edge +
					"dx:" + dx +
					"getChildCount():" + getChildCount());
		}

		// 根据dx和mMaxX的值调整edge的值，主要目的是对rightViewIndex值进行调整
		fillRight(edge, dx);

		child = getChildAt(0);
		if(child != null) {
			edge = child.getLeft();
		} else {
			edge = 0;
		}

		// 向左填充子视图，主要目的是对displayOffset和leftViewIndex值进行调整，
		// 每新添加一个子视图，edge的值就要减去该View的宽度
		fillLeft(edge, dx);
	}

	private void fillRight(int rightEdge, int dx) {
		// Example: width 1000, dx -50, last child right 900: 850 < 1000, so item rightViewIndex is
		// added; if it measures 300 the edge becomes 1200 and 1150 stops the loop.
		while(rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();

			if(rightViewIndex == adapter.getCount()-1) {
				// 到达了最右边
				maxX = currentX + rightEdge - getWidth();
				LogUtils.logDebug("View", "mCurrentX:" + currentX +
						"mMaxX:" + maxX +
						"rightEdge:" + rightEdge +
						"width:" + getWidth() +
						"mRightViewIndex:" + rightViewIndex);
			}

			// When all items fit inside the width the value is negative; clamping to 0 pins nextX
			// at 0.
			if(maxX < 0) {
				maxX = 0;
			}
			rightViewIndex++;
		}
	}

	private void fillLeft(int leftEdge, int dx) {
		// leftViewIndex is the item just left of the first child, so -1 means item 0 is already
		// first and nothing more can be added.
		while(leftEdge + dx > 0 && leftViewIndex >= 0) {
			// 获取数据适配器中的View，这里需要一个机制和recycledViews集合类配合，需要使用该
			// ListView的动态布局的原因参考ListView源码对View的缓存机制
			View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
			// 添加该View到视图树中
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			// displayOffset moves left by the new child's width so positionChildren lays it out
			// before the former first child.
			displayOffset -= child.getMeasuredWidth();
		}
	}

	/**
	 * 清除dx滑过的已有的最左边的子视图
	 * @param dx
	 */
	private void removeOffscreenViews(int dx) {
		// 获取子视图树中的第一个视图
		View child = getChildAt(0);
		// 可滑动的条件：child != null && child.getRight() + dx <= 0
		while(child != null && child.getRight() + dx <= 0) {
			// 更新displayOffset，添加移除的child的宽度，滑动一个child便需要调整一下displayOffset
			displayOffset += child.getMeasuredWidth();
			// 保存该child
			recycledViews.offer(child);
			// 将child从视图树中移除
			removeViewInLayout(child);
			// 用下一个视图作为child
			leftViewIndex++;
			child = getChildAt(0);
		}

		// 最右边的子视图
		child = getChildAt(getChildCount() - 1);
		// 清除dx滑过的已有的最右边的子视图
		while(child != null && child.getLeft() + dx >= getWidth()) {
			recycledViews.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	/**
	 * 发生dx的坐标变化时，根据dx动态调整子视图的位置，实现拖动的效果
	 * @param dx
	 */
	private void positionChildren(int dx) {
		// 视图树的子控件总数
		int childCount = getChildCount();
		if(childCount > 0) {
			// displayOffset is the first child's left edge; since children are laid out back to
			// back, shifting it by dx moves them all.
			displayOffset += dx;
			int left = displayOffset;
			for(int i=0;i<childCount;i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	/** 获取横坐标 */
	public synchronized int getCurrX(){
		// Returns the Scroller's position, updated by computeScrollOffset in onLayout, rather than
		// nextX.
		return scroller.getCurrX();
	}

	/** 滑动到X轴的位置 */
	public synchronized void scrollToX(int newX){
		synchronized(syncLock)
		{
			// The animation starts from nextX, so a scroll requested mid-drag continues from the
			// dragged position.
			scroller.startScroll(nextX, 0, newX-nextX, 0);
			requestLayout();
		}
	}

	/**
	 * 拖拽手势滚动
	 */
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener()
	{
		@Override
		public boolean onDown(MotionEvent e) {
			// The position at touch-down is kept in downX and later reported as the start of a
			// range.
			gestureType = 1;

			if(currPosListener != null)
			{
				downX = getCurrX();
				currPosListener.onIndexReleased(downX);
				currPosListener.onIndexSelected(downX);
			}
			// The outer onDown stops any running scroll before the gesture continues.
			return HorizontalListView.this.onDown(e);
		}

		/**
		 * 拖动时按distanceX更新滚动位置
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// When disabled the drag is consumed but nothing moves.
			if (!scrollEnabled)
			{
				return true;
			}

			synchronized(syncLock) {
				gestureType = 5;

				// 最后的X轴位置 = 滑动的X轴位置 + 移动的distanceX值
				nextX += (int) distanceX;
				// distanceX is positive when the finger moves left, so nextX grows and content
				// moves left; the int cast drops fractions of a pixel each event.
				scroller.setFinalX(nextX);
				if (currPosListener != null)
				{
					currPosListener.onIndexSelected(getCurrX());
				}
				requestLayout();
			}

			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			int childCount = getChildCount();
			for(int i=0;i<childCount;i++) {
				View child = getChildAt(i);
				boolean isInTouchRect = isTouchInView(e, child);
				if (isInTouchRect) {
					if (itemLongClickListener != null) {
						// Position is leftViewIndex + 1 + i because leftViewIndex is the item
						// before the first child, e.g. leftViewIndex 4 and i = 2 give item 7.
						itemLongClickListener.onItemLongClick(HorizontalListView.this, child, leftViewIndex + 1 + i, adapter.getItemId(leftViewIndex + 1 + i));
					}
					break;
				}
			}
		}//onlongPress()

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			gestureType = 4;

			for(int i=0;i<getChildCount();i++) {
				View child = getChildAt(i);
				boolean isInView = isTouchInView(e, child);
				if (isInView) {
					// Target scroll puts the tapped point at the middle of windowWidth, e.g. tap
					// at 800, windowWidth 1000, currX 3000 gives 3300.
					int dx = ((int) e.getX() - windowWidth / 2) + getCurrX();
					scrollToX(dx);
					if(itemClickListener != null) {
						itemClickListener.onItemClick(HorizontalListView.this, child, leftViewIndex + 1 + i, adapter.getItemId(leftViewIndex + 1 + i));
					}

					if(itemSelectedListener != null) {
						itemSelectedListener.onItemSelected(HorizontalListView.this, child, leftViewIndex + 1 + i, adapter.getItemId(leftViewIndex + 1 + i));
					}
					break;
				}//if
			}

			return true;
		}

		/**
		 * 单击抬起时通知当前位置和位置变化范围
		 * @param e
		 * @return
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			gestureType = 3;

			if (currPosListener != null)
			{
				// pos = 滑动的X轴位置
				int pos = getCurrX();
				currPosListener.onIndexSelected(pos);
				// The reported range runs from the position saved in onDown to the current one.
				currPosListener.onRangeChange(downX, pos);
			}

			System.out.println("zzz123");
			return super.onSingleTapUp(e);
		}

		/**
		 * 判断触点的屏幕坐标是否在view中
		 * @param e
		 * @param view
		 * @return
		 */
		private boolean isTouchInView(MotionEvent e, View view) {
			// Both the child and the event use screen coordinates, so the test holds whatever
			// displayOffset the child was laid out with.
			Rect viewRect = new Rect();
			int[] viewLocation = new int[2];
			view.getLocationOnScreen(viewLocation);
			viewRect.set(viewLocation[0],
					viewLocation[1],
					viewLocation[0]+view.getWidth(),
					viewLocation[1]+view.getHeight());

			return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
		}

		/**
		 * 不处理快速滑动
		 * @param e1
		 * @param e2
		 * @param velocityX
		 * @param velocityY
		 * @return
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Returning false adds no momentum; the list stops where the finger leaves it.
			return false;
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event reaches the detector after normal dispatch, even when a child consumed it,
		// so dragging works over clickable children.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);

		return handled;
	}

	/**弹起手势事件*/
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 按下事件，并且手势标记为拖动
		if(event.getAction() == MotionEvent.ACTION_DOWN && gestureType == 5)
		{
			if (currPosListener != null)
			{
				// This runs before the detector's onDown resets gestureType, so a DOWN following a
				// drag first reports -100.
				currPosListener.onIndexSelected(-100);
			}
		}

		// 抬起事件，并且手势标记为拖动
		if(event.getAction() == MotionEvent.ACTION_UP && gestureType == 5)
		{
			if (currPosListener != null)
			{
				// Finishing a drag reports the final position and the range from downX.
				int pos = getCurrX();
				currPosListener.onIndexSelected(pos);
				currPosListener.onRangeChange(downX, pos);
			}

			// 修改标记值
			gestureType = 2;

			if (currPosListener != null){
				currPosListener.onIndexSelected(getCurrX());
			}
		}
		// Returning false leaves the event to onTouchEvent; gestures are handled in
		// dispatchTouchEvent.
		return false;
	}

	/**
	 * 获取手势动作
	 * @return
	 */
	public int getGestureType()
	{
		// Values follow the gestureType field comment: 1 down, 2 ended, 3 tap up, 4 tap confirmed,
		// 5 drag.
		return gestureType;
	}

	/**
	 * 设置ValueListener监听对象
	 * @param listener
	 */
	public void setOnCurrPosListener(ValueListener listener)
	{
		currPosListener = listener;
	}
}//HorizontalListView
