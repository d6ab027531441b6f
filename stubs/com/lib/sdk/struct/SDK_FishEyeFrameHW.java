// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** A hardware-dewarped fish-eye frame description. */
public class SDK_FishEyeFrameHW extends SDK_FishEyeFrame {
    public int st_0_secene;
}
