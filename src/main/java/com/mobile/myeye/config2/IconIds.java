/*
 * Drawable ids looked up by position: 2 to 4 give the IPC icon, 10 the NVR icon, 0 the server
 * check image and the rest the empty icon.
 */
package com.mobile.myeye.config2;

import com.xm.xmsmarthome.vota.R;

public class IconIds {

    public static final int[] iconIds = {R.drawable.server_check_img, R.drawable.device_item_empty_icon, R.drawable.device_item_ipc_icon, R.drawable.device_item_ipc_icon,
            R.drawable.device_item_ipc_icon, R.drawable.device_item_empty_icon, R.drawable.device_item_empty_icon, R.drawable.device_item_empty_icon,
            R.drawable.device_item_empty_icon, R.drawable.device_item_empty_icon, R.drawable.device_item_nvr_icon};
}
