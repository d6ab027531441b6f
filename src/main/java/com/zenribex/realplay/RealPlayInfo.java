/*
 * Live-view channel state that also holds the device's display name.
 */
package com.zenribex.realplay;

import com.ui.media.PlayChannel;

public class RealPlayInfo extends PlayChannel {

	/**
	 * 设备名称
	 */
	public String devName;
}
