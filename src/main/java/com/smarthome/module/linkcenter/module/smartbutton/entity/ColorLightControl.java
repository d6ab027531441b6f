/*
 * Holds one ColorLight control action for a sub-device: the inherited SubSN, ModelType, Enable,
 * DevName and Ordinal fields, plus a Function string and eleven int settings. fastjson maps the
 * entry through the annotated getters. Android parceling moves all seventeen values in one fixed
 * order, written by writeToParcel and read back by the CREATOR's readControl. cloneValue copies
 * the same seventeen values from another instance. The parcel writer, the parcel reader and
 * cloneValue therefore must change together whenever a field is added or removed.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.entity.BaseSmartDevice;

public class ColorLightControl extends BaseSmartDevice {

    /**
     * Field names are spelled exactly as their JSON keys, and writeToParcel, readControl and
     * cloneValue touch them directly rather than through accessors.
     */
    private String Function;
    private int Active;
    private int Luma;
    private int Red;
    private int Green;
    private int Blue;
    private int Mode;
    private int Varation;
    private int Speed;
    private int Spacing;
    private int Interval;
    private int Spooky_Speed;

    /**
     * Assigns the inherited Ordinal field with no check, so any int, negative included, is stored
     * as given.
     */
    @Override
    public void setOrdinal(int ordinal) {
        Ordinal = ordinal;
    }

    /**
     * Only getters carry JSONField names here. Setters have none, and the spelling Varation is kept as
     * written.
     */
    @JSONField(name = "Function")
    public String getFunction() {
        return Function;
    }

    public void setFunction(String function) {
        Function = function;
    }

    @JSONField(name = "Active")
    public int getActive() {
        return Active;
    }

    public void setActive(int active) {
        Active = active;
    }

    @JSONField(name = "Luma")
    public int getLuma() {
        return Luma;
    }

    public void setLuma(int luma) {
        Luma = luma;
    }

    @JSONField(name = "Red")
    public int getRed() {
        return Red;
    }

    public void setRed(int red) {
        Red = red;
    }

    @JSONField(name = "Green")
    public int getGreen() {
        return Green;
    }

    public void setGreen(int green) {
        Green = green;
    }

    @JSONField(name = "Blue")
    public int getBlue() {
        return Blue;
    }

    public void setBlue(int blue) {
        Blue = blue;
    }

    @JSONField(name = "Mode")
    public int getMode() {
        return Mode;
    }

    public void setMode(int mode) {
        Mode = mode;
    }

    @JSONField(name = "Varation")
    public int getVaration() {
        return Varation;
    }

    public void setVaration(int varation) {
        Varation = varation;
    }

    @JSONField(name = "Speed")
    public int getSpeed() {
        return Speed;
    }

    public void setSpeed(int speed) {
        Speed = speed;
    }

    @JSONField(name = "Spacing")
    public int getSpacing() {
        return Spacing;
    }

    public void setSpacing(int spacing) {
        Spacing = spacing;
    }

    @JSONField(name = "Interval")
    public int getInterval() {
        return Interval;
    }

    public void setInterval(int interval) {
        Interval = interval;
    }

    @JSONField(name = "Spooky_Speed")
    public int getSpooky_Speed() {
        return Spooky_Speed;
    }

    public void setSpooky_Speed(int spooky_Speed) {
        Spooky_Speed = spooky_Speed;
    }


    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 17 values in a fixed order: SubSN, ModelType, Enable, DevName and Ordinal, then this
     * class's fields in declaration order; flags is not used. A parcel carries no field tags, so
     * reading must follow this exact order, and swapping two int writes would silently exchange
     * their values instead of failing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SubSN);
        dest.writeInt(ModelType);
        dest.writeInt(Enable);
        dest.writeString(DevName);
        dest.writeInt(Ordinal);
        dest.writeString(Function);
        dest.writeInt(Active);
        dest.writeInt(Luma);
        dest.writeInt(Red);
        dest.writeInt(Green);
        dest.writeInt(Blue);
        dest.writeInt(Mode);
        dest.writeInt(Varation);
        dest.writeInt(Speed);
        dest.writeInt(Spacing);
        dest.writeInt(Interval);
        dest.writeInt(Spooky_Speed);
    }


    public static final Parcelable.Creator<ColorLightControl> CREATOR = new Parcelable.Creator<ColorLightControl>() {
        @Override
        public ColorLightControl createFromParcel(Parcel source) {
            return readControl(source);
        }

        @Override
        public ColorLightControl[] newArray(int size) {
            return new ColorLightControl[size];
        }

        // Builds an entry with the no-argument constructor and fills it by reading values back in
        // writeToParcel's order; for example, the sixth read is the Function string and the tenth
        // is Green.
        public ColorLightControl readControl(Parcel dest) {
            ColorLightControl status = new ColorLightControl();
            status.SubSN = dest.readString();
            status.ModelType = dest.readInt();
            status.Enable = dest.readInt();
            status.DevName = dest.readString();
            status.Ordinal  = dest.readInt();
            status.Function  = dest.readString();
            status.Active = dest.readInt();
            status.Luma = dest.readInt();
            status.Red = dest.readInt();
            status.Green = dest.readInt();
            status.Blue = dest.readInt();
            status.Mode = dest.readInt();
            status.Varation = dest.readInt();
            status.Speed = dest.readInt();
            status.Spacing = dest.readInt();
            status.Interval = dest.readInt();
            status.Spooky_Speed = dest.readInt();
            return status;
        }
    };

    /**
     * Copies all seventeen values from another ColorLightControl into this one; any other object,
     * null included, fails the instanceof test and leaves this entry unchanged. Function is copied
     * as the same String reference.
     */
    @Override
    public void cloneValue(Object obj) {
        if (!(obj instanceof ColorLightControl)) {
            return;
        }
        ColorLightControl status = (ColorLightControl) obj;
        SubSN = status.getSubSN();
        ModelType = status.getModelType();
        Enable = status.getEnable();
        DevName = status.getDevName();
        Ordinal  = status.getOrdinal();
        Function  = status.getFunction();
        Active = status.getActive();
        Luma = status.getLuma();
        Red = status.getRed();
        Green = status.getGreen();
        Blue = status.getBlue();
        Mode = status.getMode();
        Varation = status.getVaration();
        Speed = status.getSpeed();
        Spacing = status.getSpacing();
        Interval = status.getInterval();
        Spooky_Speed = status.getSpooky_Speed();
    }
}
