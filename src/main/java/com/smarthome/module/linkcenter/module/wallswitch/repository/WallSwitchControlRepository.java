/*
 * Keeps one WallSwitchControlList for the device and sub-device SN, created on first use, and
 * sends get or set requests through it.
 */
package com.smarthome.module.linkcenter.module.wallswitch.repository;

import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.linkcenter.module.wallswitch.entity.WallSwitchControlList;

public class WallSwitchControlRepository extends ResultParser {

    private WallSwitchControlList controlList;
    private String mSubSN;
    private String devSN;

    public WallSwitchControlRepository(String devSN, String mSubSN) {
        this.mSubSN = mSubSN;
        this.devSN = devSN;
    }

    public boolean getControl(CallbackHolder.Callback callback) {
        if (controlList == null) {
            controlList = new WallSwitchControlList(devSN);
            controlList.setSubSN(mSubSN);
        }
        // While a request is still in flight, no new one is sent and false is returned, so the
        // callback is not called for this call.
        if (controlList.isSending())
            return false;

        controlList.requestGet(callback);
        return true;
    }

    public boolean setControl(CallbackHolder.Callback callback) {
        if (controlList == null) {
            controlList = new WallSwitchControlList(devSN);
            controlList.setSubSN(mSubSN);
        }
        if (controlList.isSending())
            return false;

        controlList.requestSet(callback);
        return true;
    }

    /**
     * Passes destruction on to the list, if one was ever created.
     */
    public void onDestory() {
        if(controlList!=null)
            controlList.onDestory();
    }
}
