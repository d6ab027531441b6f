/*
 * Callback given a view with an action code and parameter.
 */
package com.mobile.myeye.listener;

import android.view.View;

public interface ViewEventListener {
	void onViewAction(View v, int what, int param);
}
