/*
 * Fetches work info for a sub-device through one lazily created GeneralWorkInfoList bound to a
 * device MAC, and returns false while a previous request is still sending.
 */
package com.smarthome.module.linkcenter.module.generalsensor.request;

import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.linkcenter.module.generalsensor.entity.GeneralWorkInfoList;

public class GeneralWorkInfoRequest extends ResultParser {
    private String mDevMac;
    private GeneralWorkInfoList workInfoList;

    public GeneralWorkInfoRequest(String devMac) {
        this.mDevMac = devMac;
    }

    public boolean requestWorkInfo(String subSn, CallbackHolder.Callback<GeneralWorkInfoList> callback) {
        if (workInfoList == null) {
            workInfoList = new GeneralWorkInfoList(mDevMac);
        }
        if (workInfoList.isSending()) {
            return false;
        }
        // The sub-serial is set on each issued request, after the busy check, so a refused call
        // leaves the in-flight request's sub-serial alone.
        workInfoList.setSubSN(subSn);
        workInfoList.requestGet(callback);
        return true;
    }

    public void onDestory() {
        if (workInfoList != null) {
            workInfoList.onDestory();
        }
    }
}
