package com.smarthome.listener;

/**
 * Implementations receive only the new position, never the previous one.
 */
public interface PositionListener {
	/**
	 * 当位置发生改变
	 * @param newPos 新的位置
	 */
	void onPositionChanged(int newPos);
}
