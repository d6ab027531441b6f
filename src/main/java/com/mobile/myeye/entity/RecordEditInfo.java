/*
 * Holds the settings for editing one recorded file: its source path, start and stop as float
 * locations and int positions, the total time, an item count and the time per item. toString
 * prints every field.
 */
package com.mobile.myeye.entity;

public class RecordEditInfo {
	/**
	 * Every setter stores its value unchanged, so callers must keep locations, positions, item
	 * count and item time consistent with one another.
	 */
	String srcPath;
	float startLoc, stopLoc;
	int startPos, stopPos;
	
	long totalTime;
	int itemNum;
	float itemTime;
	public float getStartLoc() {
		return startLoc;
	}
	public void setStartLoc(float startLoc) {
		this.startLoc = startLoc;
	}
	public float getStopLoc() {
		return stopLoc;
	}
	public void setStopLoc(float stopLoc) {
		this.stopLoc = stopLoc;
	}
	public int getStartPos() {
		return startPos;
	}
	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}
	public int getStopPos() {
		return stopPos;
	}
	public void setStopPos(int stopPos) {
		this.stopPos = stopPos;
	}
	public String getSrcPath() {
		return srcPath;
	}
	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}
	public long getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}
	public int getItemNum() {
		return itemNum;
	}
	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
	}
	public float getItemTime() {
		return itemTime;
	}
	public void setItemTime(float itemTime) {
		this.itemTime = itemTime;
	}
	@Override
	public String toString() {
		return "RecordEditInfo [srcPath=" + srcPath + ", totalTime="
				+ totalTime + ", itemNum=" + itemNum + ", itemTime=" + itemTime
				+ ", startPos=" + startPos + ", stopPos=" + stopPos
				+ ", startLoc=" + startLoc + ", stopLoc=" + stopLoc + "]";
	}
	
}
