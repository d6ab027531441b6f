package com.mobile.myeye.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Device-id helpers for the SDK, and the phone's Wi-Fi as the direct (AP mode) connection to a
 * device uses it: a device's own hotspot is named after its type ("<type name>_<serial>").
 */
public class SdkUtils {

    /** Hotspot name prefixes by device type, the index into LogoConfig.logoIcons. */
    private static final String[] HOTSPOT_PREFIXES = {"gen_mon_", "socket_", "bulb_", "bulb_socket_",
            "car_", "beye_", "seye_", "robot_", null, "feye_", null, "bob_", null, null, "linkcenter_",
            null, "manysocket_", null, null, "smartcenter_"};

    private static SdkUtils instance;
    private final Context context;

    private SdkUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SdkUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SdkUtils(context);
        }
        return instance;
    }

    /** The device type a device hotspot's name gives (the longest matching prefix), or -1. */
    public static int findLogoIndex(String ssid) {
        int found = -1;
        for (int i = 0; ssid != null && i < HOTSPOT_PREFIXES.length; i++) {
            String prefix = HOTSPOT_PREFIXES[i];
            if (prefix != null && ssid.toLowerCase().startsWith(prefix)
                    && (found < 0 || prefix.length() > HOTSPOT_PREFIXES[found].length())) {
                found = i;
            }
        }
        return found;
    }

    /** The name of the Wi-Fi network the phone is on, without quotes, or null. */
    public String getWifiSsid() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        return ssid == null ? null : ssid.replace("\"", "");
    }

    /** Leaves the Wi-Fi network the phone is on. */
    public void disconnectWifi() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            wifi.disconnect();
        }
    }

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
