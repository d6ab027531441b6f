package com.zenribex.listener;

public interface TimeListener {

	/**
	 * Receives a time value given in milliseconds.
	 */
	void onTime(long milliSeconds);
}
