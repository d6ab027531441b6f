package com.mobile.myeye.json;

/**
 * The audio part of an extra encoding stream (AVEnc.EncodeEx): bit rate, loudest volume and
 * sample rate.
 */
public class EncodeExAudio {

    private int bitrate;
    private int maxVolume;
    private int sampleRate;

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
