/*
 * Maps a device type number straight to a logo drawable by array index.
 */
package com.mobile.myeye.config;

import com.xm.xmsmarthome.vota.R;

/**
 * The device logos, indexed by device type (SDBDeviceInfo.st_7_nType); a type without its own
 * logo shows the general camera's.
 */
public class LogoConfig {

    /**
     * The index is the device type, so the order of entries matters: 20 entries cover types 0 to
     * 19. Types without their own logo repeat activity_message_gen_mon (for example 8, 10, 12 and
     * 13), and 9 and 17 share feye.
     */
    public static final int[] logoIcons = {
            R.drawable.activity_message_gen_mon, R.drawable.activity_message_socket,
            R.drawable.activity_message_bulb, R.drawable.activity_message_bulb_socket,
            R.drawable.activity_message_car, R.drawable.activity_message_beye,
            R.drawable.activity_message_seye, R.drawable.activity_message_robot,
            R.drawable.activity_message_gen_mon, R.drawable.activity_message_feye,
            R.drawable.activity_message_gen_mon, R.drawable.activity_message_bob,
            R.drawable.activity_message_gen_mon, R.drawable.activity_message_gen_mon,
            R.drawable.activity_message_linkcenter, R.drawable.activity_message_gen_mon,
            R.drawable.activity_message_manysocket, R.drawable.activity_message_feye,
            R.drawable.activity_message_gen_mon, R.drawable.activity_message_smartcenter};
}
