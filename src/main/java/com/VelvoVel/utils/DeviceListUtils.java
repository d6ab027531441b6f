package com.VelvoVel.utils;

import com.codec.DataDecoder;
import com.lib.sdk.struct.SDBDeviceInfo;

import java.util.List;

/**
 * Look-ups in the device list.
 */
public class DeviceListUtils {

    /** The position of the device with this serial number, or -1. */
    public static int indexOfDevice(List<SDBDeviceInfo> devices, String sn) {
        if (devices == null || sn == null) {
            return -1;
        }
        for (int i = 0; i < devices.size(); i++) {
            if (sn.equals(DataDecoder.bytesToString(devices.get(i).st_0_Devmac))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Types whose grid item carries its own switch controls: Wi-Fi sockets (1, 3), the lamp (2)
     * and the power strip (16, its three outlet buttons).
     */
    public static boolean isHandledType(int type) {
        return type == 1 || type == 2 || type == 3 || type == 16;
    }
}
