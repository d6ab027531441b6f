// Stand-in for the push service's alarm picture request struct (see com.codec.DataDecoder).
package com.lib.Mps;

public class XPMS_SEARCH_ALARMPIC_REQ {
    public byte[] st_0_Uuid = new byte[64];
    public long st_2_ID;
    public byte[] st_3_Res = new byte[32];
}
