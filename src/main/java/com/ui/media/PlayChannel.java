package com.ui.media;

/**
 * What a player window shows and its play state: the SDK user and play handle, the device and
 * channel, stream type, pause, sound and record state, and the fish-eye kind of the stream.
 */
public class PlayChannel {
    public int userId;
    /** The SDK's media handle; 0 while nothing is open. */
    public int playerHandle;
    public String devId;
    public int channelIndex;
    /** 0 main stream, 1 sub stream. */
    public int streamType;
    /** 1 paused (or not started), 0 playing. */
    public int pauseFlag;
    public boolean audioEnabled;
    public boolean recording;
    public String recordPath;
    public int deviceType;
    public boolean fishEye360;
    public boolean fishEye180;
    /** Width to height of the picture. */
    public float scale = 1.0f;
}
