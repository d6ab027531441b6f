// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** A saved remote: id, appliance type, name, brand, model. */
public class SDK_InfraRed_Remote {
    public byte[] st_0_remote_id = new byte[64];
    public int st_1_type;
    public byte[] st_2_name = new byte[64];
    public int st_3_brand_id;
    public byte[] st_4_model = new byte[64];
}
