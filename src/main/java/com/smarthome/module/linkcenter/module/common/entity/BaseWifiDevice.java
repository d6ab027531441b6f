/*
 * Wi-Fi device state base that adds the serial SN and DeviceType to the shared device fields, each
 * mapped through @JSONField on both getter and setter.
 */
package com.smarthome.module.linkcenter.module.common.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * wifi设备的状态父类
 */
public abstract class BaseWifiDevice extends BaseDevice {
    //设备序列号
    protected String SN;
    //设备类型
    protected int DeviceType;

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
        return DeviceType;
    }
    @JSONField(name = "DeviceType")
    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }
    /**
     * Abstract hook taking a plain Object; each concrete subclass defines what it does with it.
     */
    public abstract void cloneValue(Object object);
}
