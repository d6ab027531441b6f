/*
 * Holds one IPC status action for a wifi device: the inherited Enable, DeviceType, DevName,
 * Ordinal and SN fields, plus a nested LinkCmdIPC command exposed to JSON as LinkCmd. Parceling
 * writes six values with the nested command in third place, and the protected Parcel constructor
 * reads them back in that same order.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.entity.BaseWifiDevice;

public class IPCStatus extends BaseWifiDevice {

    /**
     * Declaring the Parcel constructor removes Java's implicit default one, so this explicit
     * constructor is what keeps new IPCStatus() available.
     */
    public IPCStatus() {
    }

    private LinkCmdIPC linkCmdIPC;

    @JSONField(name = "LinkCmd")
    public LinkCmdIPC getLinkCmd() {
        return linkCmdIPC;
    }

    @JSONField(name = "LinkCmd")
    public void setLinkCmd(LinkCmdIPC linkCmdIPC) {
        this.linkCmdIPC = linkCmdIPC;
    }

    @Override
    public void cloneValue(Object obj) {
        if (!(obj instanceof IPCStatus)) {
            return;
        }
        IPCStatus status = (IPCStatus) obj;
        Enable = status.getEnable();
        DeviceType = status.getDeviceType();
        DevName = status.getDevName();
        Ordinal = status.getOrdinal();
        SN = status.getSN();
        // Copies the reference, so afterwards both objects share one LinkCmdIPC and a change to it
        // shows in both.
        linkCmdIPC = status.getLinkCmd();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DevName);
        dest.writeInt(Ordinal);
        dest.writeParcelable(linkCmdIPC, flags);
        dest.writeInt(DeviceType);
        dest.writeInt(Enable);
        dest.writeString(SN);
    }

    protected IPCStatus(Parcel in) {
        this.DevName = in.readString();
        this.Ordinal = in.readInt();
        // LinkCmdIPC's class loader is passed so the nested object can be recreated; a null
        // written by writeParcelable reads back as null.
        this.linkCmdIPC = (LinkCmdIPC) in.readParcelable(LinkCmdIPC.class.getClassLoader());
        this.DeviceType = in.readInt();
        this.Enable = in.readInt();
        this.SN = in.readString();
    }

    public static final Parcelable.Creator<IPCStatus> CREATOR = new Parcelable.Creator<IPCStatus>() {
        @Override
        public IPCStatus createFromParcel(Parcel source) {
            return readStatus(source);
        }

        @Override
        public IPCStatus[] newArray(int size) {
            return new IPCStatus[size];
        }

        public IPCStatus readStatus(Parcel dest) {
            return new IPCStatus(dest);
        }
    };
}
