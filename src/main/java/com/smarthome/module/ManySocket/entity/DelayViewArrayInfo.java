/*
 * Holds small and big width/height sizes plus an array of DelayPos entries, scaling the four sizes
 * to the device screen once, when the object is constructed.
 */
package com.smarthome.module.ManySocket.entity;

import android.content.res.Resources;

public class DelayViewArrayInfo {

    int smallW;
    int smallH;
    int bigW;
    int bigH;

    DelayPos[] mDelayPoses;


    public DelayViewArrayInfo(int smallW, int smallH, int bigW, int bigH, DelayPos[] delayPoses) {
        // Each size is multiplied by the system display density divided by 2, so inputs are
        // treated as pixels at density 2.0. At density 3.0 a smallW of 100 becomes 150, and at 1.5
        // it becomes 75; the int cast drops any fraction.
        this.smallW = (int)(smallW * (Resources.getSystem().getDisplayMetrics().density/2.0f));
        this.smallH = (int)(smallH * (Resources.getSystem().getDisplayMetrics().density/2.0f));
        this.bigH = (int)(bigH * (Resources.getSystem().getDisplayMetrics().density/2.0f));
        this.bigW = (int)(bigW * (Resources.getSystem().getDisplayMetrics().density/2.0f));
        mDelayPoses = delayPoses;
    }

    public DelayPos[] getDelayPoses() {
        return mDelayPoses;
    }

    public void setDelayPoses(DelayPos[] delayPoses) {
        mDelayPoses = delayPoses;
    }

    public int getBigW() {
        return bigW;
    }

    /**
     * Setters store the value as given, without the density scaling the constructor applies.
     */
    public void setBigW(int bigW) {
        this.bigW = bigW;
    }

    public int getBigH() {
        return bigH;
    }

    public void setBigH(int bigH) {
        this.bigH = bigH;
    }

    public int getSmallH() {
        return smallH;
    }

    public void setSmallH(int smallH) {
        this.smallH = smallH;
    }

    public int getSmallW() {
        return smallW;
    }

    public void setSmallW(int smallW) {
        this.smallW = smallW;
    }
}
