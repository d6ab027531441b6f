/*
 * Carries a wall-switch control setting as two integer masks on top of the base smart-device
 * fields. fastjson getter annotations fix the JSON names, and writeToParcel and CREATOR carry the
 * object across Parcels. The parcel layout here starts with Enable, then SubSN, DevName, Ordinal
 * and ModelType, which differs from the base-field order in RemoteAutoSend. Each class's reader
 * must therefore stay paired with its own writer. cloneValue copies the same seven fields.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.entity.BaseSmartDevice;

public class WallSwitchControl extends BaseSmartDevice {

    /**
     * Both masks are plain ints with no range check, so any bit pattern passes through JSON,
     * parcel and clone unchanged.
     */
    private int ControlMask;
    private int IgnoreMask;

    @JSONField(name = "ControlMask")
    public int getControlMask() {
        return ControlMask;
    }

    public void setControlMask(int controlMask) {
        ControlMask = controlMask;
    }

    @JSONField(name = "IgnoreMask")
    public int getIgnoreMask() {
        return IgnoreMask;
    }

    public void setIgnoreMask(int ignoreMask) {
        IgnoreMask = ignoreMask;
    }

    /**
     * Reads back in the order writeToParcel writes: Enable, SubSN, DevName, Ordinal, ModelType,
     * ControlMask, IgnoreMask. A mismatch would read a string slot as an int or the reverse.
     */
    public static final Parcelable.Creator<WallSwitchControl> CREATOR = new Parcelable.Creator<WallSwitchControl>() {
        @Override
        public WallSwitchControl createFromParcel(Parcel in) {
            WallSwitchControl model = new WallSwitchControl();
            model.Enable = in.readInt();
            model.SubSN = in.readString();
            model.DevName = in.readString();
            model.Ordinal = in.readInt();
            model.ModelType = in.readInt();
            model.ControlMask = in.readInt();
            model.IgnoreMask = in.readInt();
            return model;
        }

        @Override
        public WallSwitchControl[] newArray(int size) {
            return new WallSwitchControl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Enable);
        dest.writeString(this.SubSN);
        dest.writeString(this.DevName);
        dest.writeInt(this.Ordinal);
        dest.writeInt(this.ModelType);
        dest.writeInt(this.ControlMask);
        dest.writeInt(this.IgnoreMask);
    }

    @Override
    public void cloneValue(Object obj) {
        // A null argument or an object of another type is ignored, and the current values stay in
        // place.
        if (!(obj instanceof WallSwitchControl)) {
            return;
        }
        WallSwitchControl tmp = (WallSwitchControl) obj;
        this.Enable = tmp.getEnable();
        this.SubSN = tmp.getSubSN();
        this.DevName = tmp.getDevName();
        this.Ordinal = tmp.getOrdinal();
        this.ModelType = tmp.getModelType();
        this.ControlMask = tmp.getControlMask();
        this.IgnoreMask = tmp.getIgnoreMask();
    }
}
