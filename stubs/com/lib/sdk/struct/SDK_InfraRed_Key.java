// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** A remote key (800 power, 811/812 temperature down/up, 832 mode, 833 wind). */
public class SDK_InfraRed_Key {
    public int st_2_type;
}
