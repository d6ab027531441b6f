/*
 * Plain fastjson bean for a socket work record: the sub-device serial and model, energy and time
 * counters (total, this month and recent), and the attached device's type and power. Each getter
 * carries an explicit JSON key equal to the capitalised field name. The setters store values as
 * given, with no range checks.
 */
package com.smarthome.module.linkcenter.module.linksocket.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkSocketElectric {

    /**
     * This is the same key string as LinkSocketWorkRecord.NAME. The two classes share one key, so
     * the class a caller picks decides whether the counters or the SetDefault flag are read.
     */
    public static final String NAME = "PowerSocket.WorkRecord";

    private String SubSN;
    private int ModelType;
    /**
     * The counters are stored as plain ints with no unit conversion, so values pass through
     * exactly as received.
     */
    private int TotalEnergy;
    private int TotalTime;
    private int EnergyOfThisMon;
    private int TimeOfThisMon;
    private int EnergyRecently;
    private int TimeRecently;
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

    @JSONField(name = "TotalEnergy")
    public int getTotalEnergy() {
        return TotalEnergy;
    }

    public void setTotalEnergy(int totalEnergy) {
        TotalEnergy = totalEnergy;
    }

    @JSONField(name = "TotalTime")
    public int getTotalTime() {
        return TotalTime;
    }

    public void setTotalTime(int totalTime) {
        TotalTime = totalTime;
    }

    @JSONField(name = "EnergyOfThisMon")
    public int getEnergyOfThisMon() {
        return EnergyOfThisMon;
    }

    public void setEnergyOfThisMon(int energyOfThisMon) {
        EnergyOfThisMon = energyOfThisMon;
    }

    @JSONField(name = "TimeOfThisMon")
    public int getTimeOfThisMon() {
        return TimeOfThisMon;
    }

    public void setTimeOfThisMon(int timeOfThisMon) {
        TimeOfThisMon = timeOfThisMon;
    }

    @JSONField(name = "EnergyRecently")
    public int getEnergyRecently() {
        return EnergyRecently;
    }

    public void setEnergyRecently(int energyRecently) {
        EnergyRecently = energyRecently;
    }

    @JSONField(name = "TimeRecently")
    public int getTimeRecently() {
        return TimeRecently;
    }

    public void setTimeRecently(int timeRecently) {
        TimeRecently = timeRecently;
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
}
