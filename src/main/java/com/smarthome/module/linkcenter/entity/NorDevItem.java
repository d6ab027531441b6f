/*
 * Maps a device's serial number and type to the SN and DeviceType keys. Both lists of devices
 * offered for binding and LinkedNorDevItem use this shape.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class NorDevItem {
    private int deviceType;
    private String SN;

    @JSONField(name = "SN")
    public String getSN() {
        return SN;
    }

    @JSONField(name = "SN")
    public void setSN(String SN) {
        this.SN = SN;
    }

    @JSONField(name = "DeviceType")
    public int getDeviceType() {
        return deviceType;
    }

    @JSONField(name = "DeviceType")
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
