/*
 * Holds one Curtains control action for a sub-device: the inherited SubSN, ModelType, Enable,
 * DevName and Ordinal fields, plus a Command string and Speed and Steps ints, mapped to JSON
 * through the annotated getters. writeToParcel, the CREATOR's readControl and cloneValue each
 * handle the same eight values, so a new field must be added to all three.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.entity.BaseSmartDevice;

public class CurtainsControl extends BaseSmartDevice {

    private String Command;
    private int Speed;
    private int Steps;

    @JSONField(name = "Command")
    public String getCommand() {
        return Command;
    }

    public void setCommand(String command) {
        Command = command;
    }

    @JSONField(name = "Speed")
    public int getSpeed() {
        return Speed;
    }

    public void setSpeed(int speed) {
        Speed = speed;
    }

    @JSONField(name = "Steps")
    public int getSteps() {
        return Steps;
    }

    public void setSteps(int steps) {
        Steps = steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight values in a fixed order, the five inherited ones and then Command, Speed and
     * Steps; the reader depends on this order because a parcel carries no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SubSN);
        dest.writeInt(ModelType);
        dest.writeInt(Enable);
        dest.writeString(DevName);
        dest.writeInt(Ordinal);
        dest.writeString(Command);
        dest.writeInt(Speed);
        dest.writeInt(Steps);
    }

    public static final Parcelable.Creator<CurtainsControl> CREATOR = new Parcelable.Creator<CurtainsControl>() {
        @Override
        public CurtainsControl createFromParcel(Parcel source) {
            return readControl(source);
        }

        @Override
        public CurtainsControl[] newArray(int size) {
            return new CurtainsControl[size];
        }

        // Reads back in writeToParcel's order; the sixth read is the Command string and the last
        // is Steps.
        public CurtainsControl readControl(Parcel dest) {
            CurtainsControl control = new CurtainsControl();
            control.SubSN = dest.readString();
            control.ModelType = dest.readInt();
            control.Enable = dest.readInt();
            control.DevName = dest.readString();
            control.Ordinal  = dest.readInt();
            control.Command = dest.readString();
            control.Speed = dest.readInt();
            control.Steps = dest.readInt();
            return control;
        }
    };

    /**
     * Copies all eight values from another CurtainsControl; any other type, or null, is ignored
     * and leaves this entry as it was.
     */
    @Override
    public void cloneValue(Object obj) {
        if (!(obj instanceof CurtainsControl)) {
            return;
        }
        CurtainsControl control = (CurtainsControl) obj;
        SubSN = control.getSubSN();
        ModelType = control.getModelType();
        Enable = control.getEnable();
        DevName = control.getDevName();
        Ordinal  = control.getOrdinal();
        Command = control.getCommand();
        Speed = control.getSpeed();
        Steps = control.getSteps();
    }
}
