package com.mobile.myeye.utils;

import com.xm.xmsmarthome.vota.R;

/**
 * App-wide lookups by name.
 */
public class Define {

    /** The string resource named after an alarm event (such as "VideoMotion"), or 0. */
    public static int getStringResId(String event) {
        if (event == null) {
            return 0;
        }
        try {
            return R.string.class.getField(event).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The device type of a grid device number: the app's device numbers are the types. */
    public static int getDevType(int devNumber) {
        return devNumber;
    }

    /** The hidden debug screen (five taps on the SN code) is for the link-centre gateways. */
    public static boolean allowsDebugMode(int devType) {
        return devType == 14 || devType == 19;
    }

    /**
     * Whether a firmware file from the phone can be sent: a gateway passes it on to its
     * sub-device, by P2P or IP but not through the relay server (connection version 1).
     */
    public static boolean supportsLocalUpgrade(int devNumber, int version) {
        return (devNumber == 14 || devNumber == 19) && version != 1;
    }
}
