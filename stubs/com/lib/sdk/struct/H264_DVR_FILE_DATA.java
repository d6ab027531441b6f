// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

import com.codec.DataDecoder;

import java.io.Serializable;

/** One record file found on a device; downloadType and seekPosition are app-side state. */
public class H264_DVR_FILE_DATA implements Serializable {
    public int st_1_size;
    public byte[] st_2_fileName = new byte[108];
    public SDK_TIME st_3_beginTime = new SDK_TIME();
    public SDK_TIME st_4_endTime = new SDK_TIME();
    public int st_6_StreamType;

    public int downloadType;
    public int seekPosition;

    public String getFileName() {
        return DataDecoder.bytesToString(st_2_fileName);
    }

    /** HH:mm:ss of the start. */
    public String getStartTimeOfDay() {
        return String.format("%02d:%02d:%02d", st_3_beginTime.st_3_dwHour, st_3_beginTime.st_4_dwMinute,
                st_3_beginTime.st_5_dwSecond);
    }

    /** yyyy-MM-dd of the start. */
    public String getStartDate() {
        return String.format("%04d-%02d-%02d", st_3_beginTime.st_0_dwYear, st_3_beginTime.st_1_dwMonth,
                st_3_beginTime.st_2_dwDay);
    }

    /** Start, in seconds from the start of its day (the playback screen seeks by time of day). */
    public long getLongStartTime() {
        return secondsOfDay(st_3_beginTime);
    }

    public boolean isContain(long seconds) {
        return contrast(seconds) == 0;
    }

    /** -1 if the time of day (in seconds) is before the file, 1 if after it, 0 inside it. */
    public int contrast(long seconds) {
        if (seconds < secondsOfDay(st_3_beginTime)) return -1;
        if (seconds > secondsOfDay(st_4_endTime)) return 1;
        return 0;
    }

    private static long secondsOfDay(SDK_TIME t) {
        return t.st_3_dwHour * 3600L + t.st_4_dwMinute * 60L + t.st_5_dwSecond;
    }

    @Override
    public String toString() {
        return getFileName() + " " + st_3_beginTime.getTime(0) + "-" + st_4_endTime.getTime(0) + " " + st_1_size;
    }
}
