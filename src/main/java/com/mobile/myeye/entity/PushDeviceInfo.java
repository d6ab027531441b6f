/*
 * Pairs a device serial number with its info record and keeps a per-device push on/off flag in
 * preferences under the key "device_push_" followed by the serial. Equality compares serial
 * numbers only.
 */
package com.mobile.myeye.entity;

import android.content.Context;

import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.myeye.utils.PrefsHelper;
import com.mobile.myeye.utils.TimeUtils;

public class PushDeviceInfo {

	private String sn;
	private SDBDeviceInfo info;
	public PushDeviceInfo() {
		super();
	}
	
	public PushDeviceInfo(String sn, SDBDeviceInfo info) {
		super();
		this.sn = sn;
		this.info = info;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public SDBDeviceInfo getInfo() {
		return info;
	}

	public void setInfo(SDBDeviceInfo info) {
		this.info = info;
	}

	/**
	 * With an empty serial this returns false, not def, so def applies only to a serial with no
	 * saved value.
	 */
	public boolean getPush(Context context, boolean def) {
		PrefsHelper p = PrefsHelper.getInstance(context);
		return this != null && !TimeUtils.isEmpty(getSn()) ? p.getBoolean(
				"device_push_" + getSn(), def) : false;
	}
	
	public void setPush(Context context, boolean flag) {
		PrefsHelper p = PrefsHelper.getInstance(context);
		// Writes are skipped for an empty serial, matching getPush.
		if(TimeUtils.isNotEmpty(getSn())) {
			p.putBoolean("device_push_" + getSn(), flag);
		}
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof PushDeviceInfo) {
			PushDeviceInfo dev = (PushDeviceInfo) o;
			return getSn().equals(dev.getSn());
		}
		return false;
	}

	@Override
	public String toString() {
		return "PushDeviceInfo [sn=" + sn + ", info=" + info + "]";
	}
}
