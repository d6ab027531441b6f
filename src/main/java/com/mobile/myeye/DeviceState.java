/*
 * Holds a device's version and model plus a SystemInfo created up front rather than left null.
 */
package com.mobile.myeye;

import com.mobile.myeye.entity.SystemInfo;

public class DeviceState {
    public int version;
    public String model;

    public SystemInfo systemInfo = new SystemInfo();
}
