/*
 * Represents a smart button built on BaseSmartDevice. It adds Type and Achieve to the inherited
 * Enable, DevName, SubSN, ModelType and Ordinal fields. cloneValue copies another button's values
 * into this one. As a Parcelable it can pass between Android components, so writeToParcel and the
 * Parcel constructor must handle the same seven fields in the same order.
 */
package com.smarthome.module.linkcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.entity.BaseSmartDevice;

public class SmartButton extends BaseSmartDevice {

    private int Type;
    private int Achieve;

    @JSONField(name = "Type")
    public int getType() {
        return Type;
    }

    @JSONField(name = "Type")
    public void setType(int type) {
        Type = type;
    }

    @Override
    @JSONField(name = "Achieve")
    public int getAchieve() {
        return Achieve;
    }

    @Override
    @JSONField(name = "Achieve")
    public void setAchieve(int achieve) {
        Achieve = achieve;
    }

    /**
     * Does nothing when value is not a SmartButton, which includes null. Otherwise it copies all
     * seven fields; the name and serial strings are shared with the source, not duplicated.
     */
    @Override
    public void cloneValue(Object value) {
        if (!(value instanceof SmartButton)) {
            return;
        }
        SmartButton smartButton = (SmartButton) value;
        this.Type = smartButton.getType();
        this.Achieve = smartButton.getAchieve();
        this.Enable = smartButton.getEnable();
        this.DevName = smartButton.getDevName();
        this.SubSN = smartButton.getSubSN();
        this.ModelType = smartButton.getModelType();
        this.Ordinal = smartButton.getOrdinal();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes Type, Enable, DevName, SubSN, ModelType, Ordinal and Achieve in that order. The
     * Parcel constructor reads them back in exactly this order, so any added field must go into
     * both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Type);
        dest.writeInt(this.Enable);
        dest.writeString(this.DevName);
        dest.writeString(this.SubSN);
        dest.writeInt(this.ModelType);
        dest.writeInt(this.Ordinal);
        dest.writeInt(this.Achieve);
    }

    public SmartButton() {
    }

    /**
     * Reads values in writeToParcel's order. If the two orders differ, values land in the wrong
     * fields, for example Enable would receive Type.
     */
    protected SmartButton(Parcel in) {
        this.Type = in.readInt();
        this.Enable = in.readInt();
        this.DevName = in.readString();
        this.SubSN = in.readString();
        this.ModelType = in.readInt();
        this.Ordinal = in.readInt();
        this.Achieve = in.readInt();
    }

    /**
     * Parcelable requires this creator so that the platform can rebuild single SmartButton objects
     * and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<SmartButton> CREATOR = new Parcelable.Creator<SmartButton>() {
        @Override
        public SmartButton createFromParcel(Parcel source) {
            return new SmartButton(source);
        }

        @Override
        public SmartButton[] newArray(int size) {
            return new SmartButton[size];
        }
    };

}
