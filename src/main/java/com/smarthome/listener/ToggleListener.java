/*
 * Callback that receives a switch id and its new on or off state.
 */
package com.smarthome.listener;

public interface ToggleListener {
	 void onToggle(int switchId, boolean toggleOn);
}
