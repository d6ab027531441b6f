// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** The answer to a by-time record search. */
public class SDK_SearchByTimeResult {
    public SDK_SearchByTimeInfo[] st_1_ByTimeInfo = {new SDK_SearchByTimeInfo()};
}
