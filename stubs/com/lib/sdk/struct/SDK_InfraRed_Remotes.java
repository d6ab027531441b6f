// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** The saved remotes: count and entries. */
public class SDK_InfraRed_Remotes {
    public int st_0_num;
    public SDK_InfraRed_Remote[] st_1_Remote = new SDK_InfraRed_Remote[32];

    public SDK_InfraRed_Remotes() {
        for (int i = 0; i < st_1_Remote.length; i++) st_1_Remote[i] = new SDK_InfraRed_Remote();
    }
}
