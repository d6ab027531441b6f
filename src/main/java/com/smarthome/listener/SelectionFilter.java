package com.smarthome.listener;

/**
 * 选择过滤条件接口
 *
 */
public interface SelectionFilter {
	/**
	 * 是否可选中
	 */
	boolean shouldSelect(int position, int value);
}
