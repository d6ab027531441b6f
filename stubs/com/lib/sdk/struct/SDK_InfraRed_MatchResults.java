// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** The candidates of a match: count and entries. */
public class SDK_InfraRed_MatchResults {
    public int st_0_num;
    public SDK_InfraRed_MatchResult[] st_1_MatchResult = new SDK_InfraRed_MatchResult[16];

    public SDK_InfraRed_MatchResults() {
        for (int i = 0; i < st_1_MatchResult.length; i++) st_1_MatchResult[i] = new SDK_InfraRed_MatchResult();
    }
}
