/*
 * General sensor entry that extends BaseSmartDevice with an int Trigger and its own Achieve value,
 * both mapped to JSON keys of the same name. It implements Android Parcelable: writeToParcel
 * flattens these together with inherited fields, and the Parcel constructor, reached through
 * CREATOR, restores them in the same order.
 */
package com.smarthome.module.linkcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.entity.BaseSmartDevice;

public class GeneralSensor extends BaseSmartDevice {

    /**
     * An int here, whereas EnvironSensor keeps Trigger as a string.
     */
    private int Trigger;
    private int Achieve;

    @JSONField(name = "Trigger")
    public int getTrigger() {
        return Trigger;
    }

    @JSONField(name = "Trigger")
    public void setTrigger(int trigger) {
        Trigger = trigger;
    }

    @Override
    @JSONField(name = "Achieve")
    public int getAchieve() {
        // Overrides the BaseSmartDevice accessor and reads this class's own private Achieve field.
        return Achieve;
    }

    @Override
    @JSONField(name = "Achieve")
    public void setAchieve(int achieve) {
        Achieve = achieve;
    }

    public GeneralSensor() {

    }

    @Override
    public void cloneValue(Object o) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order Enable, Ordinal, DevName, Achieve, SubSN, ModelType, Trigger is the parcel
        // layout. The Parcel constructor reads it back by position only, so both methods must
        // change together.
        dest.writeInt(this.Enable);
        dest.writeInt(this.Ordinal);
        dest.writeString(this.DevName);
        dest.writeInt(this.Achieve);
        dest.writeString(this.SubSN);
        dest.writeInt(this.ModelType);
        dest.writeInt(this.Trigger);
    }

    protected GeneralSensor(Parcel in) {
        // Mirrors writeToParcel step for step. A type or order mismatch would shift every later
        // value into the wrong field.
        this.Enable = in.readInt();
        this.Ordinal = in.readInt();
        this.DevName = in.readString();
        this.Achieve = in.readInt();
        this.SubSN = in.readString();
        this.ModelType = in.readInt();
        this.Trigger = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name. Both overrides delegate to the helper
     * methods declared above them.
     */
    public static final Parcelable.Creator<GeneralSensor> CREATOR = new Parcelable.Creator<GeneralSensor>() {
        public GeneralSensor readGeneralSensor(Parcel p) {
            return new GeneralSensor(p);
        }

        public GeneralSensor[] newGeneralSensorArray(int s) {
            return new GeneralSensor[s];
        }

        @Override
        public GeneralSensor createFromParcel(Parcel source) {
            return readGeneralSensor(source);
        }

        @Override
        public GeneralSensor[] newArray(int size) {
            return newGeneralSensorArray(size);
        }

    };
}
