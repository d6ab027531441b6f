package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;

/**
 * Base device entry holding the SN and DeviceType keys. LinkedNorDevItem extends it.
 */
public class NorDevItem {
    private int deviceType;
    private String SN;

    @b_2(name = "SN")
    public String getSN() {
        return SN;
    }

    @b_2(name = "SN")
    public void setSN(String SN) {
        this.SN = SN;
    }

    @b_2(name = "DeviceType")
    public int getDeviceType() {
        return deviceType;
    }

    @b_2(name = "DeviceType")
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
