/*
 * A timing entry with an enable flag, time and day bounds, and a nested WallSwitch control block
 * serialized under the key "WallSwitch.Control".
 */
package com.smarthome.module.linkcenter.module.wallswitch.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class SwitchTimingBean {
	public int Enable;
	public int TimeStart;
	public int TimeStop;
	public int DayStart;
	public int DayStop;

	@JSONField(name = "WallSwitch.Control")
	public WallSwitch WallSwitch=new WallSwitch();

	/**
	 * Defaults to the same string as the nested block's JSON key.
	 */
	public String Name="WallSwitch.Control";

	public static class WallSwitch {
		public int ControlMask;
		public int IgnoreMask;
		public int ModelType;
		public String SubSN;
	}
}
