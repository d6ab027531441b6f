// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** The channel count of a device. */
public class SDK_ChannelNameConfigAll {
    public int st_0_nChnCount;

    public SDK_ChannelNameConfigAll(int count) {
        st_0_nChnCount = count;
    }
}
