/*
 * Describes a bulb's static lighting: an on/off value, a brightness, and red, green and blue
 * channels, all ints under JSON keys of the same name. It travels inside LinkCmdBulb both as JSON
 * and as a Parcelable. writeToParcel lays down Enable, Luma, Red, Green and Blue, and the Parcel
 * constructor reads them back in that same sequence. No range is enforced on any channel; whatever
 * int the JSON or parcel carries is stored as it is.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class PowerSocketBulb  implements Parcelable{

    /** 是否打开灯光 */
    private int Enable;
    /** 亮度 */
    private int Luma;
    /** 红 */
    private int Red;
    /** 绿 */
    private int Green;
    /** 蓝 */
    private int Blue;


    @JSONField(name = "Enable")
    public int getEnable() {
        return Enable;
    }

    @JSONField(name = "Enable")
    public void setEnable(int enable) {
        Enable = enable;
    }

    @JSONField(name = "Luma")
    public int getLuma() {
        return Luma;
    }

    @JSONField(name = "Luma")
    public void setLuma(int luma) {
        Luma = luma;
    }

    @JSONField(name = "Red")
    public int getRed() {
        return Red;
    }

    @JSONField(name = "Red")
    public void setRed(int red) {
        Red = red;
    }

    @JSONField(name = "Green")
    public int getGreen() {
        return Green;
    }

    @JSONField(name = "Green")
    public void setGreen(int green) {
        Green = green;
    }

    @JSONField(name = "Blue")
    public int getBlue() {
        return Blue;
    }

    @JSONField(name = "Blue")
    public void setBlue(int blue) {
        Blue = blue;
    }

    /**
     * The Creator builds instances only through the protected Parcel constructor, so a parcel
     * round trip restores all five fields, while the public no-argument constructor leaves every
     * field at 0.
     */
    public static final Parcelable.Creator<PowerSocketBulb> CREATOR = new Parcelable.Creator<PowerSocketBulb>() {
        public PowerSocketBulb parsePowerSocketBulb(Parcel in) {
            return new PowerSocketBulb(in);
        }

        public PowerSocketBulb[] createPowerSocketBulbArray(int size) {
            return new PowerSocketBulb[size];
        }

        @Override
        public PowerSocketBulb createFromParcel(Parcel source) {
            return parsePowerSocketBulb(source);
        }

        @Override
        public PowerSocketBulb[] newArray(int size) {
            return createPowerSocketBulbArray(size);
        }
    };

    public PowerSocketBulb(){}
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Enable);
        dest.writeInt(Luma);
        dest.writeInt(Red);
        dest.writeInt(Green);
        dest.writeInt(Blue);
    }

    /**
     * Reads must stay in write order; swapping two lines here would, for example, put the Green
     * value into Red.
     */
    protected PowerSocketBulb(Parcel in) {
        this.Enable=in.readInt();
        this.Luma=in.readInt();
        this.Red=in.readInt();
        this.Green=in.readInt();
        this.Blue=in.readInt();
    }


}
