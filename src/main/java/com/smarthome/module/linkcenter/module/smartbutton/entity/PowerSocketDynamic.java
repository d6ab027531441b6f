package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.a.a.a.b_2;

/**
 * 动态灯效
 */

public class PowerSocketDynamic implements Parcelable {

    /**
     * Type is the only String; the other eight fields are ints. It is written with writeString, so
     * a null Type comes back as null.
     */
    private String Type;
    private int Enable;
    private int MODE;
    private int VARATION;
    private int SPEED;
    private int SPACING;
    private int Interval;
    /**
     * Speed, SPEED and speed are three separate fields whose names differ only in case. Each has
     * its own name and its own parcel slot.
     */
    private int Speed;
    private int speed;

    @b_2(name = "Type")
    public String getType() {
        return Type;
    }

    @b_2(name = "Type")
    public void setType(String type) {
        Type = type;
    }

    @b_2(name = "Enable")
    public int getEnable() {
        return Enable;
    }

    @b_2(name = "Enable")
    public void setEnable(int enable) {
        Enable = enable;
    }

    @b_2(name = "MODE")
    public int getMODE() {
        return MODE;
    }

    @b_2(name = "MODE")
    public void setMODE(int MODE) {
        this.MODE = MODE;
    }

    @b_2(name = "VARATION")
    public int getVARATION() {
        return VARATION;
    }

    @b_2(name = "VARATION")
    public void setVARATION(int VARATION) {
        this.VARATION = VARATION;
    }

    @b_2(name = "SPEED")
    public int getSPEED() {
        return SPEED;
    }

    @b_2(name = "SPEED")
    public void setSPEED(int SPEED) {
        this.SPEED = SPEED;
    }

    @b_2(name = "SPACING")
    public int getSPACING() {
        return SPACING;
    }

    @b_2(name = "SPACING")
    public void setSPACING(int SPACING) {
        this.SPACING = SPACING;
    }

    @b_2(name = "Interval")
    public int getInterval() {
        return Interval;
    }

    @b_2(name = "Interval")
    public void setInterval(int interval) {
        Interval = interval;
    }

    @b_2(name = "Speed")
    public int getSpeed() {
        return Speed;
    }

    @b_2(name = "Speed")
    public void setSpeed(int speed) {
        Speed = speed;
    }

    /**
     * The getter and setter are lower-case so they stay distinct from getSpeed and setSpeed on the
     * field Speed.
     */
    @b_2(name = "speed")
    public int getspeed() {
        return speed;
    }

    @b_2(name = "speed")
    public void setspeed(int speed) {
        this.speed = speed;
    }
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
        // Order is Type, Enable, MODE, VARATION, SPEED, SPACING, Interval, Speed, speed. The reads
        // below must follow it exactly. Swapping two of the speed slots would go unnoticed,
        // because all three are ints.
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
