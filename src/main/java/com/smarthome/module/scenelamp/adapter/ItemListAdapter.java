package com.smarthome.module.scenelamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of ListView with single item type.
 *
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mItems;
	private int mLayoutId;

	public ItemListAdapter(Context context, List<T> items, int layoutId) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mItems = items;
		mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem reads mItems directly, so it is valid only for
		// positions below getCount.
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public T getItem(int position) {
		return mItems.get(position);
	}
	public void setItems(List<T> items) {
		// The list is held by reference. Later changes made through the caller's list appear only
		// after another notifyDataSetChanged.
		mItems = items;
		notifyDataSetChanged();
	}
	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId, position);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	/**
	 * Override it to set holder with item data.
	 * 
	 * @param holder
	 *            View holder.
	 * @param item
	 *            Item data.
	 * @param position
	 *            Position of current item in the list.
	 */
	public abstract void convert(CommonViewHolder holder, T item, int position);

}
