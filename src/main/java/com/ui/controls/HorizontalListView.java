/*
 * Lays out adapter items left to right along the top edge, keeping children only for items that
 * overlap the visible width and recycling the rest. A single pixel offset drives everything: drags
 * and smoothScrollTo change it, and each onLayout clamps it, shifts the children by the change
 * since the last pass, drops those now off screen and fills the gaps from the adapter. A
 * GestureDetector routes taps to the item listeners, and scroll positions go to a ValueListener.
 * gestureType records the latest gesture so the layout and touch callbacks know when to report. A
 * data change rebuilds the children from item 0 but keeps the offset.
 */
package com.ui.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.mobile.myeye.listener.ValueListener;

import java.util.LinkedList;
import java.util.Queue;

/**
 * HorizontalListView - A horizontally-scrollable list widget that recycles
 * item views as they go out of view and are replaced by new items on the
 * other end of the scrolling range.
 */
public class HorizontalListView extends AdapterView<ListAdapter> implements
		View.OnTouchListener {

	/**
	 * Receives Scroller positions on down, during drags, when a tap-started scroll ends and on
	 * release after a drag; onRangeChange gets the down position and the release position.
	 */
	private ValueListener onCurrPosListener = null;

	/**
	 * Set by the adapter observer and consumed by the next onLayout, which then rebuilds the
	 * children instead of shifting them.
	 */
	private boolean dataChanged = false;
	private int gestureType = 0; // 0-其他 1-down 2-up 3-singleTapUp 4-singleTapConfirmed
									// 5-scroll

	protected ListAdapter adapter;
	/**
	 * Target offset in pixels from the left of item 0; prevScrollX is the offset the children were
	 * last placed at, so their difference is the next shift.
	 */
	protected int scrollX;
	protected int prevScrollX;
	/**
	 * While it runs, onLayout copies its x into scrollX; getCurrX reads it for every listener
	 * report.
	 */
	protected Scroller scroller;
	private GestureDetector gestureDetector;
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;
	private OnItemSelectedListener onItemSelectedListener;

	/**
	 * Adapter index just before the first child, so child i shows item firstPosition + 1 + i; -1
	 * means item 0 is the first child.
	 */
	private int firstPosition = -1;
	/**
	 * Adapter index of the next item fillRight appends, one past the last child.
	 */
	private int lastPosition = 0;
	/**
	 * Stays at Integer.MAX_VALUE until the last item has been added, so rightward scrolling is
	 * unbounded before then.
	 */
	private int maxScrollX = Integer.MAX_VALUE;
	/**
	 * Left coordinate of the first child; removing a left child adds its width and adding one
	 * subtracts it.
	 */
	private int leftEdge = 0;

	/**
	 * Detached children reused as convertView; poll gives null when empty, so the adapter must
	 * then create a view.
	 */
	private Queue<View> recycledViews = new LinkedList<View>();

	public boolean layoutEnabled = true;
	/**
	 * Width used to center a tapped point; 0 until setWndWidth is called.
	 */
	private int windowWidth;
	
	/**
	 * Scroller position at the last touch down, reported as the start of onRangeChange.
	 */
	private int downX = 0;
	private boolean scrollEnabled = true;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	/**
	 * Zeroes scroll state and creates a fresh Scroller.
	 */
	private synchronized void init() {
		firstPosition = -1;
		lastPosition = 0;
		leftEdge = 0;

		prevScrollX = 0;
		scrollX = 0;
		maxScrollX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		// The view is its own touch listener, so onTouch sees raw down and up events beside the
		// detector.
		gestureDetector = new GestureDetector(getContext(), gestureListener);
		setOnTouchListener(this);
	}

	public void setScroll(boolean b) {
		scrollEnabled = b;
	}

	public void setWndWidth(int width) {
		windowWidth = width;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(
			AdapterView.OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering first stops the old adapter's later changes from triggering layouts here.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null) {
			this.adapter.registerDataSetObserver(dataObserver);
		}
		// Starts over from item 0 at offset 0 with no children; the refill happens in the
		// requested layout.
		reset();
	}

	@Override
	public void setSelection(int position) {
	}

	private synchronized void reset() {
		init();
		removeAllViewsInLayout();
		requestLayout();
	}

	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		// touch down
		@Override
		public boolean onDown(MotionEvent e) {
			// downX is taken before the press stops any running scroll, then reported as both
			// released and selected.
			gestureType = 1;
			if (onCurrPosListener != null) {
				downX = HorizontalListView.this.getCurrX();
				onCurrPosListener.onIndexReleased(downX);
				onCurrPosListener.onIndexSelected(downX);
			}
			return HorizontalListView.this.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Flings start no motion; the list moves only by drags and smoothScrollTo.
			return false;
		}

		// scroll
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// With scrolling disabled the drag is consumed but the offset stays put.
			if (!scrollEnabled) {
				return true;
			}
			synchronized (layoutLock) {
				gestureType = 5;
				// distanceX is previous x minus current x, so dragging left increases the offset
				// and reveals later items.
				scrollX += (int) distanceX;

				// onLayout replaces scrollX with the Scroller's x while it reports motion, so the
				// target is kept equal to scrollX here.
				scroller.setFinalX(scrollX);
				if( onCurrPosListener != null )
					onCurrPosListener.onIndexSelected(getCurrX());
				requestLayout();
			}
			return true;
		}

		// Compares in raw screen coordinates because child bounds come from getLocationOnScreen.
		private boolean isViewTouched(MotionEvent e, View view) {
			Rect viewRect = new Rect();
			int[] listeLocation = new int[2];
			view.getLocationOnScreen(listeLocation);
			int left = listeLocation[0];
			int right = left + view.getWidth();
			int top = listeLocation[1];
			int bottom = top + view.getHeight();
			viewRect.set(left, top, right, bottom);
			return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			gestureType = 4;

			for (int index = 0; index < getChildCount(); index++) {
				View child = getChildAt(index);
				if (isViewTouched(e, child)) {
					// Centers the tapped point: windowWidth 1000, tap at x 700, current x 200
					// gives 700 - 500 + 200 = 400, a 200 px scroll.
					int nX = (int) e.getX() - windowWidth / 2 + getCurrX();
					smoothScrollTo(nX);
					if (onItemClickListener != null) {
						// Child index plus firstPosition + 1 gives the adapter position.
						onItemClickListener.onItemClick(HorizontalListView.this,
								child, firstPosition + 1 + index,
								adapter.getItemId(firstPosition + 1 + index));
					}
					if (onItemSelectedListener != null) {
						onItemSelectedListener.onItemSelected(
								HorizontalListView.this, child,
								firstPosition + 1 + index, adapter
										.getItemId(firstPosition + 1 + index));
					}
					// Only the first child containing the point is reported.
					break;
				}
			}

			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			int childCount = getChildCount();
			for (int index = 0; index < childCount; index++) {
				View child = getChildAt(index);
				if (isViewTouched(e, child)) {
					if (onItemLongClickListener != null) {
						onItemLongClickListener.onItemLongClick(
								HorizontalListView.this, child, firstPosition
										+ 1 + index, adapter
										.getItemId(firstPosition + 1 + index));
					}
					break;
				}
			}

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			gestureType = 3;
			if (onCurrPosListener != null) {
				int currX = HorizontalListView.this.getCurrX();
				onCurrPosListener.onIndexSelected(currX);
				onCurrPosListener.onRangeChange(downX, currX);
			}
			
			System.out.println("zzz123");

			return super.onSingleTapUp(e);
		}

	};

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Only flags the change; the rebuild waits for onLayout.
			synchronized (layoutLock) {
				dataChanged = true;
				requestLayout();
			}
		}

		@Override
		public void onInvalidated() {
			synchronized (layoutLock) {
				reset();
			}
		}
	};

	private void addAndMeasureChild(final View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (null == params) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		child.measure(
				MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	/**
	 * One-element array used only as a monitor for state shared by gestures, the observer and
	 * layout.
	 */
	private byte[] layoutLock = new byte[1];

	@Override
	protected synchronized void onLayout(boolean changed, int l, int t, int r,
			int b) {
		super.onLayout(changed, l, t, r, b);
		// With no adapter nothing is placed.
		if (null == adapter) {
			return;
		}
		synchronized (layoutLock) {
			// Rebuilds every child but keeps the offset and the running scroller. prevScrollX is 0
			// after the reset, so the dx below equals -scrollX and the refill from item 0 shifts by
			// the whole kept offset.
			if (dataChanged) {
				int oldScrollX = prevScrollX;
				firstPosition = -1;
				lastPosition = 0;
				leftEdge = 0;
				prevScrollX = 0;
				maxScrollX = Integer.MAX_VALUE;
				removeAllViewsInLayout();
				scrollX = oldScrollX;
				dataChanged = false;
			}
		}

		if (scroller.computeScrollOffset()) {
			scrollX = scroller.getCurrX();
		}
		// Hitting either bound also stops the scroller, so the next pass does not push past it
		// again.
		if (scrollX <= 0) {
			scrollX = 0;
			scroller.forceFinished(true);
		}
		if (scrollX >= maxScrollX) {
			scrollX = maxScrollX;
			scroller.forceFinished(true);
		}
		// From offset 100 to 160, dx is -60 and every child moves 60 px left.
		final int dx = prevScrollX - scrollX;

		// Removal runs first so freed views are in recycledViews for the fill; both steps add dx
		// because children sit at their old places until layoutChildren.
		removeOffscreenViews(dx);
		fillEdges(dx);
		layoutChildren(dx);
		prevScrollX = scrollX;

		// A running scroller re-requests layout on the next message, so each pass advances the
		// animation.
		if (!scroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					synchronized (layoutLock) {
						requestLayout();
					}
				}
			});
		} else {
			// A tap scroll has ended: the final position is reported once and the type moves to 2
			// so later layouts stay silent.
			if (gestureType == 4) {
				if (onCurrPosListener != null)
					onCurrPosListener.onIndexSelected(getCurrX());
				gestureType = 2;
			}
		}
	}

	private void fillEdges(int dx) {
		View child = getChildAt(getChildCount() - 1);
		// With no children both edges start at 0, so the first pass fills right from the left
		// border.
		int rightEdge = (child != null ? child.getRight() : 0);
		fillRight(rightEdge, dx);

		child = getChildAt(0);
		int leftEdge = (child != null ? child.getLeft() : 0);
		fillLeft(leftEdge, dx);
	}

	private void fillRight(int rightEdge, int dx) {
		while (rightEdge + dx < getWidth() && lastPosition < adapter.getCount()) {
			View child = adapter.getView(lastPosition, recycledViews.poll(),
					this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// Width 1000, prevScrollX 0 and content ending at 1500 give maxScrollX 500.
			if (lastPosition == adapter.getCount() - 1) {
				maxScrollX = prevScrollX + rightEdge - getWidth();
			}
			// Content narrower than the view gives a negative value, clamped so the list cannot
			// scroll.
			if (maxScrollX < 0) {
				maxScrollX = 0;
			}
			lastPosition++;
		}
	}

	private void fillLeft(int leftEdge, int dx) {
		// Stops once item 0 is placed (firstPosition -1) or the left edge reaches the border.
		while (leftEdge + dx > 0 && firstPosition >= 0) {
			View child = adapter.getView(firstPosition, recycledViews.poll(),
					this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			firstPosition--;
			// The local edge only drives the loop; the field is where layoutChildren starts.
			this.leftEdge -= child.getMeasuredWidth();
		}
	}

	private void removeOffscreenViews(int dx) {
		View child = getChildAt(0);
		// A child is off the left once its shifted right edge is at or left of 0.
		while (child != null && child.getRight() + dx <= 0) {
			this.leftEdge += child.getMeasuredWidth();
			recycledViews.offer(child);
			removeViewInLayout(child);
			firstPosition++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		// A child is off the right once its shifted left edge is at or past the width.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycledViews.offer(child);
			removeViewInLayout(child);
			lastPosition--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void layoutChildren(int dx) {
		int childCount = getChildCount();
		if (childCount > 0) {
			leftEdge += dx;
			int left = leftEdge;
			int i = 0;
			for (i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int measuredWidth = child.getMeasuredWidth();
				// All children are top-aligned at y 0 with their measured height.
				child.layout(left, 0, left + measuredWidth,
						child.getMeasuredHeight());
				// Each child starts after the previous one's measured width.
				left += measuredWidth;
			}
		}
	}

	/**
	 * Reads the Scroller, not scrollX; this is the value every onCurrPosListener report carries.
	 */
	public synchronized int getCurrX() {
		return scroller.getCurrX();
	}

	public synchronized void smoothScrollTo(int x) {
		synchronized (layoutLock) {
			// onLayout clamps the animation to [0, maxScrollX] and stops it at a bound.
			scroller.startScroll(scrollX, 0, x - scrollX, 0);
			requestLayout();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// super runs first, so children and this view's touch listener see each event before the
		// detector, which gets every event either way.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	protected boolean onDown(MotionEvent e) {
		scroller.forceFinished(true);
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On a down this runs before the detector's onDown resets gestureType to 1, so it still
		// sees 5 from a previous drag and reports -100.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (gestureType == 5) {
				if (onCurrPosListener != null)
					onCurrPosListener.onIndexSelected(-100);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (gestureType == 5) {
				if (onCurrPosListener != null) {
					int currX = HorizontalListView.this.getCurrX();
					onCurrPosListener.onIndexSelected(currX);
					// Reports the release position and the range, marks the gesture ended with 2,
					// then reports the position again.
					onCurrPosListener.onRangeChange(downX, currX);
				}
				
				gestureType = 2;
				if( onCurrPosListener != null )
					onCurrPosListener.onIndexSelected(getCurrX());
			}
		}

		// Leaves the event unconsumed so normal handling continues.
		return false;
	}

	
	
	public int getGestureType() {
		return gestureType;
	}

	public void setOnCurrPosListener(ValueListener onCurrPosListener) {
		this.onCurrPosListener = onCurrPosListener;
	}

}
