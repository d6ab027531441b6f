/*
 * Turns a device type code into a localized type name and a display name. getTypeName maps each
 * known code to a FunSDK translation key and falls back to the monitor-device key for codes
 * without a case, such as 8, 12 or 15. buildDisplayName then uses that text as a format string,
 * with the last four characters of the serial number as its argument.
 */
package com.smarthome.util;

import android.text.TextUtils;

import com.lib.FunSDK;

public class DeviceNameUtils {

    public static String getDisplayName(String sn, int devType) {
        return buildDisplayName(sn, devType);
    }

    public static String getTypeName(int devType) {
        String deviceTypeName;
        switch (devType) {
            case 0:
                deviceTypeName = FunSDK.TS("monitor_device");
                break;
            case 1:
                deviceTypeName = FunSDK.TS("XMJP_socket");
                break;
            case 2:
                deviceTypeName = FunSDK.TS("XMJP_bulb");
                break;
            case 3:
                deviceTypeName = FunSDK.TS("XMJP_bulb_socket");
                break;
            case 4:
                deviceTypeName = FunSDK.TS("XMJP_car");
                break;
            case 5:
                deviceTypeName = FunSDK.TS("XMJP_beye");
                break;
            case 6:
                deviceTypeName = FunSDK.TS("XMJP_seye");
                break;
            case 7:
                deviceTypeName = FunSDK.TS("XMJP_shaking_machine");
                break;
            case 9:
                deviceTypeName = FunSDK.TS("XMJP_feye");
                break;
            case 10:
                deviceTypeName = FunSDK.TS("XMJP_fbulb");
                break;
            case 11:
                deviceTypeName = FunSDK.TS("XMJP_bob");
                break;
            case 14:
                deviceTypeName = FunSDK.TS("XMJP_Link_Center");
                break;
            case 16:
                deviceTypeName = FunSDK.TS("many_socket");
                break;
            case 19:
                deviceTypeName = FunSDK.TS("Smart_center");
                break;
            default:
                deviceTypeName = FunSDK.TS("monitor_device");
                break;

        }
        return deviceTypeName;
    }

    private static String buildDisplayName(String sn, int devType) {
        String deviceTypeName = getTypeName(devType);

        String displayName;
        // A null or empty serial number, or one of four characters or fewer, gives the bare type
        // name.
        if (TextUtils.isEmpty(sn)) {
            displayName = deviceTypeName;
        } else {
            // E.g. serial "AB12345678" passes "5678" to String.format; a translation without a
            // format specifier comes back unchanged, since extra arguments are ignored.
            if (sn.length() <= 4) {
                displayName = deviceTypeName;
            } else
                displayName = String.format(deviceTypeName, sn.substring(sn.length() - 4, sn.length()));
        }
        return displayName;
    }

}
