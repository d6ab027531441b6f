package com.zenribex.listener;

public interface DateListener {

	/**
	 * Receives one calendar date as separate year, month and day values.
	 */
	void onDate(int year, int month, int day);
}
