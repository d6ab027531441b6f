/*
 * Per-window state that PlayerController reads and writes: the SDK play handle (0 when no stream),
 * the stream type, the recording flag and the record path.
 */
package com.mobile.myeye.player;

/**
 * 播放窗口基类
 */
public abstract class PlayWindow {

	// 窗口对应的播放句柄
	public int handle = 0;
	public int windowIndex;
	public int streamType = 0;
	public boolean paused = false;
	public boolean recording = false;

	public int initState = 0;
	
	public String recordPath;
}
