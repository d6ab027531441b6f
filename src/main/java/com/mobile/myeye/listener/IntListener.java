/*
 * Callback that receives a new integer value when it changes.
 */
package com.mobile.myeye.listener;

public interface IntListener {
	void onValueChanged(int value);
}
