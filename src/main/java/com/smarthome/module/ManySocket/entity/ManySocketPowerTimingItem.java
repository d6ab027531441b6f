/*
 * Extends PowerSocketTiming with a per-item switch status, exposed to fastjson as "Switch", and
 * provides its own Parcelable support. writeToParcel and the Parcel constructor must keep the same
 * field order: switchStatus first, then the four inherited ints, then Enable as one byte. CREATOR
 * routes unparcelling to that constructor, so a parcel yields this subclass rather than the base
 * type.
 */
package com.smarthome.module.ManySocket.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ManySocketPowerTimingItem extends PowerSocketTiming implements Parcelable, Cloneable {

    private int switchStatus;

    @JSONField(name = "Switch")
    public int getSwitchStatus() {
        return switchStatus;
    }

    @JSONField(name = "Switch")
    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // switchStatus is written ahead of the inherited fields, so this layout has one more
        // leading int than PowerSocketTiming's. A parcel written by one class therefore cannot be
        // read by the other class's CREATOR.
        parcel.writeInt(switchStatus);
        parcel.writeInt(TimeStart);
        parcel.writeInt(TimeStop);
        parcel.writeInt(DayStart);
        parcel.writeInt(DayStop);
        parcel.writeByte(Enable ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<ManySocketPowerTimingItem> CREATOR =
            new Parcelable.Creator<ManySocketPowerTimingItem>() {

                @Override
                public ManySocketPowerTimingItem createFromParcel(Parcel source) {
                    return fromParcel(source);
                }

                @Override
                public ManySocketPowerTimingItem[] newArray(int size) {
                    return newItemArray(size);
                }

                public ManySocketPowerTimingItem fromParcel(Parcel in) {
                    return new ManySocketPowerTimingItem(in);
                }

                public ManySocketPowerTimingItem[] newItemArray(int size) {
                    return new ManySocketPowerTimingItem[size];
                }
            };

    public ManySocketPowerTimingItem(){

    }


    protected ManySocketPowerTimingItem(Parcel in) {
        this.switchStatus = in.readInt();
        this.TimeStart = in.readInt();
        this.TimeStop = in.readInt();
        this.DayStart = in.readInt();
        this.DayStop = in.readInt();
        this.Enable = in.readByte() != 0;
    }

    @Override
    protected ManySocketPowerTimingItem clone() throws CloneNotSupportedException {
        return (ManySocketPowerTimingItem) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
