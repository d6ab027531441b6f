/*
 * Abstract per-window stream state with the same fields as PlayWindow plus extraFlag, and abstract
 * frame-reading, info-filling and frame-writing methods for subclasses to implement.
 */
package com.mobile.myeye.player;

public abstract class StreamSource {

    public int windowIndex;
    public int handle = 0;
    public int streamType = 0;
    public boolean paused = false;
    public boolean recording = false;

    public int initState = 0;
    public int extraFlag = 0;

    public abstract byte[] readFrame(int channel, byte[] buffer, int maxSize);

    public abstract int fillInfo(int[] info);

    public abstract int writeFrame(Object data, int length, int type);

}
