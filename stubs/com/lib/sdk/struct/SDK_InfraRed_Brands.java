// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** The brand table: count and entries. */
public class SDK_InfraRed_Brands {
    public int st_0_num;
    public SDK_InfraRed_Brand[] st_1_Brand = new SDK_InfraRed_Brand[64];

    public SDK_InfraRed_Brands() {
        for (int i = 0; i < st_1_Brand.length; i++) st_1_Brand[i] = new SDK_InfraRed_Brand();
    }
}
