/*
 * Fastjson bean for a socket work record holding the sub-serial, the model, the attached device's
 * type and power, and a SetDefault flag. It shares its NAME key with LinkSocketElectric but has
 * none of that class's energy or time counters.
 */
package com.smarthome.module.linkcenter.module.linksocket.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkSocketWorkRecord {

    public static final String NAME = "PowerSocket.WorkRecord";

    private String SubSN;
    private int ModelType;
    private int SetDefault;
    private int DeviceType;
    private int DevicePower;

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

    @JSONField(name = "DeviceType")
    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    @JSONField(name = "DevicePower")
    public int getDevicePower() {
        return DevicePower;
    }

    public void setDevicePower(int devicePower) {
        DevicePower = devicePower;
    }

    /**
     * SetDefault is passed through as a raw int, and no set of allowed values is checked here.
     */
    @JSONField(name = "SetDefault")
    public int getSetDefault() {
        return SetDefault;
    }

    public void setSetDefault(int setDefault) {
        SetDefault = setDefault;
    }
}
