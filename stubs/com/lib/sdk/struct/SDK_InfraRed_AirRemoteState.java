// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** An air conditioner state: power, mode, temperature, wind. */
public class SDK_InfraRed_AirRemoteState {
    public int st_06_power;
    public int st_07_mode;
    public int st_08_temp;
    public int st_09_wind_amout;
}
