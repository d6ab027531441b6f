/*
 * Serializable schedule entry that pairs a time window, a day window and an enable flag with a
 * LightBeltControlBean command, which fastjson maps under ColorLight.Control. getmCLCB never
 * returns null: it puts a fresh default bean in place of a null field, so a null given to the
 * constructor or to setmCLCB is replaced the next time the field is read.
 */
package com.smarthome.module.linkcenter.module.lightbelt.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 定时项数据结构
 */
public class LightTimingTaskItem implements Serializable {

	/**
	 * 开始时间
	 */
	public int TimeStart;
	/**
	 * 结束时间
	 */
	public int TimeStop;
	/**
	 * 重复日子从 0--value
	 */
	public int DayStart;
	/**
	 * 重复日子从 0--value
	 */
	public int DayStop;
	/**
	 * 是否打开
	 */
	public int Enable;

	@JSONField(name = "ColorLight.Control")
	public LightBeltControlBean mCLCB = new LightBeltControlBean();

	public LightTimingTaskItem() {

	 }

	/**
	 * The clcb argument is stored exactly as given, including null.
	 */
	public LightTimingTaskItem(int timeStart, int timeStop, int dayStart, int dayStop, int enable,
			LightBeltControlBean clcb) {
		DayStart = dayStart;
		DayStop = dayStop;
		TimeStart = timeStart;
		TimeStop = timeStop;
		Enable = enable;
		mCLCB = clcb;
	}

	public int getTimeStart() {
		return TimeStart;
	}

	public void setTimeStart(int timeStart) {
		this.TimeStart = timeStart;
	}

	public void setTimeStop(int timeStop) {
		this.TimeStop = timeStop;
	}

	public int getTimeStop() {
		return TimeStop;
	}

	public int getDayStart() {
		return DayStart;
	}

	public void setDayStart(int dayStart) {
		DayStart = dayStart;
	}

	public int getDayStop() {
		return DayStop;
	}

	public void setDayStop(int dayStop) {
		DayStop = dayStop;
	}

	public int getEnable() {
		return Enable;
	}

	public void setEnable(int enable) {
		Enable = enable;
	}

	/**
	 * When the field is null, creates a manual-mode default (NORMAL, Active 1, colors 0) and
	 * stores it in place of the null before returning it.
	 */
	public LightBeltControlBean getmCLCB() {
		if (mCLCB == null)
			mCLCB = new LightBeltControlBean();
		return mCLCB;
	}

	public void setmCLCB(LightBeltControlBean mCLCB) {
		this.mCLCB = mCLCB;
	}

	@Override
	public String toString() {
		return "[LightTimingTaskItem = TimeStart=" + TimeStart + ",TimeStop=" + TimeStop + ",DayStart = " + DayStart
				+ ",DayStop=" + DayStop + ",Enable =" + Enable + ",ColorLightControlBean=" + mCLCB + "]";
	}

}
