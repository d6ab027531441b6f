/*
 * Callback with a code, an error value and an untyped parameter.
 */
package com.mobile.myeye.listener;

public interface UpdateListener {
	public void onUpdate(int code, int error, Object param);
}
