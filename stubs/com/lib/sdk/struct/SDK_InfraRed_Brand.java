// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** One infra-red brand. */
public class SDK_InfraRed_Brand {
    public int st_0_id;
    public byte[] st_1_brand_cn = new byte[64];
    public byte[] st_2_brand_tw = new byte[64];
    public byte[] st_3_brand_en = new byte[64];
    public byte[] st_5_brand_pinyin = new byte[64];
    public byte[] st_6_py = new byte[16];
    public byte[] st_7_remarks = new byte[64];
}
