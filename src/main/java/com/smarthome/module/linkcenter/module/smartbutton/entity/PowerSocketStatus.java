/*
 * Carries a socket's reported state, adding Switch and UsbPower to the fields inherited from
 * BaseSmartDevice (SubSN, ModelType, Enable, DevName, Ordinal). It handles all seven values in its
 * own code rather than through a Parcel constructor. writeToParcel writes them in a fixed order,
 * and the Creator's parse helper creates an empty instance and assigns each field in that same
 * order. cloneValue copies the same seven values from another PowerSocketStatus.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.entity.BaseSmartDevice;

/**插座rpt状态*/
public class PowerSocketStatus extends BaseSmartDevice {

    /**
     * 开关
     */
    private int Switch;
    /**
     * USB电源
     */
    private int UsbPower;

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

    public static final Parcelable.Creator<PowerSocketStatus> CREATOR = new Parcelable.Creator<PowerSocketStatus>() {
        // Assigns the inherited fields directly on a fresh instance; each read must match
        // writeToParcel in position and type, since reading an int where a string was written
        // misaligns every value after it.
        public PowerSocketStatus parsePowerSocketStatus(Parcel in) {
            PowerSocketStatus status = new PowerSocketStatus();
            status.SubSN = in.readString();
            status.ModelType = in.readInt();
            status.Enable = in.readInt();
            status.DevName = in.readString();
            status.Ordinal = in.readInt();
            status.Switch = in.readInt();
            status.UsbPower = in.readInt();
            return status;
        }

        public PowerSocketStatus[] createPowerSocketStatusArray(int size) {
            return new PowerSocketStatus[size];
        }

        @Override
        public PowerSocketStatus createFromParcel(Parcel source) {
            return parsePowerSocketStatus(source);
        }

        @Override
        public PowerSocketStatus[] newArray(int size) {
            return createPowerSocketStatusArray(size);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SubSN);
        dest.writeInt(ModelType);
        dest.writeInt(Enable);
        dest.writeString(DevName);
        dest.writeInt(Ordinal);
        dest.writeInt(Switch);
        dest.writeInt(UsbPower);
    }

    @Override
    public void cloneValue(Object source) {
        // Any other type, including null, is ignored and leaves this object unchanged, because
        // instanceof is false for null.
        if (!(source instanceof PowerSocketStatus)) {
            return;
        }
        PowerSocketStatus status = (PowerSocketStatus) source;
        SubSN = status.getSubSN();
        ModelType = status.getModelType();
        Enable = status.getEnable();
        DevName = status.getDevName();
        Ordinal = status.getOrdinal();
        Switch = status.getSwitch();
        UsbPower = status.getUsbPower();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
