/*
 * Callback with one no-argument method, called when a dismissal happens.
 */
package com.smarthome.listener;

/**
 * dismiss 监听器
 */
public interface DismissListener {
	void onDismiss();
}
