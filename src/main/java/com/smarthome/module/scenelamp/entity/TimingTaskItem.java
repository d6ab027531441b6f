/*
 * Serialisable record of one timed task: start and stop values for time and for day, an enabled
 * flag, and an attached PowerSocketBulb. It has no logic beyond its accessors, a lazily created
 * default bulb and a text form.
 */
package com.smarthome.module.scenelamp.entity;

import com.mobile.myeye.json.PowerSocketBulb;

import java.io.Serializable;

/**
 * Java serialisation writes mPSB too, so it fails with NotSerializableException if the attached
 * PowerSocketBulb is not Serializable.
 */
public class TimingTaskItem implements Serializable {
    private int TimeStart;
    private int TimeStop;
    private int DayStart;
    private int DayStop;
    private boolean Enable;
    private PowerSocketBulb mPSB;

    /**
     * The no-argument form leaves every number at 0, Enable false and mPSB null until getmPSB
     * creates one.
     */
    public TimingTaskItem() { }

    public TimingTaskItem(int _TimeStart, int _TimeStop,
                                    int _DayStart, int _DayStop, boolean _Enable, PowerSocketBulb _PS) {
        this.DayStart = _DayStart;
        this.DayStop = _DayStop;
        this.Enable = _Enable;
        this.TimeStart = _TimeStart;
        this.TimeStop = _TimeStop;
        this.mPSB = _PS;
    }

    public int getTimeStart() {
        return TimeStart;
    }

    public void setTimeStart(int TimeStart) {
        this.TimeStart = TimeStart;
    }

    public void setTimeStop(int TimeStop) {
        this.TimeStop = TimeStop;
    }

    public int getTimeStop() {
        return TimeStop;
    }

    public int getDayStart() {
        return DayStart;
    }

    public void setDayStart(int DayStart) {
        this.DayStart = DayStart;
    }

    public int getDayStop() {
        return DayStop;
    }

    public void setDayStop(int DayStop) {
        this.DayStop = DayStop;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    public PowerSocketBulb getmPSB() {
        // A null bulb is replaced with a new default one on first access, so this method never
        // returns null. toString reads the field directly and can still print null.
        if (mPSB == null)
            mPSB = new PowerSocketBulb();
        return mPSB;
    }

    public void setmPSB(PowerSocketBulb mPSB) {
        this.mPSB = mPSB;
    }

    @Override
    public String toString() {
        return "[TimingTaskItem = " +
                "TimeStart=" + TimeStart +
                ",TimeStop=" + TimeStop +
                ",DayStart = " + DayStart +
                ",DayStop=" + DayStop +
                ",Enable =" + Enable +
                "PowerSocketBulb=" + mPSB +
                "]";
    }
}
