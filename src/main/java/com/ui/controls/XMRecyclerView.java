/*
 * RecyclerView that reports its first attached child and that child's adapter position to a
 * listener. It reports after every layout pass and on each touch move. A caller can use this to
 * follow which item is in slot 0 while the list moves.
 */
package com.ui.controls;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class XMRecyclerView extends RecyclerView {
	private OnItemScrollChangeListener scrollListener;

	private View firstChild;

	public XMRecyclerView(Context context) {
		super(context);
	}

	public XMRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public XMRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemScrollChangeListener(
			OnItemScrollChangeListener listener) {
		scrollListener = listener;
	}

	public interface OnItemScrollChangeListener {
		public abstract void onItemScrolled(View child, int adapterPosition);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);

		// Index 0 is the first view currently attached, not necessarily adapter position 0. It is
		// kept in firstChild and replaced on each report.
		firstChild = getChildAt(0);

		if (scrollListener != null) {
			scrollListener.onItemScrolled(firstChild,
					getChildAdapterPosition(firstChild));
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {

		// Only ACTION_MOVE reports. Down and up events do not, and every event still reaches the
		// normal scroll handling.
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
			firstChild = getChildAt(0);

			if (scrollListener != null) {
				scrollListener.onItemScrolled(firstChild,
						getChildAdapterPosition(firstChild));
			}
		}
		return super.onTouchEvent(e);
	}
}
