// Stand-in for the device SDK config bean of this name (JSON shape of the config it names).
package com.lib.sdk.bean;

/** Camera.Param. */
public class CameraParamBean {
    public String BLCMode;
    public String DayNightColor;
    public int Day_nfLevel;
    public int Night_nfLevel;
}
