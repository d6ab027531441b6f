/*
 * Wraps one lazily created CurtainsControlList per device MAC and uses it both to read a
 * sub-device's curtain status and to push control entries. Both request methods share that single
 * list object, so a read and a write cannot overlap. While the list reports sending, the call
 * queues nothing and returns false, which lets the caller undo its own waiting state. onDestory
 * forwards cleanup to the list.
 */
package com.smarthome.module.linkcenter.module.curtains.a;

import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.linkcenter.module.curtains.entity.CurtainsControl;
import com.smarthome.module.linkcenter.module.curtains.entity.CurtainsControlList;

import java.util.List;

public class CurtainsControlRequest extends ResultParser {
    private String mDevMac;
    private CurtainsControlList controlList;

    public CurtainsControlRequest(String devMac) {
        mDevMac = devMac;
    }

    public boolean getStatus(String subSn,CallbackHolder.Callback callback) {
        if (controlList == null) {
            controlList = new CurtainsControlList(mDevMac);
        }

        // Refused rather than queued; CurtainsControlPresenter relies on the false result to
        // dismiss its waiting indicator.
        if (controlList.isSending()) {
            return false;
        }

        controlList.setSubSN(subSn);

        controlList.requestGet(callback);
        return true;
    }

    public boolean setControl(List<CurtainsControl> list, CallbackHolder.Callback callback) {
        if (controlList == null) {
            controlList = new CurtainsControlList(mDevMac);
        }

        if (controlList.isSending()) {
            return false;
        }

        // The caller's list object itself is stored, not a copy.
        controlList.setCurtainsControlList(list);

        controlList.requestSet(callback);

        return true;
    }

    public void onDestory() {
        // the list only exists once a request was made
        if (controlList != null) {
            controlList.onDestory();
        }
    }
}
