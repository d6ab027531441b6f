// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

import java.io.Serializable;

/** A record-file search: channel, file type, time range, stream. */
public class H264_DVR_FINDINFO implements Serializable {
    public int st_0_nChannelN0;
    public int st_1_nFileType;
    public SDK_TIME st_2_startTime = new SDK_TIME();
    public SDK_TIME st_3_endTime = new SDK_TIME();
    public int st_6_StreamType;
}
