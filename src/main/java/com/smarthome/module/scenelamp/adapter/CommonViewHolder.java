/*
 * Wraps one inflated list row and caches its child views by id so repeated binds skip
 * findViewById. The holder travels with the row as its tag: get either inflates a fresh row with a
 * new holder or takes the holder back from a recycled row and updates its position. Each setter
 * finds a child, sets one property and returns the holder so calls can be chained.
 */
package com.smarthome.module.scenelamp.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of list view component. Use {@code setText()}, {@code
 * setImageResource()}, or other method to update UI with your data.
 * 
 */
public class CommonViewHolder {

	private Context mContext;
	/**
	 * Keyed by view id; an id not found is stored as null and searched again on the next call.
	 */
	private SparseArray<View> mViews;
	private int mLayoutId;
	private int mPosition;

	private View mConvertView;

	public CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		mContext = context;
		mLayoutId = layoutId;
		mPosition = position;
		mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
		mConvertView.setTag(this);
	}

	public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new CommonViewHolder(context, parent, layoutId, position);
		}
		// The recycled row must come from this class or the cast fails, and its layout is not
		// compared with layoutId, so only rows of the same layout should be passed back in.
		CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	/**
	 * The caller's target type must match the real view, or a ClassCastException is raised where
	 * the result is assigned.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public CommonViewHolder setText(int viewId, String text) {
		TextView view = findView(viewId);
		view.setText(text);
		return this;
	}

	public CommonViewHolder setImageResource(int viewId, int resourceId) {
		ImageView view = findView(viewId);
		view.setImageResource(resourceId);
		return this;
	}

	public CommonViewHolder setBackgroundColor(int viewId, int color) {
		View view = findView(viewId);
		view.setBackgroundColor(color);
		return this;
	}

	public CommonViewHolder setTextColor(int viewId, int color) {
		TextView view = findView(viewId);
		view.setTextColor(color);
		return this;
	}

	public CommonViewHolder setVisible(int viewId, boolean visible) {
		View view = findView(viewId);
		// Hidden means GONE, so the row collapses around it; setVisibility runs only when the
		// value changes.
		int visibility = visible ? View.VISIBLE : View.GONE;
		if (view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
		return this;
	}

	public CommonViewHolder setTag(int viewId, Object tag) {
		View view = findView(viewId);
		view.setTag(tag);
		return this;
	}

	public CommonViewHolder setChecked(int viewId, boolean checked) {
		// The view with this id must implement Checkable.
		Checkable view = findView(viewId);
		view.setChecked(checked);
		return this;
	}

	public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		View view = findView(viewId);
		view.setOnClickListener(listener);
		return this;
	}

	public CommonViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
		View view = findView(viewId);
		view.setOnLongClickListener(listener);
		return this;
	}

}
