// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** A match request: appliance type, brand, page. */
public class SDK_InfraRed_MatchPage {
    public int st_0_appliance_type;
    public int st_1_brand_id;
    public int st_2_num;
    public int st_4_page;
}
