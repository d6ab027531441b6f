/*
 * Models the state of a power socket as nine int values: main switch, indicator light, USB power,
 * and the automatic and sensor-driven variant of each. Each value maps to a JSON key of the same
 * name through annotations on both its getter and its setter. The Parcelable side flattens the
 * nine ints in a fixed order: writeToParcel emits Switch, Light, UsbPower, then the three Auto
 * fields, then the three Sensor fields, and the Parcel constructor reads them back one by one in
 * that order. A new field must go in at the same position in both methods, or every later value
 * lands in the wrong field.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class OPPowerSocketGet implements Parcelable {

    /** 开关 */
    private int Switch;

    /** 指示灯 */
    private int Light;

    /**
     * The plain USB power value; like Switch and Light, it has an Auto and a Sensor counterpart
     * further down.
     */
    private int UsbPower;

    /** 自动开关 */
    private int  AutoSwitch;
    /** 自动开关灯 */
    private int AutoLight;
    /** 自动USB电源 */
    private int AutoUsbPower;
    /** 传感器灯 */
    private int SensorLight;
    /** 传感器开关 */
    private int SensorSwitch;
    /** 传感器usb */
    private int SensorUsbPower;

    /**
     * The field name starts with a capital letter, so the explicit key fixes the JSON name as
     * "Switch" rather than leaving it to fastjson's bean-style name derived from getSwitch.
     */
    @JSONField(name = "Switch")
    public int getSwitch() {
        return Switch;
    }
    @JSONField(name = "Switch")
    public void setSwitch(int aSwitch) {
        Switch = aSwitch;
    }

    @JSONField(name = "Light")
    public int getLight() {
        return Light;
    }

    @JSONField(name = "Light")
    public void setLight(int light) {
        Light = light;
    }

    @JSONField(name = "UsbPower")
    public int getUsbPower() {
        return UsbPower;
    }

    @JSONField(name = "UsbPower")
    public void setUsbPower(int usbPower) {
        UsbPower = usbPower;
    }
    @JSONField(name = "AutoSwitch")
    public int getAutoSwitch() {
        return AutoSwitch;
    }

    @JSONField(name = "AutoSwitch")
    public void setAutoSwitch(int autoSwitch) {
        AutoSwitch = autoSwitch;
    }
    @JSONField(name = "AutoLight")
    public int getAutoLight() {
        return AutoLight;
    }

    @JSONField(name = "AutoLight")
    public void setAutoLight(int autoLight) {
        AutoLight = autoLight;
    }

    @JSONField(name = "AutoUsbPower")
    public int getAutoUsbPower() {
        return AutoUsbPower;
    }

    @JSONField(name = "AutoUsbPower")
    public void setAutoUsbPower(int autoUsbPower) {
        AutoUsbPower = autoUsbPower;
    }

    @JSONField(name = "SensorLight")
    public int getSensorLight() {
        return SensorLight;
    }

    @JSONField(name = "SensorLight")
    public void setSensorLight(int sensorLight) {
        SensorLight = sensorLight;
    }

    @JSONField(name = "SensorSwitch")
    public int getSensorSwitch() {
        return SensorSwitch;
    }

    @JSONField(name = "SensorSwitch")
    public void setSensorSwitch(int sensorSwitch) {
        SensorSwitch = sensorSwitch;
    }

    @JSONField(name = "SensorUsbPower")
    public int getSensorUsbPower() {
        return SensorUsbPower;
    }

    @JSONField(name = "SensorUsbPower")
    public void setSensorUsbPower(int sensorUsbPower) {
        SensorUsbPower = sensorUsbPower;
    }

    /**
     * createFromParcel and newArray forward to the two helper methods, which call the protected
     * Parcel constructor and allocate a typed array; for example, newArray(3) returns an array
     * with three null slots.
     */
    public static final Parcelable.Creator<OPPowerSocketGet> CREATOR=new Parcelable.Creator<OPPowerSocketGet>() {
        @Override
        public OPPowerSocketGet createFromParcel(Parcel parcel) {
            return parseOPPowerSocketGet(parcel);
        }

        @Override
        public OPPowerSocketGet[] newArray(int i) {
            return createOPPowerSocketGetArray(i);
        }

        public OPPowerSocketGet parseOPPowerSocketGet(Parcel parcel){
            return new OPPowerSocketGet(parcel);
        }

        public OPPowerSocketGet[] createOPPowerSocketGetArray(int size){
            return new OPPowerSocketGet[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each value takes one int slot, so one socket state fills nine ints in the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Switch);
        dest.writeInt(Light);
        dest.writeInt(UsbPower);
        dest.writeInt(AutoSwitch);
        dest.writeInt(AutoLight);
        dest.writeInt(AutoUsbPower);
        dest.writeInt(SensorLight);
        dest.writeInt(SensorSwitch);
        dest.writeInt(SensorUsbPower);
    }
    public OPPowerSocketGet(){

    }

    protected OPPowerSocketGet(Parcel parcel){
        this.Switch=parcel.readInt();
        this.Light=parcel.readInt();
        this.UsbPower=parcel.readInt();
        this.AutoSwitch=parcel.readInt();
        this.AutoLight=parcel.readInt();
        this.AutoUsbPower=parcel.readInt();
        this.SensorLight=parcel.readInt();
        this.SensorSwitch=parcel.readInt();
        this.SensorUsbPower=parcel.readInt();
    }
}
