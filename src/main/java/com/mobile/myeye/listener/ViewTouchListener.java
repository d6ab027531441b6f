/*
 * Callback given a touched view with an event code and parameter.
 */
package com.mobile.myeye.listener;

import android.view.View;

public interface ViewTouchListener {
	void onViewTouch(View v, int what, int param);
}
