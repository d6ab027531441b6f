package com.mobile.myeye.config2;

/**
 * A socket's work record ("PowerSocket.WorkRecord"), as RecordParse reads it: energy and on-time
 * in all, this month and recently, and the device's type and power.
 */
public class PowerRecord {
    public int TotalEnergy;
    public int TotalTime;
    public int EnergyOfThisMon;
    public int TimeOfThisMon;
    public int EnergyRecently;
    public int TimeRecently;
    public int DeviceType;
    public int DevicePower;
}
