/*
 * A plain bean for an extra stream's video settings. Values are stored as given, with no range or
 * format checks. Bit-rate control, compression and resolution are free strings.
 */
package com.mobile.myeye.json;

/**
 * The video part of an extra encoding stream (AVEnc.EncodeEx): bit rate and its control, codec,
 * frame rate, key-frame interval, quality and resolution.
 */
public class EncodeExVideo {

    private int bitRate;
    private String bitRateControl;
    private String compression;
    /**
     * The frame rate. Its accessors are named getFPS and setFPS, in a different case from the
     * field.
     */
    private int fps;
    /**
     * The key-frame interval, read and written through getGOP and setGOP.
     */
    private int gop;
    private int quality;
    private String resolution;

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public String getBitRateControl() {
        return bitRateControl;
    }

    public void setBitRateControl(String bitRateControl) {
        this.bitRateControl = bitRateControl;
    }

    public String getCompression() {
        return compression;
    }

    public void setCompression(String compression) {
        this.compression = compression;
    }

    public int getFPS() {
        return fps;
    }

    public void setFPS(int fps) {
        this.fps = fps;
    }

    public int getGOP() {
        return gop;
    }

    public void setGOP(int gop) {
        this.gop = gop;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
