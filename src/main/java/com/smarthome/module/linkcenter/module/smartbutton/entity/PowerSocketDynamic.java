/*
 * Holds a dynamic light effect: a String Type, an Enable value, and seven ints for mode,
 * variation, spacing, interval and speed, each under its own JSON key. It travels inside
 * LinkCmdBulb and is Parcelable. writeToParcel writes Type as a string and then the eight ints in
 * declaration order, and the Parcel constructor reads them back in exactly that order.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 动态灯效
 */

public class PowerSocketDynamic implements Parcelable {

    /**
     * Type is a String, so parcelling uses writeString and readString, and a null Type comes back
     * as null.
     */
    private String Type;
    private int Enable;
    private int MODE;
    private int VARATION;
    /**
     * SPEED, Speed and speed are three separate fields, each with its own key and getter/setter
     * pair; setting one does not change the others, and all three are written to the parcel.
     */
    private int SPEED;
    private int SPACING;
    private int Interval;
    private int Speed;
    private int speed;

    @JSONField(name = "Type")
    public String getType() {
        return Type;
    }

    @JSONField(name = "Type")
    public void setType(String type) {
        Type = type;
    }

    @JSONField(name = "Enable")
    public int getEnable() {
        return Enable;
    }

    @JSONField(name = "Enable")
    public void setEnable(int enable) {
        Enable = enable;
    }

    @JSONField(name = "MODE")
    public int getMODE() {
        return MODE;
    }

    @JSONField(name = "MODE")
    public void setMODE(int MODE) {
        this.MODE = MODE;
    }

    @JSONField(name = "VARATION")
    public int getVARATION() {
        return VARATION;
    }

    @JSONField(name = "VARATION")
    public void setVARATION(int VARATION) {
        this.VARATION = VARATION;
    }

    @JSONField(name = "SPEED")
    public int getSPEED() {
        return SPEED;
    }

    @JSONField(name = "SPEED")
    public void setSPEED(int SPEED) {
        this.SPEED = SPEED;
    }

    @JSONField(name = "SPACING")
    public int getSPACING() {
        return SPACING;
    }

    @JSONField(name = "SPACING")
    public void setSPACING(int SPACING) {
        this.SPACING = SPACING;
    }

    @JSONField(name = "Interval")
    public int getInterval() {
        return Interval;
    }

    @JSONField(name = "Interval")
    public void setInterval(int interval) {
        Interval = interval;
    }

    @JSONField(name = "Speed")
    public int getSpeed() {
        return Speed;
    }

    @JSONField(name = "Speed")
    public void setSpeed(int speed) {
        Speed = speed;
    }

    /**
     * The lower-case getspeed and setspeed differ from getSpeed and setSpeed only by case, which
     * Java allows, and the annotation ties them to the lower-case "speed" key.
     */
    @JSONField(name = "speed")
    public int getspeed() {
        return speed;
    }

    @JSONField(name = "speed")
    public void setspeed(int speed) {
        this.speed = speed;
    }
    /**
     * createFromParcel and newArray forward to helpers that call the protected Parcel constructor
     * and allocate an array.
     */
    public static final Creator<PowerSocketDynamic> CREATOR = new Creator<PowerSocketDynamic>() {
        public PowerSocketDynamic parsePowerSocketDynamic(Parcel in) {
            return new PowerSocketDynamic(in);
        }

        public PowerSocketDynamic[] createPowerSocketDynamicArray(int size) {
            return new PowerSocketDynamic[size];
        }

        @Override
        public PowerSocketDynamic createFromParcel(Parcel source) {
            return parsePowerSocketDynamic(source);
        }

        @Override
        public PowerSocketDynamic[] newArray(int size) {
            return createPowerSocketDynamicArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PowerSocketDynamic() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Type);
        dest.writeInt(Enable);
        dest.writeInt(MODE);
        dest.writeInt(VARATION);
        dest.writeInt(SPEED);
        dest.writeInt(SPACING);
        dest.writeInt(Interval);
        dest.writeInt(Speed);
        dest.writeInt(speed);
    }

    protected PowerSocketDynamic(Parcel in) {
        this.Type = in.readString();
        this.Enable = in.readInt();
        this.MODE = in.readInt();
        this.VARATION = in.readInt();
        this.SPEED = in.readInt();
        this.SPACING = in.readInt();
        this.Interval = in.readInt();
        this.Speed = in.readInt();
        this.speed = in.readInt();
    }
}
