/*
 * Describes one timing schedule: start and stop times, start and stop days, and an enable flag,
 * with fastjson names matching the field names. It can be parcelled for passing between Android
 * components and can be cloned. The USB and POWER constants equal the JSON keys that
 * ManySocketUSBTiming and ManySocketPowerTiming use for their lists of these entries.
 */
package com.smarthome.module.ManySocket.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class PowerSocketTiming implements Parcelable, Cloneable {
    public static final String USB = "PowerSocket.AutoUsb";
    public static final String POWER = "PowerSocket.AutoSwitch";
    /**
     * These fields are protected, and ManySocketPowerTimingItem reads and writes them directly in
     * its own parcel code.
     */
    protected int TimeStart;
    protected int TimeStop;
    protected int DayStart;
    protected int DayStop;
    protected boolean Enable;

    @JSONField(name = "TimeStart")
    public int getTimeStart() {
        return TimeStart;
    }

    public void setTimeStart(int timeStart) {
        TimeStart = timeStart;
    }

    @JSONField(name = "TimeStop")
    public int getTimeStop() {
        return TimeStop;
    }

    public void setTimeStop(int timeStop) {
        TimeStop = timeStop;
    }

    @JSONField(name = "DayStart")
    public int getDayStart() {
        return DayStart;
    }

    public void setDayStart(int dayStart) {
        DayStart = dayStart;
    }

    @JSONField(name = "DayStop")
    public int getDayStop() {
        return DayStop;
    }

    public void setDayStop(int dayStop) {
        DayStop = dayStop;
    }

    @JSONField(name = "Enable")
    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    /**
     * Clones the argument, not this instance. The result is a shallow field copy that keeps the
     * argument's runtime class, so a ManySocketPowerTimingItem passed in comes back as that
     * subclass.
     */
    public PowerSocketTiming clonePower(PowerSocketTiming time) throws CloneNotSupportedException {
        return (PowerSocketTiming) time.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor below: four ints, then Enable as a
        // single byte, which is read back as true when nonzero.
        dest.writeInt(this.TimeStart);
        dest.writeInt(this.TimeStop);
        dest.writeInt(this.DayStart);
        dest.writeInt(this.DayStop);
        dest.writeByte(this.Enable ? (byte) 1 : (byte) 0);
    }

    public PowerSocketTiming() {
    }

    protected PowerSocketTiming(Parcel in) {
        this.TimeStart = in.readInt();
        this.TimeStop = in.readInt();
        this.DayStart = in.readInt();
        this.DayStop = in.readInt();
        this.Enable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PowerSocketTiming> CREATOR =
            new Parcelable.Creator<PowerSocketTiming>() {
                @Override
                public PowerSocketTiming createFromParcel(Parcel source) {
                    return fromParcel(source);
                }

                @Override
                public PowerSocketTiming[] newArray(int size) {
                    return newTimingArray(size);
                }

                public PowerSocketTiming fromParcel(Parcel in) {
                    return new PowerSocketTiming(in);
                }

                public PowerSocketTiming[] newTimingArray(int size) {
                    return new PowerSocketTiming[size];
                }
            };
}
