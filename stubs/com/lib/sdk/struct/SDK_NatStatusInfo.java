// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** The device NAT state. */
public class SDK_NatStatusInfo {
    public byte[] st_1_NatInfoCode = new byte[64];
}
