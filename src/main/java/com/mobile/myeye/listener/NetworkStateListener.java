/*
 * Callback given the network state, an integer type and a name.
 */
package com.mobile.myeye.listener;

import android.net.NetworkInfo;

public interface NetworkStateListener {
	public void onNetworkChanged(NetworkInfo.State state, int type, String name);
}
