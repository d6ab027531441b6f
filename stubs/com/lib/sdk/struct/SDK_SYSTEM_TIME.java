// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** A date and time as the by-time and alarm search structs carry it. */
public class SDK_SYSTEM_TIME {
    public int st_0_year;
    public int st_1_month;
    public int st_2_day;
    public int st_4_hour;
    public int st_5_minute;
    public int st_6_second;
}
