// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** A gateway sub-device for the upgrade calls: serial, build time, software version. */
public class SDK_SubDevInfo {
    public byte[] st_0_SubDevSN = new byte[64];
    public byte[] st_1_BuildTime = new byte[64];
    public byte[] st_2_SoftWareVer = new byte[64];
}
