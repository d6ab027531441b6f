/*
 * Pairs the base Wi-Fi device fields with a bulb link command and moves them across Parcels. A
 * Parcel constructor reads them in the writer's order: DevName, Ordinal, LinkCmd, DeviceType,
 * Enable, SN. The nested LinkCmdBulb is written as a Parcelable and rebuilt with its own class
 * loader. cloneValue copies the six fields but shares the LinkCmd object instead of copying it.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.entity.BaseWifiDevice;

public class WifiBulbStatus extends BaseWifiDevice {

    private LinkCmdBulb LinkCmd;

    @JSONField(name = "LinkCmd")
    public LinkCmdBulb getLinkCmd() {
        return LinkCmd;
    }

    /**
     * Annotating the setter as well keeps the capitalized LinkCmd key when reading JSON, not only
     * when writing it.
     */
    @JSONField(name = "LinkCmd")
    public void setLinkCmd(LinkCmdBulb linkCmdBulb) {
        LinkCmd = linkCmdBulb;
    }

    @Override
    public void cloneValue(Object obj) {
        if (!(obj instanceof WifiBulbStatus)) {
            return;
        }
        WifiBulbStatus value = (WifiBulbStatus) obj;
        this.Enable = value.getEnable();
        this.DeviceType = value.getDeviceType();
        this.DevName = value.getDevName();
        this.Ordinal = value.getOrdinal();
        this.SN = value.getSN();
        this.LinkCmd = value.getLinkCmd();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.DevName);
        dest.writeInt(this.Ordinal);
        // The nested object sits between Ordinal and DeviceType here; the constructor below must
        // read it at the same position.
        dest.writeParcelable(this.LinkCmd, flags);
        dest.writeInt(this.DeviceType);
        dest.writeInt(this.Enable);
        dest.writeString(this.SN);
    }

    public WifiBulbStatus() {
    }

    protected WifiBulbStatus(Parcel in) {
        this.DevName = in.readString();
        this.Ordinal = in.readInt();
        // The LinkCmdBulb class loader is passed so the nested object's class can be resolved when
        // it is unparcelled.
        this.LinkCmd = in.readParcelable(LinkCmdBulb.class.getClassLoader());
        this.DeviceType = in.readInt();
        this.Enable = in.readInt();
        this.SN = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WifiBulbStatus> CREATOR = new Parcelable.Creator<WifiBulbStatus>() {
        @Override
        public WifiBulbStatus createFromParcel(Parcel source) {
            return new WifiBulbStatus(source);
        }

        @Override
        public WifiBulbStatus[] newArray(int size) {
            return new WifiBulbStatus[size];
        }
    };
}
