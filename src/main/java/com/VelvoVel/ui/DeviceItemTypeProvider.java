/*
 * Picks a grid row layout and view type for each device: devices whose st_7_nType is 16 get the
 * many-socket layout and view type 1, and all other devices get the single-item layout and view
 * type 0.
 */
package com.VelvoVel.ui;

import com.lib.sdk.struct.SDBDeviceInfo;
import com.smarthome.module.scenelamp.adapter.ViewTypeProvider;
import com.xm.xmsmarthome.vota.R;

class DeviceItemTypeProvider implements ViewTypeProvider<SDBDeviceInfo> {

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getLayoutId(int index, SDBDeviceInfo itemData) {
        return itemData.st_7_nType == 16 ? R.layout.item_main_devlist_manysocket : R.layout.item_single_gridview;
    }

    @Override
    public int getItemViewType(int index, SDBDeviceInfo item) {
        int type = 0;

        if (item.st_7_nType == 16) {
            type = 1;
        }
        return type;
    }
}
