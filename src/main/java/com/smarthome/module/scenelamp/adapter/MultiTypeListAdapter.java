/*
 * Lets each list row pick its own layout through a ViewTypeProvider, which supplies the type
 * count, each position's type and its layout id. With no provider, all three calls fall back to
 * the single-layout parent.
 */
package com.smarthome.module.scenelamp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiTypeListAdapter<T> extends ItemListAdapter<T> {

	protected ViewTypeProvider<T> mTypeProvider;

	public MultiTypeListAdapter(Context context, List<T> items, ViewTypeProvider<T> typeProvider) {
		super(context, items, -1);
		mTypeProvider = typeProvider;
	}

	@Override
	public int getViewTypeCount() {
		if (mTypeProvider != null) {
			return mTypeProvider.getViewTypeCount();
		}
		return super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		if (mTypeProvider != null) {
			return mTypeProvider.getItemViewType(position, mItems.get(position));
		}
		return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mTypeProvider == null) {
			return super.getView(position, convertView, parent);
		}
		int layoutId = mTypeProvider.getLayoutId(position, getItem(position));
		// The recycled row is reused without checking its layout, so the provider must map each
		// view type to one layout id; ListView only hands back rows of the same type.
		CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, layoutId, position);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

}
