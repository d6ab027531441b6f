// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** One candidate remote of a match: id, model, code of the test key. */
public class SDK_InfraRed_MatchResult {
    public byte[] st_1_remote_id = new byte[64];
    public byte[] st_2_model = new byte[64];
    public byte[] st_3_code = new byte[512];
}
