/*
 * Environmental sensor entry whose temperature, humidity, trigger and light readings are strings
 * and whose Achieve and Selected flags are ints, all mapped to JSON keys of the same name. It
 * extends BaseSmartDevice and adds Android Parcelable support. writeToParcel flattens its own
 * fields together with inherited ones such as SubSN, ModelType, Enable, DevName and Ordinal. The
 * Parcel constructor, reached through CREATOR, reads them back in the same sequence.
 */
package com.smarthome.module.linkcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.entity.BaseSmartDevice;

public class EnvironSensor extends BaseSmartDevice {

    /**
     * Kept as a string rather than a number, so no unit or range is enforced here.
     */
    private String Temperat;
    private String Humid;
    private String Trigger;
    private String Light;
    private int Achieve;
    private int Selected;

    @JSONField(name = "Temperat")
    public String getTemperat() {
        return Temperat;
    }

    @JSONField(name = "Temperat")
    public void setTemperat(String temperat) {
        Temperat = temperat;
    }

    @JSONField(name = "Humid")
    public String getHumid() {
        return Humid;
    }

    @JSONField(name = "Humid")
    public void setHumid(String humid) {
        Humid = humid;
    }

    @JSONField(name = "Trigger")
    public String getTrigger() {
        return Trigger;
    }

    @JSONField(name = "Trigger")
    public void setTrigger(String trigger) {
        Trigger = trigger;
    }

    @JSONField(name = "Light")
    public String getLight() {
        return Light;
    }

    @JSONField(name = "Light")
    public void setLight(String light) {
        Light = light;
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

    @JSONField(name = "Selected")
    public int getSelected() {
        return Selected;
    }

    @JSONField(name = "Selected")
    public void setSelected(int selected) {
        Selected = selected;
    }

    public EnvironSensor() {

    }





    @Override
    public void cloneValue(Object o) {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so the order of these writes is the format itself. The
        // Parcel constructor must read the same types in the same order, or later values land in
        // the wrong fields.
        dest.writeString(this.SubSN);
        dest.writeInt(this.ModelType);
        dest.writeString(this.Temperat);
        dest.writeString(this.Humid);
        dest.writeString(this.Light);
        dest.writeString(this.Trigger);
        dest.writeInt(this.Achieve);
        dest.writeInt(this.Selected);
        dest.writeInt(this.Enable);
        dest.writeString(this.DevName);
        dest.writeInt(this.Ordinal);
        dest.writeInt(this.Achieve);


    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Any field added to one method
     * has to go in at the same position in the other.
     */
    protected EnvironSensor(Parcel in) {
        this.SubSN = in.readString();
        this.ModelType = in.readInt();
        this.Temperat = in.readString();
        this.Humid = in.readString();
        this.Light = in.readString();
        this.Trigger = in.readString();
        this.Achieve = in.readInt();
        this.Selected = in.readInt();
        this.Enable = in.readInt();
        this.DevName = in.readString();
        this.Ordinal = in.readInt();
        this.Achieve = in.readInt();

    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances. createFromParcel
     * and newArray delegate to the two helper methods declared above them.
     */
    public static final Parcelable.Creator<EnvironSensor> CREATOR = new Parcelable.Creator<EnvironSensor>() {
        public EnvironSensor readEnvironSensor(Parcel p) {
            return new EnvironSensor(p);
        }

        public EnvironSensor[] newEnvironSensorArray(int s) {
            return new EnvironSensor[s];
        }

        @Override
        public EnvironSensor createFromParcel(Parcel source) {
            return readEnvironSensor(source);
        }

        @Override
        public EnvironSensor[] newArray(int size) {
            return newEnvironSensorArray(size);
        }

    };
}
