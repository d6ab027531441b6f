/*
 * Carries one socket's sub-serial, model, mains switch value and USB power value. Fastjson maps it
 * to JSON, and it crosses Android component boundaries as a Parcelable. The timing and delay beans
 * nest this same type to describe their target states.
 */
package com.smarthome.module.linkcenter.module.linksocket.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkSocketStatus implements Parcelable {

    public static final String NAME = "LinkCenter.Status";
    public static final String OBJ_KEY = "PowerSocket.Status";

    private String SubSN;
    private int ModelType;
    private int Switch;
    private int UsbPower;

    @JSONField(name = "SubSN")
    public String getSubSN() {
        return SubSN;
    }

    public void setSubSN(String subSN) {
        SubSN = subSN;
    }

    @JSONField(name = "ModelType")
    public int getModelType() {
        return ModelType;
    }

    public void setModelType(int modelType) {
        ModelType = modelType;
    }

    @JSONField(name = "Switch")
    public int getSwitch() {
        return Switch;
    }

    public void setSwitch(int aSwitch) {
        Switch = aSwitch;
    }

    @JSONField(name = "UsbPower")
    public int getUsbPower() {
        return UsbPower;
    }

    public void setUsbPower(int usbPower) {
        UsbPower = usbPower;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, and it delegates to
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<LinkSocketStatus> CREATOR = new Parcelable.Creator<LinkSocketStatus>() {
        @Override
        public LinkSocketStatus createFromParcel(Parcel source) {
            return new LinkSocketStatus(source);
        }

        @Override
        public LinkSocketStatus[] newArray(int size) {
            return new LinkSocketStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (a string, then three ints) must match the read order in the Parcel
        // constructor. Changing one without the other shifts every later field.
        dest.writeString(this.SubSN);
        dest.writeInt(this.ModelType);
        dest.writeInt(this.Switch);
        dest.writeInt(this.UsbPower);
    }

    /**
     * Leaves SubSN null and every int at 0. The fragment starts from such an empty instance.
     */
    public LinkSocketStatus() {
    }

    protected LinkSocketStatus(Parcel in) {
        this.SubSN = in.readString();
        this.ModelType = in.readInt();
        this.Switch = in.readInt();
        this.UsbPower = in.readInt();
    }
}
