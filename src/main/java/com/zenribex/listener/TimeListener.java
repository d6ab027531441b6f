package com.zenribex.listener;

public interface TimeListener {

	/**
	 * Receives the recording time in seconds.
	 */
	void onTime(long seconds);
}
