/*
 * On each measure pass, PercentLayoutHelper rewrites the children's sizes from their percent
 * attributes before RelativeLayout measures. RelativeLayout then measures again if the helper
 * reports that a child came out too small. After layout, the helper restores the params it
 * changed, so the next pass starts again from the declared values.
 */
package com.garmetix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import android.support.percent.PercentLayoutHelper;

/**
 * A RelativeLayout whose children may size themselves by percentages through PercentLayoutHelper.
 */
public class PercentRelativeLayout extends RelativeLayout {
	/**
	 * One helper per layout; it rewrites, and later restores, the params of this layout's
	 * children.
	 */
	private final PercentLayoutHelper percentHelper;

	public PercentRelativeLayout(Context context) {
		super(context);
		percentHelper = new PercentLayoutHelper(this);
	}

	public PercentRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		percentHelper = new PercentLayoutHelper(this);
	}

	public PercentRelativeLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		percentHelper = new PercentLayoutHelper(this);
	}

	@Override
	public PercentLayoutParams generateLayoutParams(AttributeSet attrs) {
		// Children inflated from XML get params that carry their percent attributes, which is
		// where the helper reads them from.
		return new PercentLayoutParams(getContext(), attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizes must be rewritten before RelativeLayout measures, or the children would be
		// measured at their declared sizes.
		percentHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This second measure runs only when the helper changed params for a child that was
		// measured too small.
		if (percentHelper.handleMeasuredStateTooSmall()) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Restoring after layout lets the next measure recompute the percentages against the
		// parent's new size.
		percentHelper.restoreOriginalParams();
	}

	public static class PercentLayoutParams extends LayoutParams implements
			PercentLayoutHelper.PercentLayoutParams {
		private PercentLayoutHelper.PercentLayoutInfo percentInfo;

		public PercentLayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			// Percent attributes are parsed once, at inflation, and kept with the params.
			percentInfo = PercentLayoutHelper.getPercentLayoutInfo(context, attrs);
		}

		@Override
		public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
			return percentInfo;
		}

		@Override
		protected void setBaseAttributes(TypedArray a, int widthAttr,
				int heightAttr) {
			// Width and height attributes are read through the helper instead of RelativeLayout's
			// default reading.
			PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
		}
	}
}
