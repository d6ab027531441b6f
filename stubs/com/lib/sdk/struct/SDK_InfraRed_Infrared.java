// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** An infra-red code to send. */
public class SDK_InfraRed_Infrared {
    public byte[] st_3_data = new byte[512];
}
