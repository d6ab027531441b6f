// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

import java.io.Serializable;
import java.util.Calendar;

/** A date and time as the record search structs carry it. */
public class SDK_TIME implements Serializable {
    public int st_0_dwYear;
    public int st_1_dwMonth;
    public int st_2_dwDay;
    public int st_3_dwHour;
    public int st_4_dwMinute;
    public int st_5_dwSecond;

    /** yyyyMMddHHmmss, which sorts in time order and fits a file name. */
    public String getTime(int type) {
        return String.format("%04d%02d%02d%02d%02d%02d", st_0_dwYear, st_1_dwMonth, st_2_dwDay,
                st_3_dwHour, st_4_dwMinute, st_5_dwSecond);
    }

    /** Seconds since the epoch, local time. */
    public long toSeconds() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(st_0_dwYear, st_1_dwMonth - 1, st_2_dwDay, st_3_dwHour, st_4_dwMinute, st_5_dwSecond);
        return c.getTimeInMillis() / 1000;
    }
}
