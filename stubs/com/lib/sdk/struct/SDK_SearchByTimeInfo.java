// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** One channel of a by-time search: 1440 minutes as 4-bit flags (720 bytes). */
public class SDK_SearchByTimeInfo {
    public byte[] st_1_cRecordBitMap = new byte[720];
}
