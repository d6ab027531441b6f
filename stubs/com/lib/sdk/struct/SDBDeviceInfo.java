// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

import com.codec.DataDecoder;

/** One device of the account. Only the st_ fields travel as bytes; the rest is app-side state. */
public class SDBDeviceInfo implements Cloneable {
    public byte[] st_0_Devmac = new byte[64];
    public byte[] st_1_Devname = new byte[128];
    public byte[] st_4_loginName = new byte[32];
    public byte[] st_5_loginPsw = new byte[32];
    public int st_7_nType;

    public boolean isOnline;
    public boolean isDelete;
    public int index;
    private Object devStatusObj;
    private SDK_ChannelNameConfigAll channel;

    public String getDeviceName() {
        return DataDecoder.bytesToString(st_1_Devname);
    }

    public Object getDevStatusObj() {
        return devStatusObj;
    }

    public void setDevStatusObj(Object devStatusObj) {
        this.devStatusObj = devStatusObj;
    }

    public SDK_ChannelNameConfigAll getChannel() {
        return channel;
    }

    public void setChannel(SDK_ChannelNameConfigAll channel) {
        this.channel = channel;
    }

    /** A copy with its own byte buffers. */
    @Override
    public Object clone() {
        try {
            SDBDeviceInfo copy = (SDBDeviceInfo) super.clone();
            copy.st_0_Devmac = st_0_Devmac.clone();
            copy.st_1_Devname = st_1_Devname.clone();
            copy.st_4_loginName = st_4_loginName.clone();
            copy.st_5_loginPsw = st_5_loginPsw.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
