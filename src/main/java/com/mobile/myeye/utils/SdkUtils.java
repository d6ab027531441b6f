package com.mobile.myeye.utils;

/**
 * Device-id helpers for the SDK.
 */
public class SdkUtils {

    /**
     * The number in a hex device id such as "\"0x1A\"" (quotes and "0x" dropped); null or
     * unreadable text gives 0.
     */
    public static int parseDevId(String hex) {
        if (hex == null) {
            return 0;
        }
        String id = hex.replace("\"", "").replace("0x", "").replace("0X", "").trim();
        try {
            return (int) Long.parseLong(id, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
