/*
 * Holds one InfraredRemoteTimingList per device and uses it both to fetch and to send the timing
 * list, so a fetch and a send cannot run at once. Each method returns false while a request is
 * running, and true once it starts one with the given callback.
 */
package com.smarthome.module.linkcenter.module.infrared.remote;

import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder.Callback;
import com.smarthome.module.linkcenter.module.infrared.entity.InfraredRemoteTiming;
import com.smarthome.module.linkcenter.module.infrared.entity.InfraredRemoteTimingList;

import java.util.List;

/**
 * Fetches and sends the timing list of infrared remotes.
 */

public class InfraredRemoteTimingController extends ResultParser{
    private String deviceSn;

    private InfraredRemoteTimingList timingListFetcher;

    public InfraredRemoteTimingController(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    /**
     * subSN is set only when the list object is created, so later calls with another subSN keep
     * the first one. If sendTimingList created the object first, no subSN is ever set by this
     * method.
     */
    public boolean fetchTimingList(String subSN, Callback callback) {
        if (timingListFetcher == null) {
            timingListFetcher = new InfraredRemoteTimingList(deviceSn);
            timingListFetcher.setSubSN(subSN);
        }
        if (timingListFetcher.isSending()) {
            return false;
        }
        timingListFetcher.requestGet(callback);
        return true;
    }

    public boolean sendTimingList(List<InfraredRemoteTiming> remoteTimings, Callback callback) {
        if (timingListFetcher == null) {
            timingListFetcher = new InfraredRemoteTimingList(deviceSn);
        }
        if (timingListFetcher.isSending()) {
            return false;
        }
        // The timings are set only after the busy check, so a refused call leaves a running
        // request's data in place.
        timingListFetcher.setRemoteTimingList(remoteTimings);
        timingListFetcher.requestSet(callback);
        return true;
    }
    public void onDestory() {
        if (timingListFetcher != null) {
            timingListFetcher.onDestory();
        }
    }

}
