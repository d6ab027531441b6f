/*
 * Callback that receives a resource id and the new integer value for it.
 */
package com.smarthome.listener;

public interface ValueChangeListener {

	void onValueChanged(int resId, int newValue);

}
