/*
 * Callback that receives each MsgContent message delivered to it.
 */
package com.mobile.myeye.listener;

import com.lib.MsgContent;

public interface MsgListener {
	void onMessage(MsgContent msg);
}
