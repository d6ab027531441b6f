/*
 * Plain holder for a device's id, name and type strings, with getters and setters, no validation
 * and all three null until set.
 */
package com.mobile.myeye.config2;

public class DeviceItem {

    private String mDevId;
    private String mDevName;
    private String devType;

    public String getDevId() {
        return mDevId;
    }

    public void setDevId(String devId) {
        mDevId = devId;
    }

    public String getDevName() {
        return mDevName;
    }

    public void setDevName(String devName) {
        mDevName = devName;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }
}
