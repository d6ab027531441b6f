package com.smarthome.module.scenelamp.adapter;

/**
 * Provider to determine view type and layout of different type item in a
 * multiple type view list.
 * 
 * @see ItemListAdapter
 */
public interface ViewTypeProvider<T> {

	int getViewTypeCount();

	/**
	 * Must return a value from 0 to getViewTypeCount() - 1, as ListView requires.
	 */
	int getItemViewType(int position, T item);

	int getLayoutId(int position, T item);

}
