/*
 * Holds a device's system description for fastjson: each @JSONField name is the JSON key its field
 * is read from and written under. Every value except Status is kept as text, exactly as the device
 * sends it, with no parsing or checks. The accessors only read and write the fields.
 */
package com.mobile.myeye.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A device's "SystemInfo" config (also the shape of LinkCenter.DevInfo entries).
 */
public class SystemInfo {

    /**
     * The device's serial number, under the key "SerialNo".
     */
    @JSONField(name = "SerialNo")
    private String serialNo;
    /**
     * Read from "SubSN". Nothing here relates it to serialNo.
     */
    @JSONField(name = "SubSN")
    private String subSN;
    @JSONField(name = "HardWare")
    private String hardWare;
    @JSONField(name = "HardWareVersion")
    private String hardWareVersion;
    @JSONField(name = "SoftWareVersion")
    private String softWareVersion;
    @JSONField(name = "BuildTime")
    private String buildTime;
    /**
     * Run time is kept as the device's text, not turned into a number or a duration.
     */
    @JSONField(name = "DeviceRunTime")
    private String deviceRunTime;
    /** Status[0] is the most live views the device serves at once. */
    @JSONField(name = "Status")
    public int[] Status;

    /**
     * The accessor names carry an underscore that the field names lack. The JSON key still comes
     * from the annotation on the field.
     */
    public String get_SerialNo() {
        return serialNo;
    }

    public void set_SerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSubSN() {
        return subSN;
    }

    public void setSubSN(String subSN) {
        this.subSN = subSN;
    }

    public String get_HardWare() {
        return hardWare;
    }

    public void set_HardWare(String hardWare) {
        this.hardWare = hardWare;
    }

    public String get_HardWareVersion() {
        return hardWareVersion;
    }

    public void set_HardWareVersion(String hardWareVersion) {
        this.hardWareVersion = hardWareVersion;
    }

    public String get_SoftWareVersion() {
        return softWareVersion;
    }

    public void set_SoftWareVersion(String softWareVersion) {
        this.softWareVersion = softWareVersion;
    }

    public String get_BuildTime() {
        return buildTime;
    }

    public void set_BuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public String get_DeviceRunTime() {
        return deviceRunTime;
    }

    public void set_DeviceRunTime(String deviceRunTime) {
        this.deviceRunTime = deviceRunTime;
    }
}
