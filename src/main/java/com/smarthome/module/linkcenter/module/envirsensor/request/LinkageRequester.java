/*
 * Keeps one lazily created EnvirLinkageList per device SN to fetch a sub-device's linkages and to
 * write the whole list back. Both calls return without sending while a request is in flight, so
 * the given callback never runs for that call. onDestory drops the list so the next call builds a
 * fresh one.
 */
package com.smarthome.module.linkcenter.module.envirsensor.request;

import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirLinkage;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirLinkageList;

import java.util.List;

public class LinkageRequester extends ResultParser {
    private EnvirLinkageList linkageList;
    private String deviceSN;

    public LinkageRequester(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void fetchLinkages(CallbackHolder.Callback callback, String subSN) {
        if(linkageList == null) {
            linkageList = new EnvirLinkageList(deviceSN);
            // subSN is applied only when the list is created; later fetches with another subSN
            // reuse the first one.
            linkageList.setSubSN(subSN);
        }
        if(linkageList.isSending()) return;
        linkageList.requestGet(callback);
    }

    public void saveLinkages(CallbackHolder.Callback callback, List<EnvirLinkage> linkages, int pos) {
        if(linkageList == null) {
            // A list created here by a save has no subSN set.
            linkageList = new EnvirLinkageList(deviceSN);
        }
        if(linkageList.isSending()) return;
        linkageList.setPos(pos);
        linkageList.setEnvirLinkageList(linkages);
        linkageList.requestSet(callback);
    }

    public void appendLinkages(CallbackHolder.Callback callback, List<EnvirLinkage> linkages) {
        // Same as saveLinkages with position -1, which is the only position the presenters pass.
        saveLinkages(callback, linkages, -1);
    }

    public void onDestory() {
        if(linkageList != null) {
            linkageList = null;
        }
    }

}
