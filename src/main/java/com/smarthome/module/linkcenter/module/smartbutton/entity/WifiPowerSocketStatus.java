/*
 * Holds the base Wi-Fi device fields plus a power-socket LinkCmd, mapped to JSON through an
 * annotated getter and setter. It is parcelled through writeToParcel and a Parcel constructor.
 * Here the nested LinkCmd goes last (DevName, Ordinal, DeviceType, Enable, SN, then linkCmd), so
 * this layout differs from the bulb status layout. cloneValue copies values onto an existing
 * object, while clone returns the result of the superclass clone.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.entity.BaseWifiDevice;

public class WifiPowerSocketStatus extends BaseWifiDevice {

    /**
     * This field name is lowercase, so only the annotations give it the capitalized LinkCmd key in
     * JSON.
     */
    private LinkCmd linkCmd;

    @JSONField(name = "LinkCmd")
    public LinkCmd getLinkCmd() {
        return linkCmd;
    }

    @JSONField(name = "LinkCmd")
    public void setLinkCmd(LinkCmd linkCmd) {
        this.linkCmd = linkCmd;
    }

    /**
     * Narrows the return type by casting the result of super.clone(). Any
     * CloneNotSupportedException from the superclass passes to the caller.
     */
    @Override
    protected WifiPowerSocketStatus clone() throws CloneNotSupportedException {
        return (WifiPowerSocketStatus) super.clone();
    }

    @Override
    public void cloneValue(Object obj) {
        if (!(obj instanceof WifiPowerSocketStatus)) {
            return;
        }

        WifiPowerSocketStatus value = (WifiPowerSocketStatus) obj;

        this.Enable = value.getEnable();
        this.DeviceType = value.getDeviceType();
        this.DevName = value.getDevName();
        this.Ordinal = value.getOrdinal();
        this.SN = value.getSN();
        // Shares the source's LinkCmd instance, so later changes to it show up in both objects.
        this.linkCmd = value.getLinkCmd();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.DevName);
        dest.writeInt(this.Ordinal);
        dest.writeInt(this.DeviceType);
        dest.writeInt(this.Enable);
        dest.writeString(this.SN);
        dest.writeParcelable(this.linkCmd, flags);
    }

    public WifiPowerSocketStatus() {
    }

    protected WifiPowerSocketStatus(Parcel in) {
        this.DevName = in.readString();
        this.Ordinal = in.readInt();
        this.DeviceType = in.readInt();
        this.Enable = in.readInt();
        this.SN = in.readString();
        // Read last to match writeToParcel, which writes the nested command after SN.
        this.linkCmd = in.readParcelable(LinkCmd.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WifiPowerSocketStatus> CREATOR = new Parcelable.Creator<WifiPowerSocketStatus>() {
        @Override
        public WifiPowerSocketStatus createFromParcel(Parcel source) {
            return new WifiPowerSocketStatus(source);
        }

        @Override
        public WifiPowerSocketStatus[] newArray(int size) {
            return new WifiPowerSocketStatus[size];
        }
    };
}
