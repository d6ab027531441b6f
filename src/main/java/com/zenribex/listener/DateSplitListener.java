/*
 * Receives a date and a time already split into their parts.
 */
package com.zenribex.listener;

/**
 * 拆分时间
 */
public interface DateSplitListener {

	void onDateTimeSplit(String[] date, String[] time);
}
