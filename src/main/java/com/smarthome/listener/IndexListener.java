package com.smarthome.listener;

/**
 * Single-method interface, so it can be implemented with a lambda.
 */
public interface IndexListener {
	/**
	 * 当前选中的索引发生变化
	 * @param newIndex 新的索引
	 */
	void onIndexSelected(int newIndex);
}
