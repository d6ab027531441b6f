/*
 * Holds one lazily created GeneralLinkageList bound to a device serial and uses it to fetch and to
 * store the linkage list. Each call returns false without issuing a request while that object
 * reports it is still sending, and callers use this to decide whether to show a waiting indicator.
 */
package com.smarthome.module.linkcenter.module.generalsensor.request;

import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.generalsensor.entity.GeneralLinkageList;

public class GeneralLinkageRequest extends ResultParser {
    private String mSn;
    private GeneralLinkageList linkageList;

    public GeneralLinkageRequest(String sn) {
        this.mSn = sn;
    }

    public boolean requestLinkage(CallbackHolder.Callback callback) {
        if (linkageList == null) {
            linkageList = new GeneralLinkageList(mSn);
            // The sub-serial comes from SwitchTimingManager's title, set only when this method
            // creates the object.
            linkageList.setSubSN(SwitchTimingManager.getInstance().getTitle());
        }
        if (linkageList.isSending()) {
            return false;
        }
        linkageList.requestGet(callback);
        return true;
    }

    public boolean setLinkage(CallbackHolder.Callback callback, GeneralLinkageList list) {
        if (linkageList == null) {
            linkageList = new GeneralLinkageList(mSn);
        }
        // The entries are copied before the sending check, so even a refused call replaces the
        // held entries.
        linkageList.setGeneralLinkageList(list.getGeneralLinkageList());
        if (linkageList.isSending()) {
            return false;
        }
        linkageList.requestSet(callback);
        return true;
    }

    public void onDestory() {
        if (linkageList != null) {
            linkageList.onDestory();
        }
    }
}
